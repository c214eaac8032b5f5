/*
 * Long-click listener holding an adapter and a TimerData. On a long click it checks both for null,
 * casts the adapter's listener to TimeLineActivity and requires it to be non-null. It returns
 * false, so the long click is not consumed.
 */
package app.dialog;

import android.view.View;

import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TimeLineLongClickListener implements View.OnLongClickListener {
    public final TimerData timerLayout;
    public final TimerListAdapter host;

    public TimeLineLongClickListener(TimerListAdapter host, TimerData timerLayout, int kind) {
        this.host = host;
        this.timerLayout = timerLayout;
    }

    @Override
    public boolean onLongClick(View view) {
        TimerListAdapter adapter = this.host;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(this.timerLayout, "$timerLayout");
        // The cast throws ClassCastException if the listener is some other type.
        TimeLineActivity activity = (TimeLineActivity) adapter.listener;
        Objects.requireNonNull(activity);
        return false;
    }
}
