/*
 * Binds the preset panel's eight required views under a root that is already inflated and exposes
 * them with that root. There is no inflate method here; the panel reaches this class through
 * FragmentTimerBinding.bind, which passes the included view. Lookups run in a fixed order, stop at
 * the first missing view and name it in a NullPointerException.
 */
package com.torletia.simpleworkingtimer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletia.simpleworkingtimer.R;

/**
 * View binding of the preset panel (layout preset_panel) included in the timer tab: the work
 * time, rest time and set count buttons, the alarm, vibrate and screen-dimming mode buttons, the
 * volume button, and the layout whose bottom padding keeps the list clear of the start button.
 */
public final class PresetPanelBinding implements ViewBinding {
    /**
     * A ScrollView, so the panel's root view must be one, or the cast in bind throws
     * ClassCastException.
     */
    private final ScrollView rootView;
    public final Button quickTimeButton;
    public final Button preset1TimeButton;
    public final Button preset2TimeButton;
    public final Button alarmButton;
    public final Button vibrateButton;
    public final Button ringerButton;
    public final Button repeatButton;
    public final LinearLayout pvPresetTimeLayout;

    /**
     * Seven parameters are Buttons, so the order of the arguments alone decides which field gets
     * which button.
     */
    private PresetPanelBinding(ScrollView rootView, Button quickTimeButton, Button preset1TimeButton,
            Button preset2TimeButton, Button alarmButton, Button vibrateButton, Button ringerButton,
            Button repeatButton, LinearLayout pvPresetTimeLayout) {
        this.rootView = rootView;
        this.quickTimeButton = quickTimeButton;
        this.preset1TimeButton = preset1TimeButton;
        this.preset2TimeButton = preset2TimeButton;
        this.alarmButton = alarmButton;
        this.vibrateButton = vibrateButton;
        this.ringerButton = ringerButton;
        this.repeatButton = repeatButton;
        this.pvPresetTimeLayout = pvPresetTimeLayout;
    }

    @Override
    public ScrollView getRoot() {
        // Returns the ScrollView that was passed to bind as the root.
        return rootView;
    }

    public static PresetPanelBinding bind(View rootView) {
        // id is reassigned before each lookup, so it always names the view whose search just
        // failed.
        int id = R.id.quick_time_button;
        Button quickTimeButton = ViewBindings.findChildViewById(rootView, id);
        if (quickTimeButton != null) {
            id = R.id.preset1_time_button;
            Button preset1TimeButton = ViewBindings.findChildViewById(rootView, id);
            if (preset1TimeButton != null) {
                id = R.id.preset2_time_button;
                Button preset2TimeButton = ViewBindings.findChildViewById(rootView, id);
                if (preset2TimeButton != null) {
                    id = R.id.alarm_button;
                    Button alarmButton = ViewBindings.findChildViewById(rootView, id);
                    if (alarmButton != null) {
                        id = R.id.vibrate_button;
                        Button vibrateButton = ViewBindings.findChildViewById(rootView, id);
                        if (vibrateButton != null) {
                            id = R.id.ringer_button;
                            Button ringerButton = ViewBindings.findChildViewById(rootView, id);
                            if (ringerButton != null) {
                                id = R.id.repeat_button;
                                Button repeatButton = ViewBindings.findChildViewById(rootView, id);
                                if (repeatButton != null) {
                                    // Checked last; it is looked up only if all seven buttons were
                                    // found.
                                    id = R.id.pv_preset_time_layout;
                                    LinearLayout pvPresetTimeLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (pvPresetTimeLayout != null) {
                                        return new PresetPanelBinding((ScrollView) rootView, quickTimeButton, preset1TimeButton,
                                                preset2TimeButton, alarmButton, vibrateButton, ringerButton, repeatButton,
                                                pvPresetTimeLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with both alarm_button and ringer_button absent, the search stops at
        // alarm_button, so only that id is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
