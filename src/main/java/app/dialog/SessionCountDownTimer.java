/*
 * Drives one countdown phase for FloatTimerActivity, ticking once a second to update the on-screen
 * time. onTick records the time left both here and on the activity; CountDownState.resume reads
 * the copy kept here to rebuild a paused timer. onFinish switches the activity between its two
 * countdown types, marks it as transitioning and saves progress to preferences. It then signals
 * the user by animation, sound or vibration and posts a delayed follow-up runnable that
 * TimerClickListener can cancel.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Build;
import android.os.CombinedVibration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.torletia.simpleworkingtimer.ui.timer.FloatTimerActivity;

import app.tasks.ActionRunnable;
import databinding.FloatTimerBinding;
import runnables.ActivityRunnable;

public final class SessionCountDownTimer extends CountDownTimer {
    public final CountDownState owner;
    public final CountDownState parent;
    public long remainingMillis;
    
    public SessionCountDownTimer(
            CountDownState owner,
           CountDownState parent,
            long millis) {
        // Ticks every 1000 ms. With millis 0, as the skip button uses, the count ends at once and
        // onFinish runs.
        super(millis, 1000L);
        this.owner = owner;
        this.parent = parent;
                remainingMillis = millis;    }
    
    @Override
    public void onTick(long millisUntilFinished) {
                // Kept current so that a pause followed by resume restarts from the last tick; for
                // example, paused after a tick at 61000, resume builds a new 61000 ms timer.
                remainingMillis = millisUntilFinished;

        FloatTimerActivity owner = this.owner.activity;
        owner.remainingTimeMillis = millisUntilFinished;
 
            FloatTimerBinding bind = owner.binding;
            TextView countTimer1 = bind.countTimer;
            // The formatter receives the raw milliseconds boxed as a Long.
            String time= owner.timeFormat.format(
                Long.valueOf(millisUntilFinished));
            countTimer1.setText(time);
    }
    
    @Override
    public void onFinish() {
        // Zero stops CountDownState.resume from restarting a finished count.
        remainingMillis = 0L;

        FloatTimerActivity owner = this.owner.activity;
        // While this is true, TimerClickListener treats the pause button and the stop action as
        // controls for this finish alarm.
        owner.isTransitioning = true;
        int nextType;
        // Type 0 always moves to type 1. Any other type moves back to 0 and counts one finished
        // set, so setCount rises once per full cycle of both types.
        if (owner.countdownType == 0) {
            nextType = 1;
        } else {
            // rest finished -> completed set
            owner.setCount++;
            nextType = 0;
        }
        owner.countdownType = nextType;
        // persist progress
        int listPosition = owner.prefs.getInt("list_position", 0);
        // Saves the new set count and type, and advances list_position by one from its stored
        // value (default 0), so the first finish stores 1.
        SharedPreferences.Editor editor0 =  owner.prefs.edit();
        editor0.putInt("set_count", owner.setCount);
        editor0.putInt("countdown_type", owner.countdownType);
        editor0.putInt("list_position", listPosition + 1);
        editor0.apply();
        // stop the brightness runnable
        if (owner.screenDimMode == 1 && owner.blinkTask != null) {
            // Only when blink mode is on and a blink task exists: restore brightness and drop the
            // task's pending callback.
            owner.applyBrightness(false);
            Handler h = owner.handler;
            ActionRunnable r = owner.blinkTask;
            h.removeCallbacks(r);
        }

            FloatTimerBinding bind0 = owner.binding;

            View timerBackground = bind0.timerBackground;
            // Pulses the background between 20% and full opacity, 550 ms each way, until
            // TimerClickListener clears it.
            AlphaAnimation alphaAnim =
                new AlphaAnimation(0.2f, 1.0f);
            alphaAnim.setDuration(550);
            alphaAnim.setStartOffset(0);
            alphaAnim.setRepeatMode(Animation.REVERSE);
            alphaAnim.setRepeatCount(Animation.INFINITE);
            timerBackground.startAnimation(alphaAnim);
            // set displayed time to zero
            FloatTimerBinding bind2 = owner.binding;
            TextView countTimer1 = bind2.countTimer;
            String format = owner.timeFormat.format(Integer.valueOf(0));
            countTimer1.setText(format);
        // play sound if enabled
        if (owner.alarmMode == 0) {
            SoundPool soundpl = owner.soundPool;
            // A loop count of 2 plays the alarm three times at equal left and right volume; the
            // stream id is kept so TimerClickListener can stop it.
            owner.streamId = soundpl.play(owner.soundId, owner.scaleFactor, owner.scaleFactor, 0, 2, 1.0f);
        }
        // vibrate if enabled
        if (owner.alarmMode == 2) {
            // VibratorManager is used from Android 12 (API 31) on; earlier versions fall back to
            // Vibrator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vibratorManager1 = owner.vibratorManager;
                CombinedVibration combinedVibration1 = owner.combinedVibration;
                vibratorManager1.vibrate(combinedVibration1);
            } else {
                Vibrator vibrator1 = owner.vibrator;
                VibrationEffect vibrationEffect1 = owner.vibrationEffect;
                vibrator1.vibrate(vibrationEffect1);
            }
        }
        // post the follow-up runnable after a delay
        Context appCtx = owner.getApplicationContext();
        // The runnable is stored on the activity so TimerClickListener can remove it before it
        // runs after startDelayMillis.
        Runnable nextRunnable =
            new ActivityRunnable(owner, 7, appCtx);
        owner.runnable = nextRunnable;
        Handler h2 = owner.handler;
        h2.postDelayed(nextRunnable, owner.startDelayMillis);
    }
}
