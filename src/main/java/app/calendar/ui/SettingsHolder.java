/*
 * Holds a single static flag that the settings screens set and the calendar screen reads and
 * clears.
 */
package app.calendar.ui;

/**
 * State shared between the settings screens and the calendar tab.
 */
public final class SettingsHolder {
    /**
     * Set when something the calendar shows has changed (calendar settings, presets, deleted or
     * restored records). MainCalendarFragment rebuilds its month pages on resume and clears it.
     */
    public static boolean refreshNeeded;

    /**
     * The private constructor means no instance is ever made, so the flag is the only shared
     * state.
     */
    private SettingsHolder() {
    }
}
