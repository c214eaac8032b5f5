/*
 * Deferred action for the timeline screen, run either by a plain thread or by a main-looper
 * handler. Mode 0 pauses 300 ms and then replaces the activity with MainActivity, without
 * animation on older Android versions. Any other mode calls the activity's resetAndExit.
 */
package app.dialog;

import android.content.Intent;
import android.os.Build;

import com.torletia.simpleworkingtimer.MainActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

public final class TimelineDelayedAction implements Runnable {

    public final int mode;
    public final TimeLineActivity activity;

    public TimelineDelayedAction(TimeLineActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    // The sleep blocks the thread that runs this task; the switch listener starts
                    // mode 0 on its own new thread rather than the main one.
                    Thread.sleep(300L);
                } catch (Exception e) {
                    // interruption is ignored
                }

                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                // アニメーションの上書き
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.overridePendingTransition(0, 0);
                }
                break;

            default:
            // TimelineClickListener posts mode 1 to the main looper three seconds after the
            // confetti starts.
            activity.resetAndExit();
                break;
        }
    }
}
