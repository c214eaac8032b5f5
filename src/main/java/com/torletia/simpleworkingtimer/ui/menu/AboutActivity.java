package com.torletia.simpleworkingtimer.ui.menu;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceScreen;

import app.ui.TimerApplication;
import app.ui.listeners.ActivityTransitions;
import app.ui.listeners.ConsentPreferenceClickListener;

import bindings.AboutBinding;

import com.google.android.material.appbar.MaterialToolbar;

import compat.HostActivity;

import fragments.BackStackRecord;
import fragments.FragmentManager;

import packages.PackageFlags;

import prefs.ExecuteRunnable;
import prefs.PreferenceAdapter;
import prefs.PreferenceListFragment;

import support.RoomBuilder;

import views.ViewFinder;

public final class AboutActivity extends HostActivity
{
    public AboutBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // id holds the view being looked up, so the exception names the missing one. This
        // FrameLayout id is reused below as the fragment container.
        int id = 2131296270;
        View root = getLayoutInflater().inflate(2131492892, null, false);

        FrameLayout content = (FrameLayout)ViewFinder.findChildViewById(root, id);

        if (content != null) {
            id = 2131296958;
            MaterialToolbar toolbar = (MaterialToolbar)ViewFinder.findChildViewById(root, id);

            if (toolbar != null) {
                binding = new AboutBinding((ConstraintLayout)root,
                        content, toolbar);
            }
            else {
                throw new NullPointerException(("Missing required view with ID: ").
                        concat(root.getResources().getResourceName(id)));
            }

        } else {
            throw new NullPointerException(("Missing required view with ID: ").
                    concat(root.getResources().getResourceName(id)));
        }

        setContentView(root);

        AboutBinding binding;

        binding = this.binding;

        // binding is set here, since a failed lookup above would have thrown.
        setSupportActionBar(binding.toolbar);
        // Empty title, so the toolbar shows no title text.
        setTitle("");

        RoomBuilder actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            BackStackRecord ft = new BackStackRecord(fm);

            id = 2131296270;
            AboutPreferenceFragment fragment = new AboutPreferenceFragment();

            ft.replace(id, fragment, null);
            ft.commitInternal(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity instead of navigating. Below API 34 the exit animation is
        // switched off with zero resources; from 34 on, ActivityTransitions handles it. super is
        // still called and its result returned.
        if(item.getItemId() == android.R.id.home) {
            finish();

            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0,0);
            }
            else {
                ActivityTransitions.applyAboutTransition(this);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    public static final class AboutPreferenceFragment extends PreferenceListFragment {
        @Override
        public final void onCreatePreferences(String rootKey) {
            // Any throwable, including the checked NameNotFoundException from getPackageInfo,
            // leaves unwrapped through rethrow.
            try {
                setPreferencesFromResource(rootKey, 2132148224);
                HostActivity activity = requireActivity();
                PackageManager pm = activity.getPackageManager();

                PackageInfo info;
                String pref;
                // API 33 added the flags-object overload. Earlier releases take the int form,
                // where 0 asks for no extra data.
                if (Build.VERSION.SDK_INT >= 33) {
                    info = pm.getPackageInfo(activity.getPackageName(), PackageFlags.empty());
                }
                else {
                    info = pm.getPackageInfo(activity.getPackageName(), 0);
                }

                String packVersion = info.versionName;
                pref = "prefkey_version";
                PreferenceScreen pr = (PreferenceScreen)findPreference(pref);

                // A non-null pr.Z throws. pr.w is written and pr.h() called only when the version
                // text differs.
                if (pr != null) {
                    if (pr.Z != null) {
                        throw new IllegalStateException("Preference already has a SummaryProvider set.");
                    }
                    if (!TextUtils.equals(pr.w, packVersion)) {
                        pr.w = packVersion;
                        pr.h();
                    }
                }

                pref = "prefkey_policy";
                pr = (PreferenceScreen)findPreference(pref);
                if (pr != null) {
                    // The same listener class serves three preferences, told apart by index 0, 1
                    // and 2.
                    pr.t = new ConsentPreferenceClickListener(activity, this, 0);
                }

                pref = "prefkey_license";
                pr = (PreferenceScreen)findPreference(pref);
                if (pr != null) {
                    pr.t = new ConsentPreferenceClickListener(activity, this, 1);
                }

                pref = "prefkey_gdpr";
                pr = (PreferenceScreen)findPreference(pref);

                // With no application instance yet, one is made with adsAllowed false, so this
                // screen treats ads as not allowed.
                TimerApplication app = TimerApplication.instance;
                if (app == null) {
                    app = new TimerApplication();
                    app.adsAllowed = false;

                    TimerApplication.instance = app;
                }

                app = TimerApplication.instance;

                if (pr != null) {

                    boolean allowed = app.adsAllowed;

                    // This acts only on a change. The pending sync is removed before posting, so
                    // at most one copy waits in the handler queue.
                    if (pr.K != allowed) {
                        pr.K = allowed;
                        if (pr.U != null) {
                            PreferenceAdapter s = pr.U;
                            Handler h = s.handler;
                            ExecuteRunnable ex = s.syncRunnable;
                            h.removeCallbacks(ex);
                            h.post(ex);
                        }
                    }
                }

                if (pr != null) {
                    pr.t = new ConsentPreferenceClickListener(activity, this, 2);
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Lets the checked exception of getPackageInfo pass through unwrapped
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
