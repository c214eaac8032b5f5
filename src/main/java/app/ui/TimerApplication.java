package app.ui;

import android.app.Application;

/**
 * Application holding a shared instance and whether ads are allowed
 */
public final class TimerApplication extends Application {
    public static TimerApplication instance;
    /**
     * Boxed, so it stays null until something assigns it.
     */
    public Boolean adsAllowed;
}
