/*
 * Shows the policy page in a web view below a toolbar with an up arrow and no title. onCreate
 * checks four required views of activity_policy in order and stores them in FourViews; a missing
 * one ends in a NullPointerException naming it. The web view gets a BridgeWebViewClient, then an
 * ActionRunnable queued with post, then LOAD_NO_CACHE. The cache setting is applied at once, while
 * the posted task runs later on the UI thread, so the setting is in place before that task runs.
 * Pressing up finishes the activity with a transition chosen by platform version.
 */
package com.torletia.simpleworkingtimer.ui.menu;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.torletia.simpleworkingtimer.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.FourViews;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import app.ui.listeners.ActivityTransitions;

import app.tasks.ActionRunnable;

import app.web.BridgeWebViewClient;

import androidx.viewbinding.ViewBindings;

public final class PolicyActivity extends AppCompatActivity {

    public static final int webPath = 0;
    public FourViews binding;
    public boolean loadFailed;
    /**
     * Set to this at the start of onCreate, before any view lookup.
     */
    public PolicyActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        View view = getLayoutInflater().inflate(R.layout.activity_policy, null, false);
        // missingId always names the view about to be looked up, so a null result is reported
        // under its own id.
        int missingId = R.id.loading_indicator;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_indicator);
        if (progressBar != null) {
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                missingId = R.id.web_error_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.web_error_text);
                if (textView != null) {
                    missingId = R.id.web_view;
                    WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.web_view);
                    if (webView != null) {
                        // The layout's root must be a ConstraintLayout, or this cast throws.
                        ConstraintLayout root = (ConstraintLayout) view;
                        // The casts below rely on FourViews keeping the toolbar in second and the
                        // web view in fourth.
                        binding = new FourViews(root, progressBar, toolbar, textView, webView);
                        setContentView(root);

                        // 设置导航条
                        setSupportActionBar((MaterialToolbar) binding.second);
                        // The title is emptied so the toolbar shows only the up arrow.
                        setTitle("");
                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }

                        // 设置webView
                        ((WebView) binding.fourth).setWebViewClient(new BridgeWebViewClient(this, 4));
                        ((WebView) binding.fourth).post(new ActionRunnable(this, 14));
                        ((WebView) binding.fourth).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        if (item.getItemId() == android.R.id.home) {
            finish();

            // Before API 34, the closing animation is turned off with overridePendingTransition(0,
            // 0); from 34 on, ActivityTransitions sets it for this screen.
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, 0);
            } else {
                ActivityTransitions.applyPolicyTransition(this);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
