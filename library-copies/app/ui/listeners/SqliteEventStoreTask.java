// Library-only parts cut out of src/main/java/app/ui/listeners/SqliteEventStoreTask.java (see library-copies/README.md). Not compiled.
package app.ui.listeners;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import builder.LogEventBuilder;

import logging.Logging;

import transport.Encoding;
import transport.Priority;

import events.EncodedPayload;
import events.LogEvent;
import events.TransportContext;

import metrics.DroppedEventGroup;
import metrics.EventDropRecord;
import metrics.EventDropReason;
import metrics.GlobalLogState;
import metrics.MetricsSnapshot;
import metrics.StorageMetrics;
import metrics.StorageMetricsWrapper;

import persistence.LastUploadReader;
import persistence.PersistedEvent;
import persistence.SqliteEventStore;
import persistence.StoreConfig;
import scheduling.StoreHolder;

import stats.MetricsBuilder;
import mapping.PriorityMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

    // Mode 2 stores an event, mode 3 reads stored events, any other mode loads the drop metrics.
    @Override
    public Object apply(Object inEvent) {
        // Runs event-store work on SQLite, chosen by mode. One mode stores a log event with its
        // transport context, payload chunks and metadata. Another turns a cursor of event rows
        // into persisted events, and the last turns a cursor of drop records into a metrics
        // snapshot. owner, data and store hold different types per mode and are cast on entry, so
        // the mode must match what they contain. execute builds a mode 2 task and runs it through
        // runInTransaction, so all inserts for one event commit together before the context is
        // scheduled.
        EventDropReason cacheFull = EventDropReason.CACHE_FULL;
        switch (mode) {
            case 2: {
                // In mode 2, owner is the store, data the event, store the context and the
                // argument the open database.
                SqliteEventStore eventStore = (SqliteEventStore) owner;
                LogEvent logEvent = (LogEvent) data;
                SQLiteDatabase db = (SQLiteDatabase) inEvent;
                TransportContext transportContext = (TransportContext) store;
                // Database size in bytes is page_count times page_size. For example, 250 pages of
                // 4096 bytes is 1,024,000 bytes.
                long pageCount = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // The size is measured before this event is written. An event arriving just under
                // the limit is stored even if it takes the file past the limit, and only later
                // events are dropped.
                StoreConfig storeConfig = eventStore.config;
                // At or above the limit, nothing is written. The drop is counted under CACHE_FULL
                // for this transport, and -1 is returned in place of a row id.
                if (pageCount >= storeConfig.maxStorageBytes) {
                    // The drop is counted once, and no context, event or metadata row is written
                    // on this path.
                    eventStore.recordDroppedEvent(1L, cacheFull, logEvent.transportName);
                    return -1L;
                }
                long contextId;
                // A matching transport context row is reused, so events for one destination share
                // a context_id. A new row starts with next_request_ms 0.
                Long existing = SqliteEventStore.findTransportContextId(db, transportContext);
                if (existing != null) {
                    contextId = existing.longValue();
                } else {
                    ContentValues values = new ContentValues();
                    values.put("backend_name", transportContext.backendName);
                    // Priority is stored as PriorityMapper's integer value, not as the enum.
                    values.put("priority", Integer.valueOf(PriorityMapper.toValue(transportContext.priority)));
                    values.put("next_request_ms", 0);
                    // Extras are stored as Base64 text. With null extras the column stays unset.
                    if (transportContext.extras != null) {
                        values.put("extras", Base64.encodeToString(transportContext.extras, 0));
                    }
                    // The row id returned by insert becomes the context_id of the event written
                    // next.
                    contextId = db.insert("transport_contexts", null, values);
                }
                byte[] payloadBytes = logEvent.payload.bytes;
                // Payloads up to maxPayloadSize bytes, inclusive, go in the events row. Larger
                // ones leave an empty blob there and are split into event_payloads rows.
                boolean inline = payloadBytes.length <= storeConfig.maxPayloadSize;
                ContentValues eventValues = new ContentValues();
                eventValues.put("context_id", Long.valueOf(contextId));
                eventValues.put("transport_name", logEvent.transportName);
                eventValues.put("timestamp_ms", Long.valueOf(logEvent.timestampMs));
                eventValues.put("uptime_ms", Long.valueOf(logEvent.uptimeMs));
                eventValues.put("payload_encoding", logEvent.payload.encoding.name);
                eventValues.put("code", logEvent.code);
                eventValues.put("num_attempts", 0);
                // The stored flag tells a reader whether to use the payload column or collect
                // event_payloads rows.
                eventValues.put("inline", Boolean.valueOf(inline));
                eventValues.put("payload", inline ? payloadBytes : new byte[0]);
                // eventId links every chunk and metadata row written after it.
                long eventId = db.insert("events", null, eventValues);
                if (!inline) {
                    // This chunk length is maxPayloadSize, unrelated to the SQLite page size
                    // measured above.
                    int pageSize = storeConfig.maxPayloadSize;
                    int totalLength = payloadBytes.length;
                    // Chunks are numbered from 1. With maxPayloadSize 1000 and a 2500-byte
                    // payload, there are 3 chunks of 1000, 1000 and 500 bytes.
                    int numChunks = (int) Math.ceil((double) totalLength / (double) pageSize);
                    for (int i = 1; i <= numChunks; i++) {
                        // For chunk i, start is (i-1) times the chunk length and end is capped at
                        // the total. With the 2500-byte example, chunk 3 covers bytes 2000 to
                        // 2500.
                        int start = (i - 1) * pageSize;
                        int end = Math.min(i * pageSize, totalLength);
                        // copyOfRange excludes end, so neighbouring chunks do not overlap.
                        byte[] chunk = Arrays.copyOfRange(payloadBytes, start, end);
                        ContentValues payloadValues = new ContentValues();
                        payloadValues.put("event_id", Long.valueOf(eventId));
                        payloadValues.put("sequence_num", Integer.valueOf(i));
                        payloadValues.put("bytes", chunk);
                        db.insert("event_payloads", null, payloadValues);
                    }
                }
                // Each metadata entry becomes one event_metadata row. An empty map writes none.
                for (Iterator it = Collections.unmodifiableMap(logEvent.metadata).entrySet().iterator(); it.hasNext(); ) {
                    // Keys and values are cast to String, so any other type in the map throws and
                    // the transaction does not commit.
                    Map.Entry entry = (Map.Entry) it.next();
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(eventId));
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    db.insert("event_metadata", null, metadataValues);
                }
                // The row id is boxed as Long, and execute unboxes it.
                return Long.valueOf(eventId);
            }
            case 3: {
                SqliteEventStore eventStore = (SqliteEventStore) owner;
                // In mode 3, data is the output list, store the one context shared by every row,
                // and the argument a cursor over event rows.
                List result = (List) data;
                TransportContext transportContext = (TransportContext) store;
                Cursor c = (Cursor) inEvent;
                // Columns are read by position: 0 event id, 1 transport name, 2 timestamp, 3
                // uptime, 4 encoding name, 5 inline payload, 6 code, 7 inline flag.
                while (c.moveToNext()) {
                    long eventId = c.getLong(0);
                    // Any non-zero value in column 7 counts as inline.
                    boolean inline = c.getInt(7) != 0;
                    LogEventBuilder builder = new LogEventBuilder();
                    // Metadata starts as an empty map and this loop adds no entries to it.
                    builder.metadata = new HashMap();
                    String transportName = c.getString(1);
                    // A null transport name aborts the whole read. Rows already added stay in the
                    // result list.
                    if (transportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.transportName = transportName;
                    builder.timestampMs = c.getLong(2);
                    builder.uptimeMs = c.getLong(3);
                    if (!inline) {
                        String encodingName = c.getString(4);
                        // A null encoding name falls back to DEFAULT_ENCODING.
                        Encoding encoding = (encodingName == null) ? SqliteEventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                        // Chunks are read with a second query on the store's database while cursor
                        // c is still open.
                        SQLiteDatabase db = eventStore.getDatabase();
                        // Chunks are read in sequence_num order and joined, reversing the split
                        // made when storing. With no chunk rows the payload is empty.
                        Cursor cursor = db.query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        // finally closes the chunk cursor even when reading a blob throws.
                        try {
                            List chunks = new ArrayList();
                            int totalSize = 0;
                            while (cursor.moveToNext()) {
                                byte[] chunk = cursor.getBlob(0);
                                chunks.add(chunk);
                                // totalSize is the sum of chunk lengths, so chunks of 1000, 1000
                                // and 500 give a 2500-byte buffer.
                                totalSize += chunk.length;
                            }
                            byte[] payloadBytes = new byte[totalSize];
                            int offset = 0;
                            for (int i = 0; i < chunks.size(); i++) {
                                byte[] chunk = (byte[]) chunks.get(i);
                                // offset moves by each chunk's length, placing the second chunk at
                                // 1000 and the third at 2000 in that example.
                                System.arraycopy(chunk, 0, payloadBytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                            builder.payload = new EncodedPayload(encoding, payloadBytes);
                        } finally {
                            cursor.close();
                        }
                    } else {
                        String encodingName = c.getString(4);
                        Encoding encoding = (encodingName == null) ? SqliteEventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                        // An inline row's column 5 blob is used whole as the payload.
                        byte[] payloadBytes = c.getBlob(5);
                        builder.payload = new EncodedPayload(encoding, payloadBytes);
                    }
                    // A null code column leaves the builder's code unset.
                    if (!c.isNull(6)) {
                        builder.code = c.getInt(6);
                    }
                    LogEvent event = builder.build();
                    // Each event is paired with its row id and the shared context, so later steps
                    // can refer back to the stored row.
                    PersistedEvent persistedEvent = new PersistedEvent(eventId, transportContext, event);
                    result.add(persistedEvent);
                }
                // Results go into the list passed as data. The return value is always null.
                return null;
            }
            default: {
                // In the default mode, data maps transport names to record lists, store is a
                // MetricsBuilder, and the argument is a cursor of transport name, reason code and
                // timestamp.
                SqliteEventStore eventStore = (SqliteEventStore) owner;
                Cursor c = (Cursor) inEvent;
                Map droppedByTransport = (Map) data;
                MetricsBuilder metricsBuilder = (MetricsBuilder) store;
                // Records are grouped by transport name. Reason code 0 and any unmatched code both
                // map to REASON_UNKNOWN, and only unmatched codes log a warning.
                while (c.moveToNext()) {
                    String transportName = c.getString(0);
                    int reasonCode = c.getInt(1);
                    EventDropReason dropReason = EventDropReason.REASON_UNKNOWN;
                    // A row with code 4 becomes MAX_RETRIES_REACHED. A row with code 9 becomes
                    // REASON_UNKNOWN after a warning.
                    switch (reasonCode) {
                        case 0:
                            break;
                        case 1:
                            dropReason = EventDropReason.MESSAGE_TOO_OLD;
                            break;
                        case 2:
                            dropReason = EventDropReason.CACHE_FULL;
                            break;
                        case 3:
                            dropReason = EventDropReason.PAYLOAD_TOO_BIG;
                            break;
                        case 4:
                            dropReason = EventDropReason.MAX_RETRIES_REACHED;
                            break;
                        case 5:
                            dropReason = EventDropReason.INVALID_PAYLOD;
                            break;
                        case 6:
                            dropReason = EventDropReason.SERVER_ERROR;
                            break;
                        default:
                            Logging.warn(reasonCode, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                            break;
                    }
                    long timestampMs = c.getLong(2);
                    // The first record for a transport creates its list, and later ones append in
                    // cursor order.
                    if (!droppedByTransport.containsKey(transportName)) {
                        droppedByTransport.put(transportName, new ArrayList());
                    }
                    EventDropRecord record = new EventDropRecord(timestampMs, dropReason);
                    ((List) droppedByTransport.get(transportName)).add(record);
                }
                // Each transport becomes one group holding an unmodifiable view of its records.
                for (Iterator it = droppedByTransport.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) it.next();
                    DroppedEventGroup group = new DroppedEventGroup((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue()));
                    ((ArrayList) metricsBuilder.droppedGroups).add(group);
                }
                // The clock is read once, before the transaction opens.
                long nowMs = eventStore.clock.getTime();
                SQLiteDatabase db = eventStore.getDatabase();
                db.beginTransaction();
                GlobalLogState globalState;
                // The last metrics upload time is read inside a transaction. LastUploadReader gets
                // the current time taken just before it.
                try {
                    Cursor cursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    LastUploadReader reader = new LastUploadReader(nowMs);
                    globalState = (GlobalLogState) SqliteEventStore.mapCursor(cursor, reader);
                    // The transaction is marked successful only if mapCursor returns. If it
                    // throws, endTransaction ends it without that mark.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                metricsBuilder.globalState = globalState;
                // The current size, page_count times page_size, is reported against the default
                // maximum.
                long pageCount = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // The limit reported is StoreConfig.DEFAULT's, not eventStore.config's used when
                // storing, so a store with another limit still reports the default here.
                long maxStorageBytes = StoreConfig.DEFAULT.maxStorageBytes;
                StorageMetrics storageMetrics = new StorageMetrics(pageCount, maxStorageBytes);
                StorageMetricsWrapper wrapper = new StorageMetricsWrapper(storageMetrics);
                metricsBuilder.storageMetricsWrapper = wrapper;
                // versionSupplier is asked again on every metrics load.
                String version = (String) eventStore.versionSupplier.get();
                metricsBuilder.version = version;
                GlobalLogState gState = (GlobalLogState) metricsBuilder.globalState;
                // The snapshot is built from the builder fields set above.
                List dropped = Collections.unmodifiableList((ArrayList) metricsBuilder.droppedGroups);
                StorageMetricsWrapper sMetrics = (StorageMetricsWrapper) metricsBuilder.storageMetricsWrapper;
                String deviceVersion = (String) metricsBuilder.version;
                MetricsSnapshot snapshot = new MetricsSnapshot(gState, dropped, sMetrics, deviceVersion);
                return snapshot;
            }
        }
    }

    /**
     * Stores the event in one transaction, then schedules its transport context with attempt
     * number 1.
     */
    @Override
    public Object execute() {
        // Here owner is a StoreHolder that supplies both the store and the scheduler. data is the
        // context and store is the event.
        StoreHolder holder = (StoreHolder) owner;
        SqliteEventStore eventStore = (SqliteEventStore) holder.store;
        TransportContext transportContext = (TransportContext) data;
        Priority priority = transportContext.priority;
        LogEvent logEvent = (LogEvent) store;
        String transportName = logEvent.transportName;
        // isLoggable and Log.d both get the full tag, TRuntime. followed by SQLiteEventStore.
        String tag = "TRuntime.".concat("SQLiteEventStore");
        // Level 3 is Log.DEBUG. The message string is only built when debug logging is enabled for
        // the tag.
        if (Log.isLoggable(tag, 3)) {
            String str = "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + transportContext.backendName;
            Log.d(tag, str);
        }
        // The returned row id, -1 when the size limit dropped the event, is not checked.
        // Scheduling runs either way.
        long encodedPayload = ((Long) eventStore.runInTransaction(new SqliteEventStoreTask(eventStore, logEvent, transportContext, 2))).longValue();
        // runInTransaction has returned by now, so any row written is committed before scheduling.
        // Every new event schedules attempt 1.
        holder.scheduler.schedule(transportContext, 1, false);
        return null;
    }
import persistence.Observer;
import sync.StorageTask;
