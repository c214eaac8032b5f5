/*
 * Drives the Timer tab of MainActivity under Robolectric the way a user would: it clicks buttons,
 * turns dialog wheels and presses keypad keys, then checks the button labels, the values saved in
 * the "timer_status" preferences and the activities started. Each test gets a fresh activity from
 * startApp with the ringer set to normal. The helpers find views by id and dialogs by fragment
 * tag, and they run the main looper after every click so that dialogs shown or dismissed by posted
 * work exist before the asserts. Preset strings are read through assertSaved because they are
 * written off the main thread, while int and boolean preferences are read directly.
 */
package com.torletia.simpleworkingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.RoundInputDialog;
import app.dialog.TimePickerDialogFragment;
import app.ui.RewardTimeDialog;
import app.ui.TwoButtonDialog;
import app.ui.listeners.SoundVolumeDialog;

/** The Timer tab (TimerFragment) used from the app's start, the way a user clicks it. */
@RunWith(RobolectricTestRunner.class)
public class TimerTabTest {
    /**
     * The activity under test. aStartedTimerReopensTheTimeline replaces it, so the helpers always
     * look up views on the newest instance.
     */
    private MainActivity activity;
    /**
     * The same preferences file the app writes. Tests seed it before building an activity and read
     * it after clicks.
     */
    private SharedPreferences prefs;

    @Before
    public void startApp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("timer_status", Context.MODE_PRIVATE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup, such as fragment navigation, before the first click looks
        // up views.
        idle();
        // With a normal ringer the start button skips the ringer question, unless a test changes
        // the ringer first.
        ringer(AudioManager.RINGER_MODE_NORMAL);
    }

    @After
    public void resetStandIns() {
        RewardedAd.load(activity, "", null, new RewardedAdLoadCallback() { }); // takes an unused queued ad
        idle();
    }

    @Test
    public void presetButtonsSelectShowAndSaveThePreset() {
        assertEquals("45:00 15:00 2", labels());
        click(R.id.setting_preset2);
        assertEquals("25:00 5:00 4", labels());
        // The saved value holds eight comma-separated numbers: work minutes and seconds, rest
        // minutes and seconds, rounds, then the alarm, vibrate and screen-dim modes, as
        // modeButtonsChangeShowAndSaveTheirModes bears out.
        assertSaved("timer_preset_2", "25,0,5,0,4,0,0,0");
        assertEquals(2, prefs.getInt("preset_worknumber", -1));
        click(R.id.setting_preset_quick);
        assertEquals("3:00 0:00 1", labels());
        assertSaved("timer_preset_0", "3,0,0,0,1,0,0,0");
        // Choosing the quick preset also switches the start button to its quick-start label.
        assertEquals(getString(R.string.start_quick), text(R.id.start_fab));
        click(R.id.setting_preset1);
        assertEquals("45:00 15:00 2", labels());
        assertSaved("timer_preset_1", "45,0,15,0,2,0,0,0");
        assertEquals(1, prefs.getInt("preset_worknumber", -1));
    }

    @Test
    public void timePickerSetsTheWorkTime() {
        click(R.id.quick_time_button);
        DialogFragment picker = dialog("SetTimePickerDialog");
        assertTrue(picker instanceof TimePickerDialogFragment);
        // The wheels are minute tens, minute ones, second tens and second ones, so 1,2,3,0 gives
        // 12:30.
        setWheels(picker, 1, 2, 3, 0);
        clickIn(picker, R.id.confirm_button);
        assertNull(dialog("SetTimePickerDialog"));
        // Preset 1 is selected, so the quick-time button edits only its work time. Rest and rounds
        // keep 15:00 and 2.
        assertEquals("12:30 15:00 2", labels());
        assertSaved("timer_preset_1", "12,30,15,0,2,0,0,0");
    }

