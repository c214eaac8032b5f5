/*
 * Stand-in for Google Mobile Ads (play-services-ads) AdSize, compiled with the app instead of the
 * SDK. The anchored adaptive banner keeps the standard 320x50 banner's shape for the given width,
 * at least 50 dp high and at most 90 dp or 15% of the screen height, whichever is less.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    /**
     * Only the height is kept here, unlike the real AdSize, which also reports getWidth().
     */
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /** width and the returned height are in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
            int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = (int) (metrics.heightPixels / metrics.density);
        int maxHeight = Math.min(90, (int) (screenHeightDp * 0.15f));
        int height = Math.min(width * 50 / 320, maxHeight);
        return new AdSize(Math.max(50, height));
    }

    public int getHeight() {
        return height;
    }
}
