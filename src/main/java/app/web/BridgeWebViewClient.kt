/*
 * A WebViewClient shared by the help, license and policy screens: kind 2 drives a HelpActivity,
 * kind 3 a LicenseActivity and kind 4 a PolicyActivity, and any other kind falls back to the
 * default WebViewClient behaviour. For kinds 2 to 4, onReceivedError marks the activity's
 * loadFailed flag when the main page fails, and onPageFinished then hides the loading indicator
 * and shows either the web view or the error text depending on that flag. Link taps never navigate
 * inside the WebView for these kinds. This class only sets the flag and never clears it.
 */
package app.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import com.torletia.simpleworkingtimer.ui.menu.HelpActivity
import com.torletia.simpleworkingtimer.ui.menu.LicenseActivity
import com.torletia.simpleworkingtimer.ui.menu.PolicyActivity

// One WebViewClient for several screens; kind selects the behaviour for target.
class BridgeWebViewClient(val target: Any?, val kind: Int) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            // Every branch calls super first and only then updates the screen.
            3 -> {
                super.onPageFinished(view, url)
                val activity = target as LicenseActivity
                val loadingIndicator = activity.binding.loadingIndicator as ProgressBar
                loadingIndicator.setVisibility(View.GONE)
                // The outcome depends on onReceivedError having already set the flag for this
                // load; if it has not, the page is shown.
                if (activity.loadFailed) {
                    val webview = activity.binding.webView as WebView
                    val errorText = activity.binding.errorText as TextView
                    webview.setVisibility(View.GONE)
                    errorText.setVisibility(View.VISIBLE)
                } else {
                    val webview = activity.binding.webView as WebView
                    webview.setVisibility(View.VISIBLE)
                }
            }
            4 -> {
                super.onPageFinished(view, url)
                val activity = target as PolicyActivity
                // On the policy screen the binding's first, third and fourth views act as the
                // loading indicator, the error text and the web view.
                val loadingIndicator = activity.binding.first as ProgressBar
                loadingIndicator.setVisibility(View.GONE)
                if (activity.loadFailed) {
                    val webview = activity.binding.fourth as WebView
                    val errorText = activity.binding.third as TextView
                    webview.setVisibility(View.GONE)
                    errorText.setVisibility(View.VISIBLE)
                } else {
                    val webview = activity.binding.fourth as WebView
                    webview.setVisibility(View.VISIBLE)
                }
            }
            2 -> {
                super.onPageFinished(view, url)
                val activity = target as HelpActivity
                val loadingIndicator = activity.binding.loadingIndicator as ProgressBar
                loadingIndicator.setVisibility(View.GONE)
                if (activity.loadFailed) {
                    val webview = activity.binding.webView as WebView
                    val errorText = activity.binding.errorText as TextView
                    webview.setVisibility(View.GONE)
                    errorText.setVisibility(View.VISIBLE)
                } else {
                    val webview = activity.binding.webView as WebView
                    webview.setVisibility(View.VISIBLE)
                }
            }
            else -> super.onPageFinished(view, url)
        }
    }

    /**
     * Kinds 2–4 only record the failure here; their onPageFinished reads the flag. Only the page
     * itself counts: a failed image or script leaves the page shown.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // A null request does not return here, because null == false is false, so it is handled as
        // a main-page failure.
        if (request?.isForMainFrame == false) return
        when (kind) {
            2 -> {
                val activity = target as HelpActivity
                activity.loadFailed = true
            }
            3 -> {
                val activity = target as LicenseActivity
                activity.loadFailed = true
            }
            4 -> {
                val activity = target as PolicyActivity
                activity.loadFailed = true
            }
            else -> super.onReceivedError(view, request, error)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val owner = target
        when (kind) {
            // Kinds 2 and 3 send every link to an external VIEW intent and return true, so the
            // WebView never navigates away itself. A link that no app can open is left alone.
            2 -> {
                val intentAction = Intent("android.intent.action.VIEW")
                intentAction.data = Uri.parse(request!!.getUrl().toString())
                try { (owner as HelpActivity).startActivity(intentAction) } catch (e: ActivityNotFoundException) { }
                return true
            }
            3 -> {
                val intentAction = Intent("android.intent.action.VIEW")
                intentAction.data = Uri.parse(request!!.getUrl().toString())
                try { (owner as LicenseActivity).startActivity(intentAction) } catch (e: ActivityNotFoundException) { }
                return true
            }
            4 -> {
                // Kind 4 opens the link in a Custom Tab rather than a plain VIEW intent.
                val uri = Uri.parse(request!!.getUrl().toString())
                val customTabsIntent = CustomTabsIntent.Builder().build()
                val context = (owner as PolicyActivity).activity as PolicyActivity
                val intentActivity = customTabsIntent.intent
                intentActivity.data = uri
                // The tab is started with the builder's animation options. If no app can open it,
                // the exception is dropped and true is still returned, so the WebView stays on its
                // current page.
                try { context.startActivity(intentActivity, customTabsIntent.startAnimationBundle) } catch (e: ActivityNotFoundException) { }
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
