/*
 * Builds a two-button dialog from dialog_reward_request. Each required child view is looked up in
 * turn, and the two buttons are wrapped in a ScreenViews held in binding. Each button receives a
 * DialogButtonListener built with this fragment and a different integer: 0 for the view read as
 * binding.second and 1 for binding.first. If any lookup fails, creation throws a
 * NullPointerException naming the missing view.
 */
package app.ui;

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

import views.ScreenViews;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog with two buttons
 */
public final class TwoButtonDialog extends DialogFragment {
    /**
     * Filled once all views are found; each read goes through a guard that throws
     * UninitializedPropertyAccessException while it is unset.
     */
    public ScreenViews binding;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, "getLayoutInflater(...)");

        View dialogView = inflater.inflate(R.layout.dialog_reward_request, null);
        Intrinsics.checkNotNull(dialogView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View view = dialogView;
        // i follows the ID under check, so the error at the end names the first missing view; for
        // instance, a layout lacking reward_dialog_cancel stops with i equal to
        // R.id.reward_dialog_cancel after the five earlier checks have passed.
        int i = R.id.reward_button;
        Button firstButton = (Button) ViewBindings.findChildViewById(view, R.id.reward_button);
        if (firstButton != null) {
            i = R.id.reward_dialog_title;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.reward_dialog_title)) != null) {
                i = R.id.reward_dialog_text1;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.reward_dialog_text1)) != null) {
                    i = R.id.reward_dialog_text2;
                    if (((TextView) ViewBindings.findChildViewById(view, R.id.reward_dialog_text2)) != null) {
                        i = R.id.reward_dialog_text3;
                        if (((TextView) ViewBindings.findChildViewById(view, R.id.reward_dialog_text3)) != null) {
                            i = R.id.reward_dialog_cancel;
                            Button secondButton = (Button) ViewBindings.findChildViewById(view, R.id.reward_dialog_cancel);
                            if (secondButton != null) {
                                i = R.id.reward_dialog_message;
                                if (((TextView) ViewBindings.findChildViewById(view, R.id.reward_dialog_message)) != null) {
                                    i = R.id.tab_view;
                                    if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.tab_view)) != null) {
                                        // The cast requires the layout's root to be a ScrollView;
                                        // any other root type throws ClassCastException before
                                        // binding is set.
                                        ScrollView rootView = (ScrollView) view;
                                        binding = new ScreenViews(firstButton, secondButton, 27, false);
                                        builder.setView(view);
                                        Dialog dialog = builder.create();
                                        Window window = dialog.getWindow();
                                        Intrinsics.checkNotNull(window);
                                        // Swaps the window's default background for a transparent
                                        // one, so only the inflated layout is drawn.
                                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        ScreenViews binding = this.binding;
                                        if (binding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        // Listener of the first button
                                        DialogButtonListener clickListener = new DialogButtonListener(this, 0);

                                        ((Button) binding.second).setOnClickListener(clickListener);

                                        // Listener of the second button
                                        ScreenViews binding2 = this.binding;
                                        // Reads the field again under the same guard; binding was
                                        // assigned earlier in this method, so it holds the
                                        // ScreenViews just built.
                                        if (binding2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        // The two listeners differ only in the integer argument, 0
                                        // for the earlier one and 1 here.
                                        DialogButtonListener clickListener2 = new DialogButtonListener(this, 1);

                                        ((Button) binding2.first).setOnClickListener(clickListener2);

                                        return dialog;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups returned null; getResourceName expands the ID
        // left in i into its full resource name.
        String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(missingId);
    }
}
