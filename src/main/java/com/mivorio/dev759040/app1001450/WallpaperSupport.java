/*
 * Tells whether apps may set the wallpaper, using whichever WallpaperManager checks the running
 * API level offers.
 */
package com.mivorio.dev759040.app1001450;

import android.app.WallpaperManager;
import android.os.Build;

public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /** Whether this device lets apps set the wallpaper. */
    public static boolean isSupported() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return manager.isWallpaperSupported() && manager.isSetWallpaperAllowed();
        }
        // Below API 23 this is true without any query. On API 23, only isWallpaperSupported
        // decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || manager.isWallpaperSupported();
    }
}
