/*
 * Help screen that shows a web page under a toolbar, with a progress bar and a message text view
 * held alongside the WebView in a TimerDao holder. onCreate binds the four views and installs the
 * toolbar with an up arrow. It applies forced-dark settings on API levels below 33 and attaches a
 * BridgeWebViewClient. Last, it posts an ActionRunnable to the WebView, so the runnable runs later
 * on the UI thread rather than inside onCreate.
 */
package com.torletia.simpleworkingtimer.ui.menu;

import app.calendar.ui.TimerDao;

import app.tasks.ActionRunnable;

import app.ui.listeners.ActivityTransitions;

import app.web.BridgeWebViewClient;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.torletia.simpleworkingtimer.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import androidx.viewbinding.ViewBindings;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;


public final class HelpActivity extends AppCompatActivity
{
    public static final int DEFAULT_STATE = 0;

    public boolean loadFailed;

    public TimerDao binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.activity_help, null, false);
        // id tracks the view being looked up, so each throw names the missing resource.
        int id = 2131296587;
        ProgressBar progressBar = (ProgressBar)ViewBindings
                .findChildViewById(root, id);

        if (progressBar != null) {
            id = 2131296958;
            MaterialToolbar myToolbar = (MaterialToolbar)ViewBindings
                    .findChildViewById(root, id);

            if (myToolbar != null) {
                id = 2131297024;
                TextView webviewMessage = (TextView)ViewBindings.findChildViewById(root, id);

                if (webviewMessage != null) {
                    id = 2131297025;
                    WebView webviewMain = (WebView)ViewBindings
                            .findChildViewById(root, id);

                    if (webviewMain != null) {
                        TimerDao binding = new TimerDao((ConstraintLayout)root,
                                progressBar, myToolbar, webviewMessage, webviewMain);

                        this.binding = binding;
                    }
                    else {
                        throw new NullPointerException(("Missing required view with ID: ").
                                concat(root.getResources().getResourceName(id)));
                    }
                }
                else {
                    throw new NullPointerException(("Missing required view with ID: ").
                            concat(root.getResources().getResourceName(id)));
                }
            }
            else {
                throw new NullPointerException(("Missing required view with ID: ").
                        concat(root.getResources().getResourceName(id)));
            }

        }
        else {
            throw new NullPointerException(("Missing required view with ID: ").
                    concat(root.getResources().getResourceName(id)));
        }

        // setContentView runs only after all four views were found.
        setContentView(root);
        TimerDao binding = this.binding;

        MaterialToolbar toolbar = (MaterialToolbar)binding.toolbar;
        this.setSupportActionBar(toolbar);
        this.setTitle("");
        ActionBar actionBar = this.getSupportActionBar();

        // Guards against a null action bar before enabling the up arrow that onOptionsItemSelected
        // handles as home.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding = this.binding;

        WebView webView = (WebView)binding.webView;

        // From API 33 on this block is skipped. Below it, each setting is applied only where the
        // WebView reports the feature, and any exception is ignored so onCreate carries on.
        if (Build.VERSION.SDK_INT < 33) {
            try {
                WebSettings webViewSettings = webView.getSettings();
                if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    // The night-mode test on uiMode picks forceDark 2 when it matches and 0
                    // otherwise, so the page follows the configuration in effect at each create.
                    boolean isModeNight = (getResources().
                            getConfiguration().uiMode & 48) == 32;
                    int forceDark = isModeNight ? 2 : 0;

                    WebSettingsCompat.setForceDark(webViewSettings, forceDark);
                }

                if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                    WebSettingsCompat.setForceDarkStrategy(webViewSettings, 1);
                }
            } catch (Exception ignored) {
                // Ignored
            }
        }

        // The client is set before the post below, so it is in place by the time the posted
        // ActionRunnable runs.
        webView.setWebViewClient(new BridgeWebViewClient(this, 2));

        binding = this.binding;
        // Posting defers the runnable until after onCreate returns, so the cache mode set on the
        // next lines is already in place when it runs.
        ActionRunnable r = new ActionRunnable(this, 13);
        ((WebView)binding.webView).post(r);

        binding = this.binding;
        ((WebView)binding.webView).getSettings().setCacheMode(2);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity. Below API 34 the close animation is turned off; from 34 on,
        // ActivityTransitions applies the help transition. super still receives the item either
        // way.
        if (item.getItemId() == android.R.id.home) {
            finish();

            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, 0);
            } else {
                ActivityTransitions.applyHelpTransition(this);
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
