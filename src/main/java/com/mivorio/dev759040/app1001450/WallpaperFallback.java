package com.mivorio.dev759040.app1001450;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The ways to set a wallpaper when no app takes the ATTACH_DATA chooser: the system's wallpaper
 * picker where one is installed, else the caller sets the photo itself.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /** Devices older than API 8 have no public Pictures folder and copy the photo by hand. */
    public static boolean isLegacy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
    }

    public static boolean canOpenChooser() {
        return pickerIntent().resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    public static void openChooser(Activity activity) {
        activity.startActivity(Intent.createChooser(pickerIntent(), activity.getString(R.string.set_as_chooser_title)));
    }

    private static Intent pickerIntent() {
        return new Intent(Intent.ACTION_SET_WALLPAPER);
    }
}
