/*
 * Positive-button handler shared by five dialog fragments, picked by the action code. Most
 * branches set a confirmation flag on the dialog, put it in a Bundle, post it to the dialog's
 * parent FragmentManager under a request key, then dismiss. The theme branch sends the tapped
 * index instead, and the full-screen-intent branch opens a system settings page. Listeners
 * registered for those keys, such as "theme_dialog" in MenuActionClickListener, receive the
 * bundles. The dialogFragment passed in must be of the class its action casts to.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import com.torletia.simpleworkingtimer.ui.menu.MenuFragment;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;
import com.torletia.simpleworkingtimer.ui.timer.TimerFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * 0 is the theme picker, 1 upgrade confirmation, 2 full-screen-intent prompt, 3 message
     * dialog, 4 ringer mode, and any other value vibrate mode.
     */
    public final int action;
    public final DialogFragment dialogFragment;

    public DialogActionListener(DialogFragment dialogFragment, int action) {
        this.action = action;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0: {
                MenuFragment.ThemeDialogFragment themeDialog = (MenuFragment.ThemeDialogFragment) this.dialogFragment;
                Intrinsics.checkNotNullParameter(themeDialog, "this$0");
                dialogInterface.dismiss();
                Bundle bundle = new Bundle();
                // i passes through unchanged as theme_num, so for a list dialog tapping the third
                // entry sends 2.
                bundle.putInt("theme_num", i);
                themeDialog.getParentFragmentManager().setFragmentResult("theme_dialog", bundle);
                return;
            }
            case 1: {
                PurchaseActivity.UpgradeDialogFragment upgradeDialog = (PurchaseActivity.UpgradeDialogFragment) this.dialogFragment;
                Intrinsics.checkNotNullParameter(upgradeDialog, "this$0");
                // The flag is set just before being copied into the bundle, so "ok_flg" from this
                // branch is always true.
                upgradeDialog.cancelOnOutside = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("ok_flg", upgradeDialog.cancelOnOutside);
                upgradeDialog.getParentFragmentManager().setFragmentResult("confirm_check", bundle);
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                TimeLineActivity.FullScreenIntentDialog fullScreenDialog = (TimeLineActivity.FullScreenIntentDialog) this.dialogFragment;
                Intrinsics.checkNotNullParameter(fullScreenDialog, "this$0");
                Intent intent = new Intent();
                // Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, where the user can allow this
                // app's full-screen notifications. This branch sends no result and does not
                // dismiss the dialog.
                intent.setAction("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT");
                // A package: URI opens the settings page for this app instead of the general list.
                intent.setData(Uri.parse("package:com.torletia.simpleworkingtimer"));
                // NEW_TASK lets the settings screen start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fullScreenDialog.startActivity(intent);
                return;
            }
            case 3: {
                TimeLineActivity.MessageDialog messageDialog = (TimeLineActivity.MessageDialog) this.dialogFragment;
                Intrinsics.checkNotNullParameter(messageDialog, "this$0");
                // Same pattern as the upgrade branch, posted under "dialog_check". check_flg is
                // always true from here.
                messageDialog.isConfirmed = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("check_flg", messageDialog.isConfirmed);
                messageDialog.getParentFragmentManager().setFragmentResult("dialog_check", bundle);
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                TimerFragment.RingerModeDialog ringerDialog = (TimerFragment.RingerModeDialog) this.dialogFragment;
                Intrinsics.checkNotNullParameter(ringerDialog, "this$0");
                // The ringer and vibrate branches both post check_flg under "mode_check", so a
                // listener on that key cannot tell from the bundle which dialog answered.
                ringerDialog.isConfirmed = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("check_flg", ringerDialog.isConfirmed);
                ringerDialog.getParentFragmentManager().setFragmentResult("mode_check", bundle);
                dialogInterface.dismiss();
                return;
            }
            default: {
                TimerFragment.VibrateModeDialog vibrateDialog = (TimerFragment.VibrateModeDialog) this.dialogFragment;
                Intrinsics.checkNotNullParameter(vibrateDialog, "this$0");
                vibrateDialog.isConfirmed = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("check_flg", vibrateDialog.isConfirmed);
                vibrateDialog.getParentFragmentManager().setFragmentResult("mode_check", bundle);
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
