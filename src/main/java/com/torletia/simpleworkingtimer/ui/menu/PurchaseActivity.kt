/*
 * Runs the in-app upgrade screen. onCreate builds the view holders by hand, reads the stored
 * upgrade flag and checks for a network transport, then does one of three things: shows the
 * upgraded state, connects to the billing library, or shows a retry button when offline.
 * setupBilling creates the client and hands connection results to MultiHandler. queryPurchases
 * passes purchases on to BillingCallbacks, handlePurchase passes acknowledgement results to
 * PurchaseAckListener, and markAcknowledged records the outcome in the "timer_status" preferences.
 * The billingClient field ties these steps together and must be built by setupBilling before
 * queryPurchases or handlePurchase run. disable runs a separate refund check with its own client.
 */
package com.torletia.simpleworkingtimer.ui.menu

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBindings
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.torletia.simpleworkingtimer.R
import views.ScreenViews
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.core.MultiHandler
import com.android.billingclient.api.ProductDetails
import app.ui.listeners.ActionClickListener
import app.ui.listeners.ActivityTransitions
import app.ui.listeners.BillingCallbacks
import app.ui.listeners.DialogActionListener
import app.ui.listeners.PurchaseAckListener
import app.ui.listeners.PurchaseUiUpdater
import app.ui.listeners.SqliteEventStoreTask
import views.ContentViews

