package app.listener;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Click listener that closes its dialog without sending a result. kind 9 is the cancel button of
 * the time picker (TimePickerDialogFragment).
 */
public final class DismissListener implements View.OnClickListener {
    public final DialogFragment dialog;
    public final int kind;

    public DismissListener(DialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
