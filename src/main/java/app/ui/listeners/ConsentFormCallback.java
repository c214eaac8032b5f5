package app.ui.listeners;

import android.widget.Toast;

import com.torletia.simpleworkingtimer.ui.menu.AboutActivity;

import q2.M_2;
import q2.S_2;

/**
 * This class runs when the consent flow reports back. It reads the consent state again from the
 * activity at that moment rather than reusing the state seen at click time.
 */
public final class ConsentFormCallback implements c3.a_2 {
    public final g.i activity;
    public final AboutActivity.AboutPreferenceFragment host;

    public ConsentFormCallback(g.i activity, AboutActivity.AboutPreferenceFragment host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void a() {
        g.i hostActivity = this.activity;
        Y3.e.f(hostActivity, "$requireActivity");
        AboutActivity.AboutPreferenceFragment aboutPreferenceFragment = this.host;
        Y3.e.f(aboutPreferenceFragment, "this$0");
        if (((S_2) ((M_2) q2.c_2.c(hostActivity).u).a_4()).a()) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(hostActivity, aboutPreferenceFragment.n(2131951859), 1).show();
        }
    }
}
