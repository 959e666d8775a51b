/*
 * Stand-in for the ad service's banner loader. No ad service is rebuilt here: it loads no ad and
 * leaves the banner's layout empty.
 */
package com.mivorio.dev759040.app1001450;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
    }
}
