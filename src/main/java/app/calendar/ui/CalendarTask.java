/*
 * Runs one of two fragment actions, chosen by an integer code. Code 0 loads statistics and ignores
 * any exception, and every other code clears showingSum and then calls the static toggleSum.
 */
package app.calendar.ui;

import com.torletia.simpleworkingtimer.ui.calendar.MainCalendarFragment;

public final class CalendarTask implements Runnable {
    public final int action;
    public final MainCalendarFragment fragment;

    public CalendarTask(MainCalendarFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                try {
                    fragment.loadStatistics();
                } catch (Exception ignored) {}
                break;
            default:
                // Because the flag is cleared first, toggleSum always starts from showingSum being
                // false.
                fragment.showingSum = false;
                MainCalendarFragment.toggleSum(fragment);
        }
    }
}
