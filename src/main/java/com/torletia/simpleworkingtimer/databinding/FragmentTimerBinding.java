/*
 * Inflates or binds the timer tab and collects its required views, binding the nested preset panel
 * into its own PresetPanelBinding. Lookups run in a fixed order and stop at the first missing
 * view, whose resource name goes into a NullPointerException. getRoot returns the layout root for
 * the fragment to hand back as its view.
 */
package com.torletia.simpleworkingtimer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.torletia.simpleworkingtimer.R;

/**
 * View binding of the timer tab (layout fragment_timer), used by TimerFragment and
 * RoundResultCallback: the three preset selectors, the included preset panel, the start button,
 * the reward/premium button and the banner frame at the bottom.
 */
public final class FragmentTimerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton settingPreset1;
    public final MaterialButton settingPreset2;
    public final MaterialButton settingPresetQuick;
    /**
     * A nested binding, not a view; its own getRoot gives the panel's ScrollView.
     */
    public final PresetPanelBinding presetPanel;
    public final ExtendedFloatingActionButton startFab;
    /**
     * Typed as a plain View, so only View methods are reachable on it without a cast.
     */
    public final View settingsButton;
    public final View bottomFrame;

    private FragmentTimerBinding(ConstraintLayout rootView, MaterialButton settingPreset1, MaterialButton settingPreset2,
            MaterialButton settingPresetQuick, PresetPanelBinding presetPanel, ExtendedFloatingActionButton startFab,
            View settingsButton, View bottomFrame) {
        this.rootView = rootView;
        this.settingPreset1 = settingPreset1;
        this.settingPreset2 = settingPreset2;
        this.settingPresetQuick = settingPresetQuick;
        this.presetPanel = presetPanel;
        this.startFab = startFab;
        this.settingsButton = settingsButton;
        this.bottomFrame = bottomFrame;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated unattached and added only if asked, so bind always sees the
     * layout root; attachToParent true needs a non-null parent, or the addView call throws.
     */
    public static FragmentTimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTimerBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a view is missing the exception names that
        // view's id.
        int id = R.id.setting_preset1;
        MaterialButton settingPreset1 = ViewBindings.findChildViewById(rootView, id);
        if (settingPreset1 != null) {
            id = R.id.setting_preset2;
            MaterialButton settingPreset2 = ViewBindings.findChildViewById(rootView, id);
            if (settingPreset2 != null) {
                id = R.id.setting_preset_quick;
                MaterialButton settingPresetQuick = ViewBindings.findChildViewById(rootView, id);
                if (settingPresetQuick != null) {
                    id = R.id.preset_panel;
                    View presetPanel = ViewBindings.findChildViewById(rootView, id);
                    if (presetPanel != null) {
                        // PresetPanelBinding.bind throws its own exception naming a missing child
                        // of the panel, so such a failure surfaces before start_fab is looked up.
                        PresetPanelBinding presetPanelBinding = PresetPanelBinding.bind(presetPanel);
                        id = R.id.start_fab;
                        ExtendedFloatingActionButton startFab = ViewBindings.findChildViewById(rootView, id);
                        if (startFab != null) {
                            id = R.id.settings_button;
                            View settingsButton = ViewBindings.findChildViewById(rootView, id);
                            if (settingsButton != null) {
                                id = R.id.bottom_frame;
                                View bottomFrame = ViewBindings.findChildViewById(rootView, id);
                                if (bottomFrame != null) {
                                    // The root must be a ConstraintLayout, or this cast throws
                                    // ClassCastException.
                                    return new FragmentTimerBinding((ConstraintLayout) rootView, settingPreset1, settingPreset2,
                                            settingPresetQuick, presetPanelBinding, startFab, settingsButton, bottomFrame);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if only settings_button is absent, id still holds R.id.settings_button here,
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
