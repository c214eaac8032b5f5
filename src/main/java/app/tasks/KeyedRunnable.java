/*
 * Runs one of two posted jobs chosen by kind, with owner, key and extra cast to the types that
 * kind expects. Kind 3 reports a failed ad load and swaps which of two views is shown. Kind 4
 * reads a day's seconds through the adapter's DAO, adds the breaks that breakSeconds derives from
 * the two stored presets, and posts the cell text back onto the cell's view. A kind paired with
 * the wrong object types fails with ClassCastException at run time.
 */
package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.calendar.ui.CalendarAdapter;
import app.calendar.ui.DailyRecord;
import app.calendar.ui.DayClickHandler;
import app.calendar.ui.DayViewHolder;

import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.RewardActivity;

import java.util.Locale;

/**
 * One Runnable for several tasks; kind picks the task and the types of owner, key and extra:
 * 3 RewardActivity's ad failed to load: shows the message (extra) and, on the screen (key), the
 *   retry button in place of the progress bar.
 * 4 CalendarAdapter, day key yyyyMMdd, DayViewHolder: loads the day's record (off the UI thread)
 *   and shows it in the day cell: preset 1 and preset 2, or their total with prefkey_calendar_sumtime.
 */
public final class KeyedRunnable implements Runnable {
    public final Object owner;
    public final Object key;
    public final Object extra;
    public final int kind;

    public KeyedRunnable(Object owner, Object key, Object extra, int kind) {
        this.owner = owner;
        this.key = key;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 3 or 4 does nothing.
        switch (kind) {
            case 3: {
                Activity activity = (Activity) owner;
                Toast.makeText(activity, (String) extra, Toast.LENGTH_LONG).show();
                RewardActivity screen = (RewardActivity) key;
                ((View) screen.binding.first).setVisibility(View.GONE);
                ((View) screen.binding.second).setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                CalendarAdapter adapter = (CalendarAdapter) owner;
                DayViewHolder holder = (DayViewHolder) extra;
                // A null dao and a day without a row both count as 0 seconds for both presets.
                DailyRecord record = adapter.dao != null ? adapter.dao.findByDate((String) key) : null;
                int time1 = record != null && record.getWorkSeconds() != null ? record.getWorkSeconds() : 0;
                int time2 = record != null && record.getSleepSeconds() != null ? record.getSleepSeconds() : 0;
                // With prefkey_calendar_sumtime off the cell shows the work of preset 1 and of
                // preset 2; with it on, one total of both that, like the summary panel's totals,
                // counts the break after each whole work period.
                SharedPreferences pref = adapter.context.getSharedPreferences("timer_status", Context.MODE_PRIVATE);
                // For example, with preset 1 at 25,0,5,0 the break is 300 seconds, added once for
                // each whole work period that DayClickHandler.rounds counts in time1.
                int total = time1 + time2
                        + breakSeconds(pref.getString("timer_preset_1", "25,0,5,0,4,0,0,0"), time1)
                        + breakSeconds(pref.getString("timer_preset_2", "45,0,15,0,2,0,0,0"), time2);
                // Labels left unused by the current mode get an empty string, so a reused cell
                // shows no stale text.
                String text1 = adapter.sumTime ? "" : format(adapter.context, time1);
                String text2 = adapter.sumTime ? "" : format(adapter.context, time2);
                String totalText = adapter.sumTime ? format(adapter.context, total) : "";
                // The database read happens on the running thread; only setText is posted to the
                // cell's view queue.
                holder.itemView.post(() -> {
                    holder.hoursLabel.setText(text1);
                    holder.minutesLabel.setText(text2);
                    holder.totalLabel.setText(totalText);
                });
                break;
            }
        }
    }

    /** "1h05m" for 3900 seconds; empty for none. */
    static String format(Context context, int seconds) {
        // For example, 7260 seconds gives 7260 / 3600 = 2 hours and 7260 / 60 % 60 = 1, shown as
        // two digits: 2, the hour label, 01, the minute label.
        return seconds == 0 ? "" : seconds / 3600 + context.getString(R.string.main_calendar_hour)
                + String.format(Locale.ROOT, "%02d", seconds / 60 % 60) + context.getString(R.string.main_calendar_minutes);
    }

    /**
     * The break seconds that go with workSeconds of one preset: the preset's break (fields 2 and 3,
     * minutes and seconds) once per whole work period (fields 0 and 1).
     */
    static int breakSeconds(String preset, int workSeconds) {
        // A preset with fewer than four fields throws ArrayIndexOutOfBoundsException, and a
        // non-numeric field throws NumberFormatException.
        String[] fields = preset.split(",");
        int breakTime = Integer.parseInt(fields[2]) * 60 + Integer.parseInt(fields[3]);
        return DayClickHandler.rounds(workSeconds, DayClickHandler.workSeconds(preset)) * breakTime;
    }
}
