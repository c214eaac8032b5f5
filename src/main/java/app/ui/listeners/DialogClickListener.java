/*
 * Positive-button handler of the backup and restore confirmation dialogs: mode 0 opens the restore
 * file picker, and any other mode opens the backup file creator with a suggested name.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.torletia.simpleworkingtimer.ui.menu.RecordManagementActivity;

import app.calendar.ui.SettingsHolder;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final RecordManagementActivity.RecordPreferenceFragment activity;

    public DialogClickListener(RecordManagementActivity.RecordPreferenceFragment activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                RecordManagementActivity.RecordPreferenceFragment fragment = activity;
                String wildcard = "*/*";
                String[] fileTypes = new String[]{wildcard};
                fragment.restoreLauncher.launch(fileTypes);
                // refreshNeeded is set as soon as the picker opens, before any file is chosen.
                SettingsHolder.refreshNeeded = true;
                break;
            }
            default: {
                RecordManagementActivity.RecordPreferenceFragment fragment = activity;
                // This is only the suggested name; the user may change it, and the chosen location
                // comes back as the launcher's result Uri.
                String fileName = "sw_timer_backup.db";
                fragment.backupLauncher.launch(fileName);
                break;
            }
        }
    }
}
