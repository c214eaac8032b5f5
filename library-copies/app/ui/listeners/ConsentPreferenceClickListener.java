// Library-only parts cut out of src/main/java/app/ui/listeners/ConsentPreferenceClickListener.java (see library-copies/README.md). Not compiled.
package app.ui.listeners;
import android.util.Log;
import java.util.concurrent.Executor;

import q2.M_2;
import q2.Q_2;
import q2.S_2;

                /**
                 * Shows a consent form from a preference click, or reports why it cannot. The form
                 * manager and consent info both come from q2.c_2 for the host activity. Failure
                 * codes go to consentFormCallback through posts on q2.z_2.a. An available form is
                 * given the callback, and a task then goes to the manager's executor. When neither
                 * applies, code 1 is posted and a consent info retry may start on the executor of
                 * consentInfo.b, with two Q_2 callbacks bound to consentInfo. Returning false ends
                 * the click without the warning log.
                 */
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
                        // d holds the loaded form. When it is empty, code 3 is posted instead.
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
                    // Code 1 is posted before the retry decision, so the callback gets it whether
                    // or not a retry starts.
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
                            // The gate h and both Q_2 callbacks go to the task along with the
                            // manager, the activity, 4 and false.
                            c3.d_2 booleanGate = consentInfo.h;
                            Q_2 successCallback = new Q_2(consentInfo);
                            Q_2 failureCallback = new Q_2(consentInfo);
                            q2.c_2 consentManager = consentInfo.b;
                            consentManager.getClass();
                            ((Executor) consentManager.q).execute(new Z0.m_2(consentManager, hostActivity3, booleanGate, successCallback, failureCallback, 4, false));
                            // This return skips the warning below, which is logged only when no
                            // retry was started.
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
