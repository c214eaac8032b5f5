/*
 * Plain holder of the menu's button views; the fields are mutable and stay null until assigned, so
 * reading one earlier yields null.
 */
package binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The menu buttons inside MenuFragment's scroll view (filled in by MenuFragment.onCreateView):
 * settings, upgrade, help, apps, theme and reward; container holds them all.
 */
public final class MenuButtonsBinding {

    public Button appsButton;
    public Button helpButton;
    public ConstraintLayout container;
    public Button upgradeButton;
    public Button rewardButton;
    public Button settingsButton;
    public Button themeButton;
}
