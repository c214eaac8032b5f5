/*
 * Stand-in for Google's User Messaging Platform (UMP) ConsentInformation, compiled with the app
 * instead of the SDK. The instance from UserMessagingPlatform answers: the info update succeeds,
 * ads may be requested, consent is NOT_REQUIRED, and the privacy options are NOT_REQUIRED unless a
 * test changed them.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure);

    boolean canRequestAds();

    int getConsentStatus();

    PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();

    /**
     * Only NOT_REQUIRED and OBTAINED here; the real class also has UNKNOWN, 0, and REQUIRED, 2.
     */
    @interface ConsentStatus {
        int NOT_REQUIRED = 1;
        int OBTAINED = 3;
    }

    enum PrivacyOptionsRequirementStatus {
        NOT_REQUIRED,
        REQUIRED
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