    @Test
    public void timePickerRestTimeClearsTheCustomScheduleAndRepeatCountHidesTheSeconds() {
        prefs.edit().putBoolean("custom_schedule_flag_1", true).putString("custom_schedule_1", "{}").commit();
        click(R.id.preset1_time_button);
        // Confirming with the rest time unchanged leaves the custom schedule flag set.
        clickIn(dialog("SetTimePickerDialog"), R.id.confirm_button); // unchanged: schedule kept
        assertTrue(prefs.getBoolean("custom_schedule_flag_1", false));

        click(R.id.preset1_time_button);
        DialogFragment picker = dialog("SetTimePickerDialog");
        // Reset zeroes every wheel before the new rest time is set.
        clickIn(picker, R.id.reset_button);
        assertEquals(0, ((NumberPicker) picker.requireDialog().findViewById(R.id.settime_picker_minu1)).getValue());
        // 0,5,0,0 sets the rest time to 5:00, which differs from 15:00 and so drops the custom
        // schedule below.
        setWheels(picker, 0, 5, 0, 0);
        clickIn(picker, R.id.confirm_button);
        assertEquals("45:00 5:00 2", labels());
        assertFalse(prefs.getBoolean("custom_schedule_flag_1", true));
        assertEquals("", prefs.getString("custom_schedule_1", null));

        click(R.id.quick_time_button);
        picker = dialog("SetTimePickerDialog");
        setWheels(picker, 0, 0, 0, 0);
        clickIn(picker, R.id.confirm_button); // a zero work time becomes one second
        assertEquals("0:01 5:00 2", labels());

        click(R.id.quick_time_button);
        picker = dialog("SetTimePickerDialog");
        // 99:59 would be the largest value. Cancel discards it and the labels stay as they were.
        setWheels(picker, 9, 9, 5, 9);
        clickIn(picker, R.id.cancel_button);
        assertNull(dialog("SetTimePickerDialog"));
        assertEquals("0:01 5:00 2", labels());

        // Index 2 opens the picker for the round count. That picker hides the second wheels, so
        // only the first two count: 1,2 gives 12 rounds.
        tab().showTimePicker(2);
        idle();
        picker = dialog("SetTimePickerDialog");
        assertEquals(View.GONE, picker.requireDialog().findViewById(R.id.settime_picker_sec1).getVisibility());
        setWheels(picker, 1, 2, 0, 0);
        clickIn(picker, R.id.confirm_button);
        assertEquals("0:01 5:00 12", labels());
        assertSaved("timer_preset_1", "0,1,5,0,12,0,0,0");
    }

    @Test
    public void roundKeypadSetsTheNumberOfRounds() {
        click(R.id.preset2_time_button);
        DialogFragment keypad = dialog("SetRoundDialog");
        assertTrue(keypad instanceof RoundInputDialog);
        // The keypad opens showing the preset's current round count.
        assertEquals("2", roundShown(keypad));
        clickIn(keypad, R.id.round_key3);
        clickIn(keypad, R.id.round_key7);
        clickIn(keypad, R.id.round_key9); // a third digit is ignored
        // The first key replaces the shown "2" instead of appending to it, and the 9 is dropped
        // after two digits.
        assertEquals("37", roundShown(keypad));
        clickIn(keypad, R.id.round_ok);
        assertNull(dialog("SetRoundDialog"));
        assertEquals("45:00 15:00 37", labels());
        assertSaved("timer_preset_1", "45,0,15,0,37,0,0,0");
    }

    @Test
    public void roundKeypadResetZeroStepsAndCancel() {
        click(R.id.preset2_time_button);
        DialogFragment keypad = dialog("SetRoundDialog");
        // Starting from 2, two steps down give 1, not 0.
        clickIn(keypad, R.id.round_minus);
        clickIn(keypad, R.id.round_minus); // stops at 1
        assertEquals("1", roundShown(keypad));
        clickIn(keypad, R.id.round_key4);
        clickIn(keypad, R.id.round_key0);
        // After a step, typing starts a new number, so 4 then 0 shows 40.
        assertEquals("40", roundShown(keypad));
        clickIn(keypad, R.id.round_reset);
        // Reset goes to 1, not back to the 2 the keypad opened with.
        assertEquals("1", roundShown(keypad));
        clickIn(keypad, R.id.round_key9);
        clickIn(keypad, R.id.round_key9);
        clickIn(keypad, R.id.round_plus); // stops at 99
        assertEquals("99", roundShown(keypad));
        clickIn(keypad, R.id.round_cancel);
        assertNull(dialog("SetRoundDialog"));
        // Cancel leaves the round count at 2.
        assertEquals("45:00 15:00 2", labels());
    }

