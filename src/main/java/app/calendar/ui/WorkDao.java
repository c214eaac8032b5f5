package app.calendar.ui;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

/**
 * Room DAO of table workdata: one row per day (date yyyyMMdd) with the seconds worked on preset 1
 * and preset 2. TimerDao is its implementation, written by hand like AppDatabase_Impl.
 */
@Dao
public interface WorkDao {

    /** The day's record, or null when nothing was recorded that day. */
    @Query("SELECT * FROM workdata WHERE date = :date LIMIT 1")
    DailyRecord findByDate(String date);

    /** A record with id 0 gets a new id. */
    @Insert
    void insert(DailyRecord record);

    /** Replaces the row with the record's id. */
    @Update
    void update(DailyRecord record);

    /** Deletes every record. */
    @Query("DELETE FROM workdata")
    void deleteAll();
}
