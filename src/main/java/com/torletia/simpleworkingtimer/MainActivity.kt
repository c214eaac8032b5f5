/*
 * Hosts the app's bottom navigation and, for users without the upgrade, gathers ad consent and
 * shows a banner. It also creates the two notification channels and applies the saved night-mode
 * theme. On each resume it checks whether a reward has expired and whether an upgrade should be
 * revoked. Everything is driven by flags in the "timer_status" SharedPreferences. onCreate must
 * assign pref before onResume reads it, and initializeAds may be reached from more than one path,
 * so it guards itself.
 */
package com.torletia.simpleworkingtimer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController

import android.content.SharedPreferences

import app.timer.dispatch.EventDispatcher
import com.torletia.simpleworkingtimer.databinding.ActivityMainBinding
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity
import com.torletia.simpleworkingtimer.ui.menu.SoundSelectActivity
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.color.DynamicColors
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var pref: SharedPreferences
    private var adView: AdView? = null
    /**
     * Both the direct check in requestConsent and the consent callback can call initializeAds, and
     * this flag lets only the first call go on.
     */
    private val adsInitStarted = AtomicBoolean(false)

    // UMP SDK
    lateinit var consentInformation: ConsentInformation

    fun initializeAds() {
        // getAndSet returns the old value, so only the caller that sees false continues and every
        // later call returns at once.
        if (adsInitStarted.getAndSet(true)) return
        MobileAds.initialize(this) {}
        // The view is added to its container before it is configured. Its width is given in dp:
        // for example, 1080 px at density 2.75 gives 392 dp.
        adView = AdView(this).apply {
            binding.adViewContainer.addView(this)
            val adRequest = AdRequest.Builder().build()
            adUnitId = getString(R.string.banner_ad_unit_id)
            val displayMetric = resources.displayMetrics
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                (displayMetric.widthPixels / displayMetric.density).toInt()
            )
            loadAd(adRequest)
        }
    }

    private fun requestConsent() {
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            // On success the consent form shows if required; once it is closed, StartupAction
            // (ConsentCallback) starts the ads.
            EventDispatcher(this, 0),
            {}
        )
        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) initializeAds()
    }

    /**
     * Passing true clears the nav view's bottom margin and hides the ad container and background.
     * Passing false lifts the nav view above the banner and shows them.
     */
    fun setAdSpaceVisible(yes: Boolean) {
        val layoutParams = (binding.navView.layoutParams as ViewGroup.MarginLayoutParams)
        if (yes) {
            layoutParams.setMargins(0, 0, 0, 0)
            binding.navView.visibility = View.VISIBLE
            binding.adViewContainer.visibility = View.GONE
            binding.adBackground.visibility = View.GONE
        } else {
            val displayMetric = resources.displayMetrics
            // This repeats the size calculation from initializeAds, so the reserved margin matches
            // the banner even before any ad has loaded.
            val size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                (displayMetric.widthPixels / displayMetric.density).toInt()
            )
            // The banner height in dp plus 8 is turned back into pixels. For example, a 50 dp
            // banner at density 3 gives (50 + 8) × 3 = 174 px.
            val bottomMargin = ((size.height + 8) * resources.displayMetrics.density).toInt()
            layoutParams.setMargins(0, 0, 0, bottomMargin)
            binding.navView.visibility = View.VISIBLE
            binding.adViewContainer.visibility = View.VISIBLE
            binding.adBackground.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply dynamic color to activities if available
        DynamicColors.applyToActivityIfAvailable(this)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""

        // Apply number theme
        pref = getSharedPreferences("timer_status", Context.MODE_PRIVATE)
        applyTheme(pref.getInt("theme_num", 2))

        // Setup nav view
        val navigationHost =
            supportFragmentManager.findFragmentById(R.id.fragment_layout)
        val navView: BottomNavigationView = binding.navView
        // The !! throws if fragment_layout holds no fragment.
        val navController = NavHostFragment.findNavController(navigationHost!!)
        navView.setupWithNavController(navController)

        // Setup ads and it consent
        if (!pref.getBoolean("is_upgrade", false)) {
            try {
                requestConsent()
            } catch (_: Exception) {
            }
        }

        // Setup notification channel
        val name = getString(R.string.channel_name)
        val importance = NotificationManager.IMPORTANCE_LOW
        // The channel "1111" has low importance and "2222" is the high-importance alarm channel.
        // Other code must post to these exact IDs.
        val mChannel = NotificationChannel("1111", name, importance)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
        val name3 = getString(R.string.channel_name_Alarm)
        val channelalarm = NotificationChannel("2222", name3, NotificationManager.IMPORTANCE_HIGH)
        val notificationManageralarm =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManageralarm.createNotificationChannel(channelalarm)
    }

    override fun onDestroy() {
        // adView is still null if ads were never initialized, so the safe call skips it.
        adView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Check reward
        val rewardPeriod = pref.getLong("reward_period", 0)
        val isReward = pref.getBoolean("is_reward", false)
        if (!pref.getBoolean("is_upgrade", false) && isReward) {
            val currentTime =
                ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).toEpochSecond()
            // Once the deadline has passed, the reward is dropped. The toast is shown, the flag is
            // cleared, the sound resets to 1 and the timeline resets.
            if (currentTime > rewardPeriod && rewardPeriod != 0L) {
                Toast.makeText(this, getString(R.string.reward_lost_report), Toast.LENGTH_LONG)
                    .show()
                pref.edit { putBoolean("is_reward", false) }
                SoundSelectActivity().setSound(this, 1)
                TimeLineActivity().resetTimeLine(this)
            }
            // A deadline more than 14400 s ahead also drops the reward. For example, with now =
            // 1000 and a period of 16000, the gap of 15000 exceeds the limit. This cannot fire
            // right after the branch above, because there the gap is negative.
            if (rewardPeriod - currentTime > 14400) {
                Toast.makeText(this, getString(R.string.reward_lost_report), Toast.LENGTH_LONG)
                    .show()
                pref.edit { putBoolean("is_reward", false) }
                SoundSelectActivity().setSound(this, 1)
                TimeLineActivity().resetTimeLine(this)
            }
        }

        // Hide & show ads depending on upgraded status
        if (pref.getBoolean("is_upgrade", false)) {
            setAdSpaceVisible(true)
            binding.navView.visibility = View.VISIBLE
            binding.adViewContainer.visibility = View.GONE
            binding.adBackground.visibility = View.GONE
            val purchase = PurchaseActivity()
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // This is true when the active network has a Wi-Fi, cellular, Ethernet or Bluetooth
            // transport. It does not test whether the network actually reaches anything.
            var isInternet = false
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val activeNetwork = connectivityManager.getNetworkCapabilities(network)
                if (activeNetwork != null) isInternet =
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            }
            // This time is in milliseconds, unlike the epoch seconds used in the reward check.
            val currentTime = System.currentTimeMillis()
            val preferences = getSharedPreferences("timer_status", MODE_PRIVATE)
            val purchaseTime = preferences.getLong("purchase_purchaseTime", 0)
            val refunded = preferences.getBoolean("checkdone_refund", false)
            if (isInternet) {
                // 6 × 86400000 ms is six days after purchase_purchaseTime. With the default
                // purchaseTime of 0, any current time passes the check. While checkdone_refund is
                // false and the device is online, purchase.disable handles the upgrade.
                if (!refunded && currentTime > purchaseTime + 6 * 86400000L) purchase.disable(this)
            } else {
                // Offline, the same six-day condition clears is_upgrade and checkdone_refund
                // directly. It then resets the sound to 1 and shows confirm dialog 5. These calls
                // run after apply, inside the editor scope.
                if (!refunded && currentTime > purchaseTime + 6 * 86400000L)
                    with(this.getSharedPreferences("timer_status", MODE_PRIVATE).edit()) {
                        putBoolean("is_upgrade", false)
                        putBoolean("checkdone_refund", false)
                        apply()
                        SoundSelectActivity().setSound(this@MainActivity, 1)
                        PurchaseActivity.showConfirmDialog(this@MainActivity, 5)
                    }

            }
        } else {
            // For users who are not upgraded, space is reserved under the nav view. The banner
            // resumes only if initializeAds has already created it.
            setAdSpaceVisible(false)
            adView?.resume()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** Also applies the theme chosen in the Menu tab's theme dialog (FragmentResultCallback). */
        @JvmStatic
        fun applyTheme(themeNum: Int) {
            // 0 forces light mode and 1 forces dark. 2 follows the system from Android Q onward
            // and uses battery-saver auto mode before that. Any other value leaves the current
            // mode unchanged.
            when (themeNum) {
                0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                2 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }
    }
}
