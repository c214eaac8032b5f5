/*
 * Click handler for an item in the timer list. It casts the adapter's listener to TimeLineActivity
 * and asks it to edit the clicked timer data at its list position. Mode 0 and every other mode
 * make the same call.
 */
package app.dialog;

import android.view.View;

import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

public final class TimerLayoutClickListener implements View.OnClickListener {
    public final int mode;
    public final TimerListAdapter host;
    public final TimerData timerLayout;
    public final int position;

    public TimerLayoutClickListener(TimerListAdapter host, TimerData timerLayout, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.timerLayout = timerLayout;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        // The cast throws ClassCastException if the adapter's listener is not a TimeLineActivity.
        switch (mode) {
            case 0:
                ((TimeLineActivity) host.listener).onEditTimer(timerLayout, position);
                break;

            default:
                ((TimeLineActivity) host.listener).onEditTimer(timerLayout, position);
                break;
        }

    }
}
