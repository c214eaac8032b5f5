/*
 * Starts MainActivity on the Menu tab and follows its buttons into the settings screen and the
 * screens that settings open: alarm sounds, schedule icons, timer design and the maximum-time
 * dialog. Results are checked in the "timer_status" and default preferences, in the next started
 * activity, and in views of the timeline and countdown screens. Paid features are reached through
 * earnReward and upgrade, which go through the real reward and purchase screens. The class shadow
 * allows full-screen intents for the countdown, and the qualifiers give an English, 360 by 1400 dp
 * screen. Static night mode and the calendar refresh flag are reset after each test.
 */
package com.torletia.simpleworkingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.torletia.simpleworkingtimer.ui.menu.AboutActivity;
import com.torletia.simpleworkingtimer.ui.menu.AppsActivity;
import com.torletia.simpleworkingtimer.ui.menu.HelpActivity;
import com.torletia.simpleworkingtimer.ui.menu.IconSelectActivity;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.torletia.simpleworkingtimer.ui.menu.RecordManagementActivity;
import com.torletia.simpleworkingtimer.ui.menu.SettingActivity;
import com.torletia.simpleworkingtimer.ui.menu.SoundSelectActivity;
import com.torletia.simpleworkingtimer.ui.menu.TimerDesignActivity;
import com.torletia.simpleworkingtimer.ui.timer.FloatTimerActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

import app.calendar.ui.SettingsHolder;
import app.ui.SingleButtonDialog;
import app.ui.listeners.SoundVolumeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Menu tab, settings, alarm sounds, schedule icons, timer design and max time, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS-w360dp-h1400dp", shadows = MenuAndSettingsTest.FullScreenIntentAllowed.class)
public class MenuAndSettingsTest {
    /** A device where the countdown may use full-screen intents. */
    @Implements(NotificationManager.class)
    public static class FullScreenIntentAllowed extends ShadowNotificationManager {
        @Implementation
        protected boolean canUseFullScreenIntent() {
            return true;
        }
    }

    /**
     * The latest MainActivity; tests that restart the app reassign it.
     */
    private MainActivity main;
    /**
     * "timer_status" preferences, where theme_num, is_reward, is_upgrade, sound_number, icon_work,
     * icon_rest, timer_design and the max times are read.
     */
    private SharedPreferences status;

    @Before
    public void setUp() {
        // Every test begins on the Menu tab of a freshly started MainActivity.
        main = startMain();
        status = main.getSharedPreferences("timer_status", Context.MODE_PRIVATE);
        click(main, R.id.navigation_menu);
    }

    @After
    public void tearDown() {
        BillingClient.clearPurchasesForTest();
        // The default night mode is static, so a theme chosen in one test would otherwise carry
        // into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        SettingsHolder.refreshNeeded = false;
    }

    // --- Menu tab ---

