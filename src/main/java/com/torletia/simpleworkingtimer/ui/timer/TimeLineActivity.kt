/*
 * Shows one timer preset as a scrolling timeline of alternating work and rest rows, and passes the
 * chosen settings on to FloatTimerActivity. onCreate parses the eight comma-separated values of
 * the "timer_settings" extra into fields and into the companion's alarm, vibration and screen-dim
 * modes. It then reads the preset, icons, ad state and custom schedule flag from the
 * "timer_status" preferences and builds 2 × setCount TimerData rows for TimerListAdapter. The
 * floating timer is started either directly or through checkNotificationPermission, which shows a
 * permission dialog or calls startFloatTimer, and the permission launcher loops back into that
 * same check. The "timer_status" keys such as "set_count", "countdown_type" and "list_position"
 * carry run state: onResume reads them to restore the scroll position and show the finish button,
 * and resetAndExit writes them back to their defaults before returning to MainActivity.
 */
package com.torletia.simpleworkingtimer.ui.timer

import com.google.gson.Gson
import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.torletia.simpleworkingtimer.R
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.room.Room
import androidx.viewbinding.ViewBindings
import androidx.activity.result.contract.ActivityResultContracts
import com.torletia.simpleworkingtimer.MainActivity
import com.torletia.simpleworkingtimer.ui.calendar.AppDatabase
import com.torletia.simpleworkingtimer.databinding.ActivityTimeLineBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.calendar.ui.DailyRecord
import app.calendar.ui.WorkDao
import app.ui.listeners.ActivityTransitions
import app.ui.listeners.DialogActionListener
import app.ui.listeners.DismissDialogListener
import app.dialog.BundleResultHandler
import app.dialog.CustomSchedule
import app.dialog.CustomScheduleSwitchListener
import app.dialog.NotificationPermissionDialogListener
import app.dialog.ScheduleSaveHandler
import app.dialog.TimePickerDialogFragment
import app.dialog.TimelineClickListener
import app.dialog.TimelineUpdateTask
import app.dialog.TimerData
import app.dialog.TimerItemListener
import app.dialog.TimerListAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * The type Timeline activity.
 */
