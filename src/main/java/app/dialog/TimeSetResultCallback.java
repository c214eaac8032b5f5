/*
 * Handles a time-picker result for a TimerFragment. The bundle's "settime" array holds single
 * digits that are combined into minutes and seconds or a round count, depending on kind: 0 sets
 * work time, 1 sets rest time, 2 sets rounds. Afterwards the label built from those digits goes to
 * setPresetLabel with the bundle's "type", the fragment reruns in the background and the shared
 * refresh flag is raised. The two IntRefs are only read, as the baseline for the rest-time
 * comparison.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.torletia.simpleworkingtimer.ui.timer.TimerFragment;

import app.calendar.ui.SettingsHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class TimeSetResultCallback extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final int kind;
    public final TimerFragment fragment;
    public final Ref.IntRef originalMinutes;
    public final Ref.IntRef originalSeconds;
    public TimeSetResultCallback(int kind, TimerFragment fragment, Ref.IntRef originalMinutes, Ref.IntRef originalSeconds) {
        super(2);
        this.kind = kind;
        this.fragment = fragment;
        this.originalMinutes = originalMinutes;
        this.originalSeconds = originalSeconds;
    }
    @Override
    public Unit invoke(String o, Bundle o2) {
        String result = (String) o;
        Bundle bundle = (Bundle) o2;
        Intrinsics.checkNotNullParameter(result, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "data");
        int[] timeRet = bundle.getIntArray("settime");
        // A missing "type" gives 0, which is passed on to setPresetLabel unchanged.
        int storeKey = bundle.getInt("type", 0);
        // A missing array means nothing changes and SettingsHolder.refreshNeeded is left alone.
        if (timeRet != null) {
            String label = "";
            switch (kind)  {
                case 0:
                    // Four digits hold the tens then ones of minutes and seconds, so {1,2,0,5}
                    // gives 12 minutes 5 seconds. An array shorter than four throws.
                    fragment.workMinutes = timeRet[0] * 10 + timeRet[1];
                    fragment.workSeconds = timeRet[2] * 10 + timeRet[3];
                    // A leading zero minute digit is dropped from the label, so {0,5,3,0} shows
                    // "5:30" while {1,2,0,5} shows "12:05".
                    if (timeRet[0] == 0) {
                        label = timeRet[1] + ":" + timeRet[2] + timeRet[3];
                    } else {
                        label = timeRet[0] + "" + timeRet[1] + ":" + timeRet[2] + timeRet[3];
                    }
                    break;
                case 1:
                    fragment.restMinutes = timeRet[0] * 10 + timeRet[1];
                    fragment.restSeconds = timeRet[2] * 10 + timeRet[3];
                    if (timeRet[0] == 0) {
                        label = timeRet[1] + ":" + timeRet[2] + timeRet[3];
                    } else {
                        label = timeRet[0] + "" + timeRet[1] + ":" + timeRet[2] + timeRet[3];
                    }
                    // When the rest time differs from the one it had before the picker opened, the
                    // current preset's custom schedule flag and text are cleared.
                    if (fragment.restMinutes != originalMinutes.element || fragment.restSeconds != originalSeconds.element) {
                        SharedPreferences pref = fragment.pref;
                        if (pref == null) {
                            // pref is a lateinit property, so if it was never set this throws
                            // rather than skipping the write.
                            Intrinsics.throwUninitializedPropertyAccessException("pref");
                            throw null;
                        }
                        SharedPreferences.Editor edit = pref.edit();
                        // Both keys end in presetNumber, so only the current preset's entries are
                        // overwritten.
                        edit.putBoolean("custom_schedule_flag_" + fragment.presetNumber, false);
                        edit.putString("custom_schedule_" + fragment.presetNumber, "");
                        edit.apply();
                    }
                    break;
                case 2:
                    // Only two digits are read here: {0,7} gives 7 rounds and label "7", and {1,2}
                    // gives 12 and "12".
                    if (timeRet[0] > 0) {
                        fragment.roundCount = timeRet[0] * 10 + timeRet[1];
                        label = timeRet[0] + "" + timeRet[1];
                    } else {
                        fragment.roundCount = timeRet[1];
                        label = String.valueOf(timeRet[1]);
                    }
                    break;
                // Any other kind still sends an empty label, reruns the fragment and sets the
                // refresh flag.
                default:
                    break;
            }
            fragment.setPresetLabel(label, storeKey);
            fragment.runInBackground();
            SettingsHolder.refreshNeeded = true;
        }

        return Unit.INSTANCE;
    }
}
