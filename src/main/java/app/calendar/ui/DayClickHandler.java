package app.calendar.ui;

import android.widget.Toast;

import callback.DayClickListener;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What a tap on a day cell does; kind 0 (a month page): a short message with the date and the
 * total the cell shows, if any.
 */
public final class DayClickHandler implements DayClickListener {
    public final int kind;
    public final Object owner;

    public DayClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDayClick(Date date, DayViewHolder holder) {
        switch (kind) {
            case 0: {
                CalendarMonthFragment fragment = (CalendarMonthFragment) owner;
                String text = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date);
                CharSequence total = holder.totalLabel.getText();
                if (total.length() > 0) {
                    text = text + "  " + total;
                }
                Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
