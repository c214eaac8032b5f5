package com.torletia.simpleworkingtimer.ui.menu;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.core.MultiHandler;

import binding.MenuButtonsBinding;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.DialogActionListener;
import app.ui.listeners.DismissDialogListener;
import app.ui.listeners.MenuActionClickListener;
import app.ui.listeners.MenuNavClickListener;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdSize;

/**
 * Menu screen with six buttons; its bottom padding depends on is_upgrade.
 */
public final class MenuFragment extends Fragment {

    public MultiHandler binding;
    public SharedPreferences pref;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onResume() {
        // pref is only assigned in onViewCreated, so onResume must not run before it. A missing
        // is_upgrade counts as false.
        super.onResume();
        // 按是否升级设置底部留白
        if (pref.getBoolean("is_upgrade", false)) {
            // 66 dp converted to pixels and truncated; density 2.0 gives 132 px.
            int paddingBottom = (int) (66 * getResources().getDisplayMetrics().density);
            ((MenuButtonsBinding) binding.target).container.setPadding(0, 0, 0, paddingBottom);
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Screen width in dp, truncated: 1080 px at density 2.625 gives 411.
            int width = (int) (metrics.widthPixels / metrics.density);

            // The anchored adaptive banner height plus 74, in dp, then converted to pixels; with a
            // banner 50 dp high and density 2.0 that is 248 px.
            int paddingBottom = (int) ((AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), width).getHeight() + 74) * getResources().getDisplayMetrics().density);
            ((MenuButtonsBinding) binding.target).container.setPadding(0, 0, 0, paddingBottom);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // false leaves attaching to container to the caller.
        View view = inflater.inflate(2131492900, container, false);

        // i holds the root-level id being looked up and j the id inside buttonsView, so the thrown
        // message names the first missing view.
        int i = 2131296346;

        missingView:
        {
            // The AppBarLayout is only checked for presence; it is not kept.
            if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131296346) != null) {
                i = 2131296544;

                View buttonsView = ViewBindings.findChildViewById(view, 2131296544);
                if (buttonsView != null) {
                    int j = 2131296638;
                    Button manualbtn = (Button) ViewBindings.findChildViewById(buttonsView, 2131296638);
                    if (manualbtn != null) {
                        j = 2131296639;
                        Button calendarbtn = (Button) ViewBindings.findChildViewById(buttonsView, 2131296639);
                        if (calendarbtn != null) {
                            j = 2131296640;
                            ConstraintLayout buttonsContainer = (ConstraintLayout) ViewBindings.findChildViewById(buttonsView, 2131296640);
                            if (buttonsContainer != null) {
                                j = 2131296641;
                                Button timerbtn = (Button) ViewBindings.findChildViewById(buttonsView, 2131296641);
                                if (timerbtn != null) {
                                    j = 2131296642;
                                    Button languagebtn = (Button) ViewBindings.findChildViewById(buttonsView, 2131296642);
                                    if (languagebtn != null) {
                                        j = 2131296643;
                                        Button schedulebtn = (Button) ViewBindings.findChildViewById(buttonsView, 2131296643);
                                        if (schedulebtn != null) {
                                            j = 2131296644;
                                            Button themebtn = (Button) ViewBindings.findChildViewById(buttonsView, 2131296644);
                                            if (themebtn != null) {
                                                // The buttons view itself must be a ScrollView.
                                                ScrollView scrollView = (ScrollView) buttonsView;
                                                MenuButtonsBinding menuButtons = new MenuButtonsBinding();
                                                menuButtons.appsButton = manualbtn;
                                                menuButtons.helpButton = calendarbtn;
                                                menuButtons.container = buttonsContainer;
                                                menuButtons.upgradeButton = timerbtn;
                                                menuButtons.rewardButton = languagebtn;
                                                menuButtons.settingsButton = schedulebtn;
                                                menuButtons.themeButton = themebtn;

                                                if ((MaterialToolbar) ViewBindings.findChildViewById(view, 2131296958) != null) {
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    binding = new MultiHandler(constraintLayout, menuButtons);
                                                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                                    return constraintLayout;
                                                }
                                                // A missing toolbar leaves the labelled block so the
                                                // outer throw reports its id.
                                                i = 2131296958;
                                                break missingView;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A child missing inside buttonsView is reported by id j.
                    String resourceName = buttonsView.getResources().getResourceName(j);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }

        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Same private timer_status file that onResume reads is_upgrade from.
        pref = requireContext().getSharedPreferences("timer_status", Context.MODE_PRIVATE);

        // Four buttons get MenuNavClickListener with indices 0 to 3; theme and language get
        // MenuActionClickListener with 0 and 1.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();

        ((MenuButtonsBinding) binding.target).settingsButton.setOnClickListener(new MenuNavClickListener(
                activity,
                this,
                0
        ));

        ((MenuButtonsBinding) binding.target).upgradeButton.setOnClickListener(new MenuNavClickListener(
                activity,
                this,
                1
        ));

        ((MenuButtonsBinding) binding.target).helpButton.setOnClickListener(new MenuNavClickListener(
                activity,
                this,
                2
        ));

        ((MenuButtonsBinding) binding.target).themeButton.setOnClickListener(new MenuActionClickListener(
                this,
                0
        ));

        ((MenuButtonsBinding) binding.target).rewardButton.setOnClickListener(new MenuActionClickListener(
                this,
                1
        ));

        ((MenuButtonsBinding) binding.target).appsButton.setOnClickListener(new MenuNavClickListener(
                activity,
                this,
                3
        ));
    }

    /**
     * Single-choice theme dialog over three strings, preselected from theme_num.
     */
    public static final class ThemeDialogFragment extends DialogFragment {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            String itemTheme1 = getString(2131951974);
            String itemTheme2 = getString(2131951961);
            String itemTheme3 = getString(2131952028);
            String[] list = new String[]{itemTheme1, itemTheme2, itemTheme3};

            Context context = this.getContext();
            SharedPreferences prefs = null;
            // prefs stays null when context is null, and is then passed to Intrinsics.checkNotNull.
            if (context != null) {
                prefs = context.getSharedPreferences("timer_status", Context.MODE_PRIVATE);
            }

            Intrinsics.checkNotNull(prefs);
            // theme_num defaults to 2, which preselects the third of the three entries.
            Object checkedItem = prefs.getInt("theme_num", 2);

            Context activity = getActivity();
            Intrinsics.checkNotNull(activity);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            String layoutString = getString(2131952024);

            builder.setTitle(layoutString);
            // checkedItem indexes list, so stored values are meant to lie in 0 to 2.
            builder.setSingleChoiceItems(list, (int) checkedItem, new DialogActionListener(this, 0));
            builder.setNegativeButton(getString(2131951957), new DismissDialogListener(0));

            return builder.create();
        }
    }
}
