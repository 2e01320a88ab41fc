// Stand-in for the ad service, which is not rebuilt here: no ad network exists, so nothing is set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * The body is empty here; the real call initialises the ads SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
