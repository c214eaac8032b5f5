/*
 * Stand-in for Google Mobile Ads (play-services-ads) RewardedAd, compiled with the app instead of
 * the SDK. load() finds no ad: it answers onAdFailedToLoad with code AdRequest.ERROR_CODE_NO_FILL,
 * posted on the main looper. Only a test can hand in an ad, through queueAdForNextLoadForTest();
 * the next load then answers onAdLoaded with it, and show() reports the ad shown, gives the reward
 * and then reports it dismissed.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** The ad a test queued for the next load, or null. */
    private static RewardedAd queuedAd;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd() {
    }

    /**
     * Test hook, for test code only: the next load() answers onAdLoaded with a fresh ad instead
     * of failing with no fill. Only one ad waits at a time.
     */
    public static synchronized void queueAdForNextLoadForTest() {
        queuedAd = new RewardedAd();
    }

    private static synchronized RewardedAd takeQueuedAd() {
        RewardedAd ad = queuedAd;
        queuedAd = null;
        return ad;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final RewardedAdLoadCallback loadCallback) {
        // The context, unit id and request are ignored; the real load fetches an ad for the unit
        // from the network.
        final RewardedAd ad = takeQueuedAd();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    loadCallback.onAdLoaded(ad);
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                            "No ad to show.", "com.google.android.gms.ads"));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Shows the ad once: a second call does nothing. The reward is given at once, the dismissal
     * follows on the main looper.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // A second show() is silently ignored here; the real ad reports
        // onAdFailedToShowFullScreenContent instead, a callback this stub's
        // FullScreenContentCallback lacks.
        if (shown) {
            return;
        }
        shown = true;
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (listener != null) {
            // The reward is given without the ad being watched, where the real SDK waits until the
            // user has earned it.
            listener.onUserEarnedReward(new RewardItem() {
            });
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        }
    }
}
