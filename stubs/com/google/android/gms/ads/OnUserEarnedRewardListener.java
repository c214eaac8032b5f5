/*
 * Stand-in for Google Mobile Ads (play-services-ads), compiled with the app instead of the SDK.
 * RewardedAd.show() calls it with the ad's reward.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
