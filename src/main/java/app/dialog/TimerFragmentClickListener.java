/*
 * Dispatches the timer screen's clicks to the TimerFragment, one listener per control, with the
 * action code fixed at construction. The toggle and preset cases change a field on the fragment,
 * refresh the matching button and then call runInBackground; the other cases open a dialog or hand
 * off to the fragment. A dialog that returns a value gets a result listener right after show,
 * keyed to the request key the dialog posts with.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.torletia.simpleworkingtimer.ui.timer.TimerFragment;

import app.ui.RewardTimeDialog;
import app.ui.SingleButtonDialog;
import app.ui.TwoButtonDialog;
import app.ui.listeners.RewardResultCallback;
import app.ui.listeners.SoundVolumeDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * The action code picks the behaviour. Codes 0 to 10 each have a case, and any other value opens
 * the volume dialog.
 */
public final class TimerFragmentClickListener implements View.OnClickListener {
    /**
     * Chosen once per control when the listener is made; onClick switches on it every click.
     */
    public final int action;
    public final TimerFragment fragment;
    /**
     * The arguments are in the order fragment, action, the reverse of the field declarations.
     */
    public TimerFragmentClickListener(TimerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                TimerFragment fragment = this.fragment;
                // Throws NullPointerException, naming the parameter, if the listener was built
                // with a null fragment.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Cases 0, 5 and 6 select presets 1, 2 and 0, then call runInBackground.
                fragment.selectPreset(1);
                fragment.runInBackground();
                return;
            case 1:
                TimerFragment fragment1 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                // This toggles vibrateMode between 0 and 1. Any other value is left as it is, but
                // the button is still refreshed.
                if (fragment1.vibrateMode != 0) {
                    if (fragment1.vibrateMode == 1) {
                        fragment1.vibrateMode = 0;
                    }
                } else {
                    fragment1.vibrateMode = 1;
                }
                fragment1.updateVibrateButton(fragment1.vibrateMode);
                fragment1.runInBackground();
                return;
            case 2:
                TimerFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // This toggles screenDimMode between 0 and 1 in the same way, leaving other values
                // unchanged.
                if (fragment2.screenDimMode != 0) {
                    if (fragment2.screenDimMode == 1) {
                        fragment2.screenDimMode = 0;
                    }
                } else {
                    fragment2.screenDimMode = 1;
                }

                fragment2.updateRingerButton(fragment2.screenDimMode);
                fragment2.runInBackground();
                return;
            case 3:
                TimerFragment fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // The fragment does the ringer check and starting itself; nothing on the fragment
                // is changed here first.
                fragment3.checkRingerModeThenStart();
                return;
            case 4:
                TimerFragment fragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                // preferences must already be set. Otherwise this throws an uninitialized-property
                // exception instead of showing a dialog.
                SharedPreferences pref = fragment4.pref;
                if (pref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                boolean isReward = pref.getBoolean("is_reward", false);

                SharedPreferences pref2 = fragment4.pref;
                if (pref2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                boolean isUpgrade = pref2.getBoolean("is_upgrade", false);

                // requireActivity throws IllegalStateException when the fragment is detached,
                // before any dialog is shown.
                final FragmentActivity host = fragment4.requireActivity();
                // is_upgrade takes precedence over is_reward. Only when both are false is the
                // reward-request dialog shown and a result listener registered.
                if (isUpgrade) {
                    SingleButtonDialog backDialog = new SingleButtonDialog();
                    backDialog.show(host.getSupportFragmentManager(), "PremiumDuringDialog");
                } else if (isReward) {
                    RewardTimeDialog rewardDialog = new RewardTimeDialog();
                    rewardDialog.show(host.getSupportFragmentManager(), "RewardDuringDialog");
                } else {
                    TwoButtonDialog buttonDialog = new TwoButtonDialog();
                    buttonDialog.show(host.getSupportFragmentManager(), "RewardDialog");
                    // RewardResultCallback is registered under "request_reward", so this must
                    // match the key that the dialog posts its result with.
                    FragmentKt.setFragmentResultListener(buttonDialog, "request_reward", new RewardResultCallback((AppCompatActivity) host, fragment4, 1));
                }
                return;
            case 5:
                TimerFragment fragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                fragment5.selectPreset(2);
                fragment5.runInBackground();
                return;
            case 6:
                TimerFragment fragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                fragment6.selectPreset(0);
                fragment6.runInBackground();
                return;
            case 7:
                TimerFragment fragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                // Cases 7 and 8 open the same picker, with 0 and 1 telling the fragment which time
                // is being set.
                fragment7.showTimePicker(0);
                return;
            case 8:
                TimerFragment fragment8 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                fragment8.showTimePicker(1);
                return;
            case 9:
                TimerFragment fragment9 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment9, "this$0");
                RoundInputDialog roundDialog = new RoundInputDialog();

                Bundle args = new Bundle();
                // The current value goes out under "set_round", the same key RoundResultCallback
                // reads the new value back from.
                args.putInt("set_round", fragment9.roundCount);
                roundDialog.setArguments(args);
                roundDialog.show(fragment9.requireActivity().getSupportFragmentManager(), "SetRoundDialog");

                // The listener must be registered under "input_round" to receive the round
                // dialog's result.
                FragmentKt.setFragmentResultListener(roundDialog, "input_round", new RoundResultCallback(fragment9, 0));
                return;
            case 10:
                TimerFragment fragment10 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment10, "this$0");
                int alarmMode = fragment10.alarmMode;
                // This cycles alarmMode 0 → 1 → 2 → 0. Values outside 0 to 2 stay unchanged.
                if (alarmMode != 0) {
                    if (alarmMode != 1) {
                        if (alarmMode == 2) {
                            fragment10.alarmMode = 0;
                        }
                    } else {
                        fragment10.alarmMode = 2;
                    }
                } else {
                    // For example, alarmMode 1 becomes 2 and updateAlarmButton(2) is called; 2
                    // becomes 0.
                    fragment10.alarmMode = 1;
                }
                fragment10.updateAlarmButton(fragment10.alarmMode);
                fragment10.runInBackground();
                return;
            // Any unmatched action code lands here and opens the volume dialog for the current
            // presetNumber.
            default:
                TimerFragment fragment11 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment11, "this$0");
                SoundVolumeDialog soundVolumeDialog = new SoundVolumeDialog();

                Bundle args2 = new Bundle();
                // The dialog reads the preset it edits from preset_number, so the volume applies
                // to the preset active at click time.
                args2.putInt("preset_number", fragment11.presetNumber);
                soundVolumeDialog.setArguments(args2);
                soundVolumeDialog.show(fragment11.requireActivity().getSupportFragmentManager(), "VolumeSetDialog");
                return;
        }
    }
}
