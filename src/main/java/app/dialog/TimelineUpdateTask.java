/*
 * Runnable that passes two integers to the activity's recordDailyProgress and swallows any
 * exception it throws, so a failure there never reaches the thread running the task.
 */
package app.dialog;

import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

public final class TimelineUpdateTask implements Runnable {
    public final TimeLineActivity activity;
    public final int firstValue;
    public final int secondValue;

    public TimelineUpdateTask(TimeLineActivity activity, int firstValue, int secondValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        try {
            activity.recordDailyProgress(firstValue, secondValue);
        }catch (Exception e){
            // failures are ignored
        }
    }
}