    @Test
    public void modeButtonsChangeShowAndSaveTheirModes() {
        // The alarm button cycles sound, silent, vibrate and back to sound. The sixth saved number
        // goes to 2 after two clicks and back to 0 after the third.
        click(R.id.alarm_button);
        assertEquals(getString(R.string.alarm_mode_silent), text(R.id.alarm_button));
        click(R.id.alarm_button);
        assertEquals(getString(R.string.alarm_mode_vibrate), text(R.id.alarm_button));
        click(R.id.vibrate_button);
        assertEquals(getString(R.string.vibrate_on), text(R.id.vibrate_button));
        // This button shows the screen-dim label and sets the last saved number to 1.
        click(R.id.ringer_button);
        assertEquals(getString(R.string.screen_dim_on), text(R.id.ringer_button));
        assertSaved("timer_preset_1", "45,0,15,0,2,2,1,1");
        click(R.id.alarm_button);
        assertEquals(getString(R.string.alarm_mode_sound), text(R.id.alarm_button));
        assertSaved("timer_preset_1", "45,0,15,0,2,0,1,1");

        // Switching away and back reloads the modes from the saved preset string.
        click(R.id.setting_preset2);
        click(R.id.setting_preset1); // the saved modes come back
        assertEquals(getString(R.string.vibrate_on), text(R.id.vibrate_button));
        assertEquals(getString(R.string.alarm_mode_sound), text(R.id.alarm_button));

        // The repeat button opens the volume dialog for the selected preset, passed as the
        // "preset_number" argument.
        click(R.id.repeat_button);
        DialogFragment volume = dialog("VolumeSetDialog");
        assertTrue(volume instanceof SoundVolumeDialog);
        assertEquals(1, volume.requireArguments().getInt("preset_number"));
    }

