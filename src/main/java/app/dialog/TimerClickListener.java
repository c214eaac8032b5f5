/*
 * Handles clicks on the floating timer's controls, with an action code fixed at construction
 * picking which control's behaviour runs. It reads and writes the activity's mode flags and steers
 * the work and rest CountDownState objects. It also controls the alarm sound, the pending runnable
 * posted by SessionCountDownTimer.onFinish, and views in the binding. The pause button behaves
 * differently while a countdown runs and while the activity is transitioning after a finish. The
 * isTransitioning, isPhaseSwitching and isPaused flags decide which path a click takes.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.ui.timer.FloatTimerActivity;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.content.res.AppCompatResources;

import app.tasks.ActionRunnable;
import databinding.FloatTimerBinding;

public final class TimerClickListener implements View.OnClickListener {
    /**
     * 0 pause/play, 1 skip, 2 stop alarm, 3 vibration mode, 4 alarm mode, 5 blink mode, 6
     * schedule, 7 orientation; any other value dismisses the hint.
     */
    public final int action;
    public final FloatTimerActivity activity;

    
    public TimerClickListener(FloatTimerActivity activity, int num) {
        this.action = num;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        final FloatTimerActivity activity = this.activity;

        switch (action) {
            case 0: {
// While a countdown runs, isPhaseSwitching records whether it is paused, and each click toggles
// it.
if (!activity.isTransitioning) {
    if (activity.isPhaseSwitching) {
        activity.isPhaseSwitching = false;
        MaterialButton pauseButton0 = activity.findViewById(R.id.pauseButton);
        pauseButton0.setIcon(AppCompatResources.getDrawable(activity, R.drawable.ic_pause));
        FloatTimerBinding bind = activity.binding;
        bind.controlPanel.setVisibility(View.INVISIBLE);
        if (activity.countdownType == 0) {
            // workTimeCountDown is dereferenced without a check, so it must exist whenever this
            // runs; restTimeCountDown may be null and is then skipped.
            CountDownState owner0 = activity.workTimeCountDown;
            owner0.resume();
        } else {
            CountDownState owner0 = activity.restTimeCountDown;
            if (owner0 != null) owner0.resume();
        }
        View ct = bind.countTimer;
        ct.clearAnimation();
    } else {
        activity.isPhaseSwitching = true;
        MaterialButton pauseButton0 = activity.findViewById(R.id.pauseButton);
        pauseButton0.setIcon(AppCompatResources.getDrawable(activity, R.drawable.ic_play));
        FloatTimerBinding bind = activity.binding;
        bind.controlPanel.setVisibility(View.VISIBLE);
        bind.skipButton.setVisibility(View.VISIBLE);
        // Without the upgrade, the add-time button shows a lock, and the control panel is dimmed
        // to half opacity and disabled.
        if (!activity.isUpgraded) {
            MaterialButton button0 = activity.findViewById(R.id.addTimeBtn);
            button0.setIcon(AppCompatResources.getDrawable(activity, R.drawable.ic_lock));
            bind.controlPanel.setAlpha(0.5f);
            bind.controlPanel.setEnabled(false);
        }
        if (activity.countdownType == 0) {
            CountDownState owner0 = activity.workTimeCountDown;
            owner0.pause();
            // The panel takes the colour of the paused phase.
            int color = activity.getColor(R.color.timebackground_work);
            bind.controlPanel.setBackgroundColor(color);
        } else {
            CountDownState owner0 = activity.restTimeCountDown;
            if (owner0 != null) owner0.pause();
            int color = activity.getColor(R.color.timebackground_rest);
            bind.controlPanel.setBackgroundColor(color);
        }
        View ct = bind.countTimer;
        AlphaAnimation alphaAnim =
            new AlphaAnimation(0.2f, 1.0f);
        alphaAnim.setDuration(500);
        // The 500 ms offset holds the time steady for half a second before it starts blinking at
        // 500 ms per fade.
        alphaAnim.setStartOffset(500);
        alphaAnim.setRepeatMode(Animation.REVERSE);
        alphaAnim.setRepeatCount(Animation.INFINITE);
        ct.startAnimation(alphaAnim);
    }
} else if (!activity.isPaused) {
    // After a finish, the first click silences the alarm and holds the next phase; a second click
    // starts it.
    activity.isPaused = true;
    SoundPool soundpl = activity.soundPool;
    // Stops the sound started in onFinish and cancels its delayed runnable, so the next phase does
    // not begin on its own.
    soundpl.stop(activity.streamId);
    FloatTimerBinding bind = activity.binding;
    View bg = bind.timerBackground;
    bg.clearAnimation();
    Handler h = activity.handler;
    Runnable r = activity.runnable;
    h.removeCallbacks(r);
    MaterialButton pauseButton0 = activity.findViewById(R.id.pauseButton);
    pauseButton0.setIcon(AppCompatResources.getDrawable(activity, R.drawable.ic_play));
} else {
    activity.isPaused = false;
    MaterialButton pauseButton0 = activity.findViewById(R.id.pauseButton);
    pauseButton0.setIcon(AppCompatResources.getDrawable(activity, R.drawable.ic_pause));
    // startPhase is used here rather than a timer resume, because the previous count has already
    // ended.
    activity.startPhase();
}

    break;
            }
            
            case 1: {
// Skip clears the paused state and hides the panel before forcing the current count to end.
activity.isPhaseSwitching = false;
MaterialButton pauseButton0 = activity.findViewById(R.id.pauseButton);
pauseButton0.setIcon(AppCompatResources.getDrawable(activity, R.drawable.ic_pause));
FloatTimerBinding bind = activity.binding;
bind.controlPanel.setVisibility(View.INVISIBLE);
// a zero-length timer finishes at once and ends the current phase
if (activity.countdownType == 0) {
    CountDownState owner0 = activity.workTimeCountDown;
    owner0.pause();
    {
        CountDownState s = owner0;
        CountDownState parent = s;
        SessionCountDownTimer st0 = new SessionCountDownTimer(s, parent, 0L);
        s.timer = st0;
        st0.start();
        // running is set so that a pause arriving before onFinish cancels this timer.
        s.running = true;
    }
} else {
    CountDownState owner0 = activity.restTimeCountDown;
    if (owner0 != null) owner0.pause();
    if (owner0 != null) {
        CountDownState s = owner0;
        CountDownState parent = s;
        owner0.timer =
            new SessionCountDownTimer(s, parent, 0L);
        s.timer.start();
        // Same as above for the rest countdown, which is replaced only when it exists.
        s.running = true;
    }
}
View ct = bind.countTimer;
ct.clearAnimation();

    break;
            }
            
            case 2: {
// Acts only during a finish alarm that has not been paused; otherwise the click is ignored.
if (activity.isTransitioning && !activity.isPaused) {
    SoundPool soundpl = activity.soundPool;
    soundpl.stop(activity.streamId);
    FloatTimerBinding bind = activity.binding;
    View bg = bind.timerBackground;
    bg.clearAnimation();
    Handler h = activity.handler;
    Runnable r = activity.runnable;
    h.removeCallbacks(r);
    // With vibrationMode 0 the next phase starts at once; otherwise the activity waits, paused,
    // until the pause button is pressed.
    if (activity.vibrationMode == 0) {
        activity.startPhase();
    } else {
        activity.isPaused = true;
        MaterialButton pauseButton0 = activity.findViewById(R.id.pauseButton);
        pauseButton0.setIcon(AppCompatResources.getDrawable(activity, R.drawable.ic_play));
    }
}

    break;
            }
            
            case 3: {
// Any nonzero value is switched back to 0, so the mode alternates between 0 and 1.
if (activity.vibrationMode == 0) {
    activity.vibrationMode = 1;
    FloatTimerBinding bind = activity.binding;
    ImageView vibrationModeButton = bind.vibrationIcon;
    vibrationModeButton.setImageResource(R.drawable.vibration_on);
    activity.showMessage(4);
} else {
    activity.vibrationMode = 0;
    FloatTimerBinding bind = activity.binding;
    ImageView vibrationModeButton = bind.vibrationIcon;
    vibrationModeButton.setImageResource(R.drawable.vibration_off);
    activity.showMessage(3);
}

    break;
            }
                
            case 4: {
// Cycles alarmMode 0, 1, 2, 0; in SessionCountDownTimer 0 plays a sound and 2 vibrates. Any
// other value is left unchanged.
switch (activity.alarmMode) {
    case 0: {
        activity.alarmMode = 1;
        FloatTimerBinding bind = activity.binding;
        ImageView playPauseIcon1 = bind.modeIcon;
        playPauseIcon1.setImageResource(R.drawable.timer);
        SoundPool soundpl = activity.soundPool;
        soundpl.resume(activity.soundId);
        activity.showMessage(1);
        break;
    }
    case 1: {
        activity.alarmMode = 2;
        FloatTimerBinding bind = activity.binding;
        ImageView playPauseIcon1 = bind.modeIcon;
        playPauseIcon1.setImageResource(R.drawable.task_list);
        activity.showMessage(2);
        break;
    }
    case 2: {
        activity.alarmMode = 0;
        FloatTimerBinding bind = activity.binding;
        ImageView playPauseIcon1 = bind.modeIcon;
        playPauseIcon1.setImageResource(R.drawable.work);
        SoundPool soundpl = activity.soundPool;
        soundpl.pause(activity.soundId);
        activity.showMessage(0);
        break;
    }
    default:
        // no action
}

    break;
            }
            
            case 5: {
// Turning the mode off needs both mode 1 and a blink task. If either is missing, the click turns
// the mode on and schedules the blink again.
if (activity.screenDimMode == 1 && activity.blinkTask != null) {
    activity.screenDimMode = 0;
    FloatTimerBinding bind = activity.binding;
    ImageView brightnessIcon1 = bind.alarmIcon;
    brightnessIcon1.setImageResource(R.drawable.notifications_off);
    Handler h = activity.handler;
    ActionRunnable r = activity.blinkTask;
    h.removeCallbacks(r);
    // Restores normal brightness after removing the pending blink callback.
    activity.applyBrightness(false);
    activity.showMessage(5);
} else {
    activity.screenDimMode = 1;
    FloatTimerBinding bind = activity.binding;
    ImageView brightnessIcon1 = bind.alarmIcon;
    brightnessIcon1.setImageResource(R.drawable.notifications_active);
    activity.scheduleBlink();
    activity.showMessage(6);
}

    break;
            }
                
            case 6: {
// Schedule toggling is left entirely to the activity.
activity.toggleSchedule();

    break;
            }
            
            case 7: {
int i;
Configuration config = activity.getResources().getConfiguration();
// An undefined orientation leaves the request unchanged.
i = config.orientation;
if (i == Configuration.ORIENTATION_LANDSCAPE) {
    // Flips the current orientation.
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
} else if (i == Configuration.ORIENTATION_PORTRAIT) {
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
}

    break;
            }
                
            default: {
// Any action code outside 0 to 7 hides the hint and stores false under show_hint_floattimer.
FloatTimerBinding bind = activity.binding;
bind.hintLayout.setVisibility(View.GONE);
SharedPreferences pref = activity.prefs;
SharedPreferences.Editor editor = pref.edit();
editor.putBoolean("show_hint_floattimer", false);
editor.apply();
            }
        }
    }
}
