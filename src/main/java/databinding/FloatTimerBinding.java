/*
 * Inflates the floating timer's layout, looks up all fifteen child views at once, and builds the
 * binding only if every one is present; otherwise it throws a single NullPointerException. The
 * root is exposed twice, as root and rootLayout, which are the same object, and getRoot returns
 * it. inflate is the only way to get an instance, since the constructor is private and there is no
 * bind method.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torletia.simpleworkingtimer.R;

/**
 * Views of R.layout.float_timer, the countdown screen of FloatTimerActivity. The root is
 * rootLayout.
 */
public final class FloatTimerBinding implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * Set from the same argument as root, so the two fields always refer to the same
     * ConstraintLayout.
     */
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout timerBackground;
    public final TextView countTimer;
    public final TextView setCountText;
    public final TextView modeText;
    public final MaterialButton pauseButton;
    public final MaterialButton skipButton;
    public final ConstraintLayout controlPanel;
    public final ImageView actionButton;
    public final ImageView modeIcon;
    public final ImageView vibrationIcon;
    public final ImageView alarmIcon;
    /**
     * A plain View, so only View methods are available on it without a cast.
     */
    public final View touchArea;
    public final ImageView helpButton;
    public final ConstraintLayout hintView;
    public final ConstraintLayout hintLayout;

    /**
     * Takes no separate rootLayout argument; the constructor fills it from root.
     */
    private FloatTimerBinding(ConstraintLayout root, ConstraintLayout timerBackground,
            TextView countTimer, TextView setCountText, TextView modeText,
            MaterialButton pauseButton, MaterialButton skipButton, ConstraintLayout controlPanel,
            ImageView actionButton, ImageView modeIcon, ImageView vibrationIcon,
            ImageView alarmIcon, View touchArea, ImageView helpButton, ConstraintLayout hintView,
            ConstraintLayout hintLayout) {
        this.root = root;
        this.rootLayout = root;
        this.timerBackground = timerBackground;
        this.countTimer = countTimer;
        this.setCountText = setCountText;
        this.modeText = modeText;
        this.pauseButton = pauseButton;
        this.skipButton = skipButton;
        this.controlPanel = controlPanel;
        this.actionButton = actionButton;
        this.modeIcon = modeIcon;
        this.vibrationIcon = vibrationIcon;
        this.alarmIcon = alarmIcon;
        this.touchArea = touchArea;
        this.helpButton = helpButton;
        this.hintView = hintView;
        this.hintLayout = hintLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FloatTimerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller must still place the root, for example as the
        // activity's content view.
        View view = inflater.inflate(R.layout.float_timer, null, false);
        // Every lookup runs before any check, so a missing view is reported only after all fifteen
        // searches; a missing view gives null here rather than throwing.
        ConstraintLayout timerBackground = ViewBindings.findChildViewById(view, R.id.timerBackground);
        TextView countTimer = ViewBindings.findChildViewById(view, R.id.countTimer);
        TextView setCountText = ViewBindings.findChildViewById(view, R.id.setCountText);
        TextView modeText = ViewBindings.findChildViewById(view, R.id.modeText);
        MaterialButton pauseButton = ViewBindings.findChildViewById(view, R.id.pauseButton);
        MaterialButton skipButton = ViewBindings.findChildViewById(view, R.id.skipButton);
        ConstraintLayout controlPanel = ViewBindings.findChildViewById(view, R.id.controlPanel);
        ImageView actionButton = ViewBindings.findChildViewById(view, R.id.actionButton);
        ImageView modeIcon = ViewBindings.findChildViewById(view, R.id.modeIcon);
        ImageView vibrationIcon = ViewBindings.findChildViewById(view, R.id.vibrationIcon);
        ImageView alarmIcon = ViewBindings.findChildViewById(view, R.id.alarmIcon);
        View touchArea = ViewBindings.findChildViewById(view, R.id.touchArea);
        ImageView helpButton = ViewBindings.findChildViewById(view, R.id.helpButton);
        ConstraintLayout hintView = ViewBindings.findChildViewById(view, R.id.hintView);
        ConstraintLayout hintLayout = ViewBindings.findChildViewById(view, R.id.hintLayout);
        // One combined test: a single null among the fifteen views fails the whole binding.
        if (timerBackground == null || countTimer == null || setCountText == null
                || modeText == null || pauseButton == null || skipButton == null
                || controlPanel == null || actionButton == null || modeIcon == null
                || vibrationIcon == null || alarmIcon == null || touchArea == null
                || helpButton == null || hintView == null || hintLayout == null) {
            // Unlike the other bindings, the message names the layout and not the missing view, so
            // finding which view is absent means checking the ids above.
            throw new NullPointerException("Missing required view in float_timer");
        }
        // The inflated root must itself be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return new FloatTimerBinding((ConstraintLayout) view, timerBackground, countTimer,
                setCountText, modeText, pauseButton, skipButton, controlPanel, actionButton,
                modeIcon, vibrationIcon, alarmIcon, touchArea, helpButton, hintView, hintLayout);
    }
}
