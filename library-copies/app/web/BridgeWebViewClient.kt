// Library-only parts cut out of src/main/java/app/web/BridgeWebViewClient.kt (see library-copies/README.md). Not compiled.
package app.web
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import app.ads.AdLog
import app.ads.AdScreenUtil
import app.consent.ConsentError
import app.consent.ConsentFormLoader
import app.consent.ConsentLoadCallback
import app.consent.ConsentWebView
import com.google.android.gms.internal.ads.Eu
import com.google.android.gms.internal.ads.Hu
import com.google.android.gms.internal.ads.L_2
import com.google.android.gms.internal.ads.Pu
import com.google.android.gms.internal.ads.R4
    override fun onLoadResource(view: WebView?, url: String?) {
        // kind picks which target type this client serves. Each branch casts target, so a kind
        // that does not match the target's real type throws ClassCastException.
        when (kind) {
            5 -> {
                if (url != null && url.startsWith("consent://")) {
                    (target as ConsentWebView).controller.handleUrl(url)
                }
            }
            else -> super.onLoadResource(view, url)
        }
    }

            5 -> {
                val consentView = target as ConsentWebView
                // onPageFinished can fire more than once; the flag keeps the log and the state
                // change to the first call.
                if (!consentView.htmlLoaded) {
                    Log.d("UserMessagingPlatform", "Wall html loaded.")
                    consentView.htmlLoaded = true
                }
            }
    /**
     * Only kind 5 reacts here: the error becomes a ConsentError and is delivered to the form
     * loader's pending callback, if there is one.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        when (kind) {
            5 -> {
                val controller = (target as ConsentWebView).controller
                // For example, code -2 gives "WebResourceError(-2, <url>): <description>".
                val formatted = "WebResourceError(" + errorCode + ", " + failingUrl + "): " + description
                val consentError = ConsentError(formatted, 2)
                // getAndSet(null) takes the callback out atomically, so it gets at most one
                // failure; later errors find null and return.
                val andSet = (controller.loader as ConsentFormLoader).pendingCallback.getAndSet(null) as ConsentLoadCallback?
                if (andSet == null) {
                    // No load is waiting, so this error is dropped without being logged.
                    return
                }
                // getAndSet has already removed the callback, so a throw from onFailure cannot
                // make it run a second time.
                andSet.onFailure(consentError.toFormError())
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

            /**
             * This branch reports the same pair as the scriptLoadFailed URL in
             * shouldOverrideUrlLoading, 1 then 0, but it leaves the ad height as it is.
             */
            0 -> {
                val frame = (target as AdFrame)
                // Each RemoteException is logged and swallowed, so the second callback still runs
                // after the first fails. The listener is read again before each call.
                val listener = frame.adListener
                // A null listener skips that call, and nothing is logged.
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(L_2.K(1, null, null))
                    }
                    catch (dangerous: RemoteException) {
                        AdLog.logError("#007 Could not call remote method.", dangerous)
                    }
                }
                val listener_1 = frame.adListener
                if (listener_1 != null) {
                    try {
                        listener_1.onAdFailedWithCode(0)
                    }
                    catch (dangerous_1: RemoteException) {
                        AdLog.logError("#007 Could not call remote method.", dangerous_1)
                    }
                }
            }
    /**
     * Returning true tells WebView the loss was handled, so the app process is not ended.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        when (kind) {
            // Only kind 1 claims the loss; every other kind returns whatever super returns.
            1 -> {
                // detail and view are asserted non-null; a null throws NullPointerException.
                Log.w("NativeBridge", "WebView renderer gone: " + detail!!.toString() + "for WebView: " + view)
                val bridge: Eu = (target as Hu)
                // This is an identity comparison, so an equal but different WebView object does
                // not count as the bridge's own.
                val nativeWebView = bridge.a()
                // The bridge is replaced only when the dead WebView is its own, but the view is
                // destroyed in either case.
                if (nativeWebView === view) {
                    Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.")
                    bridge.b = Pu(null)
                }
                // view is asserted non-null only here. A null view gets through the log line above
                // as the text null and throws at this point.
                view!!.destroy()
                return true
            }
            else -> return super.onRenderProcessGone(view, detail)
        }
    }

            5 -> {
                // request is asserted non-null, so a null request throws before any URL check.
                val url = request!!.getUrl().toString()
                if (url.startsWith("consent://")) {
                    (owner as ConsentWebView).controller.handleUrl(url)
                    return true
                }
                else {
                    return false
                }
            }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // target is read once into owner, and every branch below uses that copy.
        val owner = target
        when (kind) {
            0 -> {
                val frame = (owner as AdFrame)
                if (url!!.startsWith(frame.adUrlPrefix())) {
                    return false
                }
                // No ad collapses the frame to height 0, after reporting code 3 through both
                // listener calls.
                if (url.startsWith("gmsg://noAdLoaded")) {
                    val listener = frame.adListener
                    if (listener != null) {
                        try {
                            listener.onAdFailedToLoad(L_2.K(3, null, null))
                        }
                        catch (dangerous: RemoteException) {
                            AdLog.logError("#007 Could not call remote method.", dangerous)
                        }
                    }
                    val listener_1 = frame.adListener
                    if (listener_1 != null) {
                        try {
                            listener_1.onAdFailedWithCode(3)
                        }
                        catch (dangerous_1: RemoteException) {
                            AdLog.logError("#007 Could not call remote method.", dangerous_1)
                        }
                    }
                    frame.setAdHeight(0)
                } else if (url.startsWith("gmsg://scriptLoadFailed")) {
                    val listener_2 = frame.adListener
                    if (listener_2 != null) {
                        try {
                            listener_2.onAdFailedToLoad(L_2.K(1, null, null))
                        }
                        catch (dangerous_2: RemoteException) {
                            AdLog.logError("#007 Could not call remote method.", dangerous_2)
                        }
                    }
                    val listener_3 = frame.adListener
                    if (listener_3 != null) {
                        try {
                            listener_3.onAdFailedWithCode(0)
                        }
                        catch (dangerous_3: RemoteException) {
                            AdLog.logError("#007 Could not call remote method.", dangerous_3)
                        }
                    }
                    frame.setAdHeight(0)
                } else {
                    val context = frame.context
                    if (url.startsWith("gmsg://adResized")) {
                        val listener_4 = frame.adListener
                        if (listener_4 != null) {
                            try {
                                // onAdResized is sent before the height is parsed, so listeners
                                // hear about a resize even when the height ends up 0.
                                listener_4.onAdResized()
                            }
                            catch (dangerous_4: RemoteException) {
                                AdLog.logError("#007 Could not call remote method.", dangerous_4)
                            }
                        }
                        // The height parameter is in dp and is converted to pixels, for example
                        // height=50 becomes dpToPixels(context, 50). A missing, empty or
                        // unparsable value leaves 0.
                        val queryParameter_1 = Uri.parse(url).getQueryParameter("height")
                        var i = 0
                        if (!TextUtils.isEmpty(queryParameter_1)) {
                            try {
                                // Negative numbers parse and are passed to dpToPixels unchanged;
                                // only non-numeric text is caught.
                                i = AdScreenUtil.dpToPixels(context, queryParameter_1!!.toInt())
                            }
                            catch (numberFormatException: NumberFormatException) {
                                // An unparsable height leaves the ad at height 0.
                            }
                        }
                        frame.setAdHeight(i)
                    } else if (!url.startsWith("gmsg://")) {
                        val listener_5 = frame.adListener
                        if (listener_5 != null) {
                            try {
                                listener_5.onAdClicked()
                                // If onAdClicked throws, onAdLeftApplication is skipped.
                                frame.adListener!!.onAdLeftApplication()
                            }
                            catch (dangerous_5: RemoteException) {
                                AdLog.logError("#007 Could not call remote method.", dangerous_5)
                            }
                        }
                        // Without a click processor, the raw URL is opened as it is.
                        var targetUrl: String = url
                        if (frame.clickProcessor != null) {
                            var uri = Uri.parse(url)
                            try {
                                // If processing throws R4, uri keeps the parsed original URL, so
                                // the click still opens it.
                                uri = frame.clickProcessor!!.a(uri, context, null, null)
                            }
                            catch (r1: R4) {
                                AdLog.logWarning("Unable to process ad data", r1)
                            }
                            targetUrl = uri.toString()
                        }
                        val intentAction = Intent("android.intent.action.VIEW")
                        intentAction.data = Uri.parse(targetUrl)
                        // If no app can handle the URI, startActivity throws
                        // ActivityNotFoundException, which nothing here catches.
                        context.startActivity(intentAction)
                    }
                }
                return true
            }
            5 -> {
                // A null url returns false here, unlike in the kind 0 branch, which asserts
                // non-null.
                if (url != null && url.startsWith("consent://")) {
                    (owner as ConsentWebView).controller.handleUrl(url)
                    return true
                }
                else {
                    return false
                }
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }
