/*
 * Room database implementation over one table, workdata. It builds the SQLite open helper, tracks
 * changes on that table, hands out one shared TimerDao, and can wipe the table. SchemaDelegate
 * drives table creation and opening and reports back through dispatchSchemaEvent. On open, that
 * method records the database and starts the invalidation tracker before any registered callbacks
 * run.
 */
package com.torletia.simpleworkingtimer.ui.calendar;

import android.content.Context;

import app.calendar.ui.TimerDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import delegates.SchemaDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenHelper;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {

    public volatile TimerDao _workDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper becomes the SQLite callback in the configuration below, so creating and
        // opening the schema go through SchemaDelegate.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new SchemaDelegate(this), "0fbfd3be85f1ed64d7248572ae463d1b", "17a5bcbbbe370c4a9361427590211deb");
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration sqLiteOpenHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(sqLiteOpenHelperConfiguration);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker watches workdata alone.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewsMap = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewsMap, "workdata");
    }

    @Override
    public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // TimerDao is registered with an empty list, meaning it requires no type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TimerDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final TimerDao getWorkDao() {

        // Double-checked locking. The volatile field lets later calls skip the lock once the DAO
        // is set, and the second check inside the lock stops two threads from each creating a
        // TimerDao.
        if (this._workDao != null) {
            return this._workDao;
        }
        else {
            synchronized(this) {
                if(this._workDao == null) {
                    this._workDao = new TimerDao(this);
                }

                return this._workDao;
            }
        }
    }

    @Override
    public final void clearAllTables() {
        // A call from the main thread is rejected before any database work starts.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `workdata`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps run even if the delete failed. The WAL checkpoint flushes the log into
            // the main file, and VACUUM is skipped while a transaction is still open, because
            // SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Called by SchemaDelegate, which sits outside this class and so cannot reach RoomDatabase's
     * protected members: created after the tables were made, otherwise when the database opens.
     */
    public final void dispatchSchemaEvent(SupportSQLiteDatabase db, boolean created) {
        // Setting mDatabase and starting the tracker before the onOpen callbacks lets those
        // callbacks use the database and its change tracking.
        if (!created) {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        }
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                if (created) {
                    _callback.onCreate(db);
                } else {
                    _callback.onOpen(db);
                }
            }
        }
    }
}
