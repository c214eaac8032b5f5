/*
 * End-to-end tests of the timer. pressStart presses start on the Timer tab and captures the
 * timeline intent, timeline builds TimeLineActivity from it, startFromRow presses the running
 * row's button, and countdown builds FloatTimerActivity from the intent that button starts. Time
 * passes only through idleFor, which moves the main looper clock so the countdown ticks without
 * real waiting. Screens share state through the "timer_status" SharedPreferences and the
 * app_database file, and the checks read both directly. Two shadows replace platform parts: one
 * decides whether full-screen intents are allowed, the other keeps the last vibration. tearDown
 * resets those statics along with purchases, touch mode, locale and zone.
 */
package com.torletia.simpleworkingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.PowerManager;
import android.os.CombinedVibration;
import android.os.VibrationAttributes;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.torletia.simpleworkingtimer.ui.timer.FloatTimerActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimerForegroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.LockSupport;

/** Timeline, countdown and foreground service, started from the Timer tab's start button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TimelineAndCountdownTest.FullScreenIntentShadow.class, TimelineAndCountdownTest.VibratorShadow.class})
public class TimelineAndCountdownTest {
    /** A device that lets the app use full-screen intents unless a test says otherwise. */
    @Implements(NotificationManager.class)
    public static class FullScreenIntentShadow extends ShadowNotificationManager {
        /**
         * Static so a test can switch it off before pressing start; tearDown sets it back to true.
         */
        static boolean allowed = true;

        @Implementation
        protected boolean canUseFullScreenIntent() {
            return allowed;
        }
    }

    /** A vibrator that remembers what it was asked to play (Robolectric's records nothing). */
    @Implements(className = "android.os.SystemVibratorManager", isInAndroidSdk = false)
    public static class VibratorShadow {
        /**
         * Null means nothing vibrated since tearDown cleared it.
         */
        static CombinedVibration last;

        @Implementation
        protected void vibrate(int uid, String opPkg, CombinedVibration effect, String reason, VibrationAttributes attributes) {
            last = effect;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private TimeZone zone;
    private Locale locale;

    @Before
    public void setUp() {
        // Saved here, before pinning UTC and US, so tearDown can restore the JVM-wide defaults.
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
        // A device has a screen brightness setting; dimming reads it.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    @After
    public void tearDown() {
        // Drops the purchase upgrade() handed in, so premium features do not carry into later
        // tests.
        BillingClient.clearPurchasesForTest();
        FullScreenIntentShadow.allowed = true;
        VibratorShadow.last = null;
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void timelineShowsTwoRowsASetWithThePresetsIconsTitleAndPosition() {
        Intent intent = pressStart(R.id.setting_preset2); // preset 2: 25:00 work, 5:00 rest, 4 sets
        TimeLineActivity timeline = timeline(intent);
        // Four sets, each one work row and one rest row: 4 × 2 = 8 rows.
        assertEquals(8, ((ListView) timeline.findViewById(R.id.timeline_list)).getCount());
        assertEquals("Preset 2", text(timeline.findViewById(R.id.timeline_title)));
        assertEquals("25:00", text(row(timeline, 0, R.id.listview_content_timer_time)));
        assertEquals("5:00", text(row(timeline, 1, R.id.listview_content_timer_time)));
        assertEquals(R.drawable.work_cat, iconOf(row(timeline, 0, R.id.listview_content_timer_list_item_icon)));
        assertEquals(R.drawable.rest_cat, iconOf(row(timeline, 1, R.id.listview_content_timer_list_item_icon)));

        FloatTimerActivity countdown = countdown(startFromRow(timeline)).get();
        // Six skips pass the work and rest rows of sets 1 to 3 (rows 0 to 5), so row 6, set 4's
        // work, is now running.
        for (int phase = 0; phase < 6; phase++) skipPhase(countdown); // on to set 4's work row
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as a touched device is
        timeline = timeline(intent);
        // A reopened timeline scrolls so the running row, index 6, is the first one visible.
        assertEquals(6, ((ListView) timeline.findViewById(R.id.timeline_list)).getFirstVisiblePosition());
        // Enabled because it is the running row.
        assertTrue(row(timeline, 6, R.id.listview_content_timer_list_item_action).isEnabled());
    }

    @Test
    public void rowButtonStartsTheCountdownWithTheSessionSettings() {
        TimeLineActivity timeline = timeline(pressStart(0));
        // Row 1 is the first rest and has not started, so its button stays disabled.
        assertFalse(row(timeline, 1, R.id.listview_content_timer_list_item_action).isEnabled());
        Intent started = startFromRow(timeline);
        assertEquals(FloatTimerActivity.class.getName(), started.getComponent().getClassName());
        // Default preset: 45-minute work, 15-minute rest, 2 sets. The 0:00-rest run at the end of
        // the countdown test shows that the first five entries hold work minutes and seconds, rest
        // minutes and seconds, and the set count.
        assertEquals("[45, 0, 15, 0, 2, 0, 0, 0]",
                Arrays.toString(started.getIntArrayExtra("timer_settings")));
    }

    @Test
    public void quickPresetStartsTheCountdownAtOnceOnlyTheFirstTime() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent intent = pressStart(R.id.setting_preset_quick);
        TimeLineActivity timeline = timeline(intent);
        assertEquals("Quick timer", text(timeline.findViewById(R.id.timeline_title)));
        // The quick preset's timeline starts the countdown by itself on its first build; the
        // permission was granted beforehand, so no dialog comes first.
        countdown(shadowOf(timeline).getNextStartedActivity());
        // A second build from the same intent starts nothing.
        assertNull(shadowOf(timeline(intent)).getNextStartedActivity());
    }

    @Test
    public void withoutNotificationPermissionTheDialogsComeFirst() {
        TimeLineActivity timeline = timeline(pressStart(0));
        View start = row(timeline, 0, R.id.listview_content_timer_list_item_action);
        start.performClick();
        idle();
        // The positive button of the first dialog asks for the notification permission.
        clickPositive();
        ShadowActivity.PermissionsRequest request = shadowOf(timeline).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // A result of 0 is PERMISSION_GRANTED, after which the countdown starts.
        timeline.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        idle();
        assertNotNull(shadowOf(timeline).getNextStartedActivity().getIntArrayExtra("timer_settings"));
        // After a refusal the dialog leads to the app's notification settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        start.performClick();
        idle();
        clickPositive();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(timeline).getNextStartedActivity().getAction());
        // Allowed, but full-screen intents are not: that dialog leads to their setting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FullScreenIntentShadow.allowed = false;
        start.performClick();
        idle();
        clickPositive();
        assertEquals("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", shadowOf(timeline).getNextStartedActivity().getAction());
    }

    @Test
    public void editedRestRowIsSavedAsThePresetsCustomScheduleForPremiumUsers() {
        Intent intent = pressStart(0);
        TimeLineActivity timeline = timeline(intent);
        View scheduleSwitch = timeline.findViewById(R.id.timeline_schedule_switch);
        // Without premium the schedule switch is disabled and the lock icon shows.
        assertFalse(scheduleSwitch.isEnabled());
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.timeline_lock_icon).getVisibility());

        upgrade();
        switchCustomScheduleOn(intent);
        setRestOfRow1(intent, 12, 30);
        setRestOfRow1(intent, 14, 30); // the same row again replaces its time
        timeline = timeline(intent);
        assertEquals("14:30", text(row(timeline, 1, R.id.listview_content_timer_time)));
        // Row 3 is set 2's rest; it keeps the preset's 15:00, so the edit changed only row 1.
        assertEquals("15:00", ((app.dialog.TimerData) ((ListView) timeline.findViewById(R.id.timeline_list)).getItemAtPosition(3)).setTime);
        row(timeline, 1, R.id.listview_content_timer_time).performClick(); // opened and closed again
        idle();
        ((DialogFragment) timeline.getSupportFragmentManager().findFragmentByTag("SetTimePickerDialog")).dismiss();
        idle();
        Intent started = startFromRow(timeline);
        // The intent still carries the preset's 15-minute rest. The edited 14:30 comes from the
        // saved schedule, seen when the countdown reaches that rest.
        assertEquals("[45, 0, 15, 0, 2, 0, 0, 0]", Arrays.toString(started.getIntArrayExtra("timer_settings")));
        FloatTimerActivity countdown = countdown(started).get();
        skipPhase(countdown);
        assertTrue(text(countdown.binding.countTimer).startsWith("14:"));
    }

    @Test
    public void resetAsksToConfirmThenAddsTheWorkDoneToTodaysRecord() throws Exception {
        // Two sessions in a row show that the work time adds up on today's row: 2700 seconds after
        // the first, 5400 after the second.
        for (int session = 1; session <= 2; session++) {
            TimeLineActivity timeline = timeline(pressStart(0));
            skipPhase(countdown(startFromRow(timeline)).get()); // the first 45:00 work phase is done
            timeline.findViewById(R.id.timeline_reset_button).performClick();
            idle();
            clickPositive();
            assertEquals(MainActivity.class.getName(), shadowOf(timeline).getNextStartedActivity().getComponent().getClassName());
            assertTrue(timeline.isFinishing());
            // After a reset the set counter reads 1 again.
            assertEquals(1, app.getSharedPreferences("timer_status", 0).getInt("set_count", 0));
            // One finished 45-minute work phase per session: 2700 × session seconds in the first
            // column, 0 in the second.
            assertRecord(2700 * session, 0);
        }
    }

    @Test
    public void finishButtonShowsConfettiThenRecordsAndReturnsHome() throws Exception {
        Intent intent = pressStart(0);
        FloatTimerActivity countdown = countdown(startFromRow(timeline(intent))).get();
        // Four skips cover the work and rest of both sets, which ends the session and finishes the
        // countdown screen.
        for (int phase = 0; phase < 4; phase++) skipPhase(countdown);
        assertTrue(countdown.isFinishing());
        TimeLineActivity timeline = timeline(intent);
        View finish = timeline.findViewById(R.id.timeline_finish_fab);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        idle();
        assertEquals(1, ((nl.dionsegijn.konfetti.xml.KonfettiView) timeline.findViewById(R.id.timeline_konfetti)).getActiveSystems().size());
        // The confetti plays before the page leaves; three seconds of looper time let the delayed
        // move back to MainActivity run.
        idleFor(3);
        assertEquals(MainActivity.class.getName(), shadowOf(timeline).getNextStartedActivity().getComponent().getClassName());
        // Two 45-minute work phases: 2 × 2700 = 5400 seconds.
        assertRecord(2 * 2700, 0);
    }

    @Test
    public void timelineHintClosesAndStaysClosed() {
        upgrade();
        Intent intent = pressStart(0);
        switchCustomScheduleOn(intent);
        TimeLineActivity timeline = timeline(intent);
        View hint = timeline.findViewById(R.id.timeline_hint_layout);
        // The hint shows on the first timeline after the custom schedule is turned on.
        assertEquals(View.VISIBLE, hint.getVisibility());
        timeline.findViewById(R.id.timeline_hint_close).performClick();
        assertEquals(View.GONE, hint.getVisibility());
        // A fresh timeline from the same intent keeps it hidden, so the closed state is saved.
        assertEquals(View.GONE, timeline(intent).findViewById(R.id.timeline_hint_layout).getVisibility());
    }

    @Test
    public void endOfTheRewardTurnsTheCustomScheduleOff() {
        // Queues an ad to load before the reward page starts, so pressing its button earns the
        // reward period that lets the switch be turned on.
        RewardedAd.queueAdForNextLoadForTest();
        Activity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        idle();
        reward.findViewById(R.id.reward_button).performClick();
        idle();
        Intent intent = pressStart(0);
        switchCustomScheduleOn(intent);
        SharedPreferences prefs = app.getSharedPreferences("timer_status", 0);
        // Time passes: the reward period lies behind us.
        prefs.edit().putLong("reward_period", System.currentTimeMillis() / 1000 - 60).commit();
        // Starting MainActivity checks the expired period and turns the custom schedule off.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The default of true would make a missing key fail this check.
        assertFalse(prefs.getBoolean("custom_schedule_flag_1", true));
        View scheduleSwitch = timeline(intent).findViewById(R.id.timeline_schedule_switch);
        assertFalse(scheduleSwitch.isEnabled());
        assertFalse(((android.widget.Checkable) scheduleSwitch).isChecked());
    }

    @Test
    public void countdownRunsWorkThenRestForEachSetAndFinishesTheSession() {
        Intent started = startFromRow(timeline(pressStart(0)));
        FloatTimerActivity countdown = countdown(started).get();
        SharedPreferences prefs = app.getSharedPreferences("timer_status", 0);
        idleFor(30);
        // Thirty seconds into a 45:00 phase the display reads 44:30.
        assertTrue(text(countdown.binding.countTimer).startsWith("44:"));
        assertEquals("1st set", text(countdown.binding.setCountText));
        for (int set = 1; set <= 2; set++) {
            // One second past 45 minutes, the work phase has ended and waits at 00:00 for a tap,
            // with countdown_type at 1.
            idleFor(45 * 60 + 1);
            assertEquals("00:00", text(countdown.binding.countTimer));
            assertEquals(1, prefs.getInt("countdown_type", 0));
            countdown.binding.timerBackground.performClick();
            assertEquals("Break", text(countdown.binding.modeText));
            idleFor(15 * 60 + 1);
            // After set n's rest, set_count is n + 1 and list_position is 2n, the index of the
            // next work row (2 after set 1, 4 after set 2).
            assertEquals(set + 1, prefs.getInt("set_count", 0));
            assertEquals(2 * set, prefs.getInt("list_position", 0));
            countdown.binding.timerBackground.performClick();
        }
        // The tap after the second rest ends the session.
        assertTrue(countdown.isFinishing());

        // A rest of 0:00 ends at once with its alert; a tap starts the next set's work.
        prefs.edit().clear().commit();
        // A copy of the first intent with only the settings replaced: 1-minute work, 0:00 rest, 2
        // sets.
        countdown = countdown(new Intent(started).putExtra("timer_settings", new int[] {1, 0, 0, 0, 2, 0, 0, 0})).get();
        // 61 seconds ends the 1-minute work phase.
        idleFor(61);
        countdown.binding.timerBackground.performClick();
        assertEquals("Break", text(countdown.binding.modeText));
        // set_count is already 2 because the 0:00 rest ended as soon as it began.
        assertEquals(2, prefs.getInt("set_count", 0));
        assertNotNull(countdown.binding.timerBackground.getAnimation());
        countdown.binding.timerBackground.performClick();
        assertEquals("2nd set", text(countdown.binding.setCountText));
        assertEquals("Work", text(countdown.binding.modeText));
        idleFor(61);
        countdown.binding.timerBackground.performClick();
        assertTrue(countdown.isFinishing());
    }

    @Test
    public void phaseEndPlaysThePresetsSoundAndBlinksUntilTapped() {
        FloatTimerActivity countdown = countdown(startFromRow(timeline(pressStart(0)))).get();
        // Pausing makes the skip button available; skipping ends the work phase at once.
        countdown.binding.pauseButton.performClick();
        countdown.binding.skipButton.performClick();
        idleFor(10);
        assertTrue(shadowOf(countdown.soundPool).wasResourcePlayed(R.raw.short_alarm_01));
        assertNotNull(countdown.binding.timerBackground.getAnimation());
        // The mode stays Work while the timer blinks, until a tap moves on.
        assertEquals("Work", text(countdown.binding.modeText));
        countdown.binding.timerBackground.performClick();
        assertNull(countdown.binding.timerBackground.getAnimation());
        assertEquals("Break", text(countdown.binding.modeText));
    }

    @Test
    public void premiumTogglesVibrateDimAndMoveOnByThemselves() {
        upgrade();
        FloatTimerActivity countdown = countdown(startFromRow(timeline(pressStart(0)))).get();
        // Each tap on the mode icon moves to the next alarm mode. From the default, the first tap
        // gives silent and the second vibration.
        countdown.binding.modeIcon.performClick();
        assertEquals("Alarm: silent", ShadowToast.getTextOfLatestToast());
        countdown.binding.modeIcon.performClick();
        assertEquals("Alarm: vibration", ShadowToast.getTextOfLatestToast());
        countdown.binding.vibrationIcon.performClick();
        assertEquals("Vibration mode on", ShadowToast.getTextOfLatestToast());
        countdown.binding.alarmIcon.performClick();
        assertEquals("Screen dimming on", ShadowToast.getTextOfLatestToast());
        idleFor(5);
        // After five idle seconds the window brightness drops to the dim value.
        assertEquals(0.004f, countdown.getWindow().getAttributes().screenBrightness, 0.0001f);
        countdown.binding.touchArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A touch restores the system setting written in setUp: 128 of 255, about 0.502.
        assertEquals(128 / 255f, countdown.getWindow().getAttributes().screenBrightness, 0.001f);

        countdown.binding.pauseButton.performClick();
        countdown.binding.skipButton.performClick();
        // In vibration mode the phase end plays a vibration instead of the sound.
        assertNotNull(VibratorShadow.last);
        assertFalse(shadowOf(countdown.soundPool).wasResourcePlayed(R.raw.short_alarm_01));
        // With moving on turned on, the next phase starts after two seconds without a tap.
        idleFor(2);
        assertEquals("Break", text(countdown.binding.modeText));
    }

    @Test
    public void pauseResumeSkipOrientationHintAndBack() {
        Intent intent = startFromRow(timeline(pressStart(0)));
        FloatTimerActivity countdown = countdown(intent).get();
        countdown.binding.pauseButton.performClick();
        String paused = text(countdown.binding.countTimer);
        idleFor(10);
        // While paused, ten seconds pass without changing the display.
        assertEquals(paused, text(countdown.binding.countTimer));
        countdown.binding.pauseButton.performClick();
        idleFor(10);
        assertNotEquals(paused, text(countdown.binding.countTimer));
        skipPhase(countdown);
        assertEquals("Break", text(countdown.binding.modeText));

        countdown.binding.actionButton.performClick();
        // The action button switches the screen to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, countdown.getRequestedOrientation());
        countdown.binding.hintLayout.performClick();
        assertEquals(View.GONE, countdown.binding.hintLayout.getVisibility());
        countdown.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(countdown.isFinishing());
        // A countdown opened again keeps the hint hidden, so dismissing it is remembered.
        assertEquals(View.GONE, countdown(intent).get().binding.hintView.getVisibility());
    }

    @Test
    public void inTheBackgroundTheServiceNotifiesAndRaisesTheAlarmBeforeTheEnd() {
        Robolectric.buildActivity(MainActivity.class).setup(); // creates the notification channels
        ActivityController<FloatTimerActivity> screen = countdown(startFromRow(timeline(pressStart(0))));
        // Ten minutes into the 45-minute work phase, leaving 35 minutes.
        idleFor(10 * 60);
        // Pausing the screen hands the countdown to the foreground service, with the remaining
        // time in the start intent.
        screen.pause();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // About 35 minutes remain, so the value must exceed 34 minutes in milliseconds.
        assertTrue(start.getLongExtra("REM_TIME", 0) > 34 * 60 * 1000L);
        ServiceController<TimerForegroundService> service =
                Robolectric.buildService(TimerForegroundService.class, start).create().startCommand(0, 1);
        Notification running = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("1111", running.getChannelId());
        assertEquals(FloatTimerActivity.class.getName(),
                shadowOf(running.contentIntent).getSavedIntent().getComponent().getClassName());
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        service.startCommand(0, 2); // started again while it runs: its lock and alarm replace the first ones
        assertFalse(first.isHeld());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        // Two seconds short of the 35 minutes, the running notification is still up; one more
        // second switches to the alarm channel, ahead of the phase's end.
        idleFor(35 * 60 - 2);
        assertEquals("1111", shadowOf(service.get()).getLastForegroundNotification().getChannelId());
        idleFor(1);
        Notification alarm = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("2222", alarm.getChannelId());
        // The alarm notification carries a full-screen intent, and the service also starts the
        // countdown screen itself.
        assertNotNull(alarm.fullScreenIntent);
        assertEquals(FloatTimerActivity.class.getName(),
                shadowOf(service.get()).getNextStartedActivity().getComponent().getClassName());
        // The screen is started only once.
        assertNull(shadowOf(service.get()).getNextStartedActivity());

        screen.resume();
        // Resuming the screen stops the service.
        assertEquals(TimerForegroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        idleFor(9 * 3600); // the lock's 8-hour timeout has released it already
        service.destroy();
        // Destroying the service leaves the lock released.
        assertFalse(lock.isHeld());
    }

    // --- the app's own steps ---

    /** Timer tab: picks a preset (0 keeps the current one), presses start; the timeline's intent. */
    private Intent pressStart(int presetButton) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // 0 means no click, so the preset already chosen stays.
        if (presetButton != 0) main.findViewById(presetButton).performClick();
        main.findViewById(R.id.start_fab).performClick();
        idle();
        // The start button's intent, which carries the chosen preset to the timeline.
        return shadowOf(main).getNextStartedActivity();
    }

    private static TimeLineActivity timeline(Intent intent) {
        TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class, intent).setup().get();
        idle();
        return timeline;
    }

    /** Notifications allowed, the running row's button pressed: the countdown's intent. */
    private static Intent startFromRow(TimeLineActivity timeline) {
        // Granted first so the button goes straight to the countdown without the permission
        // dialogs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ListView list = timeline.findViewById(R.id.timeline_list);
        // The running row is the first visible one after the timeline scrolls to it.
        row(timeline, list.getFirstVisiblePosition(), R.id.listview_content_timer_list_item_action).performClick();
        idle();
        return shadowOf(timeline).getNextStartedActivity();
    }

    private static ActivityController<FloatTimerActivity> countdown(Intent intent) {
        return Robolectric.buildActivity(FloatTimerActivity.class, intent).setup();
    }

    /** Pause, skip, and a tap on the blinking timer: on to the next phase. */
    private static void skipPhase(FloatTimerActivity countdown) {
        countdown.binding.pauseButton.performClick();
        // The skip button is shown only while paused.
        assertTrue(countdown.binding.skipButton.isShown());
        countdown.binding.skipButton.performClick();
        // The tap acknowledges the blinking phase end and moves on.
        countdown.binding.timerBackground.performClick();
        idle();
    }

    /** The upgrade page finds the purchase the store stand-in was handed. */
    private static void upgrade() {
        // Hands a purchase to the billing client before PurchaseActivity starts, so the page finds
        // it and unlocks premium.
        BillingClient.handInPurchaseForTest("GPA.0000-1", System.currentTimeMillis(), "token");
        Robolectric.buildActivity(PurchaseActivity.class).setup();
        idle();
    }

    private static void switchCustomScheduleOn(Intent intent) {
        TimeLineActivity timeline = timeline(intent);
        timeline.findViewById(R.id.timeline_schedule_switch).performClick();
        waitUntilFinishing(timeline); // it goes back to MainActivity after 300 ms on its own thread
    }

    private static void setRestOfRow1(Intent intent, int minutes, int seconds) {
        TimeLineActivity timeline = timeline(intent);
        row(timeline, 1, R.id.listview_content_timer_time).performClick();
        idle();
        // The time picker opened by the row click, looked up by its fragment tag.
        DialogFragment picker = (DialogFragment) timeline.getSupportFragmentManager().findFragmentByTag("SetTimePickerDialog");
        View view = picker.getDialog().getWindow().getDecorView();
        ((NumberPicker) view.findViewById(R.id.settime_picker_minu1)).setValue(minutes / 10);
        ((NumberPicker) view.findViewById(R.id.settime_picker_minu2)).setValue(minutes % 10);
        ((NumberPicker) view.findViewById(R.id.settime_picker_sec1)).setValue(seconds / 10);
        ((NumberPicker) view.findViewById(R.id.settime_picker_sec2)).setValue(seconds % 10);
        // Confirming saves the new time and sends the timeline back to MainActivity.
        view.findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(timeline).getNextStartedActivity().getComponent().getClassName());
    }

    // --- checks and plumbing ---

    /** Today's workdata row reaches these preset 1 / preset 2 seconds (written on a worker thread). */
    private void assertRecord(int preset1, int preset2) throws InterruptedException {
        // Formatted in UTC from setUp, matching the date key the app writes.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = app.getDatabasePath("app_database");
        String found = null;
        // Polls up to 100 times at 50 ms, opening the raw SQLite file each round because the row
        // is written on a worker thread. Stops as soon as both columns match.
        for (int i = 0; i < 100 && !(preset1 + "," + preset2).equals(found); i++) {
            Thread.sleep(50);
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, 0);
                 Cursor c = db.rawQuery("SELECT workSeconds, sleepSeconds FROM workdata WHERE date = ?", new String[] {today})) {
                found = c.moveToFirst() ? c.getInt(0) + "," + c.getInt(1) : null;
            } catch (RuntimeException notYetCreated) {
                found = null;
            }
        }
        assertEquals(preset1 + "," + preset2, found);
    }

    private static void waitUntilFinishing(Activity activity) {
        // Up to 200 parks of 25 ms, about five seconds, for the worker thread to finish the
        // activity.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) LockSupport.parkNanos(25_000_000L);
        assertTrue(activity.isFinishing());
        idle();
    }

    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View row(TimeLineActivity timeline, int position, int id) {
        ListView list = timeline.findViewById(R.id.timeline_list);
        // getChildAt counts from the first visible row, so the position is made relative to it; a
        // row scrolled out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }

    private static int iconOf(View image) {
        // The resource id the shown drawable was created from.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long seconds) {
        // Moves the looper clock forward, running every timer that falls due along the way without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
