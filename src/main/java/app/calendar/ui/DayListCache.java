/*
 * A static holder whose only state is one map shared by every caller; the private constructor
 * stops instances from being made.
 */
package app.calendar.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * The dates of each month grid, keyed yyyyMM: written by CalendarAdapter when it builds a month
 * (35 or 42 cells), read by MainCalendarFragment.loadStatistics for the week totals.
 */
public final class DayListCache {
    /**
     * LinkedHashMap keeps months in the order they were first put, and putting an existing key
     * again replaces its list without moving it.
     */
    public static final LinkedHashMap<String, ArrayList<Date>> cache = new LinkedHashMap<>();

    private DayListCache() {
    }
}
