/*
 * Handles two taps in MenuFragment. Action 0 opens the theme picker and listens for its
 * "theme_dialog" result. Any other action reads the upgrade and reward flags from the fragment's
 * preferences and shows one of three dialogs. The reward-offer dialog's "request_reward" result
 * goes to RewardResultCallback, which opens RewardActivity.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.calendar.ui.FragmentResultCallback;
import app.ui.RewardTimeDialog;
import app.ui.SingleButtonDialog;
import app.ui.TwoButtonDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.torletia.simpleworkingtimer.ui.menu.MenuFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentKt;
import kotlin.jvm.internal.Intrinsics;

public final class MenuActionClickListener implements View.OnClickListener {
    /**
     * 0 opens the theme picker. Any other value opens the premium or reward dialogs.
     */
    public final int action;
    public final MenuFragment fragment;

    public MenuActionClickListener(MenuFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogFragment themeDialog = new MenuFragment.ThemeDialogFragment();
                themeDialog.show(fragment.requireActivity().getSupportFragmentManager(), "themeDialog");
                // setFragmentResultListener registers on the dialog's parent FragmentManager, the
                // same one DialogActionListener action 0 posts to, so both must resolve to the
                // activity's manager used in show.
                FragmentKt.setFragmentResultListener(themeDialog, "theme_dialog", new FragmentResultCallback(1, fragment));
                return;
            }
            default: {
                MenuFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SharedPreferences sharedPreferences = fragment.pref;
                if (sharedPreferences != null) {
                    boolean isReward = sharedPreferences.getBoolean("is_reward", false);
                    SharedPreferences sharedPreferences2 = fragment.pref;
                    if (sharedPreferences2 != null) {
                        boolean isUpgrade = sharedPreferences2.getBoolean("is_upgrade", false);
                        AppCompatActivity hostActivity = (AppCompatActivity) fragment.requireActivity();
                        // Upgrade takes precedence. With both flags true only the premium dialog
                        // appears, and with neither set the reward offer is shown.
                        if (isUpgrade) {
                            new SingleButtonDialog().show(hostActivity.getSupportFragmentManager(), "PremiumDuringDialog");
                            return;
                        } else if (isReward) {
                            new RewardTimeDialog().show(hostActivity.getSupportFragmentManager(), "RewardDuringDialog");
                            return;
                        } else {
                            DialogFragment twoButtonDialog = new TwoButtonDialog();
                            twoButtonDialog.show(hostActivity.getSupportFragmentManager(), "RewardDialog");
                            // Action 0 makes RewardResultCallback cast the fragment to
                            // MenuFragment.
                            FragmentKt.setFragmentResultListener(twoButtonDialog, "request_reward", new RewardResultCallback(hostActivity, fragment, 0));
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pref");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
            }
        }
    }
}
