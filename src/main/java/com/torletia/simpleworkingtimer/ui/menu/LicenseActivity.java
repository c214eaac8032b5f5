package com.torletia.simpleworkingtimer.ui.menu;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.torletia.simpleworkingtimer.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.LicenseBinding;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import app.ui.listeners.ActivityTransitions;

import app.web.BridgeWebViewClient;

import androidx.viewbinding.ViewBindings;

public final class LicenseActivity extends AppCompatActivity {

    /**
     * Assigned once in onCreate, only after all four views have been found.
     */
    public LicenseBinding binding;
    public boolean loadFailed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_license, null, false);
        // missingId is moved forward before each lookup, so a null result leaves it naming the
        // view that failed; a missing toolbar, for example, leaves R.id.toolbar.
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
                        binding = new LicenseBinding(root, progressBar, toolbar, textView, webView);
                        setContentView(root);

                        // 设置导航条
                        setSupportActionBar((MaterialToolbar) binding.toolbar);
                        // An empty title keeps the activity label out of the toolbar, leaving only
                        // the up arrow.
                        setTitle("");
                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }

                        // 设置webView
                        ((WebView) binding.webView).setWebViewClient(new BridgeWebViewClient(this, 3));
                        ((WebView) binding.webView).loadUrl("file:///android_asset/index.html");
                        return;
                    }
                }
            }
        }
        // Reached only after a lookup returns null; the id is turned into its full resource name
        // for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        if (item.getItemId() == android.R.id.home) {
            finish();

            // Before API 34, overridePendingTransition(0, 0) turns off the closing animation; from
            // 34 on, ActivityTransitions handles it for this screen.
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, 0);
            } else {
                ActivityTransitions.applyLicenseTransition(this);
            }
        }
        // The superclass result is returned for every item, the up item included.
        return super.onOptionsItemSelected(item);
    }
}
