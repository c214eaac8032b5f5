/*
 * Opens one of four menu screens from MenuFragment by action code: settings, purchase, help, or
 * apps for any other value. Every branch starts the activity through the fragment and then adjusts
 * the host activity's transition. Below API 34 overridePendingTransition(0, 0) is used, and from
 * API 34 ActivityTransitions.applyActivityTransition. The transition call must follow
 * startActivity to apply to that launch.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.torletia.simpleworkingtimer.ui.menu.AppsActivity;
import com.torletia.simpleworkingtimer.ui.menu.HelpActivity;
import com.torletia.simpleworkingtimer.ui.menu.MenuFragment;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.torletia.simpleworkingtimer.ui.menu.SettingActivity;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MenuNavClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The host activity, used as the Intent context and as the target of the transition change.
     */
    public final AppCompatActivity activity;
    /**
     * The fragment used to call startActivity.
     */
    public final MenuFragment fragment;

    public MenuNavClickListener(AppCompatActivity activity, MenuFragment fragment, int action) {
        this.action = action;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AppCompatActivity requireActivity = this.activity;
                Intrinsics.checkNotNullParameter(requireActivity, "$requireActivity");
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent(requireActivity, SettingActivity.class));
                // overridePendingTransition is deprecated from API 34, so newer versions use the
                // helper. Passing 0 for both animations turns off the enter and exit animations.
                if (Build.VERSION.SDK_INT < 34) {
                    requireActivity.overridePendingTransition(0, 0);
                    return;
                } else {
                    ActivityTransitions.applyActivityTransition(requireActivity);
                    return;
                }
            }
            case 1: {
                AppCompatActivity requireActivity = this.activity;
                Intrinsics.checkNotNullParameter(requireActivity, "$requireActivity");
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same sequence as the settings branch, opening the purchase screen.
                fragment.startActivity(new Intent(requireActivity, PurchaseActivity.class));
                if (Build.VERSION.SDK_INT < 34) {
                    requireActivity.overridePendingTransition(0, 0);
                    return;
                } else {
                    ActivityTransitions.applyActivityTransition(requireActivity);
                    return;
                }
            }
            case 2: {
                AppCompatActivity requireActivity = this.activity;
                Intrinsics.checkNotNullParameter(requireActivity, "$requireActivity");
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same sequence, opening the help screen.
                fragment.startActivity(new Intent(requireActivity, HelpActivity.class));
                if (Build.VERSION.SDK_INT < 34) {
                    requireActivity.overridePendingTransition(0, 0);
                    return;
                } else {
                    ActivityTransitions.applyActivityTransition(requireActivity);
                    return;
                }
            }
            default: {
                AppCompatActivity requireActivity = this.activity;
                Intrinsics.checkNotNullParameter(requireActivity, "$requireActivity");
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Any unlisted code opens the apps screen.
                fragment.startActivity(new Intent(requireActivity, AppsActivity.class));
                if (Build.VERSION.SDK_INT < 34) {
                    requireActivity.overridePendingTransition(0, 0);
                    return;
                } else {
                    ActivityTransitions.applyActivityTransition(requireActivity);
                    return;
                }
            }
        }
    }
}
