/*
 * Screen with a loading bar and a watch button that starts loading a rewarded ad as soon as it is
 * created. Both views are looked up and checked first, so a missing one throws before
 * setContentView. The ad load is then started, and a RewardRetryClickListener is attached to the
 * watch button, which is binding.second.
 */
package com.torletia.simpleworkingtimer;

import actions.RewardRetryClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.RewardAdLoadCallback;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.rewarded.RewardedAd;
import views.ScreenViews;

import androidx.appcompat.app.AppCompatActivity;


import androidx.viewbinding.ViewBindings;

public final class RewardActivity extends AppCompatActivity
{
    public static final int DEFAULT_STATE = 0;

    public ScreenViews binding;

    public RewardedAd rewardedAd;
    public boolean suppressAdShow;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.activity_reward, null, false);
        // id holds the ID last looked up, so each failure branch names the view that was actually
        // missing.
        int id = 2131296751;
        ProgressBar loading = (ProgressBar)ViewBindings
                .findChildViewById(root, id);

        if (loading != null) {
            id = 2131296777;
            Button watch = (Button)ViewBindings.findChildViewById(root,id);
            if (watch != null) {
                // The watch button becomes binding.second, which the click listener is attached to
                // after the load is started.
                binding = new ScreenViews((ConstraintLayout)root,
                        loading, watch, 25);
            }
            else {
                throw new NullPointerException(("Missing required view with ID: ").concat(root.getResources().getResourceName(id)));
            }
        }
        else {
            throw new NullPointerException(("Missing required view with ID: ").
                    concat(root.getResources().getResourceName(id)));
        }

        setContentView(root);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();

        // The load runs asynchronously and reports to RewardAdLoadCallback, which receives this
        // activity for both of its arguments. The ad unit ID comes from a string resource.
        RewardedAd.load(this,
                getString(R.string.reward_ad_unit_id),
                adRequest,
                new RewardAdLoadCallback(this, this));

        ((Button) binding.second).setOnClickListener(new RewardRetryClickListener(this, 5));
    }
}
