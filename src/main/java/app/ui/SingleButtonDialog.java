/*
 * Builds a dialog from the dialog_premium layout with one button wired to a DismissClickListener.
 * It checks that the button, the message text and the tab_view container exist, then keeps the
 * button in a MultiHandler held in binding. If any of the three views is missing, creation throws
 * a NullPointerException carrying its resource name.
 */
package app.ui;

import app.core.MultiHandler;
import app.listeners.DismissClickListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import com.torletia.simpleworkingtimer.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog with a single button
 */
public final class SingleButtonDialog extends DialogFragment {
    /**
     * Assigned once the view checks pass; later reads go through a guard that throws
     * UninitializedPropertyAccessException if it is still unset.
     */
    public MultiHandler binding;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, "getLayoutInflater(...)");

        View dialogView = inflater.inflate(R.layout.dialog_premium, null);
        Intrinsics.checkNotNull(dialogView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View view = dialogView;
        // i tracks the ID being checked, so the final error names the first view found missing;
        // for example, a layout without reward_dialog_message leaves i at that ID.
        int i = R.id.reward_dialog_ok;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.reward_dialog_ok);
        if (button != null) {
            i = R.id.reward_dialog_message;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.reward_dialog_message)) != null) {
                i = R.id.tab_view;
                if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.tab_view)) != null) {
                    // Requires the root of dialog_premium to be a ScrollView; any other root type
                    // throws ClassCastException.
                    ScrollView rootView = (ScrollView) view;
                    binding = new MultiHandler(button, 20);
                    builder.setView(view);
                    AlertDialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    Intrinsics.checkNotNull(window);
                    // Replaces the window's default background with a transparent one, so only the
                    // inflated layout is drawn.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    MultiHandler binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    // Listener of the button
                    ((Button) binding2.target).setOnClickListener(new DismissClickListener(this, 4));

                    return dialog;
                }
            }
        }
        // Reached only when one of the three lookups returned null; the message carries the full
        // resource name of the ID left in i.
        String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(missingId);
    }
}
