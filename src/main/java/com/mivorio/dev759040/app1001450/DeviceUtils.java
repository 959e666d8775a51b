package com.mivorio.dev759040.app1001450;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Large screens (600dp and wider on the shorter side) adapt the grid's columns to its width. */
    public static boolean isAdaptiveLayout(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
