/*
 * Holds the views for one day cell: the day number label plus the hours, minutes, seconds and
 * total-time labels. They are looked up once when the holder is created, so binding does not
 * search the view tree again. Each lookup is checked, so a layout missing any of these ids fails
 * when the holder is built.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.TextView;

import com.torletia.simpleworkingtimer.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class DayViewHolder extends RecyclerView.ViewHolder {
  public final TextView dayLabel;

  /**
   * CalendarAdapter's binding sets only dayLabel; these time labels are passed on with the holder
   * to the per-day work and the click listener.
   */
  public final TextView hoursLabel;
  public final TextView minutesLabel;
  public final TextView secondsLabel;
  public final TextView totalLabel;

  public DayViewHolder(View itemView) {
    super(itemView);

    View dayLabel = itemView.findViewById(R.id.day_label);
    Intrinsics.checkNotNullExpressionValue(dayLabel, "findViewById(...)");
    this.dayLabel = (TextView) dayLabel;

    View hoursLabel = itemView.findViewById(R.id.hours_label);
    Intrinsics.checkNotNullExpressionValue(hoursLabel, "findViewById(...)");
    this.hoursLabel = (TextView) hoursLabel;

    View minutesLabel = itemView.findViewById(R.id.minutes_label);
    Intrinsics.checkNotNullExpressionValue(minutesLabel, "findViewById(...)");
    this.minutesLabel = (TextView) minutesLabel;

    View secondsLabel = itemView.findViewById(R.id.seconds_label);
    Intrinsics.checkNotNullExpressionValue(secondsLabel, "findViewById(...)");
    this.secondsLabel = (TextView) secondsLabel;

    View totalLabel = itemView.findViewById(R.id.total_time_label);
    Intrinsics.checkNotNullExpressionValue(totalLabel, "findViewById(...)");
    this.totalLabel = (TextView) totalLabel;
  }

}
