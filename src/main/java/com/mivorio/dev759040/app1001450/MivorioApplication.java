/*
 * Records the application context when the app starts, so static helpers such as WallpaperSupport
 * and WallpaperFallback can reach it without a caller's context.
 */
package com.mivorio.dev759040.app1001450;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
