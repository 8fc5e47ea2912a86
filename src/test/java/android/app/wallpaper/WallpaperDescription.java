package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager refers to this SDK 36 class, which android-all 15
 * lacks; this empty class lets Context.setWallpaper run under the tests.
 */
public final class WallpaperDescription {
}
