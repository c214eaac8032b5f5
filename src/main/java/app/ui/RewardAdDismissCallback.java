/*
 * Ends the reward screen when its full-screen ad is closed.
 */
package app.ui;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.torletia.simpleworkingtimer.RewardActivity;

/**
 * Full-screen callback of the reward screen's ad: once the ad is closed, the shown ad is dropped
 * and the reward screen closes.
 */
public final class RewardAdDismissCallback extends FullScreenContentCallback {
    public final RewardActivity activity;

    public RewardAdDismissCallback(RewardActivity activity) {
        this.activity = activity;
    }

    /**
     * This runs only on dismissal; a failed show calls a callback method not overridden here, so
     * the screen stays open in that case.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        activity.rewardedAd = null;
        activity.finish();
    }
}
