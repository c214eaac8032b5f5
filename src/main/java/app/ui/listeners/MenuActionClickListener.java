package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.calendar.ui.FragmentResultCallback;
import app.ui.RewardTimeDialog;
import app.ui.SingleButtonDialog;
import app.ui.TwoButtonDialog;
import c0.DialogFragment;
import c0.Fragment;
import com.torletia.simpleworkingtimer.ui.menu.MenuFragment;
import g.AppCompatActivity;
import x4.FragmentKt;
import Y3.Intrinsics;

public final class MenuActionClickListener implements View.OnClickListener {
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
                themeDialog.X(fragment.requireActivity().getSupportFragmentManager(), "themeDialog");
                FragmentKt.setFragmentResultListener(themeDialog, "theme_dialog", new FragmentResultCallback(1, fragment));
                return;
            }
            default: {
                MenuFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SharedPreferences sharedPreferences = fragment.preferences;
                if (sharedPreferences != null) {
                    boolean isReward = sharedPreferences.getBoolean("is_reward", false);
                    SharedPreferences sharedPreferences2 = fragment.preferences;
                    if (sharedPreferences2 != null) {
                        boolean isUpgrade = sharedPreferences2.getBoolean("is_upgrade", false);
                        AppCompatActivity hostActivity = (AppCompatActivity) fragment.requireActivity();
                        if (isUpgrade) {
                            new SingleButtonDialog().X(hostActivity.getSupportFragmentManager(), "PremiumDuringDialog");
                            return;
                        } else if (isReward) {
                            new RewardTimeDialog().X(hostActivity.getSupportFragmentManager(), "RewardDuringDialog");
                            return;
                        } else {
                            DialogFragment twoButtonDialog = new TwoButtonDialog();
                            twoButtonDialog.X(hostActivity.getSupportFragmentManager(), "RewardDialog");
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
