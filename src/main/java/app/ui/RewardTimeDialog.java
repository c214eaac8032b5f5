/*
 * Builds a one-button dialog that shows the saved reward time as a localized date and time. It
 * inflates dialog_reward_time and checks each required child view in turn. It then wraps the
 * button and the time text in a ViewPair held in binding, wires the button to a
 * DismissClickListener and fills the time view from the timer_status preferences. If any required
 * view is missing, creation throws a NullPointerException naming that view.
 */
package app.ui;

import app.listeners.DismissClickListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import views.ViewPair;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Calendar;
import java.util.Date;

/**
 * One button dialog showing the saved reward time
 */
public final class RewardTimeDialog extends DialogFragment {
    /**
     * Set in onCreateDialog once all views are found; it is read back through a guard that throws
     * UninitializedPropertyAccessException while it is still unset.
     */
    public ViewPair binding;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, "getLayoutInflater(...)");

        View dialogView = inflater.inflate(R.layout.dialog_reward_time, null);
        Intrinsics.checkNotNull(dialogView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View view = dialogView;
        // i always holds the ID of the view currently being looked up, so when a lookup returns
        // null the message at the end names that view; for example, a missing reward_dialog_time
        // leaves i at R.id.reward_dialog_time.
        int i = R.id.reward_dialog_ok;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.reward_dialog_ok);
        if (button != null) {
            i = R.id.reward_dialog_period_label;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.reward_dialog_period_label)) != null) {
                i = R.id.reward_dialog_title;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.reward_dialog_title)) != null) {
                    i = R.id.reward_dialog_time;
                    TextView rewardTimeView = (TextView) ViewBindings.findChildViewById(view, R.id.reward_dialog_time);
                    if (rewardTimeView != null) {
                        i = R.id.reward_dialog_message;
                        if (((TextView) ViewBindings.findChildViewById(view, R.id.reward_dialog_message)) != null) {
                            i = R.id.tab_view;
                            if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.tab_view)) != null) {
                                // The cast requires the inflated root to be a ScrollView and
                                // throws ClassCastException otherwise.
                                ScrollView rootView = (ScrollView) view;
                                binding = new ViewPair(button, 27, rewardTimeView);
                                builder.setView(view);
                                Dialog dialog = builder.create();
                                Window window = dialog.getWindow();
                                Intrinsics.checkNotNull(window);
                                // Replaces the window's default background with a transparent one,
                                // so only the inflated layout draws the dialog's visible area.
                                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                ViewPair binding = this.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                // Listener of the only button
                                ((Button) binding.first).setOnClickListener(new DismissClickListener(this, 6));

                                // Show the saved reward period as a formatted date and time
                                SharedPreferences prefs = requireContext().getSharedPreferences("timer_status", Context.MODE_PRIVATE);
                                // The preference holds seconds and is scaled to milliseconds, e.g.
                                // 1,700,000,000 becomes 1,700,000,000,000; an absent key yields 0,
                                // which shows the start of the epoch in the device's time zone.
                                long millis = prefs.getLong("reward_period", 0L) * 1000L;
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(new Date(millis));
                                Instant instant = calendar.toInstant();
                                ZoneId systemDefault = ZoneId.systemDefault();
                                LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, systemDefault);
                                Intrinsics.checkNotNullExpressionValue(localDateTime, "ofInstant(...)");

                                FormatStyle formatStyle = FormatStyle.MEDIUM;
                                // Uses a medium-length date and a short time in the default
                                // locale, applied to the wall-clock time that the instant has in
                                // the system default zone.
                                DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(formatStyle, FormatStyle.SHORT);
                                Intrinsics.checkNotNullExpressionValue(formatter, "ofLocalizedDateTime(...)");
                                String formattedTime = formatter.format(localDateTime);

                                ((TextView) binding.second).setText(formattedTime);

                                return dialog;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups above returned null; getResourceName gives the
        // full resource name for the ID left in i.
        String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(missingId);
    }
}
