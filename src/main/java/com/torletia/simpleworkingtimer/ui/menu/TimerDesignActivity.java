/*
 * Lets the user pick one of two timer designs. onCreate inflates the layout, binds its views one
 * by one, checks the radio button for the design saved as timer_design in the timer_status
 * preferences, and gives each design frame a click listener carrying its design number. The up
 * button finishes the activity with a transition chosen by SDK level.
 */
package com.torletia.simpleworkingtimer.ui.menu;

import views.DesignSelectorBinding;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletia.simpleworkingtimer.R;
import views.ScreenViews;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.ActivityTransitions;
import app.ui.listeners.TimerDesignClickListener;

import androidx.appcompat.app.ActionBar;

import androidx.viewbinding.ViewBindings;

public final class TimerDesignActivity extends AppCompatActivity {

    /**
     * Design number used when none is saved; the first frame and its radio button stand for it.
     */
    public static final int DESIGN_DEFAULT = 0;
    /**
     * Root layout, with the design selector views in first and the toolbar in second; set in
     * onCreate, which must run before resetRadioButtons reads it.
     */
    public ScreenViews binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated again below, and that second tree replaces this one as content,
        // so every bound view belongs to the second tree.
        setContentView(R.layout.activity_timer_design);

        // Build the view binding by hand, failing on the first missing view
        View root = getLayoutInflater().inflate(R.layout.activity_timer_design, null, false);
        View content = ViewBindings.findChildViewById(root, R.id.content);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131296544)));
        }
        FrameLayout designFrame0 = (FrameLayout) ViewBindings.findChildViewById(content, R.id.design_frame0);
        if (designFrame0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(2131296571)));
        }
        FrameLayout designFrame1 = (FrameLayout) ViewBindings.findChildViewById(content, R.id.design_frame1);
        if (designFrame1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(2131296572)));
        }
        RadioButton designButton0 = (RadioButton) ViewBindings.findChildViewById(content, R.id.radio_button0);
        if (designButton0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(2131296759)));
        }
        RadioButton designButton1 = (RadioButton) ViewBindings.findChildViewById(content, R.id.radio_button2);
        if (designButton1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(2131296761)));
        }
        // The content view must be a ScrollView, or this cast throws ClassCastException.
        ScrollView scrollView = (ScrollView) content;
        DesignSelectorBinding designViews = new DesignSelectorBinding(designFrame0, designFrame1, designButton0, designButton1, 16);
        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131296958)));
        }
        // The root of the layout must be a ConstraintLayout for this cast.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        this.binding = new ScreenViews(rootLayout, designViews, toolbar, 26);
        setContentView(rootLayout);

        setSupportActionBar((MaterialToolbar) this.binding.second);
        String string = "";
        setTitle(string);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        SharedPreferences sharedPref =
                getSharedPreferences("timer_status", MODE_PRIVATE);
        int currDesignType =
                sharedPref.getInt("timer_design", DESIGN_DEFAULT);

        // Both buttons are cleared first, so a saved value other than 0 or 1 leaves neither one
        // checked.
        resetRadioButtons();
        switch (currDesignType) {
            case DESIGN_DEFAULT: {
                RadioButton radioButton = ((DesignSelectorBinding) this.binding.first).design0Radio;
                radioButton.setChecked(true);
                break;
            }
            case 1: {
                RadioButton radioButton = ((DesignSelectorBinding) this.binding.first).design1Radio;
                radioButton.setChecked(true);
                break;
            }
        }

        // The first frame's listener gets design 0 and the second frame's gets 1, each together
        // with this activity.
        FrameLayout frame1 = ((DesignSelectorBinding) this.binding.first).design0Frame;
        TimerDesignClickListener l1 = new TimerDesignClickListener(this, DESIGN_DEFAULT);
        frame1.setOnClickListener(l1);

        FrameLayout frame2 = ((DesignSelectorBinding) this.binding.first).design1Frame;
        TimerDesignClickListener l2 = new TimerDesignClickListener(this, 1);
        frame2.setOnClickListener(l2);
    }

    /**
     * Unchecks both design buttons; needs the binding built in onCreate.
     */
    public final void resetRadioButtons() {
        RadioButton radioButton1 = ((DesignSelectorBinding) this.binding.first).design0Radio;
        radioButton1.setChecked(false);

        RadioButton radioButton2 = ((DesignSelectorBinding) this.binding.first).design1Radio;
        radioButton2.setChecked(false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 16908332: { // Home
                finish();

                // Below SDK 34, overridePendingTransition(0, 0) turns off the animation; from 34
                // on, ActivityTransitions applies the transition instead.
                if (Build.VERSION.SDK_INT < 34) {
                    overridePendingTransition(0, 0);
                } else {
                    ActivityTransitions.applyTimerDesignTransition(this);
                }
            }
        }

        // Every item, handled here or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
