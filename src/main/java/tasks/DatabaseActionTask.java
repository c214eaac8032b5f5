/*
 * A Runnable to hand to a background thread: it makes the chosen DAO call and then informs owner.
 * Only kind 3 has work, so any other kind runs and does nothing. For kind 3, owner must be the
 * record management fragment or the cast throws ClassCastException.
 */
package tasks;

import app.calendar.ui.WorkDao;

import com.torletia.simpleworkingtimer.ui.menu.RecordManagementActivity;

/**
 * Database work run on its own thread, since Room rejects queries on the main thread. kind picks
 * the work: 3 deletes every record, then reports it on the record management screen.
 */
public final class DatabaseActionTask implements Runnable {
    public final WorkDao dao;
    public final int kind;
    public final Object owner;

    public DatabaseActionTask(WorkDao dao, int kind, Object owner) {
        this.dao = dao;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // Deletion finishes before the message is sent, so the status never reports
                // success early; an exception from deleteAll skips the message.
                dao.deleteAll();
                // Message 4 says the records were deleted; it is posted to the main thread.
                ((RecordManagementActivity.RecordPreferenceFragment) owner).showStatusMessage(4);
                break;
            }
        }
    }
}
