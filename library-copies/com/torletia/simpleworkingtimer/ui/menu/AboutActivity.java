// Library-only parts cut out of src/main/java/com/torletia/simpleworkingtimer/ui/menu/AboutActivity.java (see library-copies/README.md). Not compiled.
package com.torletia.simpleworkingtimer.ui.menu;
import android.os.Handler;
import android.text.TextUtils;
import prefs.ExecuteRunnable;
import prefs.PreferenceAdapter;

                // A non-null pr.Z throws. pr.w is written and pr.h() called only when the version
                // text differs.
                    if (pr.Z != null) {
                        // The throw comes before any field is written, so the preference is left
                        // as it was.
                        throw new IllegalStateException("Preference already has a SummaryProvider set.");
                    }
                    /**
                     * TextUtils.equals counts two nulls as equal, so a null packVersion over a
                     * null w writes nothing and calls nothing.
                     */
                    if (!TextUtils.equals(pr.w, packVersion)) {
                        pr.w = packVersion;
                        pr.h();
                    }

                    // This acts only on a change. The pending sync is removed before posting, so
                    // at most one copy waits in the handler queue.
                    if (pr.K != allowed) {
                        pr.K = allowed;
                        if (pr.U != null) {
                            PreferenceAdapter s = pr.U;
                            Handler h = s.handler;
                            ExecuteRunnable ex = s.syncRunnable;
                            h.removeCallbacks(ex);
                            // post queues the runnable to run later on the handler's thread, not
                            // inside this call.
                            h.post(ex);
                        }
                    }
