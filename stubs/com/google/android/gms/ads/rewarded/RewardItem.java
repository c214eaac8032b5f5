/*
 * Stand-in for Google Mobile Ads (play-services-ads) RewardItem, compiled with the app instead of
 * the SDK. The reward handed to OnUserEarnedRewardListener; the app reads nothing from it.
 */
package com.google.android.gms.ads.rewarded;

/**
 * Lacks real getAmount(), getType().
 */
public interface RewardItem {
}
