/*
 * Receives the result of loading a rewarded ad for a RewardActivity. On failure it clears the
 * activity's stored ad, picks a user message from the error code and passes it to a KeyedRunnable
 * posted two seconds later on the main thread. On success it stores the ad and hides the progress
 * bar. Unless the activity has set suppressAdShow, it then shows the ad with a dismiss callback
 * and an EventDispatcher as the reward listener.
 */
package app.ui;

import app.tasks.KeyedRunnable;
import app.timer.dispatch.EventDispatcher;

import com.google.android.gms.ads.LoadAdError;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import com.torletia.simpleworkingtimer.R;

import com.torletia.simpleworkingtimer.RewardActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import views.ScreenViews;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback used to get the rewarded ad
 */
public final class RewardAdLoadCallback extends RewardedAdLoadCallback {
    public final RewardActivity activity;
    public final RewardActivity rewardActivity;

    public RewardAdLoadCallback(RewardActivity activity, RewardActivity rewardActivity) {
        this.activity = activity;
        this.rewardActivity = rewardActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Reset the stored ad
        activity.rewardedAd = null;
        // Error code 3 selects reward_no_fill; every other code, for example 0 or 2, falls back to
        // reward_load_error.
        String messageId;

        // Get the message depending on the error code
        if (error.getCode() == 3) {
            messageId = activity.getString(R.string.reward_no_fill);
        } else {
            messageId = activity.getString(R.string.reward_load_error);
        }
        String message = messageId;
        Intrinsics.checkNotNull(message);

        // Handle the failure on the main thread after a delay
        RewardActivity activity2 = activity;
        // The handler is built on the activity's main looper, so the runnable executes on the UI
        // thread whatever thread delivers this callback; the 2000 ms delay defers it by two
        // seconds.
        Handler handler = new Handler(activity2.getMainLooper());
        RewardActivity activity3 = rewardActivity;
        handler.postDelayed(new KeyedRunnable(activity2, activity3, message, 3), 2000L);
    }

    @Override
    public final void onAdLoaded(RewardedAd result) {
        RewardedAd rewardedAd = (RewardedAd) result;
        Intrinsics.checkNotNullParameter(rewardedAd, "rewardedAd");

        RewardActivity activity2 = activity;
        activity2.rewardedAd = rewardedAd;

        ScreenViews binding = activity2.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Hide the progressbar
        ((ProgressBar) binding.first).setVisibility(View.GONE);

        // Show the ad
        if (!activity2.suppressAdShow) {
            RewardedAd rewardedAd2 = activity2.rewardedAd;
            if (rewardedAd2 != null) {
                // Set before show so that dismiss events for this ad reach
                // RewardAdDismissCallback; the EventDispatcher is passed as the listener that
                // receives the earned reward.
                rewardedAd2.setFullScreenContentCallback(new RewardAdDismissCallback(activity2));
                EventDispatcher eventDispatcher = new EventDispatcher(activity2, 5);
                rewardedAd2.show(activity2, eventDispatcher);
            }
        }
    }
}
