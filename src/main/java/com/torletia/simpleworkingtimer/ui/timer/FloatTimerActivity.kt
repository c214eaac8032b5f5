/*
 * Shows a full-screen countdown for the work and rest phases of a set-based timer, with optional
 * sound, vibration and screen dimming. onCreate reads the launch extras and the "timer_status"
 * preferences, picks the sound, icons and backgrounds, builds one CountDownState per phase and
 * starts the one chosen by countdownType. Clicks go to TimerClickListener with a per-view code,
 * and touches reset the dimming countdown. startPhase rebuilds the sound pool and restarts the
 * timer for the current countdownType and setCount, and finishSession stops everything and closes
 * the screen. Fields marked @JvmField are shared with the helpers that are handed this activity.
 */
package com.torletia.simpleworkingtimer.ui.timer

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.CombinedVibration
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit

import app.callbacks.BackPressedCallback

import com.google.gson.Gson


import databinding.FloatTimerBinding

import app.tasks.ActionRunnable
import app.ui.listeners.ActivityTransitions
import app.dialog.CountDownState
import app.dialog.CustomSchedule
import app.dialog.SessionCountDownTimer
import app.dialog.TimerClickListener
import app.dialog.TimerRunnable

import com.torletia.simpleworkingtimer.R

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Implements View.OnTouchListener so this one instance can watch several views; onTouch never
 * consumes the event, so those views' click listeners still fire.
 */
class FloatTimerActivity : AppCompatActivity(), View.OnTouchListener {

    lateinit var binding: FloatTimerBinding
    /**
     * Chooses one of three comma-separated slots in the sound and icon preferences (1 picks the
     * first, 2 the second, 0 the third) and is the suffix of the custom schedule preference keys.
     */
    var presetNumber = 1
    @JvmField
    var alarmMode = 0
    @JvmField
    var vibrationMode = 0
    @JvmField
    var screenDimMode = 0
    @JvmField
    var countdownType = 0
    var setLimit = 0
    /**
     * Built in onCreate from extras[0] minutes and extras[1] seconds; defaultTimeMillis comes from
     * extras[2] and extras[3] and is the fallback length in getCustomScheduleMillis.
     */
    var workTimeMillis: Long = 0
    var restTimeMillis: Long = 0
    var defaultTimeMillis:Long = 0
    @JvmField
    var remainingTimeMillis:Long = 0
    @JvmField
    var isPhaseSwitching = false
    @JvmField
    var isTransitioning = false
    @JvmField
    var isPaused = false
    var isStopped = false

    // タイマー
    lateinit var workTimeCountDown: CountDownState
    @JvmField
    var restTimeCountDown: CountDownState? = null
    // ハンドラー
    lateinit var handler: Handler
    lateinit var runnable: Runnable
    @JvmField
    var blinkTask: ActionRunnable? = null

    // バイブレーター
    @JvmField
    var vibrator: Vibrator? = null
    @JvmField
    var vibratorManager: VibratorManager? = null
    @JvmField
    var vibrationEffect: VibrationEffect? = null
    @JvmField
    var combinedVibration: CombinedVibration? = null

    // サウンド
    lateinit var soundPool:SoundPool
    @JvmField
    val scaleFactor = 1.0f
    @JvmField
    var soundId = ZERO
    /** The stream the alarm plays on (SoundPool.play's result): stop() takes this, not soundId. */
    @JvmField
    var streamId = ZERO
    var soundResId = 0
    var workIconRes = 0
    var restIconRes = 0
    var isRewarded = false
    @JvmField
    var isUpgraded = false

