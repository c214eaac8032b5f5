/*
 * Ends the countdown session when Back is pressed, by handing the press to the activity.
 */
package app.callbacks;

import androidx.activity.OnBackPressedCallback;

import com.torletia.simpleworkingtimer.ui.timer.FloatTimerActivity;

/**
 * Back on the countdown screen ends the session the same way the last set does: finishSession()
 * marks it stopped first, so leaving the screen starts no foreground service.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final FloatTimerActivity activity;

    public BackPressedCallback(FloatTimerActivity activity) {
        // Passing true enables the callback from the start, so it takes the Back press as soon as
        // it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.finishSession();
    }
}