    @Test
    public void menuButtonsOpenTheirScreensWithoutAnimation() {
        int[] buttons = {R.id.menu_settings_button, R.id.menu_upgrade_button, R.id.menu_help_button,
                R.id.menu_apps_button};
        Class<?>[] screens = {SettingActivity.class, PurchaseActivity.class, HelpActivity.class,
                AppsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // click returns and consumes the next started intent, so each button's screen is
            // checked in turn.
            assertEquals(screens[i].getName(), click(main, buttons[i]).getComponent().getClassName());
        }
        ShadowActivity.OverriddenActivityTransition transition =
                shadowOf(main).getOverriddenActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE);
        // Resource ids are never negative, so a sum of 0 means both the enter and exit animations
        // are 0.
        assertEquals(0, transition.enterAnim + transition.exitAnim);
    }

    @Test
    public void themeChoiceIsSavedAndAppliedAtOnceAndAtTheNextStart() {
        click(main, R.id.menu_theme_button);
        ListView themes = ((AlertDialog) dialog(main, "themeDialog")).getListView();
        assertEquals(3, themes.getCount());
        // Three themes, with item 2 checked on a fresh start.
        assertEquals(2, themes.getCheckedItemPosition());
        // Choosing item 1 saves theme_num 1 and switches to MODE_NIGHT_YES immediately.
        themes.performItemClick(null, 1, 1);
        idle();
        assertEquals(1, status.getInt("theme_num", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // Forcing the opposite mode first shows that the next start restores the saved choice
        // rather than keeping the current mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        main = startMain();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        click(main, R.id.navigation_menu);
        click(main, R.id.menu_theme_button);
        assertEquals(1, ((AlertDialog) dialog(main, "themeDialog")).getListView().getCheckedItemPosition());
    }

    @Test
    public void rewardButtonOffersTheRewardWhoseWatchButtonOpensRewardActivity() {
        click(main, R.id.menu_reward_button);
        Dialog offer = dialog(main, "RewardDialog");
        // The watch button starts RewardActivity and dismisses the offer.
        offer.findViewById(R.id.reward_button).performClick();
        idle();
        assertEquals(RewardActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(offer.isShowing());
    }

    @Test
    public void rewardButtonShowsTheTimeLeftWhileARewardRunsAndThePremiumDialogWhenUpgraded() {
        earnReward();
        click(main, R.id.menu_reward_button);
        TextView until = dialog(main, "RewardDuringDialog").findViewById(R.id.reward_dialog_time);
        // While is_reward holds, the reward button shows a dialog with a non-empty time.
        assertFalse(until.getText().toString().isEmpty());

        // Once upgraded, the same button opens the premium dialog instead.
        upgrade(System.currentTimeMillis());
        click(main, R.id.menu_reward_button);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("PremiumDuringDialog")
                instanceof SingleButtonDialog);
    }

    @Test
    public void bottomPaddingLeavesRoomForTheBannerUnlessUpgraded() {
        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        // The adaptive banner height, in dp, for the screen width in dp.
        int banner = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(main,
                (int) (metrics.widthPixels / metrics.density)).getHeight();
        // The padding is (banner + 74) dp in pixels. For example, a 50 dp banner at density 2
        // gives (50 + 74) × 2 = 248 px.
        assertEquals((int) ((banner + 74) * metrics.density),
                main.findViewById(R.id.menu_container).getPaddingBottom());

        upgrade(System.currentTimeMillis());
        // A new start reads is_upgrade and drops the banner space to 66 dp.
        main = startMain();
        click(main, R.id.navigation_menu);
        assertEquals((int) (66 * metrics.density), main.findViewById(R.id.menu_container).getPaddingBottom());
    }

    // --- Settings ---

    @Test
    public void settingsItemsOpenTheirScreens() {
        SettingActivity settings = openSettings();
        int[] items = {R.string.pref_alarm_sound, R.string.pref_schedule_icon, R.string.pref_timer_design,
                R.string.pref_calendar_delete, R.string.pref_about};
        Class<?>[] screens = {SoundSelectActivity.class, IconSelectActivity.class, TimerDesignActivity.class,
                RecordManagementActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each row is clicked on the same SettingActivity, and its started screen is consumed
            // before the next row.
            clickPreference(settings, items[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void maxTimeButtonsStepAndSaveTheThreeMaximumsWithinTheirRange() {
        SettingActivity settings = openSettings();
        clickPreference(settings, R.string.pref_max_total_time);
        Dialog dialog = dialog(settings, "maxtimeDialog");
        // Each tap saves at once; the values are read without pressing any confirm button. work12
        // reaches 8 after one up-tap, so it starts at 7.
        tap(dialog, R.id.max_time_work12_up, 1);
        // Nine down-taps leave work1 at 0, its floor.
        tap(dialog, R.id.max_time_work1_down, 9);
        tap(dialog, R.id.max_time_work2_up, 6);
        tap(dialog, R.id.max_time_work2_down, 2);
        assertEquals(8, status.getInt("calendarmaxtime_work12", -1));
        assertEquals(0, status.getInt("calendarmaxtime_work1", -1));
        assertEquals(9, status.getInt("calendarmaxtime_work2", -1));
        // The labels shown for the stored steps 8, 0 and 9.
        assertEquals("60 hours", text(dialog, R.id.max_time_work12_value));
        assertEquals("1 hour", text(dialog, R.id.max_time_work1_value));
        assertEquals("70 hours", text(dialog, R.id.max_time_work2_value));
    }

    @Test
    public void resetHintsTurnsTheThreeHintsBackOnWithAToast() {
        String[] hints = {"show_hint_timeline", "show_hint_calendar", "show_hint_floattimer"};
        for (String hint : hints) {
            // All three hints are turned off first, so the reset must turn each one back on.
            status.edit().putBoolean(hint, false).commit();
        }
        clickPreference(openSettings(), R.string.pref_reset_hint);
        for (String hint : hints) {
            assertTrue(hint, status.getBoolean(hint, false));
        }
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calendarSumSwitchAndFirstDayOfWeekAreSavedAndRebuildTheCalendar() {
        SettingActivity settings = openSettings();
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(settings);
        // The switch is on by default, so one click turns it off and flags the calendar for a
        // rebuild.
        clickPreference(settings, R.string.pref_calendar_sumtime);
        assertFalse(defaults.getBoolean("prefkey_calendar_sumtime", true));
        assertTrue(SettingsHolder.refreshNeeded);

        // The flag is cleared so the next assertion shows the first-day setting sets it on its
        // own.
        SettingsHolder.refreshNeeded = false;
        clickPreference(settings, R.string.pref_start_day_of_week);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("1", defaults.getString("prefkey_startdayofweek", "0"));
        assertTrue(SettingsHolder.refreshNeeded);
        // The MainActivity started in setUp rebuilds its calendar, so its header begins with
        // Monday (setting "1").
        click(main, R.id.navigation_calendar);
        assertEquals("Mon", text(main.getWindow().getDecorView(), R.id.day0));
    }

    @Test
    public void upClosesTheSettings() {
        SettingActivity settings = openSettings();
        Toolbar bar = settings.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The toolbar's navigation button is its ImageButton child.
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(settings.isFinishing());
    }

    // --- Alarm sounds ---

    @Test
    public void eachSlotTakesAFreeSoundThatIsPreviewedSavedAndCheckedAgain() {
        SoundSelectActivity sounds = open(R.string.pref_alarm_sound, SoundSelectActivity.class);
        // Selects the preset 2 slot, then gives it sound 1.
        click(sounds, R.id.setting_preset2);
        click(sounds, R.id.sound_item1);
        // The shadow is told the beep finished loading before the check that it was played.
        shadowOf(sounds.soundPool).notifyResourceLoaded(R.raw.beep, true);
        assertTrue(shadowOf(sounds.soundPool).wasResourcePlayed(R.raw.beep));
        // One comma field per slot, so only the second field becomes 1.
        assertEquals("0,1,0", status.getString("sound_number", null));
        click(sounds, R.id.setting_preset1);
        // Switching slots rechecks each slot's own saved sound.
        assertTrue(checked(sounds, R.id.sound_radio0));
        click(sounds, R.id.setting_preset2);
        assertTrue(checked(sounds, R.id.sound_radio1));
    }

    @Test
    public void premiumSoundsStayLockedUntilARewardRuns() {
        SoundSelectActivity sounds = open(R.string.pref_alarm_sound, SoundSelectActivity.class);
        // While locked, a premium item neither saves nor checks.
        click(sounds, R.id.sound_item5);
        assertEquals("0,0,0", status.getString("sound_number", null));
        assertFalse(checked(sounds, R.id.sound_radio5));
        assertEquals(View.VISIBLE, sounds.findViewById(R.id.sound_lock3).getVisibility());

        // After the reward, a new screen reads is_reward: the lock hides, the reward label shows
        // and item 5 can be saved.
        earnReward();
        sounds = open(R.string.pref_alarm_sound, SoundSelectActivity.class);
        assertEquals(View.GONE, sounds.findViewById(R.id.sound_lock3).getVisibility());
        assertEquals(View.VISIBLE, sounds.findViewById(R.id.sound_reward_label3).getVisibility());
        click(sounds, R.id.sound_item5);
        assertEquals("5,0,0", status.getString("sound_number", null));
    }

    @Test
    public void volumeDialogSetsTheAlarmVolumeWithItsButtonsAndBarAndPlaysATest() {
        AudioManager audio = main.getSystemService(AudioManager.class);
        // Starts the alarm stream at 3, so 3 + 1 = 4, then 4 - 2 = 2.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        SoundSelectActivity sounds = open(R.string.pref_alarm_sound, SoundSelectActivity.class);
        click(sounds, R.id.sound_volume_button);
        Dialog dialog = dialog(sounds, "VolumeSetDialog");
        tap(dialog, R.id.dialog_sound_volume_increase, 1);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        tap(dialog, R.id.dialog_sound_volume_decrease, 2);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        View bar = dialog.findViewById(R.id.dialog_sound_volume_bar);
        // A DPAD_RIGHT key on the bar raises the volume by one step, to 3.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        tap(dialog, R.id.dialog_sound_volume_test, 1);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        SoundVolumeDialog volume = (SoundVolumeDialog) sounds.getSupportFragmentManager()
                .findFragmentByTag("VolumeSetDialog");
        // Four plays of the button beep, matching the 1 + 2 + 1 button taps.
        assertEquals(4, shadowOf(volume.soundPool).getResourcePlaybacks(R.raw.button_sound_beep).size());
    }

    @Test
    public void premiumSoundsGoBackToFreeOnesWhenTheUpgradeEnds() {
        // A purchase dated seven days ago (7 × 86,400,000 ms), so a premium sound can be chosen.
        upgrade(System.currentTimeMillis() - 7 * 86_400_000L);
        SoundSelectActivity sounds = open(R.string.pref_alarm_sound, SoundSelectActivity.class);
        click(sounds, R.id.sound_item5);
        assertEquals("5,0,0", status.getString("sound_number", null));

        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // With no active network, the next start clears is_upgrade and puts the premium sound back
        // to "0,0,0".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startMain();
        assertFalse(status.getBoolean("is_upgrade", true));
        assertEquals("0,0,0", status.getString("sound_number", null));
    }

    // --- Schedule icons and timer design ---

    @Test
    public void iconsChosenPerSlotAreSavedCheckedAgainAndShownByTheTimelineAndCountdown() {
        IconSelectActivity icons = open(R.string.pref_schedule_icon, IconSelectActivity.class);
        // Work icon 2 and rest icon 3 go into the first slot of icon_work and icon_rest.
        click(icons, R.id.icon_frame_work2);
        click(icons, R.id.icon_frame_rest3);
        assertEquals("2,1,3", status.getString("icon_work", null));
        assertEquals("3,1,3", status.getString("icon_rest", null));
        // Preset 2 keeps its own icons, so button 4 is unchecked there and checked again on preset
        // 1.
        click(icons, R.id.setting_preset2);
        assertFalse(checked(icons, R.id.radio_button4));
        click(icons, R.id.setting_preset1);
        assertTrue(checked(icons, R.id.radio_button4));
        assertTrue(checked(icons, R.id.radio_button7));

        // A new start of the timeline reads the saved icons for its first work row and first rest
        // row.
        TimeLineActivity timeline = startTimeline();
        ListView rows = timeline.findViewById(R.id.timeline_list);
        assertEquals(R.drawable.work_snake, resId(((ImageView) rows.getChildAt(0)
                .findViewById(R.id.listview_content_timer_list_item_icon)).getDrawable()));
        assertEquals(R.drawable.rest_bird, resId(((ImageView) rows.getChildAt(1)
                .findViewById(R.id.listview_content_timer_list_item_icon)).getDrawable()));
        FloatTimerActivity countdown = startCountdown(timeline);
        // Index 0 of getCompoundDrawables is the left drawable of the mode text.
        assertEquals(R.drawable.work_snake, resId(countdown.binding.modeText.getCompoundDrawables()[0]));
    }

    @Test
    public void timerDesignChoiceIsSavedAndUsedByTheCountdown() {
        TimerDesignActivity design = open(R.string.pref_timer_design, TimerDesignActivity.class);
        // Design 0 is checked on a fresh start; choosing frame 1 checks button 2 and saves
        // timer_design 1.
        assertTrue(checked(design, R.id.radio_button0));
        click(design, R.id.design_frame1);
        assertTrue(checked(design, R.id.radio_button2));
        assertFalse(checked(design, R.id.radio_button0));
        assertEquals(1, status.getInt("timer_design", -1));
        FloatTimerActivity countdown = startCountdown(startTimeline());
        // The countdown's background is built from the chosen design's drawable.
        assertEquals(R.drawable.bg_work, resId(countdown.binding.timerBackground.getBackground()));
    }

    // --- helpers ---

    private static void idle() {
        // Runs every task queued on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity startMain() {
        // setup runs create, start and resume, then idle runs what those posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Clicks the view and returns the activity it started, if any. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // getNextStartedActivity consumes the intent and is null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T launch(Intent intent, Class<T> type) {
        // The intent must name the expected screen. It is then passed to the built activity, so
        // any extras reach it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private SettingActivity openSettings() {
        return launch(click(main, R.id.menu_settings_button), SettingActivity.class);
    }

    private <T extends Activity> T open(int settingTitle, Class<T> type) {
        SettingActivity settings = openSettings();
        clickPreference(settings, settingTitle);
        // Preferences start their screens from SettingActivity, so the intent is taken from its
        // queue.
        return launch(shadowOf(settings).getNextStartedActivity(), type);
    }

    private static void clickPreference(Activity settings, int title) {
        // Only rows already laid out are searched; the list is never scrolled.
        RecyclerView list = settings.findViewById(androidx.preference.R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && text.getText().toString().equals(settings.getString(title))) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail("no setting " + settings.getString(title));
    }

    private static Dialog dialog(FragmentActivity activity, String tag) {
        // Dialogs are shown as DialogFragments, so they are looked up by fragment tag.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void tap(Dialog dialog, int id, int times) {
        for (int i = 0; i < times; i++) {
            dialog.findViewById(id).performClick();
        }
        // All taps run first, then one idle runs what they posted.
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static int resId(Drawable drawable) {
        // The Robolectric shadow records which resource the drawable was created from.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The reward through its offer, with an ad this test hands to the stand-in. */
    private void earnReward() {
        // An ad is queued before the offer is opened, so the watch button can load it.
        RewardedAd.queueAdForNextLoadForTest();
        click(main, R.id.menu_reward_button);
        dialog(main, "RewardDialog").findViewById(R.id.reward_button).performClick();
        idle();
        // Building RewardActivity from the started intent is what sets is_reward.
        launch(shadowOf(main).getNextStartedActivity(), RewardActivity.class);
        assertTrue(status.getBoolean("is_reward", false));
    }

    /** The upgrade bought online on its screen, with a purchase this test hands to the stand-in. */
    private void upgrade(long purchaseTime) {
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // The active network is given Wi-Fi capabilities before the purchase screen opens, so it
        // sees a connection.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        PurchaseActivity purchase = launch(click(main, R.id.menu_upgrade_button), PurchaseActivity.class);
        // The purchase is handed in with the given time, so callers can date it in the past.
        BillingClient.handInPurchaseForTest("GPA.7", purchaseTime, "token-7");
        purchase.findViewById(R.id.purchase_button).performClick();
        idle();
        assertTrue(status.getBoolean("is_upgrade", false));
    }

    private static TimeLineActivity startTimeline() {
        // Each call starts a new MainActivity and follows its start button to the timeline.
        return launch(click(startMain(), R.id.start_fab), TimeLineActivity.class);
    }

    private static FloatTimerActivity startCountdown(TimeLineActivity timeline) {
        // The countdown runs with notification permission granted and full-screen intents allowed
        // by the class shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Settings.System.putInt(timeline.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        ListView rows = timeline.findViewById(R.id.timeline_list);
        // The first row's action button starts the countdown from that row.
        rows.getChildAt(0).findViewById(R.id.listview_content_timer_list_item_action).performClick();
        idle();
        return launch(shadowOf(timeline).getNextStartedActivity(), FloatTimerActivity.class);
    }
}
