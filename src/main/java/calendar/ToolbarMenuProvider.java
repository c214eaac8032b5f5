/*
 * Menu provider for the calendar toolbar: it inflates the menu, gives it to MainCalendarFragment,
 * and routes taps on the chart item to MainCalendarFragment.toggleSum.
 */
package calendar;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.ui.calendar.MainCalendarFragment;

/**
 * The calendar toolbar's menu: its chart item shows or hides the summary panel.
 */
public final class ToolbarMenuProvider implements MenuProvider {
    public final MainCalendarFragment fragment;

    public ToolbarMenuProvider(MainCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_calendar, menu);
        // toggleSum finds the chart item through this menu.
        fragment.setOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_calendar_chart) {
            MainCalendarFragment.toggleSum(fragment);
            // True marks the tap as handled.
            return true;
        }
        // Returning false for any other item lets the host or other menu providers handle it.
        return false;
    }
}
