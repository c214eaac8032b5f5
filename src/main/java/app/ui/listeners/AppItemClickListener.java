/*
 * Opens the Google Play page of one of two apps when its entry is tapped.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torletia.simpleworkingtimer.ui.menu.AppsActivity;

/**
 * The two entries of AppsActivity, each one of the developer's apps: index 0 opens the Google Play
 * listing of the first app, any other index that of the second, in an external VIEW intent (the
 * Play Store app, or the browser without it). A listing is found by the app's package name; the
 * two apps' package names are not in the code, so those below are placeholders.
 */
public final class AppItemClickListener implements View.OnClickListener {
    public final int index;
    public final AppsActivity activity;

    public AppItemClickListener(AppsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only index 0 gets the first name; any other index, including a negative one, gets the
        // second.
        String packageName = index == 0 ? "com.torletia.app1" : "com.torletia.app2";
        // The package name goes into the id query parameter of the listing URL.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // startActivity throws ActivityNotFoundException if no installed app can handle the URL.
        activity.startActivity(intent);
    }
}
