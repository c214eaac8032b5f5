/*
 * Runs when the UMP privacy options form is dismissed and shows a long toast saying the consent
 * settings were saved, but only if the consent information now allows ad requests.
 * ConsentPreferenceClickListener builds a new one on each click of the consent preference and
 * passes it to showPrivacyOptionsForm.
 */
package app.ui.listeners;

import android.widget.Toast;
import com.torletia.simpleworkingtimer.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.torletia.simpleworkingtimer.ui.menu.AboutActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final AppCompatActivity activity;
    public final AboutActivity.AboutPreferenceFragment host;

    public ConsentFormCallback(AppCompatActivity activity, AboutActivity.AboutPreferenceFragment host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        AppCompatActivity hostActivity = this.activity;
        // Throws NullPointerException if the activity is null, before any UMP call is made.
        Intrinsics.checkNotNullParameter(hostActivity, "$requireActivity");
        AboutActivity.AboutPreferenceFragment aboutPreferenceFragment = this.host;
        Intrinsics.checkNotNullParameter(aboutPreferenceFragment, "this$0");
        // Only canRequestAds decides the toast, not formError, so a dismissal that leaves ads
        // unrequestable shows nothing.
        if (UserMessagingPlatform.getConsentInformation(hostActivity).canRequestAds()) {
            // getString goes through the fragment, which throws IllegalStateException if the
            // fragment is no longer attached when the form closes.
            Toast.makeText(hostActivity, aboutPreferenceFragment.getString(R.string.gdpr_settings_saved), Toast.LENGTH_LONG).show();
        }
    }
}
