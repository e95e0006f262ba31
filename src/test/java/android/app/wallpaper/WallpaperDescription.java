package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class
 * in its method signatures, and the SDK 35 jar lacks it, so WallpaperManager cannot load without
 * it. Nothing creates one on SDK 35.
 */
public final class WallpaperDescription {
}
