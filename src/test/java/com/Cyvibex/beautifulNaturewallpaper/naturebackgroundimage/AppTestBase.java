/*
 * Holds the setup shared by every screen test. Before each test it clears the remote config, and
 * it starts the main screen basil the way the launcher does. It also seeds and reads the app's
 * preference file, where the app keeps its config, counters and status strings. Seeding helpers
 * such as cacheConfig and setToday must run before startApp, or the start will not see what they
 * write.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Gallery;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the launcher does and reads what it keeps in its preferences. */
abstract class AppTestBase {
    static final String REMOTE_PATH = "configs/naturewallpaper";

    @Before
    public void clearRemoteConfig() {
        // The database stand-in lives as long as the test process; each test starts with none.
        FirebaseDatabase.getInstance().getReference(REMOTE_PATH).setValue(null);
    }

    /**
     * setup() runs create, start, resume and the first layout. idle then runs the work the screen
     * posted to the main looper, so assertions see its results.
     */
    static ActivityController<basil> startApp() {
        ActivityController<basil> controller = Robolectric.buildActivity(basil.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Under Robolectric's paused looper, posted tasks such as ad load callbacks run only when
        // the looper is drained here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);
    }

    /** Sets today's count under a counter prefix ("alabama" impressions, "katherine" clicks). */
    static void setToday(Context context, String prefix, String key, long count) {
        // java.sql.Date prints yyyy-mm-dd in the default time zone, and removing the dashes gives
        // yyyymmdd. The key is the prefix, then the day, then the spec key.
        String day = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs(context).edit().putLong(prefix + day + key, count).apply();
    }

    /** Caches a config with these gallery ad specs, as a downloaded one is kept, before a start. */
    static void cacheConfig(String spec1, String spec2, String spec3) {
        ConfigData config = new ConfigData();
        // RemoteConfigTest shows that a grew of 0 turns ads off, so 100 keeps them on for these
        // specs.
        config.grew = 100;
        config.nothing = "quiet";
        config.franklin11 = spec1;
        config.franklin12 = spec2;
        config.franklin13 = spec3;
        prefs(RuntimeEnvironment.getApplication()).edit()
                .putString("forbes", new Gson().toJson(config)).putLong("garrett", 90).apply();
    }

    /** Scrolls the gallery far enough that it asks for an interstitial. */
    static void scrollGallery(basil screen) {
        Gallery gallery = screen.findViewById(R.id.cabin);
        // This never scrolls for real. It calls getView 33 times over positions 0, 1 and 2, then
        // idles so the ad request can finish.
        for (int i = 0; i < 33; i++) {
            gallery.getAdapter().getView(i % 3, null, gallery);
        }
        idle();
    }

    /** Makes the package manager offer an activity of this package for viewing the URI. */
    static void resolve(Context context, String uri, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".View";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        // Registers a match for an ACTION_VIEW intent with exactly this URI, so the package
        // manager's query for that intent returns this package's activity.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }
}