class TimeLineActivity : AppCompatActivity(), TimerItemListener {
        /**
         * Registered as a field initializer so the launcher exists before the activity is started,
         * which the Activity Result API requires. On grant it starts the floating timer with a
         * plain start (type 0). On denial it re-runs checkNotificationPermission(0), which then
         * shows one of the permission dialogs because the permission is still missing.
         */
        @JvmField
        val permissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
                if (isGranted) {
                        // 权限已授予，启动浮窗
                        startFloatTimer(0)
                } else {
                        // 权限被拒绝，重新检查并提示用户
                        checkNotificationPermission(0)
                }
        }

        /**
         * This function checks the current status of the notification permission and guides the
         * user on the next steps.
         * 1. It identifies if the permission is granted and whether a rationale should be shown.
         * 2. If the permission is missing, a dialog is shown to guide the user.
         * 3. On Android 14+ it also checks the full screen intent permission.
         *
         * @param type Passed on to [startFloatTimer] to choose how the floating timer is started.
         */
        fun checkNotificationPermission(type: Int) {
                // 检查通知权限是否已授予
                val check = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                )
                // 检测是否需要向用户说明权限用途
                val shouldShow = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)

                // 根据权限状态进行操作
                if (check != PackageManager.PERMISSION_GRANTED) {
                        // shouldShowRequestPermissionRationale is true when the user has denied
                        // the permission before without blocking further prompts. That case gets
                        // the type 1 dialog, with the settings message and a listener in mode 1.
                        if (shouldShow) {
                                val dialog = NotificationPermissionDialog()
                                val bundle = Bundle()
                                bundle.putInt("type", 1)
                                dialog.arguments = bundle
                                dialog.show(supportFragmentManager, "nt_dialog")
                        } else {
                                // First request, or the user has blocked further prompts: type 0
                                // shows the plain message with the allow button.
                                val dialog = NotificationPermissionDialog()
                                val bundle = Bundle()
                                bundle.putInt("type", 0)
                                dialog.arguments = bundle
                                dialog.show(supportFragmentManager, "nt_dialog")
                                // Only this branch listens for a "ntf_dialog" fragment result,
                                // handing it to BundleResultHandler with 0; the type 1 dialog
                                // above gets no listener here.
                                dialog.setFragmentResultListener("ntf_dialog", BundleResultHandler(this, 0))
                        }
                } else {
                        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        // Android 14+ 还需检查全屏通知权限，否则直接启动浮窗
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                // canUseFullScreenIntent only exists from API 34, hence the
                                // version guard. When it returns false, FullScreenIntentDialog is
                                // shown and the timer is not started from this call.
                                if (!notificationManager.canUseFullScreenIntent()) {
                                        // 显示对话框，引导用户手动授权
                                        FullScreenIntentDialog().show(supportFragmentManager, "fnt_dialog")
                                } else {
                                        // Both permissions are present, so type is passed through
                                        // unchanged: 0 gives a plain start and any other value
                                        // gives the shared-element transition.
                                        startFloatTimer(type)
                                }
                        } else {
                                // Below API 34 there is no full screen intent check, so the
                                // notification permission alone is enough.
                                startFloatTimer(type)
                        }
                }
        }

        /**
         * Ends the current run. The progress values are captured before the edit below overwrites
         * them, and the captured values, not the reset ones, go to TimelineUpdateTask. For
         * example, with "set_count" at 5 and "countdown_type" at 0, the task receives (5, 0) while
         * the preferences now hold 1 and 0.
         */
        fun resetAndExit() {
                // 获取当前设置
                val setCountValue = pref.getInt("set_count", 1)
                val typeValue = pref.getInt("countdown_type", 0)

                // 一次性写入所有重置值
                pref.edit {
                        // These defaults are what onCreate and onResume read back. set_count 1
                        // keeps the finish button hidden for any setCount of 1 or more,
                        // list_position 0 scrolls the timeline to the top, and quickfirst_launch
                        // false lets a preset 0 timeline auto-start the floating timer again on
                        // its next onCreate.
                        putInt("set_count", 1)
                        putInt("countdown_type", 0)
                        putInt("list_position", 0)
                        putBoolean("settimer_on", false)
                        putBoolean("quickfirst_launch", false)
                }

                // presetNumber 为 0 时不做记录
                if (presetNumber != 0) {
                        // The task runs on its own thread and is not joined, so it may still be
                        // running after finish() below. Preset 0 skips it entirely.
                        Thread(
                                TimelineUpdateTask(this, setCountValue, typeValue)
                        ).start()
                }

                // 跳转回主页并结束当前界面
                startActivity(Intent(this, MainActivity::class.java))
                // finish() takes this timeline off the back stack, so pressing back in
                // MainActivity does not return here.
                finish()
                // 禁用淡入淡出动画
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // overridePendingTransition is deprecated from API 34, where onCreate
                        // calls ActivityTransitions instead. Passing 0, 0 removes the default
                        // animation for this start and finish.
                        @Suppress("DEPRECATION")
                        overridePendingTransition(0, 0) // 参数为 0，0，表示进入和退出动画都无效
                }
        }

        /**
         * Returns the custom rest time for a list position in the current preset's schedule as
         * "m:ss", or "" when no schedule is saved or the position has no entry. Entries are stored
         * as "minutes,seconds", so an entry "3,5" at position 1 yields "3:05". Positions are list
         * indices, and onCreate asks for rest rows only, which sit at odd indices 1, 3, 5 and so
         * on.
         */
        fun getCustomSchedule(position: Int): String {
                val parser = Gson()

                // The key is per preset, for example "custom_schedule_2" for preset 2. A missing
                // key falls back to "" and returns early without parsing.
                val json = pref.getString("custom_schedule_" + presetNumber, "")
                if (json == "") return ""

                // Gson maps the stored JSON into CustomSchedule. entries is asserted non-null here
                // and below, so a stored object without entries throws NullPointerException.
                val customSchedule = parser.fromJson(json, CustomSchedule::class.java)
                // Entries are keyed by the Int position. A stored value without a comma makes
                // times[1] throw IndexOutOfBoundsException.
                return if (customSchedule.entries!!.containsKey(position)) {
                        // 存储格式为 "分,秒"
                        val times = customSchedule.entries!![position]!!.split(",").map { it.trim() }
                        "${times[0]}:${times[1].padStart(2, '0')}"
                } else ""
        }

        /**
         * Turns off the custom schedule for the current preset only, then returns to MainActivity.
         * The context is used for the preferences and for startActivity, but finish() always
         * closes this activity.
         */
        @SuppressLint("UseKtx")
        fun clearCustomScheduleFlag(context: Context) {
                // This is the same "timer_status" file as pref, so the next onCreate reads the
                // flag as false and fills the rest rows with the default rest time.
                val sharedPref = context.getSharedPreferences("timer_status", Context.MODE_PRIVATE)
                val editor = sharedPref.edit()
                editor.putBoolean("custom_schedule_flag_" + presetNumber, false)
                // apply() writes to disk asynchronously, but the in-memory preferences change at
                // once, so a read in the next activity already sees false.
                editor.apply()

                // 跳转回主界面
                context.startActivity(Intent(context, MainActivity::class.java))
                finish()
        }

        /**
         * Called by MainActivity when the reward ends: the custom schedule is a premium part, so
         * its switch is turned off for every preset (0, 1 and 2) in "timer_status".
         */
        fun resetTimeLine(context: Context) {
                // Unlike clearCustomScheduleFlag, this neither navigates nor depends on
                // presetNumber. The edit block commits once, after all three flags are set.
                context.getSharedPreferences("timer_status", Context.MODE_PRIVATE).edit {
                        for (preset in 0..2) putBoolean("custom_schedule_flag_$preset", false)
                }
        }

        /**
         * Adds the finished sets of the current preset to today's DailyRecord: preset 1 time goes
         * to work seconds, preset 2 time goes to sleep seconds, and only those two presets have a
         * case below. Completed sets are setCount when typeValue is 1 and setCount - 1 otherwise,
         * each worth the work length stored in "timer_preset_1" or "timer_preset_2". With the
         * default preset 1 a set is 1500 s, so setCount 4 adds 6000 s when typeValue is 1 and 4500
         * s otherwise. Room rejects main-thread queries unless told otherwise, so this must be
         * called from a background thread.
         */
        fun recordDailyProgress(setCount: Int, typeValue: Int) {
                // 添加新条目或更新现有条目
                // 初始化数据库
                val context = applicationContext
                // A new database instance is built on every call and closed at the end, so nothing
                // is kept between calls; the dao field is reassigned each time.
                val db = Room.databaseBuilder(
                        context,
                        AppDatabase::class.java,
                        "app_database"
                ).build()
                dao = db.getWorkDao()

                // Today is keyed as an eight-digit year, month and day string, and findByDate is
                // queried with that same string.
                val todayDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                // Preset strings hold eight comma-separated ints. Only the first two, work minutes
                // and work seconds, are used here.
                val presetShortWork1 =
                        pref.getString("timer_preset_1", "25,0,5,0,4,0,0,0")?.split(",")
                // toInt throws NumberFormatException if the stored field is not a plain integer.
                val workMin1 = presetShortWork1!![0].toInt()
                val workSec1 = presetShortWork1[1].toInt()
                val presetLongWork2 =
                        pref.getString("timer_preset_2", "45,0,15,0,2,0,0,0")?.split(",")
                val workMin2 = presetLongWork2!![0].toInt()
                val workSec2 = presetLongWork2[1].toInt()

                // Both start at 0 and are only set inside the matching case below; whatever they
                // hold when the when block ends is written by update().
                var workSec = 0
                var sleepSec = 0

                // Totals in seconds for a brand-new record. Each stays 0 unless its preset's case
                // below sets it.
                var workSuccessfulDays = 0
                var sleepSuccessfulDays = 0
                val todayRecord = dao?.findByDate(todayDate)
                // Work length of one set in seconds; for example, the preset 2 default of 45 min 0
                // s gives 2700.
                val workSec1Total = workMin1 * 60 + workSec1
                val workSec2Total = workMin2 * 60 + workSec2

                // When a record for today exists, the new sets are added to this preset's stored
                // column and the other column is copied across, so one day's record accumulates
                // both presets.
                if (todayRecord != null) {
                        val storedWork = todayRecord.workSeconds
                        val storedSleep = todayRecord.sleepSeconds
                        when (presetNumber) {
                                1 -> if (storedWork != null) {
                                        // typeValue 1 counts every set as done, and any other
                                        // value leaves out the last one. For example, setCount 3
                                        // with 1500 s per set and 2000 s stored gives 6500 or
                                        // 5000.
                                        workSec = if (typeValue == 1) workSec1Total * setCount + storedWork
                                        else (setCount - 1) * workSec1Total + storedWork
                                        // The other column is copied unchanged; !! throws if it is
                                        // null in the stored record.
                                        sleepSec = storedSleep!!
                                }

                                2 -> if (storedSleep != null) {
                                        // Same rule for preset 2, added to sleep seconds instead.
                                        // setCount 2 with 2700 s per set and 600 s stored gives
                                        // 6000 (typeValue 1) or 3300.
                                        sleepSec = if (typeValue == 1) workSec2Total * setCount + storedSleep
                                        else (setCount - 1) * workSec2Total + storedSleep
                                        workSec = storedWork!!
                                }
                        }

                        // 更新已有记录
                        val updatedRecord = DailyRecord(
                                todayRecord.id,
                                date = todayDate,
                                workSeconds = workSec,
                                sleepSeconds = sleepSec,
                        )
                        // The existing record's id is reused, so the same row is changed instead
                        // of a second one being added for today.
                        dao?.update(updatedRecord)
                } else {
                        // No record for today yet, so only this preset's column gets a value and
                        // the other stays 0.
                        when (presetNumber) {
                                1 -> {
                                        // For example, setCount 1 with typeValue 0 gives 0, which
                                        // makes the check below skip the insert.
                                        workSuccessfulDays = if (typeValue == 1) workSec1Total * setCount
                                        else workSec1Total * (setCount - 1)
                                }

                                2 -> {
                                        sleepSuccessfulDays = if (typeValue == 1) workSec2Total * setCount
                                        else workSec2Total * (setCount - 1)
                                }
                        }

                        // 仅在有时长时才创建新记录
                        if (workSuccessfulDays != 0 || sleepSuccessfulDays != 0) {
                                // For example, preset 0, or preset 1 with setCount 1 and typeValue
                                // 0, leaves today without a row.
                                val newRecord = DailyRecord(
                                        0,
                                        date = todayDate,
                                        workSeconds = workSuccessfulDays,
                                        sleepSeconds = sleepSuccessfulDays,
                                )
                                dao?.insert(newRecord)
                        }
                }
                // Releases the instance built at the start of this call.
                db.close()
        }

        /**
         * Start the floating timer.
         *
         *
         * This method passes the current timer settings to FloatTimerActivity and starts it,
         * either directly or with a shared element transition.
         */
        fun startFloatTimer(type: Int) {
                // The eight values go out in the same order they arrived in the "timer_settings"
                // extra. They are sent as an IntArray under the same key rather than as the
                // comma-separated string onCreate received.
                val settings = intArrayOf(
                        workMinutes,
                        workSeconds,
                        restMinutes,
                        restSeconds,
                        setCount,
                        alarmMode,
                        vibrationMode,
                        screenDimMode
                )
                val intent = Intent(this, FloatTimerActivity::class.java)
                intent.putExtra("timer_settings", settings)

                // 0 直接启动，否则使用共享元素转场动画
                if (type == 0) {
                        // Both the permission launcher and the preset 0 auto-start path in
                        // onCreate use type 0.
                        startActivity(intent)
                } else {
                        // Shares the view with id timeline_timer_view under the transition name
                        // "timer". The target activity needs a view with the same transition name
                        // for the animation to connect.
                        val options = ActivityOptions.makeSceneTransitionAnimation(
                                this,
                                findViewById<View>(R.id.timeline_timer_view),
                                "timer"
                        )
                        startActivity(intent, options.toBundle())
                }

                // 禁用淡入淡出动画
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // Same API 34 cut-off as in resetAndExit.
                        @Suppress("DEPRECATION")
                        overridePendingTransition(0, 0) // 参数为 0，0，表示进入和退出动画都无效
                }
        }

        /**
         * Show a dialog to allow the user to edit their timer settings.
         *
         * @param timer The current timer data for the item.
         * @param position The position of the item in the custom schedule.
         */
        override fun onEditTimer(timer: TimerData, position: Int) {
                // Opens the picker with type 1 and a starting minute and second. Its "input"
                // result goes to ScheduleSaveHandler together with the row position, so the chosen
                // time is tied to the slot that was tapped.
                val dialog = TimePickerDialogFragment()
                val bundle = Bundle()
                // The picker starts at the slot's custom time, or else at the default rest time, which stays.
                var minu = restMinutes
                var sec = restSeconds

                // 存在自定义时间时覆盖休息时间
                if (getCustomSchedule(position) != "") {
                        // getCustomSchedule returns "m:ss", so splitting on ":" gives the numbers
                        // back; for example, "3:05" becomes 3 and 5, and toInt drops the padding
                        // zero.
                        val times = getCustomSchedule(position).split(":").map { it.trim() }
                        minu = times[0].toInt()
                        sec = times[1].toInt()
                }

                bundle.putInt("type", 1)
                bundle.putInt("minu", minu)
                bundle.putInt("sec", sec)
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, "SetTimePickerDialog")
                dialog.setFragmentResultListener("input", ScheduleSaveHandler(this, position))
        }

        /**
         * All four lateinit fields are set in onCreate. Touching them earlier throws
         * UninitializedPropertyAccessException; for example, getCustomSchedule needs pref.
         */
        lateinit var binding: ActivityTimeLineBinding
        /**
         * Holds 2 × setCount rows in work, rest order, and is the same list the adapter displays.
         */
        lateinit var timerList: ArrayList<TimerData>
        lateinit var customAdapter: TimerListAdapter
        lateinit var pref: SharedPreferences
        /**
         * Read from "preset_worknumber" in onCreate. Value 0 is also handled: it skips record
         * keeping in resetAndExit and can auto-start the floating timer. It indexes the
         * three-entry title array, so it must stay within 0..2.
         */
        @JvmField
        var presetNumber = 1//工作计划 1-短工作 2-长工作
        /**
         * Drawable ids chosen per preset in onCreate; they stay 0 if presetNumber is outside 0..2.
         */
        var workIcon: Int = 0
        var restIcon: Int = 0
        /**
         * Assigned inside recordDailyProgress each time it runs.
         */
        var dao: WorkDao? = null
        /**
         * Filled from the intent in onCreate and copied into the IntArray in startFloatTimer.
         */
        var workMinutes: Int = 0
        var workSeconds: Int = 0
        /**
         * Default rest time. onEditTimer also uses it as the picker's starting value when a slot
         * has no custom time.
         */
        @JvmField
        var restMinutes: Int = 0
        @JvmField
        var restSeconds: Int = 0
        /**
         * Number of work and rest pairs. onResume also compares it with "set_count" to decide
         * whether all sets are done.
         */
        var setCount: Int = 0
        @JvmField
        var confettiShown = false
        // 广告控件
        var adView: AdView? = null
        /**
         * Banner height in dp for the current screen width. It is computed once, when the AdView
         * is created, and sets the finish button, confetti and list spacing.
         */
        var bannerHeightDp: Int = 0
        // 是否显示广告
        var showAds = true

        /**
         * Order matters here: the binding and content view come first, then pref, because showAds,
         * presetNumber and the schedule flag are all read from it before the list is built.
         * startFloatTimer may also run from here, using the fields parsed just before it.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // Android 14+ (API 34+)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // On API 34 and later, transitions are cleared and reapplied before the
                        // layout is set; below that, each start calls overridePendingTransition
                        // instead.
                        ActivityTransitions.clearTimeLineTransition(this)
                        ActivityTransitions.applyTimeLineTransition(this)
                }

                // 设置绑定
                val rootView = layoutInflater.inflate(R.layout.activity_time_line, null, false)
                // Each child is looked up by numeric id, and a missing view throws
                // NullPointerException with the resource name, so a layout that lacks one fails at
                // startup.
                val adFrame = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131296331)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296331)))
                val adContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131296332)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296332)))
                val button = ViewBindings.findChildViewById<Button>(rootView, 2131296411)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296411)))
                val finishFab = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(rootView, 2131296503)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296503)))
                val hintLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131296528)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296528)))
                val konfettiView = ViewBindings.findChildViewById<KonfettiView>(rootView, 2131296555)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296555)))
                ViewBindings.findChildViewById<TextView>(rootView, 2131296581)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296581)))
                val hintImage = ViewBindings.findChildViewById<ImageView>(rootView, 2131296582)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296582)))
                val titleText = ViewBindings.findChildViewById<TextView>(rootView, 2131296583)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296583)))
                val timerListView = ViewBindings.findChildViewById<ListView>(rootView, 2131296586)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296586)))
                val lockIcon = ViewBindings.findChildViewById<ImageView>(rootView, 2131296909)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296909)))
                val scheduleSwitch = ViewBindings.findChildViewById<SwitchMaterial>(rootView, 2131296910)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296910)))
                // The cast requires the inflated layout's top view to be a ConstraintLayout;
                // otherwise it throws ClassCastException.
                val root = rootView as ConstraintLayout
                ViewBindings.findChildViewById<MaterialToolbar>(rootView, 2131296958)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.toolbar)))
                // Views are passed to the binding constructor by position, so swapping two
                // arguments of the same type, such as the two FrameLayouts, would compile but bind
                // the wrong views.
                binding = ActivityTimeLineBinding(
                        root, adFrame, adContainer, button, finishFab, hintLayout, konfettiView,
                        hintImage, titleText, timerListView, lockIcon, scheduleSwitch
                )
                setContentView(root)

                // 获取屏幕方向
                val orientation = resources.configuration.orientation

                // 获取名为 "timer_status" 的 SharedPreferences 对象，权限为私有权限
                pref = getSharedPreferences("timer_status", MODE_PRIVATE)

                // 获取激励广告观看状态
                val isWatchAdsed = pref.getBoolean("is_reward", false)

                // 付费用户或已观看激励广告时不显示广告
                if (pref.getBoolean("is_upgrade", false) || isWatchAdsed) {
                        // An upgrade or a watched reward turns ads off. showAds also gates the
                        // custom rest times and the schedule switch below.
                        showAds = false
                }

                // 获取传入的数据
                val i = intent
                // The extra must be present and hold at least eight comma-separated ints;
                // otherwise !!, indexing or toInt throws. For example, "25,0,5,0,4,1,0,0" gives 4
                // sets of 25:00 work and 5:00 rest.
                val timerSettings = i.getStringExtra("timer_settings")
                // 将字符串按逗号分割为字符串数组
                val splitSettings = timerSettings!!.split(",")
                // 将分割后的字符串数据转换为整数类型
                // 工作分钟
                workMinutes = splitSettings[0].toInt()
                // 工作秒
                workSeconds = splitSettings[1].toInt()
                // 休息分钟
                restMinutes = splitSettings[2].toInt()
                // 休息秒
                restSeconds = splitSettings[3].toInt()
                // 循环次数
                setCount = splitSettings[4].toInt()
                // These three go into the companion object, so they are shared by every instance
                // of this class and read back in startFloatTimer.
                alarmMode = splitSettings[5].toInt()
                vibrationMode = splitSettings[6].toInt()
                screenDimMode = splitSettings[7].toInt()

                // 获取工作周期
                presetNumber = pref.getInt("preset_worknumber", 1)

                // 是否已从快速启动界面进入过
                val quickLaunched = pref.getBoolean("quickfirst_launch", false)

                // 工作计划为 0 且未快速启动时直接启动浮窗
                if (presetNumber == 0 && !quickLaunched) {
                        // Android 13+ 先检查通知权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                // Only preset 0 jumps straight to the floating timer, and only
                                // while "quickfirst_launch" is false. On Android 13 and later the
                                // jump goes through the notification permission check first.
                                checkNotificationPermission(0)
                        else startFloatTimer(0)
                }

                // TimelineClickListener gets a code for the control it serves: 0 for the reset
                // button, 1 for the finish fab and 2 for the hint close view.
                binding.resetButton.setOnClickListener(TimelineClickListener(this, 0))
                binding.finishFab.setOnClickListener(TimelineClickListener(this, 1))

                // 加载工作项图标
                val workGif = pref.getString("icon_work", "0,1,3")?.split(",")
                // "icon_work" holds three indices into gifList, read as short, long and quick. The
                // default "0,1,3" picks index 0 for preset 1, index 1 for preset 2 and index 3 for
                // preset 0, and any index above 3 throws.
                val shortwork = workGif!![0].toInt()
                val longwork = workGif[1].toInt()
                val static = workGif[2].toInt()
                val gifList = arrayOf(
                        R.drawable.work_dog,
                        R.drawable.work_cat,
                        R.drawable.work_snake,
                        R.drawable.work_bird
                )

                when (presetNumber) {
                        0 -> workIcon = gifList[static]
                        1 -> workIcon = gifList[shortwork]
                        2 -> workIcon = gifList[longwork]
                }

                // 加载休息项图标
                val restGif = pref.getString("icon_rest", "0,1,3")?.split(",")
                // Same three-index layout as "icon_work", mapped onto the rest drawables.
                val restingShortwork = restGif!![0].toInt()
                val restingLongwork = restGif[1].toInt()
                val restingStatic = restGif[2].toInt()
                val gifList2 = arrayOf(
                        R.drawable.rest_dog,
                        R.drawable.rest_cat,
                        R.drawable.rest_snake,
                        R.drawable.rest_bird
                )

                when (presetNumber) {
                        0 -> restIcon = gifList2[restingStatic]
                        1 -> restIcon = gifList2[restingShortwork]
                        2 -> restIcon = gifList2[restingLongwork]
                }

                // 构建工作时间字符串
                val workTime = "$workMinutes:${workSeconds.toString().padStart(2, '0')}"

                // 构建休息时间字符串
                val restTime = "$restMinutes:${restSeconds.toString().padStart(2, '0')}"

                // 是否启用自定义休息时间
                val highAPI = pref.getBoolean("custom_schedule_flag_" + presetNumber, false)

                // 构建计时器列表
                timerList = ArrayList()

                // Builds two rows per set, so setCount 3 gives 6 rows: positions 0, 2 and 4 are
                // work, positions 1, 3 and 5 are rest, and both rows of a set carry the number i +
                // 1.
                for (i in 0..<setCount) {
                        val workTimer = TimerData(
                                i + 1,
                                workIcon,
                                workTime
                        )
                        // 启用自定义时间时，休息项使用对应时间点的自定义时间
                        val currentRestTime = if (showAds || !highAPI) {
                                // With ads on, or with the preset's flag off, every rest row uses
                                // the default rest time even if a schedule is stored.
                                restTime
                        } else {
                                // The rest row's list index and the key getCustomSchedule looks
                                // up; for example, i = 2 gives 5.
                                val restPosition = i * 2 + 1
                                // A hit calls getCustomSchedule twice, parsing the JSON twice; a
                                // miss falls back to restTime.
                                if (getCustomSchedule(restPosition) != "") getCustomSchedule(restPosition)
                                else restTime
                        }

                        val restTimer = TimerData(
                                i + 1,
                                restIcon,
                                currentRestTime
                        )

                        // 先添加工作项，再添加休息项
                        timerList.add(workTimer)
                        // Adding work before rest fixes the even and odd layout that restPosition
                        // relies on.
                        timerList.add(restTimer)
                }

                // 用timerList创建适配器并设置给ListView
                customAdapter = TimerListAdapter(this, timerList, this)
                // The activity is passed both as the context and as the listener argument; it
                // implements TimerItemListener through onEditTimer.
                binding.timerListView.adapter = customAdapter

                // 设置缺省 ListView 位置：
                val globalPosition = pref.getInt("list_position", 0)
                // Restores the scroll position saved in "list_position"; onResume applies it again
                // after refreshing the adapter.
                binding.timerListView.setSelection(globalPosition)

                // 按工作计划显示标题
                val titles = arrayOf(getString(R.string.timeline_title_quick), getString(R.string.timeline_title_preset1), getString(R.string.timeline_title_preset2))
                // presetNumber indexes this three-entry array, so any value outside 0, 1 and 2
                // throws here.
                binding.titleText.text = titles[presetNumber]

                // 显示提示布局
                val showHint = pref.getBoolean("show_hint_timeline", true)
                // The visibility set here is overwritten a few lines below by a check that also
                // requires the switch to be on.
                if (showHint) {
                        binding.hintLayout.visibility = View.VISIBLE
                } else {
                        binding.hintLayout.visibility = View.GONE
                }

                binding.hintClose.setOnClickListener(TimelineClickListener(this, 2))

                // 开关状态
                binding.scheduleSwitch.isChecked = highAPI

                // 开关打开且允许提示时才显示提示布局
                if (binding.scheduleSwitch.isChecked && showHint) {
                        // Shown only when the preset's custom schedule flag is on and
                        // "show_hint_timeline" is true.
                        binding.hintLayout.visibility = View.VISIBLE
                } else {
                        binding.hintLayout.visibility = View.GONE
                }

                // Without ads, the lock icon is removed and the switch starts responding to
                // changes; its listener receives showHint and the activity.
                if (!showAds) {
                        binding.lockIcon.visibility = View.GONE
                        // 无广告时才允许使用自定义时间开关
                        binding.scheduleSwitch.setOnCheckedChangeListener(
                                CustomScheduleSwitchListener(showHint, this)
                        )
                } else {
                        // With ads, the switch is forced off and disabled whatever the stored flag
                        // says, matching the list, which used default rest times in that case.
                        binding.scheduleSwitch.isChecked = false
                        binding.scheduleSwitch.isEnabled = false
                }
        }

        /**
         * adView stays null when onResume never created it, as for upgraded users, so the safe
         * call skips it.
         */
        override fun onDestroy() {
                // 销毁广告
                adView?.destroy()
                super.onDestroy()
        }

        /**
         * Pauses the banner if one exists; onResume resumes it.
         */
        override fun onPause() {
                // 暂停广告
                adView?.pause()
                super.onPause()
        }

        /**
         * Lifecycle methods for handling app state changes.
         *
         *
         * This method is called when the activity is resumed. It sets up or resumes the banner ad,
         * refreshes the timer list and shows the finish button once all sets are done.
         */
        override fun onResume() {
                super.onResume()

                // 如果是高级版用户，则隐藏广告
                if (pref.getBoolean("is_upgrade", false))
                        // INVISIBLE hides the ad area but keeps the space it takes in the layout.
                        binding.adFrame.visibility = View.INVISIBLE
                else {
                        // The AdView is created only on the first resume of this instance; later
                        // resumes just call resume().
                        if (adView == null) {
                                val newAdView = AdView(this)
                                adView = newAdView
                                binding.adContainer.addView(newAdView)

                                // 根据屏幕宽度获取横幅广告高度
                                bannerHeightDp =
                                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                                this,
                                                (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
                                        ).height

                                // 根据屏幕密度和广告高度计算 margin 和 padding 值
                                val layoutParams = binding.finishFab.layoutParams as ViewGroup.MarginLayoutParams
                                // Spacing comes from the banner height in dp, converted to pixels.
                                // With a 50 dp banner at density 2.0, the finish button gets (50 +
                                // 34) × 2 = 168 px of bottom margin, the ad frame and confetti
                                // margin get (50 + 8) × 2 = 116 px, and the list gets (50 + 210) ×
                                // 2 = 520 px of bottom padding.
                                val bottomMarginInPx =
                                        ((bannerHeightDp + 34) * resources.displayMetrics.density).toInt()
                                val adHeightInPx =
                                        ((bannerHeightDp + 8) * resources.displayMetrics.density).toInt()

                                // 应用新的margin和padding值
                                layoutParams.setMargins(0, 0, 0, bottomMarginInPx)
                                binding.adFrame.layoutParams.height = adHeightInPx
                                val konfettiParams = binding.konfettiView.layoutParams as ViewGroup.MarginLayoutParams
                                konfettiParams.setMargins(0, 0, 0, adHeightInPx)
                                val listPaddingBottom =
                                        ((bannerHeightDp + 210) * resources.displayMetrics.density).toInt()
                                binding.timerListView.setPadding(0, 0, 0, listPaddingBottom)

                                // 创建广告请求并加载广告
                                val adRequest = AdRequest.Builder()
                                val adRequestBuilt = adRequest.build()
                                // The ad unit id and size are set before loadAd, and the size is
                                // computed again with the same width formula used for
                                // bannerHeightDp.
                                adView?.setAdUnitId(getString(R.string.banner_ad_unit_id))
                                adView?.setAdSize(
                                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                                this,
                                                (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
                                        )
                                )
                                adView?.loadAd(adRequestBuilt)
                        } else {
                                // 广告已创建，恢复广告
                                adView?.resume()
                        }
                }

                // 刷新计时器列表
                customAdapter.notifyDataSetChanged()
                // 恢复列表位置
                val position = pref.getInt("list_position", 0)
                // The saved position is re-applied on every resume, so returning from the floating
                // timer shows the row stored in "list_position".
                binding.timerListView.setSelection(position)

                // 所有循环完成后显示完成按钮
                val currentSetCount = pref.getInt("set_count", 1)
                val countDownType = pref.getInt("countdown_type", 0)
                // The finish button appears once "set_count" has passed the number of sets and
                // "countdown_type" is 0, for example 4 sets with set_count 5. Nothing in onResume
                // hides it again.
                if (currentSetCount > setCount && countDownType == 0) {
                        binding.finishFab.visibility = View.VISIBLE
                        binding.finishFab.setBackgroundColor(
                                resources.getColor(
                                        R.color.finish_button_color,
                                        null
                                )
                        )
                }
        }

        /**
         * Full screen intent permission dialog
         *
         */
        class FullScreenIntentDialog : DialogFragment() {

                /**
                 * Shown from checkNotificationPermission on API 34 and later when full screen
                 * intents are not allowed. The positive button goes to DialogActionListener with
                 * code 2, and cancel only dismisses.
                 */
                override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                        val builder = MaterialAlertDialogBuilder(requireContext())
                        val title = getString(R.string.full_screen_intent_title)
                        builder.setTitle(title)
                        builder.setMessage(getString(R.string.full_screen_intent_message))
                        builder.setPositiveButton(
                                getString(R.string.permission_allow_button),
                                DialogActionListener(this, 2)
                        )
                        builder.setNegativeButton(
                                getString(R.string.cancel),
                                null
                        )

                        return builder.create()
                }
        }

        /**
         * 通知权限对话框
         */
        class NotificationPermissionDialog : DialogFragment() {

                override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                        val builder = MaterialAlertDialogBuilder(requireContext())
                        // type comes from the arguments set in checkNotificationPermission.
                        // Missing arguments give null, which falls into the else branch along with
                        // 1.
                        val type = arguments?.getInt("type", 0)
                        when (type) {
                                0 -> {
                                        builder.setTitle(getString(R.string.notification_permission_title))
                                        builder.setMessage(getString(R.string.notification_permission_message))
                                        // Mode 0 tells NotificationPermissionDialogListener which
                                        // of the two dialogs its allow button belongs to.
                                        builder.setPositiveButton(
                                                getString(R.string.permission_allow_button),
                                                NotificationPermissionDialogListener(
                                                        this,
                                                        0
                                                )
                                        )
                                        builder.setNegativeButton(
                                                getString(R.string.cancel),
                                                null
                                        )
                                }
                                else -> {
                                        builder.setTitle(getString(R.string.notification_permission_title))
                                        builder.setMessage(getString(R.string.notification_permission_message_settings))
                                        // Mode 1 pairs the settings button text with the settings
                                        // message.
                                        builder.setPositiveButton(
                                                getString(R.string.permission_settings_button),
                                                NotificationPermissionDialogListener(
                                                        this,
                                                        1
                                                )
                                        )
                                        builder.setNegativeButton(
                                                getString(R.string.cancel),
                                                null
                                        )
                                }
                        }

                        return builder.create()
                }
        }

        /**
         * Message dialog fragment with a confirm and a dismiss button.
         */
        class MessageDialog : DialogFragment() {

                @JvmField
                var isConfirmed = false

                /**
                 * The reset confirmation: OK goes to DialogActionListener with code 3 and cancel
                 * goes to DismissDialogListener with 4. activity!! throws if the fragment is not
                 * attached.
                 */
                override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                        val message = getString(R.string.timeline_reset_message)
                        val builder = MaterialAlertDialogBuilder(activity!!)
                        val title = getString(R.string.timeline_reset_title)
                        builder.setTitle(title)
                        builder.setMessage(message)
                        builder.setPositiveButton(
                                getString(R.string.ok),
                                DialogActionListener(this, 3)
                        )
                        builder.setNegativeButton(
                                getString(R.string.cancel),
                                DismissDialogListener(4)
                        )

                        return builder.create()
                }
        }

        // 伴生类
        companion object {
                /**
                 * Held in the companion object, so the values outlive any single activity
                 * instance; each onCreate overwrites them from the intent, and startFloatTimer
                 * sends them on.
                 */
                var alarmMode: Int = 0
                var vibrationMode: Int = 0
                var screenDimMode: Int = 0
        }
}
