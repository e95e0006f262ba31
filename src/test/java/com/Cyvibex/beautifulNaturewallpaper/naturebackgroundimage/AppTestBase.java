package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the launcher does and reads what it keeps in its preferences. */
abstract class AppTestBase {
    static final String REMOTE_PATH = "configs/naturewallpaper";

    @Before
    public void clearRemoteConfig() {
        // The database stand-in lives as long as the test process; each test starts with none.
        FirebaseDatabase.getInstance().getReference(REMOTE_PATH).setValue(null);
    }

    static ActivityController<basil> startApp() {
        ActivityController<basil> controller = Robolectric.buildActivity(basil.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);
    }

    /** Sets today's impression count for an ad key, as AdManager keeps it. */
    static void setImpressions(Activity activity, String key, long count) {
        String day = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs(activity).edit().putLong("alabama" + day + key, count).apply();
    }
}
