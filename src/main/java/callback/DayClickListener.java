/*
 * Receives the tapped day's date together with the DayViewHolder of its cell.
 */
package callback;

import app.calendar.ui.DayViewHolder;

import java.util.Date;

/**
 * Called when a day cell of a month grid is tapped.
 */
public interface DayClickListener {
    void onDayClick(Date date, DayViewHolder holder);
}
