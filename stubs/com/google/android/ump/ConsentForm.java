/*
 * Stand-in for Google's User Messaging Platform (UMP) ConsentForm, compiled with the app instead of
 * the SDK. Only its dismissed listener is used: UserMessagingPlatform's forms close at once and
 * answer it with a null FormError.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
