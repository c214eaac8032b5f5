/*
 * Immutable holder of the timeline screen's views; the caller finds every view and passes it in,
 * and nothing here checks for null.
 */
package com.torletia.simpleworkingtimer.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Views of the timeline screen (R.layout.activity_time_line), bound by TimeLineActivity.onCreate.
 */
public final class ActivityTimeLineBinding {
    public final ConstraintLayout root;
    public final FrameLayout adFrame;
    /**
     * adFrame and adContainer are both FrameLayouts; only the order of the constructor arguments
     * tells them apart.
     */
    public final FrameLayout adContainer;
    public final Button resetButton;
    public final ExtendedFloatingActionButton finishFab;
    public final ConstraintLayout hintLayout;
    public final KonfettiView konfettiView;
    public final ImageView hintClose;
    public final TextView titleText;
    /**
     * A ListView; its rows come from whatever adapter the caller sets on it.
     */
    public final ListView timerListView;
    public final ImageView lockIcon;
    public final SwitchMaterial scheduleSwitch;

    /**
     * Parameters follow the field order. Several share a type, such as the two FrameLayouts, the
     * two ConstraintLayouts and the two ImageViews, so a swap among them compiles and binds the
     * wrong view.
     */
    public ActivityTimeLineBinding(ConstraintLayout root, FrameLayout adFrame, FrameLayout adContainer,
            Button resetButton, ExtendedFloatingActionButton finishFab, ConstraintLayout hintLayout,
            KonfettiView konfettiView, ImageView hintClose, TextView titleText, ListView timerListView,
            ImageView lockIcon, SwitchMaterial scheduleSwitch) {
        this.root = root;
        this.adFrame = adFrame;
        this.adContainer = adContainer;
        this.resetButton = resetButton;
        this.finishFab = finishFab;
        this.hintLayout = hintLayout;
        this.konfettiView = konfettiView;
        this.hintClose = hintClose;
        this.titleText = titleText;
        this.timerListView = timerListView;
        this.lockIcon = lockIcon;
        this.scheduleSwitch = scheduleSwitch;
    }
}