    // Preferences
    lateinit var prefs: SharedPreferences
    var workBackgroundRes = 0
    var restBackgroundRes = 0
    /**
     * Locale.US keeps the digits in ASCII in every locale.
     * UTC formats the remaining time as a duration in every time zone.
     */
    @JvmField
    val timeFormat = SimpleDateFormat("mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    // セット数
    @JvmField
    var setCount = 1
    /**
     * Both delay initialisers are replaced in onCreate before any use in this file.
     */
    @JvmField
    var startDelayMillis:Long = 10000  //カウントダウンの開始時間
    var blinkDelayMillis:Long = 5000   //画面の明滅を行う開始時間

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FloatTimerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.timerBackground.transitionName = "timer"
        setTurnScreenOn(true)
        setShowWhenLocked(true)

        window.statusBarColor = Color.BLACK

        handler = Handler(Looper.getMainLooper())
        runnable = TimerRunnable(0)
        // Precondition: the launching intent carries an int array of at least eight values under
        // "timer_settings". Otherwise `!!` or an index below throws. Indices 0–1 hold work minutes
        // and seconds, 2–3 the default minutes and seconds, 4 the set limit, 5 the alarm mode, 6
        // the vibration mode and 7 the screen dim mode.
        val extras = intent.getIntArrayExtra("timer_settings")!!

        // Preferences
        prefs = getSharedPreferences("timer_status", MODE_PRIVATE)

        // サウンド番号
        presetNumber = prefs.getInt("preset_worknumber", 1)
        // The preference holds three indices into the sounds array below. For example, preset 2
        // with "3,5,1" takes soundIds[1] = 5, which selects R.raw.alarm_09; a value outside 0..7
        // throws at sounds[soundNum].
        val soundIds = prefs.getString("sound_number", "0,0,0")!!.split(",")
        val soundNum = when(presetNumber) {
            1 -> soundIds[0].toInt()
            2 -> soundIds[1].toInt()
            0 -> soundIds[2].toInt()
            else -> 0
        }
        val sounds = intArrayOf(
            R.raw.short_alarm_01, R.raw.short_alarm_02,
            R.raw.alarm_07, R.raw.alarm_06,
            R.raw.alarm_10, R.raw.alarm_09,
            R.raw.alarm_03, R.raw.alarm_04)
        // Kept in a field because loadSound reads it again each time startPhase rebuilds the pool.
        soundResId = sounds[soundNum]

        // アイコンモードなど
        vibrationMode = extras[6]
        alarmMode  = extras[5]
        screenDimMode = extras[7]

        startDelayMillis = 1950
        blinkDelayMillis = 5000

        setCount = prefs.getInt("set_count", 1) // 現在のセット数（初期値は1）
        countdownType = prefs.getInt("countdown_type", 0)
        setLimit = extras[4]
        // The Long literals make the arithmetic Long. For example, extras [25, 30, …] gives 25 ×
        // 60,000 + 30 × 1,000 = 1,530,000 ms.
        workTimeMillis = extras[0] * 60L * 1000L + extras[1] * 1000L
        defaultTimeMillis = extras[2] * 60L * 1000L + extras[3] * 1000L
        // Must come after presetNumber, setCount, countdownType and defaultTimeMillis are set,
        // because getCustomScheduleMillis reads all four.
        restTimeMillis = getCustomScheduleMillis()

        // タイマーデザイン
        val timerDesign = prefs.getInt("timer_design", 0)
        workBackgroundRes = if (timerDesign == 0) R.drawable.bg_work_light else R.drawable.bg_work
        restBackgroundRes = if (timerDesign == 0) R.drawable.bg_rest_light else R.drawable.bg_rest

        // アイコン（Work・Rest）
        val selectedPreset = prefs.getInt("preset_worknumber", 1)

        // Workアイコンの設定
        val iconStringWork:String = prefs.getString("icon_work", "0,1,3")!!
        // With the default "0,1,3", preset 1 gets workIcons[0] and preset 0 gets workIcons[3].
        val iconIdsWork = iconStringWork.split(",")
        val presetANumWork = iconIdsWork[0].toInt()
        val presetBNumWork = iconIdsWork[1].toInt()
        val presetCNumWork = iconIdsWork[2].toInt()
        val workIcons = arrayOf(
            R.drawable.work_dog, R.drawable.work_cat,
            R.drawable.work_snake, R.drawable.work_bird)

        if (selectedPreset == 1) workIconRes = workIcons[presetANumWork]
        else if (selectedPreset == 2) workIconRes = workIcons[presetBNumWork]
        else if (selectedPreset == 0) workIconRes = workIcons[presetCNumWork]

        // Restアイコンの設定
        val iconStringRest:String = prefs.getString("icon_rest", "0,1,3")!!
        val iconIdsRest = iconStringRest.split(",")
        val presetANumRest = iconIdsRest[0].toInt()
        val presetBNumRest = iconIdsRest[1].toInt()
        val presetCNumRest = iconIdsRest[2].toInt()
        val restIcons = arrayOf(
            R.drawable.rest_dog, R.drawable.rest_cat,
            R.drawable.rest_snake, R.drawable.rest_bird)

        if (selectedPreset == 1) restIconRes = restIcons[presetANumRest]
        else if (selectedPreset == 2) restIconRes = restIcons[presetBNumRest]
        else if (selectedPreset == 0) restIconRes = restIcons[presetCNumRest]

        // 色の設定
        binding.modeIcon.setColorFilter(ContextCompat.getColor(this, R.color.whiteColor))
        binding.vibrationIcon.setColorFilter(ContextCompat.getColor(this, R.color.whiteColor))
        binding.alarmIcon.setColorFilter(ContextCompat.getColor(this, R.color.whiteColor))

        // 背景の色・アイコンのセット
        if (countdownType == 1) {
            binding.setCountText.text = getSetLabel(setCount)
            binding.modeText.text = getString(R.string.text_resttime)
            binding.modeText.setCompoundDrawablesWithIntrinsicBounds(restIconRes, 0, 0, 0)
            binding.modeText.compoundDrawablePadding = 20
            binding.timerBackground.setBackgroundResource(restBackgroundRes)
            val backgroundColorRest = getColor(R.color.timebackground_rest)
            binding.pauseButton.setBackgroundColor(backgroundColorRest)
            binding.rootLayout.setBackgroundColor(getColor(R.color.timebackground_rest))
        } else {
            binding.setCountText.text = getSetLabel(setCount)
            binding.modeText.text = getString(R.string.text_worktime)
            binding.modeText.setCompoundDrawablesWithIntrinsicBounds(workIconRes, 0, 0, 0)
            binding.modeText.compoundDrawablePadding = 20
            binding.timerBackground.setBackgroundResource(workBackgroundRes)
            val backgroundColorWork = getColor(R.color.timebackground_work)
            binding.pauseButton.setBackgroundColor(backgroundColorWork)
            binding.rootLayout.setBackgroundColor(getColor(R.color.timebackground_work))
        }
        // Tints the left compound drawable white with SRC_IN, which keeps only its shape. It has
        // to follow setCompoundDrawablesWithIntrinsicBounds, because that call replaces the
        // drawables.
        binding.modeText.compoundDrawables[0].colorFilter = PorterDuffColorFilter(resources.getColor(R.color.whiteColor, null), PorterDuff.Mode.SRC_IN)

        if (vibrationMode == 0) binding.vibrationIcon.setImageResource(R.drawable.vibration_off)
        else binding.vibrationIcon.setImageResource(R.drawable.vibration_on)
        when(alarmMode) {
            0 -> binding.modeIcon.setImageResource(R.drawable.work)
            1 -> binding.modeIcon.setImageResource(R.drawable.timer)
            2 -> binding.modeIcon.setImageResource(R.drawable.task_list)
        }
        if (screenDimMode == 1) {
            binding.alarmIcon.setImageResource(R.drawable.notifications_active)
        } else {
            binding.alarmIcon.setImageResource(R.drawable.notifications_off)
        }

        isRewarded = prefs.getBoolean("is_reward", false)
        val isUpgraded = prefs.getBoolean("is_upgrade", false)
        // With neither flag set, the three mode icons are faded and disabled, so their click codes
        // 3, 4 and 5 don't fire.
        if(!isRewarded && !isUpgraded) {
            // 部分的に機能制限（非リワード）
            binding.modeIcon.setBackgroundResource(0)
            binding.vibrationIcon.setBackgroundResource(0)
            binding.alarmIcon.setBackgroundResource(0)
            binding.modeIcon.alpha = 0.6f
            binding.vibrationIcon.alpha = 0.6f
            binding.alarmIcon.alpha = 0.6f
            binding.modeIcon.isEnabled = false
            binding.vibrationIcon.isEnabled = false
            binding.alarmIcon.isEnabled = false
        } else {
            this.isUpgraded = true
        }
        binding.skipButton.visibility = View.INVISIBLE

        // loadSound runs before any timer starts because soundPool is lateinit and a timer may
        // need it as soon as it runs.
        val resumeTime = workTimeMillis
        val restTime = restTimeMillis
        loadSound()
        workTimeCountDown = CountDownState(this, resumeTime)
        restTimeCountDown = CountDownState(this, restTime)
        if(countdownType == 0) {
            workTimeCountDown.timer.start()
            workTimeCountDown.running = true
        } else {
            restTimeCountDown!!.timer.start()
            restTimeCountDown!!.running = true
        }

        // ClickListenerの設定
        binding.pauseButton.setOnClickListener(TimerClickListener(this, 0))
        binding.skipButton.setOnClickListener(TimerClickListener(this, 1))
        binding.timerBackground.setOnClickListener(TimerClickListener(this, 2))
        binding.vibrationIcon.setOnClickListener(TimerClickListener(this, 3))
        binding.modeIcon.setOnClickListener(TimerClickListener(this, 4))
        binding.alarmIcon.setOnClickListener(TimerClickListener(this, 5))
        binding.rootLayout.setOnClickListener(TimerClickListener(this, 6))
        binding.actionButton.setOnClickListener(TimerClickListener(this, 7))
        onBackPressedDispatcher.addCallback(BackPressedCallback(this))

        // バイブレーション
        val timings = longArrayOf(100, 100, 100, 100, 100, 100, 500, 100, 100, 100, 100, 100)
        // On API 31 and above the effect is wrapped for VibratorManager; below that, only vibrator
        // is set. Exactly one of the two service fields is non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vibratorManager = getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibrationEffect = VibrationEffect.createWaveform(timings, -1)
            combinedVibration = CombinedVibration.createParallel(vibrationEffect!!)
        } else {
            vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrationEffect = VibrationEffect.createWaveform(timings, -1)
        }

