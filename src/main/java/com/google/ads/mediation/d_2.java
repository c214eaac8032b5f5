package com.google.ads.mediation;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.torletia.simpleworkingtimer.RewardActivity;

/**
 * Full-screen callback of the reward screen's ad: once the ad is closed, the shown ad is dropped
 * and the reward screen closes.
 */
public final class d_2 extends FullScreenContentCallback {
    public final RewardActivity activity;

    public d_2(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activity.rewardedAd = null;
        activity.finish();
    }
}
