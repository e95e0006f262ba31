/*
 * Shows bundled wallpaper images in a horizontal Gallery with a large preview, plus actions to
 * save the selected image to Downloads, set it as wallpaper, or share it. onCreate reads settings
 * from the "loyaltyadjustment" preferences and resolves two string-array resources into resource
 * id lists with loadIds: full-size images and thumbnails. It then wires the adapter and click
 * handlers. Selecting a thumbnail starts a PreviewDecoder that decodes the full-size image off the
 * UI thread and puts it in the preview. Every action indexes wallpaperIds by the gallery's
 * selected position, so wallpaperIds needs at least as many entries as galleryIds. A successful
 * save or set updates preference counters and opens ReviewActivity, and ads are driven from
 * onCreate, onResume and the adapter's view count.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the gallery's selection listener and as the click listener for all three
 * action views.
 */
public class basil extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private Gallery gallery;
    private ImageView previewView;

    /**
     * The one preview decode that may still be running; it is set to null once its result is
     * shown, or when the activity is destroyed.
     */
    private PreviewDecoder loader;

    /**
     * Full-size image resource ids, in R.array.populated order, with names that did not resolve
     * left out; indexed by gallery position.
     */
    private ArrayList<Integer> wallpaperIds;

    /**
     * Thumbnail resource ids from R.array.mongolia; their count is the number of gallery items.
     */
    private ArrayList<Integer> galleryIds;
    /**
     * While true, a new selection still cancels a running decode but starts no new one.
     */
    boolean busy;

    /**
     * The bitmap now shown in the preview; it is recycled when a newer decode replaces it.
     */
    private Bitmap currentBitmap;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Counts adapter getView calls since the last interstitial attempt or since the last resume.
     */
    int scrollCount;
    String macros;
    String residual;
    String technics;
    String webcast;
    String resourceType;
    String affidavit;
    String appName;
    String appNameNoSpaces;

    String devised;
    /**
     * JPEG quality from 0 to 100, used by both saveBitmap and shareBitmap.
     */
    int quality;

    String osborne;
    String empty;

    /**
     * Counts onResume calls, so the first resume after onCreate can be told apart from later ones.
     */
    long resumeCount;
    AppCompatActivity context;
    Activity activeActivity;

    /**
     * Number of tryShowAd calls so far; it picks the gallery threshold, 32 before the first and 25
     * after.
     */
    long adShownCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        adShownCount = 0;
        resumeCount = 0;
        AdManager.loadConfigFromRaw(this);
        AdManager.initialize(this);
        AdManager.setUpAds(this, false);
        prefs = getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);
        editor = prefs.edit();
        empty = "";
        macros = prefs.getString("macros", "");
        residual = prefs.getString("residual", empty);
        scrollCount = 0;
        osborne = prefs.getString("osborne", empty);
        technics = prefs.getString("technics", empty);
        resourceType = prefs.getString("transit", empty);
        affidavit = prefs.getString("fujitsu", empty);
        appName = prefs.getString("saunak", empty);
        appNameNoSpaces = appName.replace(" ", "");
        webcast = prefs.getString("webcast", empty);
        devised = prefs.getString("devised", empty);
        // "bench", or "macros" as the fallback, must hold a decimal integer, or Integer.parseInt
        // throws and onCreate fails.
        quality = Integer.parseInt(prefs.getString("bench", macros));

        editor = prefs.edit();
        editor.putString("affidavit", affidavit);
        // Adds one to the "detention" counter on each creation, so a stored 4 becomes 5; apply
        // writes in the background.
        editor.putLong("detention", prefs.getLong("detention", 0) + 1);
        editor.apply();

        Resources rsrc;
        String pkg;
        prefs = getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);
        wallpaperIds = new ArrayList<>(24);
        rsrc = getResources();
        pkg = getApplication().getPackageName();


        galleryIds = new ArrayList<>(24);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.harmless);


        AdView mAdView;

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        // Has to run before the adapter is attached, because getCount reads galleryIds; it relies
        // on resourceType read above.
        loadIds(rsrc, pkg, R.array.populated, R.array.mongolia);

        gallery = findViewById(R.id.cabin);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires only where the fling stops, not
        // once for each item passed.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.timing).setOnClickListener(this);
        findViewById(R.id.mammoth).setOnClickListener(this);
        findViewById(R.id.travesti).setOnClickListener(this);

        previewView = findViewById(R.id.agenda);
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position,
                               long id) {

        // Cancels an unfinished decode, so only the latest selection reaches the preview; choosing
        // item 3 and then 4 quickly drops the decode of 3.
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancelDecode();
        }

        if (!busy) {
            // The gallery position goes to doInBackground as params[0] and indexes wallpaperIds
            // there.
            loader = (PreviewDecoder) new PreviewDecoder(this).execute(position);
        }
    }


    /**
     * Writes the bitmap as JPEG into public Downloads, or into a subfolder when folder is
     * non-blank. An existing file of the same name is deleted first, so a save always overwrites.
     * A failure is printed and shown, and returns false.
     */
    private boolean saveBitmap(Bitmap bitmap, String fileName, String folder) {

        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        // A folder that is null, empty or only whitespace, such as "  ", means the file goes
        // straight into Downloads.
        if (!(folder == null || folder.equals("") || folder.trim().equals(""))) {
            path = path + "/" + folder;
        }

        File dir = new File(path);
        try {
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the folder cannot be made, the
                // FileOutputStream below throws and the catch reports it.
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File file = new File(dir, fileName);
            if (file.exists ()) file.delete ();
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Decodes the selected full-size image and applies it to the home screen, the lock screen or
     * both, according to placement. Each known placement adds one to "separates" and "psychology",
     * copies "inactive" into "fluffy" and opens ReviewActivity. An unknown placement decodes the
     * image and does nothing else. The flagged setBitmap exists only from API 24, and onClick
     * calls this only on that level or above.
     */
    private void applyWallpaper(String placement) {

        WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(this);
        int pos = gallery.getSelectedItemPosition();
        int res = wallpaperIds.get(pos);

        // Load the image
        try (InputStream input = getResources().openRawResource(res)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            switch (placement) {
                case "home":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    editor.putLong("separates", prefs.getLong("separates", 0) + 1);
                    editor.putString("fluffy", prefs.getString("inactive", empty));
                    editor.putLong("psychology", prefs.getLong("psychology", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);


                    startActivity(new Intent(basil.this, ReviewActivity.class));
                    break;

                case "home_and_lock":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("psychology", prefs.getLong("psychology", 0) + 1);
                    editor.putString("fluffy", prefs.getString("inactive", empty));
                    editor.putLong("separates", prefs.getLong("separates", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);


                    startActivity(new Intent(basil.this, ReviewActivity.class));
                    break;

                case "lock":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);

                    editor = prefs.edit();
                    editor.putLong("separates", prefs.getLong("separates", 0) + 1);
                    editor.putString("fluffy", prefs.getString("inactive", empty));
                    editor.putLong("psychology", prefs.getLong("psychology", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);

                    startActivity(new Intent(basil.this, ReviewActivity.class));
                    break;
            }
        } catch (IOException e) {

            // An IOException from opening, reading or closing the resource is shown as a toast,
            // and no counter changes.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Inserts a new MediaStore image row, writes the JPEG into it, and offers its content URI
     * through an ACTION_SEND chooser. Each share adds another entry. If writing fails, the error
     * is printed and the chooser still opens with that URI.
     */
    private void shareBitmap(Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.TITLE, "title");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) makes AsyncTask call onCancelled in place of onPostExecute, so a late
            // result never touches this activity's views.
            loader.cancel(true);
            loader = null;
        }
    }

    /**
     * A dialog with lock, home, and home-and-lock buttons plus a close icon; each placement button
     * applies the wallpaper and then dismisses the dialog.
     */
    private void showSetWallpaperDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.sharepoint);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        final Button lockScreen = dialog.findViewById(R.id.lock_screen);
        final Button homeScreen = dialog.findViewById(R.id.home_screen);
        final Button homeAndLockScreen = dialog.findViewById(R.id.home_and_lock_screen);
        final ImageView close = dialog.findViewById(R.id.close);

        lockScreen.setOnClickListener(v -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });

        homeScreen.setOnClickListener(v -> {
            applyWallpaper("home");
            dialog.dismiss();
        });

        close.setOnClickListener(v -> dialog.dismiss());

        homeAndLockScreen.setOnClickListener(v -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means the adapter's ad threshold counts again from each resume.
        scrollCount = 0;
        resumeCount++;
        // skip the first resume, which follows onCreate
        if (resumeCount > 1) {
            SharedPreferences adPrefs = getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);

            String json = adPrefs.getString("forbes", "");
            // Expects "forbes" to hold JSON for ConfigData; its three franklin ids are passed
            // alongside residual, webcast and technics.
            ConfigData loaded = new Gson().fromJson(json, ConfigData.class);
            AdManager.selectAndLoadAd(context, residual, loaded.franklin11, webcast, loaded.franklin12, technics, loaded.franklin13, false);
        }
    }

    /**
     * Resolves each name with getIdentifier, using resourceType as the resource type, and skips
     * names that give 0. A skip shifts later indexes: names [a, b, c] with b missing give ids [a,
     * c], so position 1 is c's image while R.array.populated[1] is still b.
     */
    private void loadIds(Resources rsrc, String pkg, int listResId, int pathListResId) {
        String[] idList;
        String idName;
        int idValue;

        // first the full-size wallpapers
        idList = rsrc.getStringArray(listResId);

        for (String item : idList) {
            idName = item;
            idValue = rsrc.getIdentifier(idName, resourceType, pkg);
            if (idValue != 0) {
                wallpaperIds.add(idValue);
            }
        }

        // then the gallery images
        idList = rsrc.getStringArray(pathListResId);
        for (String pathname : idList) {
            idName = pathname;
            idValue = rsrc.getIdentifier(idName, resourceType, pkg);
            if (idValue != 0) {
                galleryIds.add(idValue);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // timing saves the image, mammoth sets it as wallpaper, and travesti shares it.
        switch (view.getId()) {
            case R.id.timing:
                int pos = gallery.getSelectedItemPosition();
                int txtpos = gallery.getSelectedItemPosition();
                String extension = prefs.getString("headset", empty);
                int res = wallpaperIds.get(pos);
                String separator = prefs.getString("stroll", empty);
                // The image is decoded on the UI thread before the permission request, so the
                // listener can use the finished bitmap.
                InputStream raw = context.getResources().openRawResource(res);
                Bitmap bitmap = BitmapFactory.decodeStream(raw);
                try { raw.close(); } catch (IOException e) { e.printStackTrace(); }
                String[] stringArray = getResources().getStringArray(R.array.populated);
                // For example, app name "My App", separator "_", name "lake" and extension ".jpg"
                // give "MyApp_lake.jpg".
                String fileName = appNameNoSpaces + separator + stringArray[txtpos] + extension;
                Dexter.withContext(context)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The save runs only if both storage permissions are granted; a denial
                        // does nothing and shows no message.
                        if (report.areAllPermissionsGranted()) {
                            if (!saveBitmap(bitmap, fileName, "")) {
                                // saveBitmap has already shown a toast on failure, so no counters
                                // change and ReviewActivity does not open.
                                return;
                            }
                            SharedPreferences adPrefs = context.getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);
                            String savedText = prefs.getString("corps", empty);

                            // "fluffy" becomes the "corps" value followed by the saved file name.
                            adPrefs.edit().putString("fluffy", (savedText + fileName)).apply();

                            context.startActivity(new Intent(context, ReviewActivity.class));
                        } // check if all permissions are granted
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Lets the system permission dialog go ahead without showing a custom
                        // explanation first.
                        token.continuePermissionRequest();
                    }
                }).check();
                break;
            case R.id.mammoth:
                // From API 24 the user picks a placement in the dialog; below that,
                // setWallpaper(InputStream) sets the system wallpaper with no choice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showSetWallpaperDialog();
                } else {

                    pos = gallery.getSelectedItemPosition();
                    res = wallpaperIds.get(pos);

                    try (InputStream input = getResources().openRawResource(res)) {
                        setWallpaper(input);
                        setResult(RESULT_OK);
                    } catch (IOException ex) {
                        Log.e("acids", ex.getMessage());
                        Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        // Leaving the switch here skips the code below.
                        break;
                    }

                    // Counters and "fluffy" are updated and the next screen opens only when
                    // setWallpaper succeeded.
                    editor = prefs.edit();
                    editor.putLong("psychology", prefs.getLong("psychology", 0) + 1);
                    editor.putString("fluffy", prefs.getString("inactive", empty));
                    editor.putLong("separates", prefs.getLong("separates", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);


                    startActivity(new Intent(basil.this, ReviewActivity.class));
                }

                break;

            case R.id.travesti:
                // Shares the selected full-size image; like the save action, it runs only after
                // both storage permissions are granted.
                int resId = wallpaperIds.get(gallery.getSelectedItemPosition());
                InputStream raw1 = context.getResources().openRawResource(resId);
                Bitmap bitmap1 = BitmapFactory.decodeStream(raw1);
                try { raw1.close(); } catch (IOException e) { e.printStackTrace(); }
                Dexter.withContext(context)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                            shareBitmap(bitmap1);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }

    /**
     * Decodes one full-size image by gallery position in the background. It keeps its Options so
     * cancelDecode can stop a decode midway.
     */
    class PreviewDecoder extends AsyncTask<Integer, Void, Bitmap> {

        basil activity;
        BitmapFactory.Options options;

        PreviewDecoder(basil activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            // The image is decoded to ARGB_8888 without dithering; dithering is set on the
            // drawable afterwards in onPostExecute.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode asks BitmapFactory to stop a decode that is using these options;
            // cancel(true) then marks the task cancelled and interrupts its thread.
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {

            Bitmap bitmap = null;

            // A task cancelled before it starts skips the decode.
            if (isCancelled()) {
                return null;
            }

            try {
                bitmap = BitmapFactory.decodeResource(
                        activity.getResources(),
                        activity.wallpaperIds.get(params[0]),
                        options);
            } catch (OutOfMemoryError e) {
                // When memory runs out the result is null, so onPostExecute returns early and the
                // old preview stays.
                bitmap = null;
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            // A decode that finished after cancellation is recycled instead of being shown.
            if (isCancelled() || options.mCancel) {
                bitmap.recycle();
                return;
            }

            ImageView view = activity.previewView;
            // The previous preview bitmap is recycled, so at most one full-size preview bitmap is
            // held at a time.
            if (activity.currentBitmap != null) {
                activity.currentBitmap.recycle();
            }

            // Set the drawable on the preview
            view.setImageBitmap(bitmap);
            activity.currentBitmap = bitmap;
            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            view.postInvalidate();
            // Clearing loader means the next selection finds no task to cancel.
            activity.loader = null;
        }
    }


    /**
     * Gives the Gallery one thumbnail view per galleryIds entry; getItem and getItemId both return
     * the position. Each getView call also counts toward the interstitial threshold.
     */
    private class ImageAdapter extends BaseAdapter {

        basil activity;
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return activity.galleryIds.size();
        }

        ImageAdapter(basil activity) {
            this.activity = activity;

            inflater = activity.getLayoutInflater();
        }


        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup group) {

            scrollCount++;
            // show an interstitial after enough gallery views have been created
            if ((adShownCount == 0 && activity.scrollCount > 32) || (adShownCount != 0 && activity.scrollCount > 25)) {
                SharedPreferences adPrefs = getSharedPreferences("loyaltyadjustment", Context.MODE_PRIVATE);
                String json = adPrefs.getString("forbes", "");
                ConfigData loaded = new Gson().fromJson(json, ConfigData.class);
                AdManager.tryShowAd(context, residual, loaded.franklin11, webcast, loaded.franklin12, technics, loaded.franklin13);
                adShownCount++;
                activity.scrollCount = 0;
            }


            ImageView imageView;
            int rsc = galleryIds.get(position);
            // A view passed in by the Gallery is reused; otherwise a new one is inflated from
            // R.layout.compost.
            if (convertView == null) {

                imageView = (ImageView) inflater.inflate(R.layout.compost, group, false);
            } else {
                imageView = (ImageView) convertView;
            }

            imageView.setImageResource(rsc);

            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                // Logs when the thumbnail resource gives no drawable; the view is still returned.
                Log.e("bride", String.format(
                        "charudatta",
                        rsc,
                        position));
            }

            return imageView;
        }
    }
}
