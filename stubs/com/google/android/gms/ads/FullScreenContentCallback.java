/*
 * Stand-in for Google Mobile Ads (play-services-ads) FullScreenContentCallback, compiled with the
 * app instead of the SDK. RewardedAd.show() tells it that the ad was shown and, afterwards,
 * dismissed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
