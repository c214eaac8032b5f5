/*
 * Bridges the consent form's dismiss callback to the continuation used after a consent information
 * update, so both paths end in one place.
 */
package startup;

import app.ui.ConsentCallback;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.torletia.simpleworkingtimer.MainActivity;

/**
 * Continues the main screen's start once the consent form is closed (or was not needed): the same
 * step as after a consent information update, ads are loaded when they may be requested.
 */
public final class StartupAction implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public StartupAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // formError is not inspected, so the start continues the same way whether or not the form
        // reported an error.
        new ConsentCallback(activity).onConsentInfoUpdateSuccess();
    }
}
