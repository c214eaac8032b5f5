package com.torletia.simpleworkingtimer.ui.calendar;

import android.content.Context;

import app.calendar.ui.TimerDao;

import database.DatabaseConfiguration;
import database.InvalidationTracker;

import delegates.SchemaDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import roomhelper.RoomOpenHelper;

import sqlite.OpenHelper;
import sqlite.OpenHelperConfiguration;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * volatile, so a thread that skips the lock in getWorkDao sees a fully built DAO.
     */
    public volatile TimerDao _workDao;

    @Override
    public final OpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new SchemaDelegate(this), "0fbfd3be85f1ed64d7248572ae463d1b", "17a5bcbbbe370c4a9361427590211deb");
        Context context = configuration.context;
        OpenHelperConfiguration sqLiteOpenHelperConfiguration = new OpenHelperConfiguration(context, configuration.name, openHelper, false);
        return configuration.sqliteOpenHelperFactory.create(sqLiteOpenHelperConfiguration);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only the workdata table is tracked, with no shadow tables or views.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewsMap = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewsMap, "workdata");
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap map) {
        // No auto-migrations. A fresh empty list is returned on each call.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // TimerDao is registered with an empty list, so it needs no type converters.
        _typeConvertersMap.put(TimerDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final TimerDao getWorkDao() {

        // Double-checked: the lock is taken only while the DAO is unset. The second check inside
        // keeps two threads from each creating one.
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
}
