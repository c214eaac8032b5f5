/*
 * Pushes a computed month onto the calendar fragment's views in one pass. It sets the title from a
 * shared Ref holder and the first five week totals. The sixth week's total and visibility follow
 * fragment.hasMoreWeeks. Finally it applies two parallel sets of six layout params to their six
 * views each. The caller prepares all the data, and run only reads it.
 */
package app.calendar.ui;

import android.view.View;
import android.view.ViewGroup;

import com.torletia.simpleworkingtimer.ui.calendar.MainCalendarFragment;

import databinding.FragmentMainCalendarBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class WeekViewUpdater implements Runnable {
    public final MainCalendarFragment fragment;
    /**
     * The holder is read when run executes, so the title shown is the element at that moment, not
     * at construction.
     */
    public final Ref.ObjectRef<String> title;
    /**
     * Needs at least five entries, and six when hasMoreWeeks is true.
     */
    public final String[] weekTotalTimeStrs;
    /**
     * Each view array and params array needs at least six entries, and view i takes params i from
     * its own pair.
     */
    public final View[] layoutBinding1;
    public final ViewGroup.LayoutParams[] layoutParams1;
    public final View[] layoutBinding2;
    public final ViewGroup.LayoutParams[] layoutParams2;

    public WeekViewUpdater(MainCalendarFragment fragment, Ref.ObjectRef<String> title, String[] weekTotalTimeStrs,
                           View[] layoutBinding1, ViewGroup.LayoutParams[] layoutParams1,
                           View[] layoutBinding2, ViewGroup.LayoutParams[] layoutParams2) {
        this.fragment = fragment;
        this.title = title;
        this.weekTotalTimeStrs = weekTotalTimeStrs;
        this.layoutBinding1 = layoutBinding1;
        this.layoutParams1 = layoutParams1;
        this.layoutBinding2 = layoutBinding2;
        this.layoutParams2 = layoutParams2;
    }

    @Override
    public final void run() {
        // The binding is fetched and checked again before every write, so a null binding throws at
        // the first write.
        FragmentMainCalendarBinding binding = fragment.getBinding();
        Intrinsics.checkNotNull(binding);
        binding.titleText.setText((CharSequence) title.element);
        binding = fragment.getBinding();
        Intrinsics.checkNotNull(binding);
        binding.week1TotalText.setText(weekTotalTimeStrs[0]);
        binding = fragment.getBinding();
        Intrinsics.checkNotNull(binding);
        binding.week2TotalText.setText(weekTotalTimeStrs[1]);
        binding = fragment.getBinding();
        Intrinsics.checkNotNull(binding);
        binding.week3TotalText.setText(weekTotalTimeStrs[2]);
        binding = fragment.getBinding();
        Intrinsics.checkNotNull(binding);
        binding.week4TotalText.setText(weekTotalTimeStrs[3]);
        binding = fragment.getBinding();
        Intrinsics.checkNotNull(binding);
        binding.week5TotalText.setText(weekTotalTimeStrs[4]);
        // INVISIBLE rather than GONE keeps the sixth row's space, so a five-week month keeps the
        // same layout height.
        if (fragment.hasMoreWeeks) {
            binding = fragment.getBinding();
            Intrinsics.checkNotNull(binding);
            binding.week6TotalText.setText(weekTotalTimeStrs[5]);
            binding = fragment.getBinding();
            Intrinsics.checkNotNull(binding);
            binding.week6Layout.setVisibility(View.VISIBLE);
        } else {
            binding = fragment.getBinding();
            Intrinsics.checkNotNull(binding);
            binding.week6TotalText.setText("");
            binding = fragment.getBinding();
            Intrinsics.checkNotNull(binding);
            binding.week6Layout.setVisibility(View.INVISIBLE);
        }
        // The do-while runs the body for i from 0 to 5, six times in all.
        int i = 0;
        do {
            layoutBinding1[i].setLayoutParams(layoutParams1[i]);
            layoutBinding2[i].setLayoutParams(layoutParams2[i]);
            i++;
        } while (i < 6);
    }
}
