/*
 * Holds the time picker dialog's views, looked up once by bind so callers reach them through
 * fields instead of searching again. bind checks every required child in a fixed order and either
 * returns a complete binding or throws, naming the first view it could not find. Because the
 * constructor is private, a binding only ever exists with all ten child views present.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletia.simpleworkingtimer.R;

/**
 * View binding of the time picker dialog (layout time_picker): the coloured header with its title,
 * the minute and second digit wheels with the colon between them, and the reset, cancel and
 * confirm buttons.
 */
public final class TimePickerBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, as ViewBinding requires.
     */
    private final ScrollView rootView;
    public final ConstraintLayout tabView;
    public final TextView messageText;
    /**
     * The two minute wheels; settimePickerSec1 and settimePickerSec2 are the two second wheels.
     */
    public final NumberPicker settimePickerMinu1;
    public final NumberPicker settimePickerMinu2;
    public final TextView titleView;
    public final NumberPicker settimePickerSec1;
    public final NumberPicker settimePickerSec2;
    /**
     * Reset, cancel and confirm get their listeners from the dialog code, not from here.
     */
    public final Button resetButton;
    public final Button cancelButton;
    public final Button confirmButton;

    /**
     * Private, so bind is the only way to make an instance and every field it sets is non-null.
     */
    private TimePickerBinding(ScrollView rootView, ConstraintLayout tabView, TextView messageText,
            NumberPicker settimePickerMinu1, NumberPicker settimePickerMinu2, TextView titleView,
            NumberPicker settimePickerSec1, NumberPicker settimePickerSec2, Button resetButton,
            Button cancelButton, Button confirmButton) {
        this.rootView = rootView;
        this.tabView = tabView;
        this.messageText = messageText;
        this.settimePickerMinu1 = settimePickerMinu1;
        this.settimePickerMinu2 = settimePickerMinu2;
        this.titleView = titleView;
        this.settimePickerSec1 = settimePickerSec1;
        this.settimePickerSec2 = settimePickerSec2;
        this.resetButton = resetButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * findChildViewById searches below rootView, so rootView must be the inflated time_picker
     * root.
     */
    public static TimePickerBinding bind(View rootView) {
        // id always holds the last id looked up, so when a check fails it names exactly the
        // missing view.
        int id = R.id.tab_view;
        ConstraintLayout tabView = ViewBindings.findChildViewById(rootView, id);
        if (tabView != null) {
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText != null) {
                id = R.id.settime_picker_minu1;
                NumberPicker minu1 = ViewBindings.findChildViewById(rootView, id);
                if (minu1 != null) {
                    id = R.id.settime_picker_minu2;
                    NumberPicker minu2 = ViewBindings.findChildViewById(rootView, id);
                    if (minu2 != null) {
                        id = R.id.title_view;
                        TextView titleView = ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            id = R.id.settime_picker_sec1;
                            NumberPicker sec1 = ViewBindings.findChildViewById(rootView, id);
                            if (sec1 != null) {
                                id = R.id.settime_picker_sec2;
                                NumberPicker sec2 = ViewBindings.findChildViewById(rootView, id);
                                if (sec2 != null) {
                                    id = R.id.reset_button;
                                    Button resetButton = ViewBindings.findChildViewById(rootView, id);
                                    if (resetButton != null) {
                                        id = R.id.cancel_button;
                                        Button cancelButton = ViewBindings.findChildViewById(rootView, id);
                                        if (cancelButton != null) {
                                            id = R.id.confirm_button;
                                            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
                                            if (confirmButton != null) {
                                                // The cast throws ClassCastException if the layout's
                                                // root is not a ScrollView.
                                                return new TimePickerBinding((ScrollView) rootView, tabView, messageText,
                                                        minu1, minu2, titleView, sec1, sec2, resetButton, cancelButton,
                                                        confirmButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries that id's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
