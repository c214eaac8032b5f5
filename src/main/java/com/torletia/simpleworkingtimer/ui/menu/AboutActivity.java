/*
 * About screen: a toolbar with an up arrow over a frame that holds a preference list. The activity
 * binds both views, installs the toolbar as the action bar, and adds AboutPreferenceFragment into
 * the frame on first creation. The fragment fills in the app version and attaches
 * ConsentPreferenceClickListener instances to the policy, license and GDPR entries. Pressing up
 * finishes the activity, with a transition that depends on the API level.
 */
package com.torletia.simpleworkingtimer.ui.menu;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import com.torletia.simpleworkingtimer.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceScreen;

import app.ui.TimerApplication;
import app.ui.listeners.ActivityTransitions;
import app.ui.listeners.ConsentPreferenceClickListener;

import bindings.AboutBinding;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import androidx.preference.PreferenceFragmentCompat;

import androidx.appcompat.app.ActionBar;

import androidx.viewbinding.ViewBindings;


public final class AboutActivity extends AppCompatActivity
{
    public AboutBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // id always holds the ID of the view last looked up, so the exception for a missing view
        // names the right resource.
        int id = 2131296270;
        View root = getLayoutInflater().inflate(R.layout.activity_about, null, false);

        FrameLayout content = (FrameLayout)ViewBindings.findChildViewById(root, id);

        if (content != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(root, id);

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

        setSupportActionBar(binding.toolbar);
        // An empty title keeps the activity label off the toolbar.
        setTitle("");

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // This is the same ID as the FrameLayout bound above, so the fragment goes into that
            // frame.
            id = 2131296270;
            AboutPreferenceFragment fragment = new AboutPreferenceFragment();

            ft.replace(id, fragment, null);
            ft.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();

            // Below API 34, overridePendingTransition(0,0) turns off the close animation; from 34
            // on, the transition is left to ActivityTransitions.
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0,0);
            }
            else {
                ActivityTransitions.applyAboutTransition(this);
            }
        }

        // The home item still reaches super after finish, and every other item goes there
        // directly.
        return super.onOptionsItemSelected(item);
    }

    public static final class AboutPreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            try {
                setPreferencesFromResource(R.xml.about_preferences, rootKey);
                // requireActivity throws when the fragment is not attached, so the package lookups
                // below run only while it is attached.
                AppCompatActivity activity = (AppCompatActivity) requireActivity();
                PackageManager pm = activity.getPackageManager();

                PackageInfo info;
                String pref;
                // API 33 added the PackageInfoFlags overload, and older levels use the int flags
                // form. Either call can throw NameNotFoundException, which the catch below passes
                // on.
                if (Build.VERSION.SDK_INT >= 33) {
                    info = pm.getPackageInfo(activity.getPackageName(), PackageManager.PackageInfoFlags.of(0));
                }
                else {
                    info = pm.getPackageInfo(activity.getPackageName(), 0);
                }

                String packVersion = info.versionName;
                pref = "prefkey_version";
                PreferenceScreen pr = (PreferenceScreen)findPreference(pref);

                if (pr != null) {
                    pr.setSummary(packVersion);
                }

                pref = "prefkey_policy";
                pr = (PreferenceScreen)findPreference(pref);
                if (pr != null) {
                    // The last argument picks the entry: 0 for policy, 1 for license and 2 for
                    // GDPR, all handled by one listener class.
                    pr.setOnPreferenceClickListener(new ConsentPreferenceClickListener(activity, this, 0));
                }

                pref = "prefkey_license";
                pr = (PreferenceScreen)findPreference(pref);
                if (pr != null) {
                    pr.setOnPreferenceClickListener(new ConsentPreferenceClickListener(activity, this, 1));
                }

                pref = "prefkey_gdpr";
                pr = (PreferenceScreen)findPreference(pref);

                // If no application instance exists yet, a new one with adsAllowed false is
                // stored. The GDPR entry, shown only when ads are allowed, then stays hidden.
                TimerApplication app = TimerApplication.instance;
                if (app == null) {
                    app = new TimerApplication();
                    app.adsAllowed = false;

                    TimerApplication.instance = app;
                }

                app = TimerApplication.instance;

                if (pr != null) {

                    boolean allowed = app.adsAllowed;

                    pr.setVisible(allowed);
                }

                if (pr != null) {
                    pr.setOnPreferenceClickListener(new ConsentPreferenceClickListener(activity, this, 2));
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
