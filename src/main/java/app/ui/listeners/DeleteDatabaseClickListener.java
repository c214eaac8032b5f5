/*
 * Runs when the delete dialog is confirmed: it opens the Room database "app_database", hands its
 * work DAO and the fragment to DatabaseActionTask with action code 3 on a new thread, and then
 * sets SettingsHolder.refreshNeeded.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.torletia.simpleworkingtimer.ui.calendar.AppDatabase;
import com.torletia.simpleworkingtimer.ui.menu.RecordManagementActivity;

import app.calendar.ui.TimerDao;
import app.calendar.ui.SettingsHolder;

import androidx.appcompat.app.AppCompatActivity;
import tasks.DatabaseActionTask;
import androidx.room.Room;

public final class DeleteDatabaseClickListener implements DialogInterface.OnClickListener {
    public final RecordManagementActivity.RecordPreferenceFragment activity;
    public final AppCompatActivity host;

    public DeleteDatabaseClickListener(RecordManagementActivity.RecordPreferenceFragment activity, AppCompatActivity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RecordManagementActivity.RecordPreferenceFragment fragment = activity;
        AppCompatActivity hostActivity = host;
        try {
            AppDatabase appDatabase = (AppDatabase) Room.databaseBuilder(hostActivity, AppDatabase.class, "app_database").build();
            TimerDao workDao = appDatabase.getWorkDao();
            DatabaseActionTask task = new DatabaseActionTask(workDao, 3, fragment);
            // By default Room refuses queries on the main thread, so the task runs on its own
            // Thread and this handler returns at once.
            new Thread(task).start();
        } catch (Exception e1) {
        }
        // A failure building the database is ignored, and refreshNeeded is set either way.
        SettingsHolder.refreshNeeded = true;
    }
}
