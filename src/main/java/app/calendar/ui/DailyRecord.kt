package app.calendar.ui

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One day's row of table workdata. date is yyyyMMdd. workSeconds and sleepSeconds are the seconds
 * worked on preset 1 and preset 2 (TimeLineActivity adds them, the calendar sums them).
 */
@Entity(tableName = "workdata")
data class DailyRecord(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val date: String?,
    val workSeconds: Int?,
    val sleepSeconds: Int?,
)
