/*
 * Reacts to the custom-schedule switch. It shows the hint only when the switch turns on and hints
 * are enabled. It then saves the new state per preset in shared preferences and hands a restart of
 * the main screen to a background thread.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;


import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

public final class CustomScheduleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final boolean hintEnabled;
    public final TimeLineActivity activity;

    public CustomScheduleSwitchListener(boolean hintEnabled, TimeLineActivity activity) {
        this.hintEnabled = hintEnabled;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked && hintEnabled) {
            activity.binding.hintLayout.setVisibility(View.VISIBLE);
        } else {
            activity.binding.hintLayout.setVisibility(View.GONE);
        }

        SharedPreferences.Editor editor = activity.pref.edit();
        // The key carries the preset number, so each preset keeps its own flag; apply() writes to
        // disk asynchronously.
        editor.putBoolean("custom_schedule_flag_" + activity.presetNumber, isChecked);
        editor.apply();

        // Mode 0 of TimelineDelayedAction sleeps 300 ms on this new thread and then opens
        // MainActivity and finishes the activity.
        Thread thread = new Thread(new TimelineDelayedAction(activity, 0));
        thread.start();
    }
}
