/*
 * Stand-in for the newer platform's android.app.wallpaper.WallpaperDescription, which the
 * android-all 15 jar lacks but Robolectric's wallpaper shadow refers to: without it
 * WallpaperManager.getInstance fails to load. It is empty and nothing in the app uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
