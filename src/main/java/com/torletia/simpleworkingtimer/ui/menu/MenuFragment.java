/*
 * Builds the menu screen: a toolbar over a scroll view of six buttons inside a container whose
 * bottom padding depends on upgrade status. onCreateView inflates fragment_menu, checks every
 * required view and stores them in a MultiHandler whose target is a MenuButtonsBinding.
 * onViewCreated opens the timer_status preferences and gives each button a MenuNavClickListener or
 * MenuActionClickListener with an index. onResume then reads is_upgrade from those preferences to
 * size the padding. ThemeDialogFragment offers three theme rows with the stored theme_num
 * preselected.
 */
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
import com.torletia.simpleworkingtimer.R;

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

public final class MenuFragment extends Fragment {

    /**
     * Root layout plus, in target, the MenuButtonsBinding; it is set in onCreateView and cleared
     * in onDestroyView, so the listener and padding code needs a live view.
     */
    public MultiHandler binding;
    public SharedPreferences pref;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view tree be collected while the fragment instance
        // itself lives on, for example on the back stack.
        binding = null;
    }

    @Override
    public final void onResume() {
        // pref is only assigned in onViewCreated, so onResume must not run before it. A missing
        // is_upgrade counts as false.
        super.onResume();
        // 按是否升级设置底部留白
        if (pref.getBoolean("is_upgrade", false)) {
            // With is_upgrade true, the bottom padding is a fixed 66 dp converted to pixels, e.g.
            // 66 × 3.0 = 198 px at density 3.0.
            int paddingBottom = (int) (66 * getResources().getDisplayMetrics().density);
            ((MenuButtonsBinding) binding.target).container.setPadding(0, 0, 0, paddingBottom);
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The adaptive banner size is requested for the screen width in dp; 1080 px at density
            // 2.75 gives 392.7, truncated to 392.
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

        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        // i holds the id to report if a root-level lookup fails, and it is moved forward before
        // each such check.
        int i = 2131296346;

        // break missingView skips the inner throw and lands on the throw that reports i.
        missingView:
        {
            // The app bar is only checked for presence; it is not stored in the binding.
            if ((AppBarLayout) ViewBindings.findChildViewById(view, R.id.menu_app_bar) != null) {
                i = 2131296544;

                // If content is missing, the block ends with i unchanged; otherwise its children
                // are searched inside it, with j holding the id of the next one to check.
                View buttonsView = ViewBindings.findChildViewById(view, R.id.content);
                if (buttonsView != null) {
                    int j = R.id.menu_apps_button;
                    Button manualbtn = (Button) ViewBindings.findChildViewById(buttonsView, R.id.menu_apps_button);
                    if (manualbtn != null) {
                        j = R.id.menu_help_button;
                        Button calendarbtn = (Button) ViewBindings.findChildViewById(buttonsView, R.id.menu_help_button);
                        if (calendarbtn != null) {
                            j = R.id.menu_container;
                            ConstraintLayout buttonsContainer = (ConstraintLayout) ViewBindings.findChildViewById(buttonsView, R.id.menu_container);
                            if (buttonsContainer != null) {
                                j = R.id.menu_upgrade_button;
                                Button timerbtn = (Button) ViewBindings.findChildViewById(buttonsView, R.id.menu_upgrade_button);
                                if (timerbtn != null) {
                                    j = R.id.menu_reward_button;
                                    Button languagebtn = (Button) ViewBindings.findChildViewById(buttonsView, R.id.menu_reward_button);
                                    if (languagebtn != null) {
                                        j = R.id.menu_settings_button;
                                        Button schedulebtn = (Button) ViewBindings.findChildViewById(buttonsView, R.id.menu_settings_button);
                                        if (schedulebtn != null) {
                                            j = R.id.menu_theme_button;
                                            Button themebtn = (Button) ViewBindings.findChildViewById(buttonsView, R.id.menu_theme_button);
                                            if (themebtn != null) {
                                                ScrollView scrollView = (ScrollView) buttonsView;
                                                // Fields are filled by view id, not by the local
                                                // names: e.g. the view from menu_help_button goes to
                                                // helpButton and the one from menu_reward_button to
                                                // rewardButton.
                                                MenuButtonsBinding menuButtons = new MenuButtonsBinding();
                                                menuButtons.appsButton = manualbtn;
                                                menuButtons.helpButton = calendarbtn;
                                                menuButtons.container = buttonsContainer;
                                                menuButtons.upgradeButton = timerbtn;
                                                menuButtons.rewardButton = languagebtn;
                                                menuButtons.settingsButton = schedulebtn;
                                                menuButtons.themeButton = themebtn;

                                                // The toolbar is a child of the root and is checked
                                                // last, so it is reported missing only when all
                                                // button views exist.
                                                if ((MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    binding = new MultiHandler(constraintLayout, menuButtons);
                                                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                                    return constraintLayout;
                                                }
                                                // This id, not j, is reported, because after the
                                                // break the outer throw uses i.
                                                i = 2131296958;
                                                break missingView;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when one view inside content is missing; j names it, resolved
                    // through the content view's resources.
                    String resourceName = buttonsView.getResources().getResourceName(j);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }

        // Reached when the app bar or content is missing, or through the break after the toolbar
        // check.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Same private timer_status file that onResume reads is_upgrade from.
        pref = requireContext().getSharedPreferences("timer_status", Context.MODE_PRIVATE);

        // Listeners are told apart by index only. MenuNavClickListener gets 0 for settings, 1 for
        // upgrade, 2 for help and 3 for apps, each with the activity and the fragment.
        // MenuActionClickListener gets 0 for theme and 1 for reward, with only the fragment.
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
     * Theme chooser shown as a single-choice dialog; a picked row is handled by
     * DialogActionListener, not by this class.
     */
    public static final class ThemeDialogFragment extends DialogFragment {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            String itemTheme1 = getString(R.string.theme_light);
            String itemTheme2 = getString(R.string.theme_dark);
            String itemTheme3 = getString(R.string.theme_system);
            // Row positions 0, 1 and 2 are light, dark and system, and the stored theme_num is
            // used directly as a row position.
            String[] list = new String[]{itemTheme1, itemTheme2, itemTheme3};

            Context context = this.getContext();
            SharedPreferences prefs = null;
            // prefs stays null when context is null, and is then passed to Intrinsics.checkNotNull.
            if (context != null) {
                prefs = context.getSharedPreferences("timer_status", Context.MODE_PRIVATE);
            }

            Intrinsics.checkNotNull(prefs);
            // With no stored theme_num, the default 2 checks the system row; the boxed value is
            // unboxed again when passed to setSingleChoiceItems.
            Object checkedItem = prefs.getInt("theme_num", 2);

            Context activity = getActivity();
            // getActivity is null once the fragment is detached; checkNotNull then throws instead
            // of building a dialog without a context.
            Intrinsics.checkNotNull(activity);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            String layoutString = getString(R.string.theme_dialog_title);

            builder.setTitle(layoutString);
            builder.setSingleChoiceItems(list, (int) checkedItem, new DialogActionListener(this, 0));
            // Cancel goes to DismissDialogListener with index 0.
            builder.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(0));

            return builder.create();
        }
    }
}
