/*
 * Button handler for the notification permission dialog. Mode 0 reports consent to the parent
 * fragment manager under the "ntf_dialog" key, where a mode-0 BundleResultHandler can launch the
 * permission request. Any other mode opens the system's per-app notification settings screen
 * instead.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.torletia.simpleworkingtimer.ui.timer.TimeLineActivity;

public final class NotificationPermissionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TimeLineActivity.NotificationPermissionDialog fragment;
    public NotificationPermissionDialogListener(TimeLineActivity.NotificationPermissionDialog fragment, int mode) {
           this.mode = mode;
           this.fragment = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // BundleResultHandler reads this flag back and launches the POST_NOTIFICATIONS
                // request only when it is true.
                Bundle result = new Bundle();
                result.putBoolean("ntf_permission", true);
                fragment.getParentFragmentManager().setFragmentResult("ntf_dialog", result);
                break;
            default:
                Intent intent = new Intent();
                // The package extra tells the settings screen which app's notification settings to
                // show.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", "com.torletia.simpleworkingtimer");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                break;

        }

    }
}
