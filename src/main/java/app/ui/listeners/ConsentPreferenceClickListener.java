/*
 * Handles clicks on preferences hosted by an AboutActivity.AboutPreferenceFragment, and the mode
 * fixed at construction selects the action. The two navigation modes start a screen from the
 * fragment, then suppress the animation with overridePendingTransition below API 34 or with
 * ActivityTransitions from API 34 up. The remaining mode opens the UMP privacy options form and
 * hands it a ConsentFormCallback that reports the result after the form closes.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.torletia.simpleworkingtimer.ui.menu.AboutActivity;
import com.torletia.simpleworkingtimer.ui.menu.LicenseActivity;
import com.torletia.simpleworkingtimer.ui.menu.PolicyActivity;

import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.Intrinsics;

// Mode 0 opens the privacy policy, 1 the licenses, anything else the consent form
public final class ConsentPreferenceClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Any value other than 0 or 1 falls through to the default branch, so an unexpected mode opens
     * the consent form rather than failing.
     */
    public final int mode;
    public final AppCompatActivity activity;
    public final AboutActivity.AboutPreferenceFragment host;

    public ConsentPreferenceClickListener(AppCompatActivity activity, AboutActivity.AboutPreferenceFragment fragment, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.host = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Every branch returns false, so the click is reported as not handled and the preference's
        // own click handling, such as an attached intent, still runs afterwards.
        switch (this.mode) {
            case 0:
                AppCompatActivity hostActivity = this.activity;
                Intrinsics.checkNotNullParameter(hostActivity, "$requireActivity");
                Fragment fragment = this.host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                // The screen is launched through Fragment.startActivity; the activity serves only
                // as the Intent's context and as the target of the transition override.
                fragment.startActivity(new Intent(hostActivity, PolicyActivity.class));
                // overrideActivityTransition does not exist below API 34, so older versions use
                // overridePendingTransition(0, 0), which affects a launch only when it is called
                // right after startActivity, as it is here.
                if (Build.VERSION.SDK_INT < 34) {
                    hostActivity.overridePendingTransition(0, 0);
                    return false;
                }
                ActivityTransitions.applyActivityTransition(hostActivity);
                return false;
            case 1:
                AppCompatActivity hostActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(hostActivity2, "$requireActivity");
                Fragment fragment2 = this.host;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                // Same sequence as mode 0, with the license screen as the target.
                fragment2.startActivity(new Intent(hostActivity2, LicenseActivity.class));
                if (Build.VERSION.SDK_INT < 34) {
                    hostActivity2.overridePendingTransition(0, 0);
                    return false;
                }
                ActivityTransitions.applyActivityTransition(hostActivity2);
                return false;
            default:
                AppCompatActivity hostActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(hostActivity3, "$requireActivity");
                AboutActivity.AboutPreferenceFragment aboutPreferenceFragment = this.host;
                Intrinsics.checkNotNullParameter(aboutPreferenceFragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                // Each click builds a new callback holding this activity and fragment, so nothing
                // is shared between consecutive form openings.
                ConsentFormCallback consentFormCallback = new ConsentFormCallback(hostActivity3, aboutPreferenceFragment);
                // The form calls consentFormCallback back later, never inside this click.
                UserMessagingPlatform.showPrivacyOptionsForm(hostActivity3, consentFormCallback);
                return false;
        }
    }
}
