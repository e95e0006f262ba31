/*
 * Covers the main screen basil on a fresh start each time. It checks that the config is cached and
 * the gallery filled, that a selection is previewed, and that save, set-as-wallpaper and share
 * each finish. Save and set both end by starting ReviewActivity. The status text that the screen
 * stores under fluffy is read back from the preferences.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest extends AppTestBase {

    @Test
    public void startLoadsConfigAndShowsGallery() {
        basil screen = startApp().get();
        // With no remote config, a start stores the version 90 as text and the config JSON with
        // the first gallery spec's unit id. It also preloads an interstitial.
        assertEquals("90", prefs(screen).getString("bench", ""));
        assertTrue(prefs(screen).getString("forbes", "").contains("ca-app-pub-1111111111111111/1111111111"));
        assertEquals(3, ((Gallery) screen.findViewById(R.id.cabin)).getCount());
        assertNotNull(AdManager.adMobInterstitial);
    }

    @Test
    public void selectingAWallpaperPreviewsIt() throws Exception {
        basil screen = startApp().get();
        Gallery gallery = screen.findViewById(R.id.cabin);
        gallery.setSelection(1);
        ImageView preview = screen.findViewById(R.id.agenda);
        // The preview loads asynchronously, so this loop sleeps 10 ms and drains the looper up to
        // 500 times, about 5 s, until the top-left pixel has the expected color.
        for (int i = 0; i < 500 && !(preview.getDrawable() instanceof BitmapDrawable && pixel(preview) == Color.rgb(0x15, 0x65, 0xC0)); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Color.rgb(0x15, 0x65, 0xC0), pixel(preview));
    }

    private static int pixel(ImageView view) {
        // Assumes a BitmapDrawable, so a cast error would follow for any other drawable. The loop
        // above checks the type before calling this.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void saveAsksForStorageThenWritesJpegAndOpensReview() {
        basil screen = startApp().get();
        screen.findViewById(R.id.timing).performClick();
        idle();
        // The permission request runs in the library's own activity. It is built here from the
        // intent the screen started.
        Activity asking = Robolectric.buildActivity(DexterActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // grantPermissions makes later permission checks report granted, while
        // onRequestPermissionsResult only delivers the callback. Both are needed. The two results
        // assume exactly two permissions were requested.
        shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        // The saved name is NatureWallpaper_, then the selected wallpaper's name, then .jpg, in
        // the public Downloads folder.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NatureWallpaper_forest.jpg");
        assertTrue(saved.length() > 0);
        assertEquals("Saved to Downloads: NatureWallpaper_forest.jpg", prefs(screen).getString("fluffy", ""));
        assertEquals(ReviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setAsWallpaperAppliesEachPlacement() {
        basil screen = startApp().get();
        int[] buttons = {R.id.home_screen, R.id.lock_screen, R.id.home_and_lock_screen};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(R.id.mammoth).performClick();
            // Each click opens a new dialog, and getLatestDialog returns that newest one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            idle();
            // separates counts applications across the loop, so it reads 1, 2 and then 3 after
            // home, lock, and home and lock.
            assertEquals(i + 1, prefs(screen).getLong("separates", 0));
            assertEquals("Wallpaper applied", prefs(screen).getString("fluffy", ""));
            // getNextStartedActivity removes the intent it returns, so the next pass sees only its
            // own review launch.
            assertEquals(ReviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        WallpaperManager manager = WallpaperManager.getInstance(screen);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void shareInsertsImageAndOpensChooser() {
        basil screen = startApp().get();
        // Permissions are granted before the click, unlike the save test, which answers a request.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.travesti).performClick();
        idle();
        assertEquals("image/jpeg", shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the inserted image's URI as its stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
