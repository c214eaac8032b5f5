package app.ui.listeners;

import androidx.preference.Preference;

import com.torletia.simpleworkingtimer.ui.menu.RecordManagementActivity;

import compat.AlertParams;
import compat.HostActivity;
import prefs.PreferenceClickCallback;
import support.DialogBuilder;

/**
 * Mode 0 shows the backup dialog, mode 1 the restore dialog, and any other mode the delete dialog.
 */
public final class PreferenceClickListener implements PreferenceClickCallback {
    public final int mode;
    public final HostActivity host;
    public final RecordManagementActivity.RecordPreferenceFragment activity;

    public PreferenceClickListener(HostActivity host, RecordManagementActivity.RecordPreferenceFragment activity, int mode) {
        this.mode = mode;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0: {
                HostActivity hostActivity = host;
                RecordManagementActivity.RecordPreferenceFragment fragment = activity;
                DialogBuilder dialogBuilder = new DialogBuilder(hostActivity);
                String title = fragment.getString(2131951985);
                AlertParams alertDialog = (AlertParams) dialogBuilder.params;
                alertDialog.title = title;
                String message = fragment.getString(2131951988);
                alertDialog.message = message;
                // DialogClickListener mode 1 opens the backup file creator. Mode numbers do not
                // line up across these classes.
                DialogClickListener onBackupListener = new DialogClickListener(fragment, 1);
                alertDialog.positiveButtonText = alertDialog.context.getText(2131951986);
                alertDialog.positiveButtonListener = onBackupListener;
                String cancelText = fragment.getString(2131951957);
                // The cancel listeners get 3, 2 and 1 for the backup, restore and delete dialogs.
                DismissDialogListener onCancelListener = new DismissDialogListener(3);
                dialogBuilder.setNegativeButton(cancelText, onCancelListener);
                dialogBuilder.create().show();
                // Returning false reports the click as not handled, so the preference keeps its
                // default handling.
                return false;
            }
            case 1: {
                HostActivity hostActivity = host;
                RecordManagementActivity.RecordPreferenceFragment fragment = activity;
                DialogBuilder dialogBuilder = new DialogBuilder(hostActivity);
                String title = fragment.getString(2131951994);
                AlertParams alertDialog = (AlertParams) dialogBuilder.params;
                alertDialog.title = title;
                String message = fragment.getString(2131951997);
                alertDialog.message = message;
                // DialogClickListener mode 0 opens the restore file picker.
                DialogClickListener onRestoreListener = new DialogClickListener(fragment, 0);
                alertDialog.positiveButtonText = alertDialog.context.getText(2131951995);
                alertDialog.positiveButtonListener = onRestoreListener;
                String cancelText = fragment.getString(2131951957);
                DismissDialogListener onCancelListener = new DismissDialogListener(2);
                dialogBuilder.setNegativeButton(cancelText, onCancelListener);
                dialogBuilder.create().show();
                return false;
            }
            default: {
                HostActivity hostActivity = host;
                RecordManagementActivity.RecordPreferenceFragment fragment = activity;
                DialogBuilder dialogBuilder = new DialogBuilder(hostActivity);
                String title = fragment.getString(2131951989);
                AlertParams alertDialog = (AlertParams) dialogBuilder.params;
                alertDialog.title = title;
                String message = fragment.getString(2131951992);
                alertDialog.message = message;
                DeleteDatabaseClickListener onDeleteListener = new DeleteDatabaseClickListener(fragment, hostActivity);
                alertDialog.positiveButtonText = alertDialog.context.getText(2131951990);
                alertDialog.positiveButtonListener = onDeleteListener;
                String cancelText = fragment.getString(2131951957);
                DismissDialogListener onCancelListener = new DismissDialogListener(1);
                dialogBuilder.setNegativeButton(cancelText, onCancelListener);
                dialogBuilder.create().show();
                return false;
            }
        }
    }
}
