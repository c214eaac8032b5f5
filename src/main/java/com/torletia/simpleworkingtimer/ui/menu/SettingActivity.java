package com.torletia.simpleworkingtimer.ui.menu;

import Y3.Intrinsics;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import c0.Q_2;

import com.google.android.material.appbar.MaterialToolbar;

import databinding.ContainerBinding;

import app.version.DispatchAdapter;

import g.i;

import k2.f_2;

import app.ui.listeners.ActivityTransitions;
import app.ui.listeners.PreferenceActionListener;
import app.ui.listeners.PreferenceNavigationListener;

import n0.r_2;

import x4.b_2;

/**
 * Hosts SettingPreferenceFragment in container 2131296862 below a toolbar with no title.
 */
public final class SettingActivity extends i {

    public ContainerBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492906);

        View view = getLayoutInflater().inflate(2131492906, null, false);
        // missingId changes to the toolbar id only when the container was found but the toolbar
        // was not.
        int missingId = 2131296862;
        FrameLayout container = (FrameLayout) b_2.r(view, 2131296862);
        if (container != null) {
            MaterialToolbar toolbar = (MaterialToolbar) b_2.r(view, 2131296958);
            if (toolbar != null) {
                // The cast requires this layout's root to be a CoordinatorLayout, unlike the other
                // menu screens.
                CoordinatorLayout root = (CoordinatorLayout) view;
                binding = new ContainerBinding(root, container, toolbar);
                setContentView(root);

                Q(binding.toolbar);
                setTitle("");
                f_2 actionBar = H();
                // actionBar may be null; the call is then skipped.
                if (actionBar != null) {
                    actionBar.J(true);
                }

                // A new SettingPreferenceFragment is created only without saved state; on
                // recreation the restored state keeps whatever fragment it holds, so no second
                // copy is added.
                if (savedInstanceState == null) {
                    Q_2 fm = I();
                    fm.getClass();
                    c0.a_2 fragment = new c0.a_2(fm);
                    SettingPreferenceFragment settingPreferenceFragment = new SettingPreferenceFragment();
                    fragment.j(2131296862, settingPreferenceFragment, null);
                    fragment.e(false);
                }
                return;
            }
            missingId = 2131296958;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.f(item, "item");

        if (item.getItemId() == android.R.id.home) {
            finish();

            // overridePendingTransition is deprecated from API 34; older devices close with no
            // animation.
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, 0);
            } else {
                ActivityTransitions.applySettingTransition(this);
            }
        }
        // super's result is returned for the home item too.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Settings list built from resource 2132148230. Any key not found there is skipped.
     */
    public static final class SettingPreferenceFragment extends r_2 {

        @Override
        public final void V(String rootKey) {
            W(rootKey, 2132148230);

            i activity = N();

            // PreferenceNavigationListener indices: 0 alarm sound, 1 schedule icon, 2 timer
            // design, 3 calendar delete, 4 about.
            PreferenceScreen alarmSound = (PreferenceScreen) U("prefkey_alarmsound");
            if (alarmSound != null) {
                alarmSound.t = new PreferenceNavigationListener(
                        activity,
                        this,
                        0
                );
            }
            PreferenceScreen iconDesign =
                    (PreferenceScreen) U("prefkey_scheduleicon");
            if (iconDesign != null) {
                iconDesign.t = new PreferenceNavigationListener(
                        activity,
                        this,
                        1
                );
            }
            PreferenceScreen timerDesign =
                    (PreferenceScreen) U("prefkey_timerdesign");
            if (timerDesign != null) {
                timerDesign.t = new PreferenceNavigationListener(
                        activity,
                        this,
                        2
                );
            }
            PreferenceScreen preferenceScreen =
                    (PreferenceScreen) U("prefkey_maxtotaltime");
            if (preferenceScreen != null) {
                // PreferenceActionListener gets only the activity, not this fragment; index 0 is
                // max total time and 1 is reset hint.
                preferenceScreen.t = new PreferenceActionListener(
                        activity,
                        0
                );
            }
            SwitchPreferenceCompat switchPreferenceCompat =
                    (SwitchPreferenceCompat) U(
                            "prefkey_calendar_sumtime");
            if (switchPreferenceCompat != null) {
                // The switch and the list preference set field s rather than t, with
                // DispatchAdapter 13 and 14.
                switchPreferenceCompat.s = new DispatchAdapter(13);
            }
            PreferenceScreen calendarDeleting =
                    (PreferenceScreen) U("prefkey_calendar_delete");
            if (calendarDeleting != null) {
                calendarDeleting.t = new PreferenceNavigationListener(
                        activity,
                        this,
                        3
                );
            }
            PreferenceScreen resetHint = (PreferenceScreen) U(
                    "prefkey_resethint");
            if (resetHint != null) {
                resetHint.t = new PreferenceActionListener(
                        activity,
                        1
                );
            }
            PreferenceScreen about = (PreferenceScreen) U("prefkey_about");
            if (about != null) {
                about.t = new PreferenceNavigationListener(
                        activity,
                        this,
                        4
                );
            }
            ListPreference listPreference = (ListPreference) U(
                    "prefkey_startdayofweek");
            if (listPreference != null) {
                listPreference.s = new DispatchAdapter(14);
            }
        }
    }
}
