/*
 * Stand-in for Google's User Messaging Platform (UMP) UserMessagingPlatform, compiled with the app
 * instead of the SDK. Consent needs nothing from the user: the one ConsentInformation answers that
 * the update succeeded, ads may be requested and consent is NOT_REQUIRED; the privacy options are
 * NOT_REQUIRED unless a test calls setPrivacyOptionsRequirementStatusForTest(). Forms close at once
 * with a null FormError.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus;

public final class UserMessagingPlatform {
    private static volatile PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus =
            PrivacyOptionsRequirementStatus.NOT_REQUIRED;

    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation() {

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                final OnConsentInfoUpdateSuccessListener onSuccess,
                OnConsentInfoUpdateFailureListener onFailure) {
            // The update always succeeds here and onFailure is never called; the real SDK asks the
            // consent servers and can fail.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            });
        }

        @Override
        public boolean canRequestAds() {
            // Always true here; the real answer depends on the consent status that was obtained.
            return true;
        }

        @Override
        public int getConsentStatus() {
            return ConsentInformation.ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return privacyOptionsRequirementStatus;
        }
    };

    private UserMessagingPlatform() {
    }

    /**
     * Test hook, for test code only: sets what getPrivacyOptionsRequirementStatus() answers from
     * now on (NOT_REQUIRED until a test calls this).
     */
    public static void setPrivacyOptionsRequirementStatusForTest(
            PrivacyOptionsRequirementStatus status) {
        privacyOptionsRequirementStatus = status;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    /** Consent is not required, so no form is shown: the listener hears at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    /** The form closes at once; the listener hears on the main looper, never inside the call. */
    public static void showPrivacyOptionsForm(Activity activity,
            final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
