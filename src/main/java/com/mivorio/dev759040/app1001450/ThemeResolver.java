package com.mivorio.dev759040.app1001450;

import android.content.Context;

public final class ThemeResolver {
    private ThemeResolver() {
    }

    /** Returns the resource id of the theme that the app's manifest gives. */
    public static int resolve(Context context) {
        return context.getApplicationInfo().theme;
    }
}
