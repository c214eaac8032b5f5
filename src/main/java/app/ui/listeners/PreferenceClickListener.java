/*
 * Shows one of three confirmation dialogs when a record preference is tapped: mode 0 shows backup,
 * 1 shows restore, and any other value shows delete. The backup and restore positive buttons go to
 * DialogClickListener with modes 1 and 0; delete goes to DeleteDatabaseClickListener. Each cancel
 * button goes to DismissDialogListener with its own code. Dialogs are built on the host activity,
 * while their strings come from the fragment's resources.
 */
package app.ui.listeners;
import com.torletia.simpleworkingtimer.R;

import androidx.preference.Preference;

import com.torletia.simpleworkingtimer.ui.menu.RecordManagementActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int mode;
    public final AppCompatActivity host;
    public final RecordManagementActivity.RecordPreferenceFragment activity;

    public PreferenceClickListener(AppCompatActivity host, RecordManagementActivity.RecordPreferenceFragment activity, int mode) {
        this.mode = mode;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0: {
                AppCompatActivity hostActivity = host;
                RecordManagementActivity.RecordPreferenceFragment fragment = activity;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity);
                String title = fragment.getString(R.string.record_backup);
                dialogBuilder.setTitle(title);
                String message = fragment.getString(R.string.record_backup_message);
                dialogBuilder.setMessage(message);
                // Preference mode 0 maps to listener mode 1, which is DialogClickListener's export
                // branch.
                DialogClickListener onBackupListener = new DialogClickListener(fragment, 1);
                dialogBuilder.setPositiveButton(R.string.record_backup_button, onBackupListener);
                String cancelText = fragment.getString(R.string.cancel);
                // Each dialog passes its own code to DismissDialogListener: 3 for backup, 2 for
                // restore and 1 for delete.
                DismissDialogListener onCancelListener = new DismissDialogListener(3);
                dialogBuilder.setNegativeButton(cancelText, onCancelListener);
                dialogBuilder.create().show();
                // Returning false reports the click as unhandled, so the Preference still runs its
                // default handling, such as launching an attached intent.
                return false;
            }
            case 1: {
                AppCompatActivity hostActivity = host;
                RecordManagementActivity.RecordPreferenceFragment fragment = activity;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity);
                String title = fragment.getString(R.string.record_restore);
                dialogBuilder.setTitle(title);
                String message = fragment.getString(R.string.record_restore_message);
                dialogBuilder.setMessage(message);
                // Listener mode 0 is the branch that launches the document picker for restore.
                DialogClickListener onRestoreListener = new DialogClickListener(fragment, 0);
                dialogBuilder.setPositiveButton(R.string.record_restore_button, onRestoreListener);
                String cancelText = fragment.getString(R.string.cancel);
                DismissDialogListener onCancelListener = new DismissDialogListener(2);
                dialogBuilder.setNegativeButton(cancelText, onCancelListener);
                dialogBuilder.create().show();
                return false;
            }
            default: {
                AppCompatActivity hostActivity = host;
                RecordManagementActivity.RecordPreferenceFragment fragment = activity;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity);
                String title = fragment.getString(R.string.record_delete);
                dialogBuilder.setTitle(title);
                String message = fragment.getString(R.string.record_delete_message);
                dialogBuilder.setMessage(message);
                // Delete also needs the host activity, which DeleteDatabaseClickListener uses as
                // the context for building the Room database.
                DeleteDatabaseClickListener onDeleteListener = new DeleteDatabaseClickListener(fragment, hostActivity);
                dialogBuilder.setPositiveButton(R.string.record_delete_button, onDeleteListener);
                String cancelText = fragment.getString(R.string.cancel);
                DismissDialogListener onCancelListener = new DismissDialogListener(1);
                dialogBuilder.setNegativeButton(cancelText, onCancelListener);
                dialogBuilder.create().show();
                return false;
            }
        }
    }
}
