/*
 * Finds the main activity's three required views under a root and fails at once if one is absent.
 * It then exposes them, with the root, through getRoot.
 */
package com.torletia.simpleworkingtimer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletia.simpleworkingtimer.R;

/**
 * View binding of layout activity_main, written by hand in the form the view-binding generator
 * gives: the bottom navigation and the banner area below the tabs' fragment_layout.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private; getRoot hands it out as the view to show.
     */
    private final ConstraintLayout rootView;
    public final View adBackground;
    public final FrameLayout adViewContainer;
    public final BottomNavigationView navView;

    private ActivityMainBinding(ConstraintLayout rootView, View adBackground,
            FrameLayout adViewContainer, BottomNavigationView navView) {
        this.rootView = rootView;
        this.adBackground = adBackground;
        this.adViewContainer = adViewContainer;
        this.navView = navView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must still place the root, for
        // instance with setContentView.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    /** Throws a NullPointerException naming the first required view the layout lacks. */
    public static ActivityMainBinding bind(View rootView) {
        // id is reassigned before each lookup, so on failure it names the view that was missing;
        // if ad_view_container is absent, the message names that id and nav_view is never searched
        // for.
        int id = R.id.ad_background;
        View adBackground = ViewBindings.findChildViewById(rootView, id);
        if (adBackground != null) {
            id = R.id.ad_view_container;
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer != null) {
                id = R.id.nav_view;
                BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
                if (navView != null) {
                    // The root itself must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    return new ActivityMainBinding((ConstraintLayout) rootView, adBackground,
                            adViewContainer, navView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
