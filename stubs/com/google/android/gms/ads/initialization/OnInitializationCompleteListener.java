/*
 * Stand-in for Google Mobile Ads (play-services-ads), compiled with the app instead of the SDK. The
 * listener MobileAds.initialize answers once the (empty) start-up is done.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
