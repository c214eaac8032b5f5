/*
 * Stand-in for Google Mobile Ads (play-services-ads) RewardedAdLoadCallback, compiled with the app
 * instead of the SDK. RewardedAd.load answers it: onAdFailedToLoad (no fill) unless a test queued
 * an ad, then onAdLoaded.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
