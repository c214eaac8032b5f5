/*
 * Preference-change listener for calendar settings: any change raises the static
 * SettingsHolder.refreshNeeded flag and lets the preference store the new value.
 */
package app.version;

import app.calendar.ui.SettingsHolder;



import androidx.preference.Preference;




import kotlin.jvm.internal.Intrinsics;




// A change of a calendar setting marks the calendar tab for a rebuild; every kind does the same
public final class CalendarRefreshListener implements Preference.OnPreferenceChangeListener {

  /**
   * Picks a branch of the switch, yet 13 and every other value take the same steps.
   */
  private final int kind;

  public CalendarRefreshListener(final int kind) {
    this.kind = kind;
  }

  // Returns true so that the preference saves the new value.
  @Override
  public boolean onPreferenceChange(final Preference preference, final Object newValue) {
    switch (kind) {
      // Every kind rejects a null preference, then sets the calendar refresh flag.
      case 13:
        Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        // The flag is static, so a change made through any listener is seen by every reader of
        // SettingsHolder.
        SettingsHolder.refreshNeeded = true;
        break;
      default:
        Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        SettingsHolder.refreshNeeded = true;
        break;
    }
    return true;
  }
}
