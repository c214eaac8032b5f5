package app.ui.listeners;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.preference.Preference;

import com.torletia.simpleworkingtimer.ui.menu.AboutActivity;
import com.torletia.simpleworkingtimer.ui.menu.LicenseActivity;
import com.torletia.simpleworkingtimer.ui.menu.PolicyActivity;

import java.util.concurrent.Executor;

import q2.M_2;
import q2.Q_2;
import q2.S_2;

// Mode 0 opens the privacy policy, 1 the licenses, anything else the consent form
public final class ConsentPreferenceClickListener implements n0.k_2 {
    /**
     * Opening the policy or licenses screen uses the host fragment to start the activity. The
     * consent branch needs both the activity and the fragment for its callback.
     */
    public final int mode;
    public final g.i activity;
    public final AboutActivity.AboutPreferenceFragment host;

    public ConsentPreferenceClickListener(g.i activity, AboutActivity.AboutPreferenceFragment fragment, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.host = fragment;
    }

    /**
     * Every branch returns false.
     */
    @Override
    public final boolean d(Preference preference) {
        switch (this.mode) {
            case 0:
                g.i hostActivity = this.activity;
                Y3.e.f(hostActivity, "$requireActivity");
                c0.v_2 fragment = this.host;
                Y3.e.f(fragment, "this$0");
                Y3.e.f(preference, "it");
                fragment.T(new Intent(hostActivity, PolicyActivity.class));
                // Both paths turn the screen animation off. Devices below API 34 use
                // overridePendingTransition, and newer ones go through ActivityTransitions, where
                // the newer call lives.
                if (Build.VERSION.SDK_INT < 34) {
                    hostActivity.overridePendingTransition(0, 0);
                    return false;
                }
                ActivityTransitions.applyActivityTransition(hostActivity);
                return false;
            case 1:
                g.i hostActivity2 = this.activity;
                Y3.e.f(hostActivity2, "$requireActivity");
                c0.v_2 fragment2 = this.host;
                Y3.e.f(fragment2, "this$0");
                Y3.e.f(preference, "it");
                fragment2.T(new Intent(hostActivity2, LicenseActivity.class));
                if (Build.VERSION.SDK_INT < 34) {
                    hostActivity2.overridePendingTransition(0, 0);
                    return false;
                }
                ActivityTransitions.applyActivityTransition(hostActivity2);
                return false;
            default:
                g.i hostActivity3 = this.activity;
                Y3.e.f(hostActivity3, "$requireActivity");
                AboutActivity.AboutPreferenceFragment aboutPreferenceFragment = this.host;
                Y3.e.f(aboutPreferenceFragment, "this$0");
                Y3.e.f(preference, "it");
                ConsentFormCallback consentFormCallback = new ConsentFormCallback(hostActivity3, aboutPreferenceFragment);
                q2.m_2 formManager = (q2.m_2) ((M_2) q2.c_2.c(hostActivity3).s).a_4();
                formManager.getClass();
                q2.z_2.a();
                S_2 consentInfo = (S_2) ((M_2) q2.c_2.c(hostActivity3).u).a_4();
                // Each branch that cannot show the form posts consentFormCallback to q2.z_2.a with
                // its own code (0 to 3). The callback therefore runs later, never inside this
                // click.
                if (consentInfo == null) {
                    q2.z_2.a.post(new q2.l_2(consentFormCallback, 0));
                } else if (consentInfo.c.c.get() != null || consentInfo.b() == 2) {
                    if (consentInfo.b() == 2) {
                        q2.z_2.a.post(new q2.l_2(consentFormCallback, 2));
                    } else {
                        q2.j_2 consentForm = (q2.j_2) formManager.d.get();
                        if (consentForm == null) {
                            q2.z_2.a.post(new q2.l_2(consentFormCallback, 3));
                        } else {
                            consentForm.a(hostActivity3, consentFormCallback);
                            // This runs only after the form has been handed the callback and is
                            // queued on formManager's executor.
                            formManager.b.execute(new n0.p(formManager, 3));
                        }
                    }
                } else {
                    q2.z_2.a.post(new q2.l_2(consentFormCallback, 1));
                    // A retry starts only when c() is true and no retry is in progress. The g flag
                    // is read and written only while holding consentInfo.e.
                    if (consentInfo.c()) {
                        boolean retryInProgress;
                        synchronized (consentInfo.e) {
                            retryInProgress = consentInfo.g;
                        }
                        if (!retryInProgress) {
                            synchronized (consentInfo.e) {
                                consentInfo.g = true;
                            }
                            c3.d_2 booleanGate = consentInfo.h;
                            Q_2 successCallback = new Q_2(consentInfo);
                            Q_2 failureCallback = new Q_2(consentInfo);
                            q2.c_2 consentManager = consentInfo.b;
                            consentManager.getClass();
                            ((Executor) consentManager.q).execute(new Z0.m_2(consentManager, hostActivity3, booleanGate, successCallback, failureCallback, 4, false));
                            return false;
                        }
                    }
                    // This point is reached when c() is false or a retry is already running. Both
                    // flags are logged so the skipped retry can be traced.
                    boolean infoUpdateCalled = consentInfo.c();
                    boolean retryRequestInProgress;
                    synchronized (consentInfo.e) {
                        retryRequestInProgress = consentInfo.g;
                    }
                    Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + infoUpdateCalled + ", retryRequestIsInProgress=" + retryRequestInProgress);
                }
                return false;
        }
    }
}
