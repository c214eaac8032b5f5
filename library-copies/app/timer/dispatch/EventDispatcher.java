// Library-only parts cut out of src/main/java/app/timer/dispatch/EventDispatcher.java (see library-copies/README.md). Not compiled.
package app.timer.dispatch;
import builders.ContextBuilder;
import state.StateHolder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import host.HostState;
import com.google.android.gms.internal.play_billing.B1_2;
import app.version.DependencyRegistry;

import apps.AppInstance;

import components.QualifierFactory;
import delivery.DeliveryContext;

import functions.RowReader;

import metrics.MetricsSnapshot;

import priority.Priorities;

import services.ServiceController;
import services.ServiceStorage;

import storage.CleanupTarget;
import storage.EventDatabase;
import storage.MetricsSource;
import storage.OldEventsCleanup;

import events.Event;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import consent.ConsentRequest;
import upload.UploadScheduler;
import upload.UploadTask;

    @Override
    public final Object create(final ComponentLookup componentContainer) {
        final Context applicationContext = ((Context) componentContainer.get(Context.class));
        // The executor is looked up with target as its qualifier, so this instance's target must
        // be a QualifierFactory.
        return new ServiceController(applicationContext, (((AppInstance)componentContainer.get(AppInstance.class)).getKey()), componentContainer.getProvider(QualifierFactory.of(ServiceStorage.class)), componentContainer.getDeferred(DependencyRegistry.class), (Executor)componentContainer.getQualified(((QualifierFactory) this.target)));
    }

    @Override
    public final Object execute() {
        final Object target = this.target;
        // Kinds 10, 11 and 12 have their own cases; every other kind takes the default
        // rescheduling path.
        switch (this.kind) {
            default: {
                final UploadScheduler holder = (UploadScheduler) target;
                final SQLiteDatabase database = ((EventDatabase) holder.store).getDatabase();
                database.beginTransaction();
                ArrayList list;
                try {
                    // distinct gives one row per transport context that has at least one event,
                    // however many events it has.
                    try (final Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0])) {
                        final ArrayList list1 = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            final ContextBuilder builder = DeliveryContext.builder();
                            builder.setBackendName(cursor.getString(1));
                            builder.priority = Priorities.fromValue(cursor.getInt(2));
                            final String string = cursor.getString(3);
                            // extras are stored as Base64 text and decoded with flag 0
                            // (Base64.DEFAULT). A null column leaves extras null.
                            builder.extras = (string == null) ? null : Base64.decode(string, 0);
                            list1.add(builder.build());
                        }
                        list = list1;
                    }
                    // If the query throws, success is never marked, so endTransaction rolls back.
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                // Scheduling starts only after the transaction has ended, so the database is not
                // held in a transaction during these calls.
                for (final DeliveryContext context : (ArrayList<DeliveryContext>) list) {
                    holder.scheduler.schedule(context, 1, false);
                }
                return null;
            }
            case 11:
                final EventDatabase store = (EventDatabase) ((CleanupTarget) target);
                // The cutoff is now minus the maximum age. For example, a time of 1,000,000 ms
                // with a maximum age of 600,000 ms gives a cutoff of 400,000 ms.
                final long n = store.clock.getTime() - store.config.maxAgeMillis;
                final Integer removed = (Integer) store.inTransaction(new OldEventsCleanup(store, n));
                // getClass() throws NullPointerException if the transaction returned null.
                removed.getClass();
                return removed;
            case 12:
                final EventDatabase store2 = (EventDatabase) ((UploadTask) target).store;
                final SQLiteDatabase database2 = store2.getDatabase();
                database2.beginTransaction();
                try {
                    // Clearing the dropped counts and stamping the upload time happen in one
                    // transaction, so either both take effect or neither does.
                    database2.compileStatement("DELETE FROM log_event_dropped").execute();
                    database2.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store2.clock.getTime()).execute();
                    database2.setTransactionSuccessful();
                    return null;
                }
                finally {
                    database2.endTransaction();
                }
            case 10: {
                final EventDatabase store3 = (EventDatabase) ((MetricsSource) target);
                store3.getClass();
                final StateHolder state = new StateHolder(17);
                final HashMap map = new HashMap<>();
                final SQLiteDatabase database3 = store3.getDatabase();
                database3.beginTransaction();
                MetricsSnapshot snapshot;
                try {
                    // The snapshot is read inside the transaction; the row reader receives map and
                    // state.
                    snapshot = (MetricsSnapshot) EventDatabase.readCursor(database3.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new RowReader(store3, map, state, 4));
                    database3.setTransactionSuccessful();
                }
                finally {
                    database3.endTransaction();
                }
                return snapshot;
            }
        }
    }

    @Override
    public final void onUpdate() {
        ((HostState) this.target).update();
    }

    @Override
    public final void onEvent(final Event event) {
        final ConsentRequest request = (ConsentRequest) this.target;
        B1_2.m(event.get());
        request.pending.set(null);
        throw null;
    }

