/*
 * Turns a tapped date into an edit round-trip. The date becomes the yyyyMMdd key and the presets'
 * work lengths are read from shared preferences. A worker thread then loads the record, and the
 * dialog is shown back on the main thread through the cell's view. The dialog's result is compared
 * with the rounds it opened with, and a second worker thread writes the record before a
 * KeyedRunnable refreshes the cell.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.tasks.KeyedRunnable;

import callback.DayClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What a tap on a day cell does; kind 0 (a month page): edits that day's record. It opens
 * TimerSettingsDialog with the day's whole rounds of preset 1 and preset 2 ("work1_round",
 * "work2_round"); the dialog's "input" result stores a changed preset's rounds times its work time
 * (the way TimeLineActivity records a session), keeps an unchanged preset's seconds, writes nothing
 * when neither changed, and the cell shows the new record.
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
        // Only kind 0 is handled; any other kind makes a tap do nothing.
        switch (kind) {
            case 0: {
                CalendarMonthFragment fragment = (CalendarMonthFragment) owner;
                String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
                SharedPreferences pref = fragment.requireContext().getSharedPreferences("timer_status", Context.MODE_PRIVATE);
                // Presets are read on the main thread when the cell is tapped. With the default
                // "25,0,5,0,4,0,0,0", a round of preset 1 is 25 * 60 + 0 = 1500 seconds, and
                // preset 2's default gives 2700.
                int perRound1 = workSeconds(pref.getString("timer_preset_1", "25,0,5,0,4,0,0,0"));
                int perRound2 = workSeconds(pref.getString("timer_preset_2", "45,0,15,0,2,0,0,0"));
                WorkDao dao = fragment.dao;
                // The records are read and written off the main thread, as Room requires.
                new Thread(() -> {
                    DailyRecord record = dao.findByDate(day);
                    Bundle args = new Bundle();
                    // Only whole periods count: 3100 stored seconds at 1500 per round opens the
                    // dialog with 2, and a day with no record opens with 0 for both presets.
                    args.putInt("work1_round", rounds(record == null ? null : record.getWorkSeconds(), perRound1));
                    args.putInt("work2_round", rounds(record == null ? null : record.getSleepSeconds(), perRound2));
                    holder.itemView.post(() -> {
                        // The fragment may have been detached while the query ran, and
                        // getChildFragmentManager would then throw, so the tap is dropped.
                        if (!fragment.isAdded()) return;
                        FragmentManager manager = fragment.getChildFragmentManager();
                        // Registering under the same "input" key replaces any earlier listener, so
                        // repeated taps do not stack handlers.
                        manager.setFragmentResultListener("input", fragment, (key, result) -> {
                            int before1 = args.getInt("work1_round"), before2 = args.getInt("work2_round");
                            int after1 = result.getInt("work1_round"), after2 = result.getInt("work2_round");
                            if (after1 == before1 && after2 == before2) return;
                            new Thread(() -> {
                                // The record is read again here because it may have changed while
                                // the dialog was open.
                                DailyRecord old = dao.findByDate(day);
                                // A new row gets id 0, which Room's autoGenerate treats as unset
                                // and replaces with a generated key on insert.
                                DailyRecord edited = new DailyRecord(old == null ? 0 : old.getId(), day,
                                        editedSeconds(old == null ? null : old.getWorkSeconds(), before1, after1, perRound1),
                                        editedSeconds(old == null ? null : old.getSleepSeconds(), before2, after2, perRound2));
                                if (old == null) dao.insert(edited); else dao.update(edited);
                                new KeyedRunnable(fragment.adapter, day, holder, 4).run();
                            }).start();
                        });
                        TimerSettingsDialog dialog = new TimerSettingsDialog();
                        dialog.setArguments(args);
                        dialog.show(manager, "day_rounds");
                    });
                }).start();
                break;
            }
        }
    }

    /** Seconds of one work period of a preset "min,sec,breakMin,breakSec,...". */
    public static int workSeconds(String preset) {
        // A preset with fewer than two fields, or with non-numeric ones, throws here on the main
        // thread before any thread starts. For "45,0,..." the result is 45 * 60 + 0 = 2700.
        String[] fields = preset.split(",");
        return Integer.parseInt(fields[0]) * 60 + Integer.parseInt(fields[1]);
    }

    /** A preset's seconds after an edit: kept when its rounds came back unchanged. */
    public static int editedSeconds(Integer stored, int before, int after, int perRound) {
        // With 3100 stored and 1500 per round, going from 2 to 2 keeps 3100, while going from 2 to
        // 3 stores 4500 and drops the leftover 100 seconds. With nothing stored, even an unchanged
        // count is recomputed as after * perRound.
        return after == before && stored != null ? stored : after * perRound;
    }

    /** Whole work periods in seconds, as the calendar's totals count them. */
    public static int rounds(Integer seconds, int perRound) {
        // The perRound guard avoids division by zero, so a preset of "0,0,..." counts 0 rounds
        // instead of throwing.
        return seconds == null || perRound <= 0 ? 0 : seconds / perRound;
    }
}
