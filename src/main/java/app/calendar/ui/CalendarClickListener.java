/*
 * Handles clicks on the calendar screen, with the branch fixed by an integer code at construction.
 * Codes 0 and 1 move the fragment's view pager one page forward or back from
 * fragment.currentPosition. Codes 2 and 3 do the same moves, but only while fragment.dataLoading
 * is false, and they set that flag first. Any other code hides the hint layout and stores
 * show_hint_calendar as false in the fragment's preferences.
 */
package app.calendar.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.torletia.simpleworkingtimer.ui.calendar.MainCalendarFragment;

import databinding.FragmentMainCalendarBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 to 3 have their own branch, and every other value
     * dismisses the hint.
     */
    public final int action;
    public final MainCalendarFragment fragment;

    public CalendarClickListener(MainCalendarFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                FragmentMainCalendarBinding binding = fragment.getBinding();
                Intrinsics.checkNotNull(binding);
                // Passing false to setCurrentItem jumps straight to the page with no scroll
                // animation.
                binding.calendarViewPager.setCurrentItem(fragment.currentPosition + 1, false);
                break;
            }
            case 1: {
                FragmentMainCalendarBinding binding = fragment.getBinding();
                Intrinsics.checkNotNull(binding);
                binding.calendarViewPager.setCurrentItem(fragment.currentPosition - 1, false);
                break;
            }
            case 2: {
                // A repeat click while dataLoading is true does nothing, and this listener never
                // clears the flag.
                if (!fragment.dataLoading) {
                    fragment.dataLoading = true;
                    FragmentMainCalendarBinding binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    binding.calendarViewPager.setCurrentItem(fragment.currentPosition + 1, false);
                }
                break;
            }
            case 3: {
                if (!fragment.dataLoading) {
                    fragment.dataLoading = true;
                    FragmentMainCalendarBinding binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    binding.calendarViewPager.setCurrentItem(fragment.currentPosition - 1, false);
                }
                break;
            }
            default: {
                FragmentMainCalendarBinding binding = fragment.getBinding();
                Intrinsics.checkNotNull(binding);
                binding.hintLayout.setVisibility(View.GONE);
                SharedPreferences pref = fragment.pref;
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("show_hint_calendar", false);
                // apply writes in the background, so the click returns without waiting for
                // storage.
                editor.apply();
                break;
            }
        }
    }
}
