/*
 * Screen listing two app entries under a toolbar. onCreate inflates the layout and looks up a
 * scrolling container. Inside it, it looks up two image views, two item layouts and four text
 * views, throwing at the first one that is missing. The two item layouts are paired and stored
 * with the toolbar in a ScreenViews binding. The toolbar then becomes the action bar with an up
 * arrow, each item gets its own click listener, and pressing up finishes the activity with a
 * transition that depends on the API level.
 */
package com.torletia.simpleworkingtimer.ui.menu;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.torletia.simpleworkingtimer.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.listeners.ActivityTransitions;
import app.ui.listeners.AppItemClickListener;

import views.ViewPair;
import views.ScreenViews;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import androidx.viewbinding.ViewBindings;

public final class AppsActivity extends AppCompatActivity
{
    public static final int DEFAULT_STATE = 0;

    /**
     * Holds the root, the paired item layouts and the toolbar. It is set once in onCreate and read
     * right after setContentView to wire up the action bar and the listeners.
     */
    public ScreenViews binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // id is updated before every lookup, so each throw below reports the resource name of the
        // view that was not found.
        int id = 2131296544;
        View root = getLayoutInflater().inflate(R.layout.activity_apps, null, false);
        // This lookup starts from root, while every lookup from here until the toolbar searches
        // inside cont.
        View cont = ViewBindings.findChildViewById(root, id);
        if (cont != null) {
            id = 2131296347;
            ImageView iw = (ImageView)ViewBindings
                    .findChildViewById(cont, id);

            // The image and text views are only checked for presence and then dropped. Only cl and
            // cl2 are kept, in appItems.
            if (iw != null) {
                id = 2131296348;
                iw = (ImageView)ViewBindings
                        .findChildViewById(cont, id);

                if (iw != null) {
                    id = 2131296349;
                    ConstraintLayout cl = (ConstraintLayout)ViewBindings
                            .findChildViewById(cont, id);

                    if (cl != null) {
                        id = 2131296350;
                        ConstraintLayout cl2 = (ConstraintLayout)ViewBindings
                                .findChildViewById(cont, id);

                        if (cl2 != null) {
                            id = 2131296351;
                            TextView tv = (TextView)ViewBindings
                                    .findChildViewById(cont, id);
                            if (tv != null) {
                                id = 2131296352;
                                tv = (TextView)ViewBindings
                                        .findChildViewById(cont, id);
                                if (tv != null) {
                                    id = 2131296353;
                                    tv = (TextView)ViewBindings
                                            .findChildViewById(cont, id);
                                    if (tv != null) {
                                        id = 2131296354;
                                        tv = (TextView)ViewBindings
                                                .findChildViewById(cont, id);

                                        if (tv != null) {
                                            // The cast throws ClassCastException if the container
                                            // found under that ID is not a ScrollView.
                                            ScrollView scroll = (ScrollView)cont;
                                            // appItems keeps cl as first and cl2 as second, which
                                            // is how the click listeners below read them back.
                                            ViewPair appItems = new ViewPair(cl, 26, cl2);

                                            id = 2131296958;
                                            MaterialToolbar mt = (MaterialToolbar)ViewBindings.
                                                    findChildViewById(root, id);

                                            if (mt != null) {
                                                // binding.first becomes appItems and binding.second
                                                // the toolbar, the order the casts after
                                                // setContentView depend on.
                                                binding = new ScreenViews((ConstraintLayout)root,
                                                        appItems, mt, 23);
                                            }
                                            else {
                                                throw new NullPointerException(("Missing required view with ID: ").
                                                        concat(root.getResources().getResourceName(id)));
                                            }

                                        }
                                        else {
                                            // Failures inside cont look up the ID's name through
                                            // cont's resources rather than root's.
                                            throw new NullPointerException(("Missing required view with ID: ").
                                                    concat(cont.getResources().
                                                            getResourceName(id)));
                                        }
                                    }
                                    else {
                                        throw new NullPointerException(("Missing required view with ID: ").concat(
                                                cont.getResources().getResourceName(id)));
                                    }
                                }
                                else {
                                    throw new NullPointerException(("Missing required view with ID: ").
                                            concat(cont.getResources().getResourceName(id)));
                                }
                            }
                            else {
                                throw new NullPointerException(("Missing required view with ID: ").
                                        concat(cont.getResources().getResourceName(id)));
                            }
                        }
                        else {
                            throw new NullPointerException(("Missing required view with ID: ").
                                    concat(cont.getResources().getResourceName(id)));
                        }
                    }
                    else {
                        throw new NullPointerException(("Missing required view with ID: ").
                                concat(cont.getResources().getResourceName(id)));
                    }
                }
                else {
                    throw new NullPointerException(("Missing required view with ID: ").
                            concat(cont.getResources().getResourceName(id)));
                }
            }
            else {
                throw new NullPointerException(("Missing required view with ID: ").
                        concat(cont.getResources().getResourceName(id)));
            }
        }
        else {
            // This branch runs when cont itself is missing; id still holds the first ID, so that
            // is the one reported.
            throw new NullPointerException(("Missing required view with ID: ").
                    concat(root.getResources().getResourceName(id)));
        }

        // The content is set only after every required view was found, so a missing one stops
        // onCreate before anything is shown.
        setContentView(root);

        // binding.second is the toolbar given to ScreenViews, and the empty title keeps the
        // activity label off it.
        setSupportActionBar((MaterialToolbar)binding.second);
        setTitle("");

        ActionBar actionBar = getSupportActionBar();

        // Guards against a null action bar before enabling the up arrow, which
        // onOptionsItemSelected handles as home.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Each of the two layouts held by appItems gets its own listener, told apart by index 0 and 1.
        ((ConstraintLayout)((ViewPair)binding.first).first)
                .setOnClickListener(new AppItemClickListener(this, 0));

        ((ConstraintLayout)((ViewPair)binding.first).second)
                .setOnClickListener(new AppItemClickListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();

            // Below API 34 the close animation is turned off with overridePendingTransition(0,0);
            // from 34 on, ActivityTransitions applies the apps-screen transition instead.
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0,0);
            }
            else {
                ActivityTransitions.applyAppsTransition(this);
            }
        }

        // super still receives every item, including home after finish.
        return super.onOptionsItemSelected(item);
    }
}
