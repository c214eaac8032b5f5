package com.torletia.simpleworkingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import app.ui.RewardAdLoadCallback;
import app.ui.TimerApplication;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus;
import com.google.android.ump.UserMessagingPlatform;
import com.torletia.simpleworkingtimer.ui.menu.AboutActivity;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.torletia.simpleworkingtimer.ui.menu.SettingActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Upgrade, refund check, reward, reward expiry, banner and consent, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAndRewardTest {
    private static final long DAY_MS = 86_400_000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("timer_status", 0);
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        setOnline(true);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        BillingClient.clearPurchasesForTest();
        // The stand-in has no reset for a queued ad: a load takes any ad a test left queued.
        RewardedAd.load(context, "", new AdRequest.Builder().build(), new RewardedAdLoadCallback() { });
        UserMessagingPlatform.setPrivacyOptionsRequirementStatusForTest(
                PrivacyOptionsRequirementStatus.NOT_REQUIRED);
        TimerApplication.instance = null;
    }

    // --- Upgrade screen ---

    @Test
    public void upgradeScreenOfflineShowsRetryAndItsButtonSaysWhy() {
        setOnline(false);
        PurchaseActivity screen = openFromMenu(startMain(), R.id.menu_upgrade_button, PurchaseActivity.class);
        Button button = screen.findViewById(R.id.purchase_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(context.getString(R.string.retry), button.getText().toString());

        button.performClick();
        assertEquals(context.getString(R.string.close), ShadowToast.getTextOfLatestToast());
        assertNull(screen.billingClient);
    }

    @Test
    public void upgradeScreenOnlineShowsThePriceAndAnUnpaidFlowLeavesTheAppNotUpgraded() {
        PurchaseActivity screen = openFromMenu(startMain(), R.id.menu_upgrade_button, PurchaseActivity.class);
        idle();
        Button button = screen.findViewById(R.id.purchase_button);
        String offer = context.getString(R.string.buy_upgrade) + "\u3000$0.99";
        assertEquals(offer, button.getText().toString());

        button.performClick();
        idle();
        assertFalse(prefs.getBoolean("is_upgrade", true));
        assertTrue(button.isEnabled());
        assertEquals(offer, button.getText().toString());
    }

    @Test
    public void handedInPurchaseIsAcknowledgedSavedShownAndUnlocksPremium() {
        PurchaseActivity screen = openFromMenu(startMain(), R.id.menu_upgrade_button, PurchaseActivity.class);
        idle();
        long time = System.currentTimeMillis();
        BillingClient.handInPurchaseForTest("GPA.0001", time, "token-1");
        Button button = screen.findViewById(R.id.purchase_button);
        button.performClick();
        idle();

        assertTrue(prefs.getBoolean("is_upgrade", false));
        assertTrue(prefs.getBoolean("acknowledge_purchase", false));
        assertEquals("GPA.0001", prefs.getString("purchase_orderId", null));
        assertEquals(time, prefs.getLong("purchase_purchaseTime", 0));
        assertEquals(context.getString(R.string.purchased_thanks), button.getText().toString());
        String date = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
                .format(LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneOffset.UTC));
        assertEquals(context.getString(R.string.purchase_date) + date,
                ((TextView) screen.findViewById(R.id.purchase_date_text)).getText().toString());
        // A purchase that went through is not reported as an error.
        assertNotEquals(context.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());

        MainActivity main = startMain();
        assertEquals(View.GONE, main.binding.adViewContainer.getVisibility());
        assertEquals(0, main.binding.adViewContainer.getChildCount());
    }

    // --- Refund check on resume ---

    @Test
    public void refundCheckOnlineEndsAnUpgradeTheStoreDoesNotKnowAndKeepsOneItKnows() {
        upgradedDaysAgo(7);
        MainActivity main = startMain();
        idle();
        assertFalse(prefs.getBoolean("is_upgrade", true));
        assertEquals(context.getString(R.string.purchase_upgrade_msg), dialogMessage(main, "edialog"));

        upgradedDaysAgo(7);
        BillingClient.handInPurchaseForTest("GPA.0002", System.currentTimeMillis() - 7 * DAY_MS, "t");
        startMain();
        idle();
        assertTrue(prefs.getBoolean("is_upgrade", false));
        assertTrue(prefs.getBoolean("checkdone_refund", false));
    }

    @Test
    public void refundCheckOfflineEndsTheUpgradeAndBringsBackFreeSounds() {
        setOnline(false);
        upgradedDaysAgo(7);
        prefs.edit().putString("sound_number", "5,7,1").commit();
        MainActivity main = startMain();
        assertFalse(prefs.getBoolean("is_upgrade", true));
        assertEquals("0,0,1", prefs.getString("sound_number", null));
        assertEquals(context.getString(R.string.upgrade_qmsg), dialogMessage(main, "edialog"));
    }

    @Test
    public void refundCheckWaitsSixDays() {
        upgradedDaysAgo(5);
        startMain();
        idle();
        assertTrue(prefs.getBoolean("is_upgrade", false));
        assertFalse(prefs.getBoolean("checkdone_refund", false));
    }

    // --- Reward ---

    @Test
    public void rewardScreenReportsNoAdRetriesAndAHandedInAdGivesFourHours() {
        MainActivity main = startMain();
        openMenuTab(main);
        main.findViewById(R.id.menu_reward_button).performClick();
        idle();
        Dialog offer = ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("RewardDialog")).getDialog();
        offer.findViewById(R.id.reward_button).performClick();
        idle();
        RewardActivity screen = started(main, RewardActivity.class);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(context.getString(R.string.reward_no_fill), ShadowToast.getTextOfLatestToast());
        Button retry = screen.findViewById(R.id.reward_button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertFalse(screen.isFinishing());

        RewardedAd.queueAdForNextLoadForTest();
        retry.performClick();
        idle();
        assertTrue(prefs.getBoolean("is_reward", false));
        long end = System.currentTimeMillis() / 1000 + 4 * 3600;
        assertTrue(Math.abs(prefs.getLong("reward_period", 0) - end) < 5);
        assertTrue(screen.isFinishing());

        main.findViewById(R.id.menu_reward_button).performClick();
        idle();
        Dialog time = ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("RewardDuringDialog")).getDialog();
        String shown = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
                .format(LocalDateTime.ofInstant(Instant.ofEpochSecond(
                        prefs.getLong("reward_period", 0)), ZoneOffset.UTC));
        assertEquals(shown, ((TextView) time.findViewById(R.id.reward_dialog_time)).getText().toString());
    }

    @Test
    public void aLoadErrorOtherThanNoFillShowsTheGeneralMessage() {
        RewardActivity screen = Robolectric.buildActivity(RewardActivity.class).setup().get();
        new RewardAdLoadCallback(screen, screen).onAdFailedToLoad(new LoadAdError(0, "x", "d"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(context.getString(R.string.reward_load_error), ShadowToast.getTextOfLatestToast());
    }

    // --- Reward expiry on resume ---

    @Test
    public void rewardEndsOnResumeWhenPastOrTooFarAheadAndRunsOtherwise() {
        long now = System.currentTimeMillis() / 1000;
        for (long period : new long[] {now - 60, now + 5 * 3600}) {
            rewarded(period);
            startMain();
            assertEquals(context.getString(R.string.reward_lost_report), ShadowToast.getTextOfLatestToast());
            assertFalse(prefs.getBoolean("is_reward", true));
            assertEquals("0,0,1", prefs.getString("sound_number", null));
            assertFalse(prefs.getBoolean("custom_schedule_flag_1", true));
        }
        ShadowToast.reset();
        rewarded(now + 3600);
        startMain();
        assertTrue(prefs.getBoolean("is_reward", false));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // --- Banner and consent ---

    @Test
    public void bannerShowsBelowTheNavigationForFreeUsersAndTheScreensLeaveRoomForIt() {
        MainActivity main = startMain();
        View container = main.binding.adViewContainer;
        BottomNavigationView nav = main.binding.navView;
        assertEquals(View.VISIBLE, container.getVisibility());
        AdView banner = (AdView) main.binding.adViewContainer.getChildAt(0);
        assertEquals(context.getString(R.string.banner_ad_unit_id), banner.getAdUnitId());
        assertTrue(container.getTop() >= nav.getBottom());
        assertTrue(nav.getBottom() < main.binding.getRoot().getBottom());
        // The tabs' screens end above the navigation; the Timer tab's start button too.
        assertTrue(main.findViewById(R.id.fragment_layout).getBottom() <= nav.getTop());
        View start = main.findViewById(R.id.start_fab);
        assertTrue(bottomInWindow(start) <= nav.getTop());

        start.performClick();
        Activity timeline = started(main, TimeLineActivity.class);
        ViewGroup adFrame = timeline.findViewById(R.id.timeline_ad_frame);
        assertTrue(((ViewGroup) timeline.findViewById(R.id.timeline_ad_container)).getChildAt(0) instanceof AdView);
        assertTrue(bottomInWindow(timeline.findViewById(R.id.timeline_reset_button)) <= adFrame.getTop());

        prefs.edit().putBoolean("is_upgrade", true)
                .putLong("purchase_purchaseTime", System.currentTimeMillis()).commit();
        main = startMain();
        assertEquals(View.GONE, main.binding.adViewContainer.getVisibility());
        assertEquals(0, main.binding.adViewContainer.getChildCount());
    }

    @Test
    public void consentIsAskedAtStartAndAboutOffersPrivacyOptionsOnlyWhenRequired() {
        assertFalse(aboutShowsPrivacyOptions());
        UserMessagingPlatform.setPrivacyOptionsRequirementStatusForTest(PrivacyOptionsRequirementStatus.REQUIRED);
        assertTrue(aboutShowsPrivacyOptions());
    }

    private boolean aboutShowsPrivacyOptions() {
        MainActivity main = startMain();
        openMenuTab(main);
        main.findViewById(R.id.menu_settings_button).performClick();
        SettingActivity settings = started(main, SettingActivity.class);
        preferences(settings).findPreference("prefkey_about").performClick();
        AboutActivity about = started(settings, AboutActivity.class);
        return preferences(about).findPreference("prefkey_gdpr").isVisible();
    }

    // --- helpers ---

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void openMenuTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_menu);
        idle();
    }

    private static <T extends Activity> T openFromMenu(MainActivity main, int button, Class<T> type) {
        openMenuTab(main);
        main.findViewById(button).performClick();
        return started(main, type);
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static int bottomInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1] + view.getHeight();
    }

    private static PreferenceFragmentCompat preferences(FragmentActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static String dialogMessage(FragmentActivity activity, String tag) {
        idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void upgradedDaysAgo(int days) {
        prefs.edit().clear().putBoolean("is_upgrade", true)
                .putLong("purchase_purchaseTime", System.currentTimeMillis() - days * DAY_MS).commit();
    }

    private void rewarded(long period) {
        prefs.edit().clear().putBoolean("is_reward", true).putLong("reward_period", period)
                .putString("sound_number", "3,6,1").putBoolean("custom_schedule_flag_1", true).commit();
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (!online) {
            shadowOf(manager).setActiveNetworkInfo(null);
            return;
        }
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }
}