        // アラームの明滅
        scheduleBlink()

        // タッチリスナーの登録
        binding.touchArea.setOnTouchListener(this)
        binding.timerBackground.setOnTouchListener(this)
        binding.pauseButton.setOnTouchListener(this)
        binding.vibrationIcon.setOnTouchListener(this)
        binding.modeIcon.setOnTouchListener(this)
        binding.helpButton.setOnTouchListener(this)

        // The flag is written once here and not read anywhere else in this file.
        val quickfirstLaunch = prefs.getBoolean("quickfirst_launch", false)
        if(!quickfirstLaunch) {
            prefs.edit {
                putBoolean("quickfirst_launch", true)
            }
        }

        // ヒント欄の表示制御
        val showHint = prefs.getBoolean("show_hint_floattimer", true)
        // Hint visibility defaults to shown when the preference was never written.
        if(showHint) binding.hintView.visibility = View.VISIBLE
        else binding.hintView.visibility = View.GONE

        binding.hintLayout.setOnClickListener(TimerClickListener(this, 8))
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // A null event is not handled and returns false.
        val action = event?.action ?: return false
        // Any touch resets the blink countdown and restores brightness, but only while a blink
        // task exists in screen dim mode 1.
        if (action == MotionEvent.ACTION_DOWN) toggleSchedule()
        return false
    }

    //
    // 動作処理
    //
    fun finishSession() {
        // Set first because finish() leads to onPause, which starts the foreground service only
        // while isStopped is false.
        isStopped = true
        // Window
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Blinkタスクの停止
        if(screenDimMode == 1) {
            // Brightness is restored only if a blink task was ever scheduled, that is, only in dim
            // mode 1.
            blinkTask?.let {
                handler.removeCallbacks(it) // Blinkタスク中ならキャンセル。
                applyBrightness(false)
            }
        }

        // タッチリスナー解除
        binding.touchArea.setOnTouchListener(null)
        binding.timerBackground.setOnTouchListener(null)
        binding.pauseButton.setOnTouchListener(null)
        binding.vibrationIcon.setOnTouchListener(null)
        binding.modeIcon.setOnTouchListener(null)
        binding.helpButton.setOnTouchListener(null)

        // タイマー・サウンドの停止
        soundPool.stop(streamId)
        soundPool.release()
        workTimeCountDown.pause()
        restTimeCountDown?.pause()
        handler.removeCallbacks(runnable)

        // アクティビティ終了・アニメーション
        finish()
        // On API 34 and above a custom exit transition runs; on older versions the transition
        // animation is switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ActivityTransitions.applyFloatTimerTransition(this)
        else overridePendingTransition(0, 0)
    }

    /**
     * Dimming reads the system brightness, usually in 0..255, stores it as a fraction (128 becomes
     * about 0.502) and sets this window alone to 0.004. Restoring puts back the stored fraction.
     * The override affects only this window's attributes, not the system setting.
     */
    fun applyBrightness(isMinimum: Boolean) {
        val sharedPref = getSharedPreferences("DataStore", MODE_PRIVATE)
        val brightness =
            if (isMinimum) {
                // `!!` throws if the system returns no brightness string.
                var currentBrightness = Settings.System.getString(contentResolver, Settings.System.SCREEN_BRIGHTNESS)!!
                val brightnessFloat = currentBrightness.toFloat() / 255
                sharedPref.edit {
                    putFloat("brightness_float", brightnessFloat)
                }
                0.004f
            } else {
                restoredBrightness(sharedPref)
            }
        val params = window.attributes // 画面利用のためのパラメータ取得
        params.screenBrightness = brightness // 明るさの設定
        window.attributes = params
    }

    private fun restoredBrightness(sharedPref: SharedPreferences):Float {
        // The value saved by the last dimming is used once; with none, the system brightness
        // applies again.
        val restoredBrightness = sharedPref.getFloat("brightness_float", WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
        sharedPref.edit { remove("brightness_float") }
        return restoredBrightness
    }

    /**
     * Each call creates a fresh ActionRunnable and overwrites blinkTask, so callers remove the
     * previous one from the handler first, as toggleSchedule and startPhase do. The new task runs
     * blinkDelayMillis (5,000 ms) later.
     */
    fun scheduleBlink() {
        if(screenDimMode == 1) {
            blinkTask = ActionRunnable(this, 15)
            handler.postDelayed(blinkTask!!, blinkDelayMillis)
        }
    }

    /**
     * A touch on the timer or a tap on the screen outside the controls (rootLayout): it restores
     * the brightness and schedules the blink task again.
     */
    fun toggleSchedule() {
        if(screenDimMode == 1) {
            blinkTask?.let {
                handler.removeCallbacks(it) // Blinkタスク中ならキャンセルして、再スケジュール
                applyBrightness(false)
                scheduleBlink()
            }
        }
    }

    /**
     * Reads the current countdownType and setCount, so any change to them must be made before this
     * call. The blink task is rescheduled here, but brightness is not restored.
     */
    fun startPhase() {
        if(screenDimMode == 1) {
            blinkTask?.let {
                handler.removeCallbacks(it)
                scheduleBlink()
            }
        }
        // Stops and discards the previous phase's alarm before the new pool is loaded below.
        soundPool.stop(streamId)
        soundPool.release()

        binding.timerBackground.clearAnimation()
        // Cleared before the timer starts: a 0:00 phase finishes inside start() with its alert.
        isTransitioning = false
        if (countdownType == 1) {
            // セット数とモード
            binding.setCountText.text = getSetLabel(setCount)
            binding.modeText.text = getString(R.string.text_resttime)
            binding.modeText.setCompoundDrawablesWithIntrinsicBounds(restIconRes, 0, 0, 0)
            binding.modeText.compoundDrawablePadding = 20 // 必要なら間隔を調整
            // 背景の色・アイコンのセット
            binding.timerBackground.setBackgroundResource(restBackgroundRes)
            val backgroundColorRest = getColor(R.color.timebackground_rest)
            binding.pauseButton.setBackgroundColor(backgroundColorRest)
            binding.rootLayout.setBackgroundColor(getColor(R.color.timebackground_rest))

            loadSound()

            // The rest timer is rebuilt every phase because a custom schedule can give each set
            // its own rest length. For example, setCount 2 with countdownType 1 reads schedule
            // entry 3.
            restTimeCountDown = null
            val restTime = getCustomScheduleMillis()
            restTimeCountDown = CountDownState(this, restTime)
            restTimeCountDown?.let {
                it.timer = SessionCountDownTimer(it, it, restTime)
                it.timer.start()
                it.running = true
            }
        } else {
            // セット数とモード
            binding.setCountText.text = getSetLabel(setCount)
            binding.modeText.text = getString(R.string.text_worktime)
            binding.modeText.setCompoundDrawablesWithIntrinsicBounds(workIconRes, 0, 0, 0)
            binding.modeText.compoundDrawablePadding = 20 // 必要なら間隔を調整
            // 背景の色・アイコンのセット
            binding.timerBackground.setBackgroundResource(workBackgroundRes)
            val backgroundColorWork = getColor(R.color.timebackground_work)
            binding.pauseButton.setBackgroundColor(backgroundColorWork)
            binding.rootLayout.setBackgroundColor(getColor(R.color.timebackground_work))

            loadSound()

            workTimeCountDown.let {
                // A new SessionCountDownTimer with the full durationMillis means every work phase
                // starts again from its full length.
                it.timer = SessionCountDownTimer(it, it, it.durationMillis)
                it.timer.start()
                it.running = true
            }
        }
        binding.modeText.compoundDrawables[0].colorFilter = PorterDuffColorFilter(resources.getColor(R.color.whiteColor, null), PorterDuff.Mode.SRC_IN)

        // The phase has already been started when the limit is checked. With setLimit 3, reaching
        // setCount 4 starts a timer that finishSession pauses at once.
        if(setCount > setLimit) {
            finishSession()
        }
    }

    /**
     * Codes 0–6 pick the toast text; any other code leaves the text empty.
     */
    fun showMessage(code: Int) {
        var text = ""
        when(code) {
            0 -> { text = getString(R.string.toast_alarm_sound) }
            1 -> { text = getString(R.string.toast_alarm_silent) }
            2 -> { text = getString(R.string.toast_alarm_vibrate) }
            3 -> { text = getString(R.string.toast_vibration_off) }
            4 -> { text = getString(R.string.toast_vibration_on) }
            5 -> { text = getString(R.string.toast_dim_off) }
            6 -> { text = getString(R.string.toast_dim_on) }
        }
        Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds a new pool on each call, so the previous pool has to be released first. One stream
     * means at most one alarm sounds at a time, and USAGE_ALARM plays it as an alarm.
     */
    fun loadSound() {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setAudioAttributes(audioAttributes)
            .setMaxStreams(1)
            .build()

        // soundId is reset first, then set to the id that load returns. play() uses it later.
        soundId = ZERO
        // load returns an id at once while decoding carries on in the background.
        soundId = this.soundPool.load(this, soundResId, 1)
    }

    /**
     * Returns the custom length for the current set and phase when the preset's schedule flag is
     * on and the entry exists; otherwise it returns defaultTimeMillis.
     */
    fun getCustomScheduleMillis(): Long {
        val isSchedule = prefs.getBoolean("custom_schedule_flag_$presetNumber", false)
        if (isSchedule) {
            // セットごとに作業・休憩の2件ずつ並ぶスケジュール番号
            val scheduleId = (setCount - 1) * 2 + countdownType
            val scheduleTime = getScheduleTime(scheduleId)
            if (scheduleTime != "") {
                val scheduleTimeStr = getScheduleTime(scheduleId).split(":").map{it.trim()}
                // The text is "m:ss" from getScheduleTime; "5:07" becomes 5 × 60,000 + 7 × 1,000 =
                // 307,000 ms.
                val scheduleMinute = scheduleTimeStr[0].toLong() * 60 * 1000
                val scheduleSecond = scheduleTimeStr[1].toLong() * 1000
                return scheduleMinute + scheduleSecond
            } else { return defaultTimeMillis }
        } else { return defaultTimeMillis }
    }

    /**
     * Parses the preset's JSON into CustomSchedule and looks up scheduleId among the keys of
     * entries. An entry "5, 7" is trimmed to ["5", "7"] and returned as "5:07". The empty string
     * means no saved schedule or no such entry.
     */
    fun getScheduleTime(scheduleId: Int): String {
        var scheduleTime = ""
        val scheduleReader = Gson()
        val scheduleSettings = prefs.getString("custom_schedule_$presetNumber", "")
        if (scheduleSettings != "") {
            val rawScheduleData = scheduleReader.fromJson(scheduleSettings!!, CustomSchedule::class.java)
            val schedules = rawScheduleData.entries!!
            // `in` on a map checks its keys.
            if(scheduleId in schedules) {
                val scheduleStr = schedules[scheduleId]!!.split(",").map{it.trim()}
                scheduleTime = "${scheduleStr[0]}:${scheduleStr[1].padStart(2, '0')}"
            } else scheduleTime = ""
        } else scheduleTime = ""
        return scheduleTime
    }

    /**
     * Japanese locales always use the formatted label. Other locales use separate strings for sets
     * 1, 2 and 3 and the formatted label from 4 on.
     */
    fun getSetLabel(setCount: Int): String {
        val isJapanise = Locale.JAPAN.language == Locale.getDefault().language
        if(isJapanise) return getString(R.string.text_set_label, setCount)
        else {
            return when (setCount) {
                1 -> getString(R.string.text_set_label_f)
                2 -> getString(R.string.text_set_label_s)
                3 -> getString(R.string.text_set_label_t)
                else -> getString(R.string.text_set_label, setCount)
            }
        }
    }

    //
    // 画面・ライフサイクル関連
    //
    // 画面遷移・ライフサイクル関連 ---------------------------------------------------------------------------------------
    override fun onDestroy() {
        super.onDestroy()
        // A screen destroyed without finishSession (rotation, the system) stops its timers, blink
        // task and sound here as well.
        blinkTask?.let { handler.removeCallbacks(it) }
        handler.removeCallbacks(runnable)
        workTimeCountDown.pause()
        restTimeCountDown?.pause()
        soundPool.release()
        // フォアグランドサービス終了
        val serviceIntent = Intent(this, TimerForegroundService::class.java)
        stopService(serviceIntent)

        // モード設定を戻す
        TimeLineActivity.alarmMode = alarmMode
        TimeLineActivity.vibrationMode = vibrationMode
        TimeLineActivity.screenDimMode = screenDimMode
    }

    override fun onPause() {
        super.onPause()
        // Skipped once finishSession has run, so closing the timer doesn't start the service.
        if(!isStopped) {
            // フォアグランドサービス開始
            val serviceIntent = Intent(this, TimerForegroundService::class.java).apply { putExtra("REM_TIME", remainingTimeMillis) }
            startForegroundService(serviceIntent)
        }
    }

    /**
     * Back in front, the service is stopped; when none is running, stopService just does nothing.
     */
    override fun onResume() {
        super.onResume()
        // フォアグランドサービス終了
        val serviceIntent = Intent(this, TimerForegroundService::class.java)
        stopService(serviceIntent)
    }

    companion object {
        /**
         * Initial value for soundId and streamId, and the value loadSound resets soundId to before
         * loading.
         */
        const val ZERO = 0
    }
}
