/*
 * Keeps the timer alive as a foreground service. Each start takes a partial wake lock capped at
 * eight hours, schedules an ActionRunnable on the main looper one second before the remaining time
 * in REM_TIME runs out, and shows a notification that opens FloatTimerActivity. The wake lock,
 * handler and runnable are shared with onDestroy, which releases and cancels whatever the last
 * start set up.
 */
package com.torletia.simpleworkingtimer.ui.timer

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import com.torletia.simpleworkingtimer.R
import services.ForegroundCompat
import app.tasks.ActionRunnable

class TimerForegroundService : Service() {
    companion object {
        const val NO_FLAGS = 0
    }
    lateinit var wakeLock: PowerManager.WakeLock
    lateinit var handler: Handler
    /**
     * Null until a start carries more than one second of remaining time; handler is only assigned
     * in that same case.
     */
    var timerRunnable: ActionRunnable? = null
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    override fun onDestroy() {
        super.onDestroy()
        // The lock may be missing (onStartCommand never ran) or already released by its 8-hour
        // timeout. The handler is only touched when a runnable was posted.
        if (::wakeLock.isInitialized && wakeLock.isHeld) wakeLock.release()
        timerRunnable?.let {
            handler.removeCallbacks(it)
        }
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // 28,800,000 ms is 8 hours; the lock releases itself after this even if onDestroy never
        // runs.
        val maxWakeLock = 28800000
        // A start while the service runs replaces the earlier lock and alarm: both go first.
        if (::wakeLock.isInitialized && wakeLock.isHeld) wakeLock.release()
        timerRunnable?.let {
            handler.removeCallbacks(it)
        }
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag")
        wakeLock.acquire(maxWakeLock.toLong())
        // A null intent gives null and schedules nothing; a missing extra gives 0, which is also
        // ignored.
        val remTime: Long? = intent?.getLongExtra("REM_TIME", 0)
        remTime?.let {
            // For example, a REM_TIME of 60000 posts the runnable after 59000 ms, while 1000 or
            // less posts nothing.
            if (remTime > 1000L) {
                val time_out = remTime - 1000
                // A new Handler is made on each start; any earlier runnable was already removed
                // from the previous handler above.
                handler = Handler(Looper.getMainLooper())
                timerRunnable = ActionRunnable(this, 16)
                handler.postDelayed(timerRunnable!!, time_out)
            }
        }
        val notificationIntent = Intent(this, FloatTimerActivity::class.java)
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        val notification: Notification = NotificationCompat.Builder(this, "1111").run {
            setSmallIcon(R.drawable.timmer_notify_icon)
            setContentTitle(getString(R.string.notification_timer_title))
            setContentText(getString(R.string.notification_timer_text))
            setContentIntent(pendingIntent)
            build()
        }
        // From API 34 the start goes through ForegroundCompat; below that, startForeground is
        // called with notification id 1.
        if (Build.VERSION.SDK_INT >= 34)
                            ForegroundCompat.start(
                                this@TimerForegroundService, notification)
        else
            startForeground(NO_FLAGS + 1, notification)
        // If the system kills the service, it is not recreated until something starts it again.
        return START_NOT_STICKY
    }
}