    @Test
    public void startAsksAboutASilentOrVibratingRingerThenOpensTheTimeline() {
        // With the alarm mode on sound and a silent ringer, start first asks in "rdialog".
        ringer(AudioManager.RINGER_MODE_SILENT);
        click(R.id.start_fab);
        button(dialog("rdialog"), DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(dialog("rdialog"));
        // Declining starts nothing, leaves the timer marked off and keeps the activity open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs.getBoolean("settimer_on", false));
        assertFalse(activity.isFinishing());

        ringer(AudioManager.RINGER_MODE_VIBRATE);
        click(R.id.start_fab);
        // A vibrating ringer also asks first, and nothing starts until the dialog is answered.
        assertNull(shadowOf(activity).getNextStartedActivity());
        button(dialog("rdialog"), DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeLineActivity.class.getName(), started.getComponent().getClassName());
        // The timeline receives the preset exactly as saved.
        assertEquals("45,0,15,0,2,0,0,0", started.getStringExtra("timer_settings"));
        assertTrue(prefs.getBoolean("settimer_on", false));
    }

    @Test
    public void startChecksTheVibrateSettingInVibrateModeAndSendsTheModes() {
        // Turning off the system vibrate setting makes start show "vdialog" in vibrate mode.
        Settings.System.putInt(activity.getContentResolver(), "vibrate_on", 0);
        ringer(AudioManager.RINGER_MODE_SILENT);
        click(R.id.alarm_button);
        click(R.id.alarm_button); // mode 2: vibrate
        click(R.id.start_fab);
        assertNull(dialog("rdialog")); // the ringer matters only in mode 0
        button(dialog("vdialog"), DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The sixth number is 2 because the alarm mode is vibrate.
        assertEquals("45,0,15,0,2,2,0,0", started.getStringExtra("timer_settings"));
    }

    @Test
    public void aStartedTimerReopensTheTimelineWithTheSavedPresetAndItsOwnChecks() {
        // Seeds a running timer on preset 2 in vibrate mode. A fresh activity should reopen the
        // timeline at once.
        prefs.edit().putBoolean("settimer_on", true).putInt("preset_worknumber", 2)
                .putString("timer_preset_2", "25,0,5,0,4,2,0,0").commit();
        ringer(AudioManager.RINGER_MODE_SILENT); // no matter in mode 2
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A silent ringer raises no question because the alarm mode is vibrate.
        assertNull(dialog("rdialog"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("25,0,5,0,4,2,0,0", started.getStringExtra("timer_settings"));
    }

    @Test
    public void settingsButtonOpensTheRewardDialogs() {
        // Before any reward, the settings button opens the two-button reward dialog.
        click(R.id.settings_button);
        assertTrue(dialog("RewardDialog") instanceof TwoButtonDialog);
        clickIn(dialog("RewardDialog"), R.id.reward_dialog_cancel);
        assertNull(dialog("RewardDialog"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.settings_button);
        clickIn(dialog("RewardDialog"), R.id.reward_button);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), started.getComponent().getClassName());

        // Queues an ad so that the load in RewardActivity succeeds and the reward can be earned.
        RewardedAd.queueAdForNextLoadForTest();
        // Builds the reward screen from the intent the main activity started.
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, started).setup().get();
        idle();
        reward.findViewById(R.id.reward_button).performClick();
        idle();
        assertTrue(prefs.getBoolean("is_reward", false));

        click(R.id.settings_button);
        // Once "is_reward" is set, the settings button opens RewardTimeDialog instead.
        assertTrue(dialog("RewardDuringDialog") instanceof RewardTimeDialog);
    }

    /**
     * TimerFragment is the primary navigation fragment inside the host at fragment_layout, so it
     * is reached through that host's child fragment manager. The cast fails if another tab is
     * showing.
     */
    private TimerFragment tab() {
        return (TimerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Clicks a view in the activity and then runs the main looper, so the effects of the click are
     * in place before the next step.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks a view inside the dialog's window and then runs the main looper, so dismissals and
     * result callbacks finish first.
     */
    private static void clickIn(DialogFragment dialog, int id) {
        dialog.requireDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the ringer mode on the activity's AudioManager, whose mode the start button checks.
     */
    private void ringer(int mode) {
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
    }

    /**
     * Returns null when no fragment has the tag, which the tests use to prove a dialog was
     * dismissed or never shown.
     */
    private DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The dialog must be an appcompat AlertDialog. "which" is one of the DialogInterface button
     * constants.
     */
    private static View button(DialogFragment dialog, int which) {
        return ((AlertDialog) dialog.requireDialog()).getButton(which);
    }

    /**
     * Needs at least four values in wheel order. The dialog reads the wheels only when a button is
     * clicked.
     */
    private static void setWheels(DialogFragment picker, int... values) {
        int[] ids = {R.id.settime_picker_minu1, R.id.settime_picker_minu2, R.id.settime_picker_sec1, R.id.settime_picker_sec2};
        for (int i = 0; i < ids.length; i++) {
            ((NumberPicker) picker.requireDialog().findViewById(ids[i])).setValue(values[i]);
        }
    }

    /**
     * Reads the round count as the keypad shows it, before OK or cancel.
     */
    private static String roundShown(DialogFragment keypad) {
        return ((TextView) keypad.requireDialog().findViewById(R.id.round_value)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String getString(int id) {
        return activity.getString(id);
    }

    /**
     * The work time, rest time and round count of the selected preset, separated by spaces.
     */
    private String labels() {
        return text(R.id.quick_time_button) + " " + text(R.id.preset1_time_button) + " " + text(R.id.preset2_time_button);
    }

    /** The preset is saved on a thread of its own (ActionRunnable 17): wait for it. */
    private void assertSaved(String key, String expected) {
        // Waits up to five seconds for the writer thread.
        long end = System.currentTimeMillis() + 5000;
        // Polls until the value matches or time runs out. Yielding lets the writing thread run.
        while (!expected.equals(prefs.getString(key, null)) && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        // On timeout this assert fails and reports the value actually saved.
        assertEquals(expected, prefs.getString(key, null));
    }

    /**
     * Runs every task queued on the main looper that is due now, including dialog shows,
     * dismissals and fragment transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
