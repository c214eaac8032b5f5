/*
 * Closes a dialog from one of its buttons without sending any result, for several dialogs that
 * share this listener.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Click listener that closes its dialog without sending a result: kind 4 the button of
 * SingleButtonDialog (premium active), 6 that of RewardTimeDialog (reward active until), 7 the
 * cancel button of TimerSettingsDialog, 9 that of the time picker (TimePickerDialogFragment).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final DialogFragment dialog;
    public final int kind;

    public DismissClickListener(DialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // No fragment result is set, so any listener registered on the dialog's result key
        // receives nothing on this path.
        dialog.dismiss();
    }
}
