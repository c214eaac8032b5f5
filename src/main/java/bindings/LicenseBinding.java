/*
 * Immutable holder of the license screen's views. The caller finds each view and passes it in, and
 * since nothing here checks them, a null argument stays null until it is used.
 */
package bindings;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of LicenseActivity's layout: the loading indicator, the toolbar, the error text shown
 * when the page fails, and the WebView of the bundled page.
 */
public final class LicenseBinding {

    public final ConstraintLayout root;
    public final ProgressBar loadingIndicator;
    public final MaterialToolbar toolbar;
    public final TextView errorText;
    public final WebView webView;

    /**
     * Each parameter has a different view type, so a call with the arguments out of order does not
     * compile.
     */
    public LicenseBinding(ConstraintLayout root, ProgressBar loadingIndicator,
            MaterialToolbar toolbar, TextView errorText, WebView webView) {
        this.root = root;
        this.loadingIndicator = loadingIndicator;
        this.toolbar = toolbar;
        this.errorText = errorText;
        this.webView = webView;
    }
}
