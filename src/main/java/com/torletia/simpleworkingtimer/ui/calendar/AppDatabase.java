/*
 * Room database base class with a single DAO accessor, getWorkDao.
 */
package com.torletia.simpleworkingtimer.ui.calendar;

import app.calendar.ui.TimerDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase
{
    public abstract TimerDao getWorkDao();
}
