/*
 * Stand-in for the ad service's banner size: the smart banner is 32 dp high on screens up to
 * 400 dp high, 50 dp up to 720 dp, else 90 dp.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float dpHeight = metrics.heightPixels / metrics.density;
        int dp = dpHeight <= 400 ? 32 : dpHeight <= 720 ? 50 : 90;
        return Math.round(dp * metrics.density);
    }
}
