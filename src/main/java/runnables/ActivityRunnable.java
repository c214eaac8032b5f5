/*
 * A delayed task that lets a finished countdown move on to the next phase. Whatever kind holds,
 * run takes the single default branch. It calls startPhase only while the activity's vibrationMode
 * is 1, and in any other mode it does nothing.
 */
package runnables;

import android.content.Context;

import com.torletia.simpleworkingtimer.ui.timer.FloatTimerActivity;

/**
 * Posted by SessionCountDownTimer.onFinish after startDelayMillis. Kind 7 starts the next phase's
 * countdown when vibration mode 1 says the alert moves on by itself; in mode 0 the background
 * blinks until a tap (TimerClickListener 2). TimerClickListener removes it to hold the alert.
 */
public final class ActivityRunnable implements Runnable {
    public final FloatTimerActivity activity;
    public final int kind;
    public final Context context;

    public ActivityRunnable(FloatTimerActivity activity, int kind, Context context) {
        this.activity = activity;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // The mode is read when the task runs, not when it is posted, so a change made during the
        // delay takes effect.
        switch (kind) {
            default:
                if (activity.vibrationMode == 1) activity.startPhase();
                break;
        }
    }
}
