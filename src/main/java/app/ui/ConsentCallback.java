package app.ui;

import com.torletia.simpleworkingtimer.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.ump.ConsentInformation;

/**
 * Checks the consent status of the main activity and updates the ads state
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public ConsentCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads ads only when the first consent check passes; a status of 3 also marks ads as allowed
     * on the shared application.
     * A required privacy-options form does the same (AboutActivity then offers it).
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Check consent status
        ConsentInformation consentInformation = activity.consentInformation;
        // consentInformation is set late; calling this before it is set throws instead of
        // continuing.
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (consentInformation.canRequestAds()) {
            activity.initializeAds();
        }
        ConsentInformation consentInformation2 = activity.consentInformation;
        if (consentInformation2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (consentInformation2.getConsentStatus() == 3
                || consentInformation2.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            // Create the shared instance with ads disallowed if it is missing, then allow ads
            TimerApplication application = TimerApplication.instance;
            // A fresh instance starts with ads disallowed, so the flag has a value before it is
            // set to true.
            if (application == null) {
                TimerApplication timerApplication = new TimerApplication();
                timerApplication.adsAllowed = false;
                TimerApplication.instance = timerApplication;
            }
            TimerApplication application2 = TimerApplication.instance;
            Intrinsics.checkNotNull(application2);
            application2.adsAllowed = true;
        }
    }
}
