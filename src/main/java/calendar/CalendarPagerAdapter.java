/*
 * Adapter that turns each pager position into a month string and a fresh CalendarMonthFragment
 * that carries it.
 */
package calendar;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.calendar.ui.CalendarMonthFragment;

import com.torletia.simpleworkingtimer.ui.calendar.MainCalendarFragment;

/**
 * Month pages of the calendar tab. Page 200 is the current month, so the pages reach 200 months
 * back and 200 forward. Each page gets its month as argument "date", formatted the way
 * CalendarMonthFragment parses it. The pages are children of the calendar tab (not of the
 * activity), so the tab can swap the adapter in onResume, when the activity's fragment manager is
 * busy resuming.
 */
public final class CalendarPagerAdapter extends FragmentStateAdapter {
    /**
     * 401 = 200 months back + the current month + 200 months forward, so positions run from 0 to
     * 400.
     */
    public static final int PAGE_COUNT = 401;

    public final MainCalendarFragment fragment;

    public CalendarPagerAdapter(MainCalendarFragment fragment, FragmentActivity activity) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        // formatMonthName maps the position to the month text; the page gets only that string,
        // never the position.
        args.putString("date", fragment.getCalendarHelper().formatMonthName(position));
        // A new page is built on every call, since FragmentStateAdapter asks again for a position
        // whose page it has dropped.
        CalendarMonthFragment page = new CalendarMonthFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }
}
