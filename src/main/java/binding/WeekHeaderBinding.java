package binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The menu buttons inside MenuFragment's scroll view (filled in by MenuFragment.onCreateView).
 * The field names are the code's: schedulebtn opens the settings, timerbtn the upgrade,
 * calendarbtn the help, manualbtn the apps page, themebtn the theme dialog and languagebtn the
 * reward dialogs; container holds them all.
 */
public final class WeekHeaderBinding {

    public Button manualbtn;
    public Button calendarbtn;
    public ConstraintLayout container;
    public Button timerbtn;
    public Button languagebtn;
    public Button schedulebtn;
    public Button themebtn;
}
