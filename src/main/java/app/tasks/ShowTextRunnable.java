/*
 * Runs one of two main-thread UI updates chosen by kind, casting owner and extra to that kind's
 * types.
 */
package app.tasks;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;

import kotlin.jvm.internal.Ref;

import views.ContentViews;

/**
 * Runnables posted to the main thread; kind selects which:
 * 2 (BillingCallbacks) puts the label with the price on the upgrade screen's purchase button,
 * 4 (RecordManagementActivity) shows the record screen's status message held in a Ref.
 */
public final class ShowTextRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object extra;

    public ShowTextRunnable(Object owner, int kind, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Kind 2 sets the button text; every other kind, 4 included, takes the toast branch.
        switch (kind) {
            case 2: {
                PurchaseActivity activity = (PurchaseActivity) owner;
                ((ContentViews) activity.binding.first).purchaseButton.setText((String) extra);
                return;
            }
            default: {
                Fragment fragment = (Fragment) owner;
                // element is read when run executes, not when the runnable was made, so the toast
                // shows the latest text assigned to the Ref.
                String message = (String) ((Ref.ObjectRef) extra).element;
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