class PurchaseActivity : AppCompatActivity() {
    /**
     * Opened in onCreate on "timer_status"; markAcknowledged writes through it, so it must be set
     * before any acknowledgement result arrives.
     */
    lateinit var pref: SharedPreferences
    lateinit var binding: ScreenViews
    @JvmField
    var billingClient: BillingClient? = null
    @JvmField
    var isUpgrade = false
    @JvmField
    var isOnline = false
    @JvmField
    var isAcknowledged = false
    @JvmField
    var dialogHelper: ProductDetails? = null
    companion object {
        const val INITIAL_STATE = 0
        // Shows the upgrade message dialog for the given message type.
        @JvmStatic
        fun showConfirmDialog(context: Context, messageType: Int) {
            val dialog = UpgradeDialogFragment()
            // The cast throws ClassCastException if context is not a FragmentActivity, for example
            // an application context.
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            val args = Bundle().apply {
                putInt("message_type", messageType)
            }
            dialog.arguments = args
            dialog.show(fragmentManager, "edialog")
            // The result listener is attached after show, under the "confirm_check" key, and
            // PurchaseResultHandler receives the dialog itself.
            dialog.setFragmentResultListener("confirm_check", PurchaseResultHandler(dialog))
        }
    }
    @JvmField
    val productIds: List<String> = listOf("purchase_upgrade")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Look up the layout's views, failing on the first one that is missing.
        val view = layoutInflater.inflate(R.layout.activity_purchase, null, false)
        // Builds the exception rather than throwing it, so each lookup below can throw it with the
        // resource name of the missing id.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))
        val content = ViewBindings.findChildViewById<View>(view, 2131296544)
            ?: throw missingView(view, 2131296544)
        val button = ViewBindings.findChildViewById<Button>(content, 2131296383)
            ?: throw missingView(content, 2131296383)
        val firstText = ViewBindings.findChildViewById<TextView>(content, 2131296754)
            ?: throw missingView(content, 2131296754)
        val secondText = ViewBindings.findChildViewById<TextView>(content, 2131296755)
            ?: throw missingView(content, 2131296755)
        val thirdText = ViewBindings.findChildViewById<TextView>(content, 2131296756)
            ?: throw missingView(content, 2131296756)
        // The fourth text view is only checked for presence; it is not passed to ContentViews.
        ViewBindings.findChildViewById<TextView>(content, 2131296757)
            ?: throw missingView(content, 2131296757)
        // The cast throws ClassCastException if the content view is not a ScrollView, even though
        // the result is not kept.
        content as ScrollView
        val contentViews = ContentViews(button, firstText, secondText, thirdText, 15, false)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131296958)
            ?: throw missingView(view, 2131296958)
        // The root must be a ConstraintLayout or this cast throws.
        val layout = view as ConstraintLayout
        binding = ScreenViews(layout, contentViews, toolbar, 24)
        setContentView(layout)

        setSupportActionBar(binding.second as MaterialToolbar)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
         pref = getSharedPreferences("timer_status", MODE_PRIVATE)
        isUpgrade = pref.getBoolean("is_upgrade", false)

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val networkCapabilities = network?.let(connectivityManager::getNetworkCapabilities)
        isOnline =
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) == true

        // Upgraded users see the upgraded state whether online or not. Users who have not upgraded
        // connect to billing when online, or get a dimmed retry button when offline.
        if (isOnline) {
            if (isUpgrade)
                runOnUiThread(PurchaseUiUpdater(this, 1))
            else
                setupBilling()
        }
        else {
            if (isUpgrade) runOnUiThread(PurchaseUiUpdater(this, 1))
            else {
                val views = binding.first as ContentViews
                views.purchaseButton.visibility = View.VISIBLE
                views.upgradeInfoText.visibility = View.VISIBLE
                views.purchaseButton.alpha = 0.75f
                views.purchaseButton.text = getString(R.string.retry)
                views.purchaseButton.setBackgroundColor(resources.getColor(R.color.dark_green, null))
            }
        }
        // Set after the branches, so the button gets this listener in all three cases.
        val closeString = getString(R.string.close)
        (binding.first as ContentViews).purchaseButton.setOnClickListener(
            ActionClickListener(this, 0, closeString))
    }
    /**
     * Shows the purchase button and info text, then builds a client that reports purchase updates
     * to BillingCallbacks and allows pending one-time purchases. The same instance is kept in
     * billingClient for queryPurchases, handlePurchase and onDestroy.
     */
    fun setupBilling() {
        val views = binding.first as ContentViews
        views.purchaseButton.visibility = View.VISIBLE
        views.upgradeInfoText.visibility = View.VISIBLE
        val listener = BillingCallbacks(this)
        val builder = BillingClient.newBuilder(this)
        builder.setListener(listener)
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        billingClient = builder.build()
        billingClient!!.startConnection(MultiHandler(this, 22))
    }
    fun queryPurchases() {
        // Does nothing while the client is not connected, so a call before setup finishes is
        // dropped rather than queued.
        if (billingClient!!.isReady) {
            // "inapp" limits the query to one-time products; results go to a fresh
            // BillingCallbacks.
            val list = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
            billingClient!!.queryPurchasesAsync(list, BillingCallbacks(this))
        }
    }
    /**
     * A null purchase is ignored. An unacknowledged purchase is acknowledged with its token, and
     * PurchaseAckListener gets the result together with action. An already acknowledged purchase
     * goes straight to markAcknowledged(action).
     */
    fun handlePurchase(purchase: Purchase?, action: Int) {
        purchase?.let {
            val acknowledged = it.isAcknowledged
            if (!acknowledged) {
                val token = it.purchaseToken
                // Fails with "Purchase token must be set" when the token is missing.
                val requestParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                billingClient!!.acknowledgePurchase(
                    requestParams, PurchaseAckListener(it, action, this) )
            }
            else
                markAcknowledged(action)
        }
    }
    /**
     * The flag is always stored. The UI is only refreshed for INITIAL_STATE.
     * A purchase just made then shows the upgraded state, as a purchase found by the query does.
     */
    fun markAcknowledged(action: Int) {
        // edit with no commit argument applies the change asynchronously, so the UI refresh below
        // does not wait for the write.
        pref.edit {
            putBoolean("acknowledge_purchase", true)
        }
        if (action == INITIAL_STATE)
           runOnUiThread(PurchaseUiUpdater(this, 1))
    }
    /**
     * Refund check, run from the main screen for an upgrade bought more than six days ago. Only
     * context is used, so a PurchaseActivity that was never started will do. The store's answer
     * goes to SqliteEventStoreTask: with no purchase the upgrade is taken back and the user told,
     * otherwise the check is marked done.
     */
    fun disable(context: Context) {
        val builder = BillingClient.newBuilder(context)
        // Purchase updates are ignored because this client is only used for the single query
        // below.
        builder.setListener { _, _ -> }
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        val client = builder.build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any setup result other than OK ends the check with no query and nothing
                // reported.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val params = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
                    client.queryPurchasesAsync(params, SqliteEventStoreTask(context, null, client, 0))
                }
            }
            override fun onBillingServiceDisconnected() {}
        })
    }
    override fun onDestroy() {
        super.onDestroy()
        // Null when billing was never set up (already upgraded, or offline), so there is no
        // connection to end.
        billingClient?.let {
            it.endConnection()
        }
    }
    /**
     * Home finishes the activity and suppresses the exit animation, through the deprecated call
     * below API 34 and through ActivityTransitions from 34. The item is still passed to super, and
     * its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = item.run {
        if (itemId == android.R.id.home) {
            finish()
            if (Build.VERSION.SDK_INT < 34)
                @Suppress("DEPRECATION") overridePendingTransition(0, 0)
            else
                ActivityTransitions.applyPurchaseTransition(this@PurchaseActivity)
        }
        super.onOptionsItemSelected(this)
    }


        // Dialog showing the upgrade message selected by "message_type".
        class UpgradeDialogFragment : DialogFragment() {
            @JvmField
            var cancelOnOutside = false
            override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                // activity!! throws if the fragment is not attached when the dialog is built.
                val m1BuilderDialog = MaterialAlertDialogBuilder(activity!!)
                // A missing arguments bundle gives null, which takes the else branch like any
                // unknown type.
                val messageType = this.arguments?.getInt("message_type", 0)
                // Type 6 shows the purchase message. Type 5 and every other value, including null,
                // show the upgrade question.
                val dialogMessage = when (messageType) {
                    5 -> getString(R.string.upgrade_qmsg)
                    6 -> getString(R.string.purchase_upgrade_msg)
                    else -> getString(R.string.upgrade_qmsg)
                }
                m1BuilderDialog.setMessage(dialogMessage)
                m1BuilderDialog.setPositiveButton(
                    "OK",
                    DialogActionListener(this, 1))
                return m1BuilderDialog.create()
            }
        }
    }
