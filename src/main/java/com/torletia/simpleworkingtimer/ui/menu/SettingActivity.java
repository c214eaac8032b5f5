/*
 * Runs the settings screen: the activity needs a setting container and a toolbar in
 * activity_setting, and on a fresh start it puts SettingPreferenceFragment into the container. The
 * fragment loads setting_preferences and attaches listeners by key. PreferenceNavigationListener
 * gets indices 0 to 4, PreferenceActionListener gets 0 and 1, and CalendarRefreshListener change
 * listeners are attached to prefkey_calendar_sumtime and prefkey_startdayofweek. Pressing up
 * finishes the activity with a closing transition chosen by platform version.
 */
package com.torletia.simpleworkingtimer.ui.menu;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import com.torletia.simpleworkingtimer.R;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;

import databinding.ContainerBinding;

import app.version.CalendarRefreshListener;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import app.ui.listeners.ActivityTransitions;
import app.ui.listeners.PreferenceActionListener;
import app.ui.listeners.PreferenceNavigationListener;

import androidx.preference.PreferenceFragmentCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Hosts SettingPreferenceFragment in container R.id.setting_container below a toolbar with no title.
 */
public final class SettingActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only once both required views have been found.
     */
    public ContainerBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first content view is replaced below by a second inflation of the same layout, and
        // only that second copy's views are bound.
        setContentView(R.layout.activity_setting);

        View view = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        // missingId starts at the container id and is replaced by the stored toolbar-failure id
        // once the container is found.
        int missingId = R.id.setting_container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, R.id.setting_container);
        if (container != null) {
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                // This layout's root is a CoordinatorLayout, and the cast throws if the layout
                // uses another type.
                CoordinatorLayout root = (CoordinatorLayout) view;
                binding = new ContainerBinding(root, container, toolbar);
                setContentView(root);

                setSupportActionBar(binding.toolbar);
                setTitle("");
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }

                // The FragmentManager restores the fragment after a re-creation, so it is added
                // only when there is no saved state.
                if (savedInstanceState == null) {
                    FragmentManager fm = getSupportFragmentManager();
                    fm.getClass();
                    androidx.fragment.app.FragmentTransaction fragment = fm.beginTransaction();
                    SettingPreferenceFragment settingPreferenceFragment = new SettingPreferenceFragment();
                    fragment.replace(R.id.setting_container, settingPreferenceFragment, null);
                    fragment.commit();
                }
                return;
            }
            // The id reported when the toolbar lookup fails.
            missingId = 2131296958;
        }
        // Reached when either lookup returned null; the message carries the id's full resource
        // name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        if (item.getItemId() == android.R.id.home) {
            finish();

            // Before API 34 the closing animation is turned off; from 34 on, ActivityTransitions
            // applies the one for this screen.
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, 0);
            } else {
                ActivityTransitions.applySettingTransition(this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class SettingPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The preferences must be inflated from setting_preferences before any findPreference
            // call can find their keys.
            setPreferencesFromResource(R.xml.setting_preferences, rootKey);

            AppCompatActivity activity = (AppCompatActivity) requireActivity();

            // Any key absent from setting_preferences gives null, and its listener is then
            // skipped.
            PreferenceScreen alarmSound = (PreferenceScreen) findPreference("prefkey_alarmsound");
            if (alarmSound != null) {
                // The navigation indices go 0 alarmsound, 1 scheduleicon, 2 timerdesign, 3
                // calendar_delete and 4 about, each listener getting both the activity and this
                // fragment.
                alarmSound.setOnPreferenceClickListener(new PreferenceNavigationListener(
                        activity,
                        this,
                        0
                ));
            }
            PreferenceScreen iconDesign =
                    (PreferenceScreen) findPreference("prefkey_scheduleicon");
            if (iconDesign != null) {
                iconDesign.setOnPreferenceClickListener(new PreferenceNavigationListener(
                        activity,
                        this,
                        1
                ));
            }
            PreferenceScreen timerDesign =
                    (PreferenceScreen) findPreference("prefkey_timerdesign");
            if (timerDesign != null) {
                timerDesign.setOnPreferenceClickListener(new PreferenceNavigationListener(
                        activity,
                        this,
                        2
                ));
            }
            PreferenceScreen preferenceScreen =
                    (PreferenceScreen) findPreference("prefkey_maxtotaltime");
            if (preferenceScreen != null) {
                // PreferenceActionListener receives only the activity, with index 0 here and 1 for
                // prefkey_resethint.
                preferenceScreen.setOnPreferenceClickListener(new PreferenceActionListener(
                        activity,
                        0
                ));
            }
            SwitchPreferenceCompat switchPreferenceCompat =
                    (SwitchPreferenceCompat) findPreference(
                            "prefkey_calendar_sumtime");
            if (switchPreferenceCompat != null) {
                // The switch and the list preference get change listeners, not click ones, with
                // CalendarRefreshListener 13 and 14.
                switchPreferenceCompat.setOnPreferenceChangeListener(new CalendarRefreshListener(13));
            }
            PreferenceScreen calendarDeleting =
                    (PreferenceScreen) findPreference("prefkey_calendar_delete");
            if (calendarDeleting != null) {
                calendarDeleting.setOnPreferenceClickListener(new PreferenceNavigationListener(
                        activity,
                        this,
                        3
                ));
            }
            PreferenceScreen resetHint = (PreferenceScreen) findPreference(
                    "prefkey_resethint");
            if (resetHint != null) {
                resetHint.setOnPreferenceClickListener(new PreferenceActionListener(
                        activity,
                        1
                ));
            }
            PreferenceScreen about = (PreferenceScreen) findPreference("prefkey_about");
            if (about != null) {
                about.setOnPreferenceClickListener(new PreferenceNavigationListener(
                        activity,
                        this,
                        4
                ));
            }
            ListPreference listPreference = (ListPreference) findPreference(
                    "prefkey_startdayofweek");
            if (listPreference != null) {
                // A change listener's return value decides whether the new value is saved, so that
                // choice rests with CalendarRefreshListener.
                listPreference.setOnPreferenceChangeListener(new CalendarRefreshListener(14));
            }
        }
    }
}
