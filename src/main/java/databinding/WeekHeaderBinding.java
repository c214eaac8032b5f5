/*
 * A mutable holder: the fields start as null and must be assigned before use, since nothing here
 * looks the views up.
 */
package databinding;

import android.widget.TextView;

/**
 * The week header of a month page (CalendarMonthFragment), filled by hand in place of a generated
 * view binding: day0..day6 are the seven weekday labels in display order.
 */
public final class WeekHeaderBinding {

    public TextView day0;
    public TextView day1;
    public TextView day2;
    public TextView day3;
    public TextView day4;
    public TextView day5;
    public TextView day6;

    public WeekHeaderBinding() {
    }
}
