/*
 * Starts MainActivity and checks that the bottom navigation opens the timer tab first and then
 * shows the calendar, menu and timer fragments in turn. Each selection is followed by a
 * main-looper idle because the navigation transaction commits there.
 */
package com.torletia.simpleworkingtimer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletia.simpleworkingtimer.ui.calendar.MainCalendarFragment;
import com.torletia.simpleworkingtimer.ui.menu.MenuFragment;
import com.torletia.simpleworkingtimer.ui.timer.TimerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheTimerTabAndEachTabShowsItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first destination is only attached once the posted transaction runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof TimerFragment);

        BottomNavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.setSelectedItemId(R.id.navigation_calendar);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof MainCalendarFragment);

        navigation.setSelectedItemId(R.id.navigation_menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof MenuFragment);

        // Returning to the timer item must show a timer fragment again.
        navigation.setSelectedItemId(R.id.navigation_timer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof TimerFragment);
    }

    private static Fragment shownTab(MainActivity activity) {
        // The navigation host lives in fragment_layout. Its child manager's primary navigation
        // fragment is the shown tab.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
