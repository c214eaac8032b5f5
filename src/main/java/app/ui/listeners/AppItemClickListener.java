package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torletia.simpleworkingtimer.ui.menu.AppsActivity;

/**
 * The two entries of AppsActivity: index 0 opens the page of the first app, any other index the
 * page of the second, in an external VIEW intent as the help page's links do.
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
        switch (index) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://app.example/apps/app1/index.html"));
                activity.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://app.example/apps/app2/index.html"));
                activity.startActivity(intent);
                break;
            }
        }
    }
}
