/*
 * Saves a time picked in the dialog as the custom entry for one timeline position. It rebuilds
 * minutes and seconds from the four digits in the "settime" array. If they differ from the
 * activity's current rest time, it merges the entry into the preset's JSON schedule in shared
 * preferences, writes it back and replaces the activity with MainActivity. When the array is
 * missing or the time is unchanged, nothing is stored.
 */
package app.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.torletia.simpleworkingtimer.MainActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ScheduleSaveHandler extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final TimeLineActivity activity;
    public final int position;

    public ScheduleSaveHandler(TimeLineActivity activity, int position) {
        super(2);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final Unit invoke(String p1, Bundle p2) {
        Bundle data = (Bundle) p2;
        int[] minu = data.getIntArray("settime");
        if (minu != null) {
            // Digits arrive tens first, so the array needs at least four entries; {1,2,4,5} gives
            // 12 minutes and 45 seconds.
            int min = minu[0] * 10 + minu[1];
            int sec = minu[2] * 10 + minu[3];
            TimeLineActivity activity = this.activity;
            if (activity.restMinutes != min || activity.restSeconds != sec) {
                // Stored entry format, for example "12, 45" for the case above.
                String schedule = min + ", " + sec;
                Gson gson = new Gson();
                // An empty string means nothing is stored yet for this preset, so the else branch
                // starts a new map holding just this position.
                String jsontext = activity.pref.getString("custom_schedule_" + activity.presetNumber, "");
                CustomSchedule customSchedule;
                if (!"".equals(jsontext)) {
                    customSchedule = (CustomSchedule) gson.fromJson(jsontext, CustomSchedule.class);
                    Map entries = customSchedule.entries;
                    // put replaces any earlier entry for the same position, so each position holds
                    // a single time.
                    entries.put(this.position, schedule);
                } else {
                    HashMap map = new HashMap();
                    customSchedule = new CustomSchedule();
                    map.put(this.position, schedule);
                    customSchedule.entries = map;
                }

                SharedPreferences.Editor editor = activity.pref.edit();
                String key = "custom_schedule_" + activity.presetNumber;
                StringWriter writer = new StringWriter();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // The whole schedule is serialized back under the same preset key, including
                    // entries from earlier saves.
                    gson.toJson(customSchedule, CustomSchedule.class, writer);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                editor.putString(key, writer.toString());
                editor.apply();
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                // Below API level 34 the restart plays with no animation; newer versions keep the
                // default transition.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.overridePendingTransition(0, 0);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
