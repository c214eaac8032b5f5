/*
 * Handles both buttons of the reward request dialog, with kind fixed when each listener is made.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

/**
 * The two buttons of TwoButtonDialog. kind 0, the cancel button, only closes the dialog. kind 1,
 * the watch button, sends "request_reward" with set_reward = true (RewardResultCallback then opens
 * RewardActivity) and closes the dialog.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final TwoButtonDialog dialog;
    public final int kind;

    public DialogButtonListener(TwoButtonDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 closes without a result; every other kind takes the send path.
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                Bundle bundle = new Bundle();
                bundle.putBoolean("set_reward", true);
                // The result is set on the dialog's parent fragment manager, where a listener
                // registered for the dialog with FragmentKt.setFragmentResultListener listens.
                dialog.getParentFragmentManager().setFragmentResult("request_reward", bundle);
                // Dismissing after the result is set means the result is already posted when the
                // dialog closes.
                dialog.dismiss();
                return;
        }
    }
}
