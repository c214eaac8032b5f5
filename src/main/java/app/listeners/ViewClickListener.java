package app.listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Click listener of the single button of an information dialog: it closes the dialog. kind 4 is
 * SingleButtonDialog (premium active), kind 6 RewardTimeDialog (reward active until).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final DialogFragment dialog;
    public final int kind;

    public ViewClickListener(DialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
