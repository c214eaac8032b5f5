/*
 * Stand-in for Google Mobile Ads (play-services-ads) AdLoadCallback, compiled with the app instead
 * of the SDK. It hears the end of an ad load: the ad, or the reason there is none.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
