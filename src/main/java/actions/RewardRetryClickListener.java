/*
 * Keeps its owner as a plain Object and works on it only when a click arrives. Each tap swaps
 * which of the two binding views is visible, then starts a fresh RewardedAd.load with a default
 * AdRequest. The activity serves as the load's context and as both arguments of the
 * RewardAdLoadCallback.
 */
package actions;

import android.view.View;

import app.ui.RewardAdLoadCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.RewardActivity;

/**
 * Click listener of the reward screen's retry button (kind 5), shown after the ad failed to load:
 * the button hides, the progress bar shows and the ad is loaded again, as when the screen opened.
 */
public final class RewardRetryClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public RewardRetryClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // owner is cast on every click, so a listener built with an owner that is not a
        // RewardActivity throws ClassCastException on the first tap.
        RewardActivity activity = (RewardActivity) owner;
        ((View) activity.binding.second).setVisibility(View.GONE);
        ((View) activity.binding.first).setVisibility(View.VISIBLE);
        // The ad unit id is read from string resources at each tap, and each tap starts a new,
        // separate load.
        RewardedAd.load(activity, activity.getString(R.string.reward_ad_unit_id),
                new AdRequest.Builder().build(), new RewardAdLoadCallback(activity, activity));
    }
}
