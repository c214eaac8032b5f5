/*
 * Receives a fragment result as a request key and a Bundle, then acts on the given TimerFragment
 * according to kind. Kind 0 reads a round count, shows it on the preset button, stores it on the
 * fragment and calls runInBackground. Every other kind starts the timer activity, but only when
 * the bundle's check flag is true. The request key is checked for null and otherwise ignored.
 */
package app.dialog;

import android.os.Bundle;

import com.torletia.simpleworkingtimer.ui.timer.TimerFragment;

import com.torletia.simpleworkingtimer.databinding.FragmentTimerBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RoundResultCallback extends Lambda<Unit> implements Function2<String, Bundle, Unit> {

    /**
     * Fixed at construction. 0 takes the round-count branch, and every other value, including 1,
     * runs the same check-flag code.
     */
    public final int kind;
    public final TimerFragment fragment;
    public RoundResultCallback(TimerFragment fragment, int kind) {
        super(2);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String key, Bundle data) {
        switch (kind) {
            case 0:
                String result     = (String) key;
                Bundle bundle = (Bundle) data;
                Intrinsics.checkNotNullParameter(result, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(bundle, "data");
                // A bundle without "set_round" yields 1, so 1 is shown and stored rather than the
                // call failing.
                int newValue = bundle.getInt("set_round", 1);

                FragmentTimerBinding binding = fragment.get_binding();
                // This throws if the fragment's binding is null, so neither the label nor
                // roundCount changes in that case.
                Intrinsics.checkNotNull(binding);
                binding.presetPanel.preset2TimeButton.setText(String.valueOf(newValue));

                // The text is set before the count is stored, and runInBackground runs last so it
                // sees the new roundCount.
                fragment.roundCount = newValue;
                fragment.runInBackground();
                break;
            case 1:
                String requestKey3 = (String) key;
                Bundle result3 = (Bundle) data;
                Intrinsics.checkNotNullParameter(requestKey3, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result3, "data");
                // A missing or false flag leaves the fragment untouched.
                if (result3.getBoolean("check_flg", false)) {
                    fragment.startTimerActivity();
                }
                break;
            default:
                String requestKey2 = (String) key;
                Bundle result2 = (Bundle) data;
                Intrinsics.checkNotNullParameter(requestKey2, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result2, "data");
                if (result2.getBoolean("check_flg", false)) {
                    fragment.startTimerActivity();
                }
        }
        return Unit.INSTANCE;
    }
}
