package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.calendar.ui.CalendarAdapter;
import app.calendar.ui.DailyRecord;
import app.calendar.ui.DayViewHolder;

import com.torletia.simpleworkingtimer.R;

import java.util.Locale;

/**
 * One Runnable for several jobs; kind picks the job and the types of owner, key and extra:
 * 3 RewardActivity's ad failed to load: shows the message (extra) and closes the screen (key).
 * 4 CalendarAdapter, day key yyyyMMdd, DayViewHolder: loads the day's record (off the UI thread)
 *   and shows it in the day cell.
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
        switch (kind) {
            case 3: {
                Activity activity = (Activity) owner;
                Toast.makeText(activity, (String) extra, Toast.LENGTH_LONG).show();
                ((Activity) key).finish();
                break;
            }
            case 4: {
                CalendarAdapter adapter = (CalendarAdapter) owner;
                DayViewHolder holder = (DayViewHolder) extra;
                DailyRecord record = adapter.dao != null ? adapter.dao.findByDate((String) key) : null;
                int time1 = record != null && record.getWorkSeconds() != null ? record.getWorkSeconds() : 0;
                int time2 = record != null && record.getSleepSeconds() != null ? record.getSleepSeconds() : 0;
                int work = time1 + time2;
                // With prefkey_calendar_sumtime on, the total also counts a break after each whole
                // work period, as the week totals of the summary panel do.
                int total = work;
                if (adapter.sumTime) {
                    SharedPreferences pref = adapter.context.getSharedPreferences("timer_status", Context.MODE_PRIVATE);
                    total += breakSeconds(pref.getString("timer_preset_1", "25,0,5,0,4,0,0,0"), time1)
                            + breakSeconds(pref.getString("timer_preset_2", "45,0,15,0,2,0,0,0"), time2);
                }
                String strHour = adapter.context.getString(R.string.main_calendar_hour);
                String strMin = adapter.context.getString(R.string.main_calendar_minutes);
                String strSec = adapter.context.getString(R.string.calendar_seconds);
                String hours = work == 0 ? "" : (work / 3600) + strHour;
                String minutes = work == 0 ? "" : (work / 60 % 60) + strMin;
                String seconds = work == 0 ? "" : (work % 60) + strSec;
                String totalText = work == 0 ? ""
                        : (total / 3600) + strHour + String.format(Locale.ROOT, "%02d", total / 60 % 60) + strMin;
                holder.itemView.post(() -> {
                    holder.hoursLabel.setText(hours);
                    holder.minutesLabel.setText(minutes);
                    holder.secondsLabel.setText(seconds);
                    holder.totalLabel.setText(totalText);
                });
                break;
            }
        }
    }

    /**
     * The break seconds that go with workSeconds of one preset: the preset's break (fields 2 and 3,
     * minutes and seconds) once per whole work period (fields 0 and 1).
     */
    static int breakSeconds(String preset, int workSeconds) {
        String[] fields = preset.split(",");
        int perTime = Integer.parseInt(fields[0]) * 60 + Integer.parseInt(fields[1]);
        int breakTime = Integer.parseInt(fields[2]) * 60 + Integer.parseInt(fields[3]);
        return perTime > 0 ? workSeconds / perTime * breakTime : 0;
    }
}
