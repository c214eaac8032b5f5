/*
 * Shows a month calendar in a ViewPager2 whose page number selects a month, plus a statistics
 * panel that totals recorded timer seconds for each week row and for the shown month.
 * onViewCreated wires the pager, buttons, hint and toolbar; each page change stores
 * currentPosition, sets the title and, while showingSum is true, starts a CalendarTask thread.
 * loadStatistics reads one Room record per cached day, turns its work and sleep seconds into whole
 * runs of two timer presets, fills the per-week text and bar-width arrays, then calls updateChart.
 * updateChart builds the labels for the chosen sumType and posts them to WeekViewUpdater on the UI
 * thread. toggleSum in the companion opens or closes the panel.
 */
package com.torletia.simpleworkingtimer.ui.calendar

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdSize
import app.calendar.ui.CalendarAdapter
import app.calendar.ui.CalendarClickListener
import calendar.CalendarPagerAdapter
import app.calendar.ui.CalendarTask
import app.calendar.ui.DayListCache
import app.calendar.ui.MultiClickListener
import app.calendar.ui.SettingsHolder
import app.calendar.ui.TimerDao
import calendar.ToolbarMenuProvider
import app.calendar.ui.WeekViewUpdater
import com.torletia.simpleworkingtimer.R
import app.core.MultiHandler
import databinding.FragmentMainCalendarBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

class MainCalendarFragment : Fragment() {

    /**
     * Cleared at the end of updateChart and when toggleSum closes the panel; the page callback's
     * comment ties it to the panel's paging buttons.
     */
    @JvmField
    var dataLoading: Boolean = false
    /**
     * The "timer_status" file holds the presets, the hint flag, the upgrade flag and the chart
     * scale indexes; defPref holds the user settings read as "prefkey_*".
     */
    lateinit var pref: SharedPreferences
    lateinit var defPref: SharedPreferences

    /**
     * Holds the view binding from onCreateView until onDestroyView. The binding getter throws
     * while it is null, so code reached after onDestroyView must not touch binding.
     */
    var _binding: FragmentMainCalendarBinding? = null
    val binding get() = _binding!!

    @JvmField
    var currentPosition = 0 // ViewPager2 ポジション

    /**
     * Set from the database handle that loadStatistics opens. It stays null if building that
     * handle has never succeeded.
     */
    var workDao: TimerDao? = null
    lateinit var pagerAdapter: CalendarPagerAdapter
    @JvmField
    var showingSum: Boolean = false
    var optionsMenu: Menu? = null

    /**
     * Supplies the month title and the "yyyyMM" key for a pager position, and the shared Calendar
     * that updateChart shifts and then restores.
     */
    val calendarHelper = MultiHandler(21)

    /**
     * Each of these three arrays has one entry per week row, 0 to 5. They are filled by
     * loadStatistics and read by updateChart, so updateChart shows stale or empty text if it runs
     * before loadStatistics.
     */
    val totalTimeTexts = arrayOf("", "", "", "", "", "")
    val time1Texts = arrayOf("", "", "", "", "", "")
    val time2Texts = arrayOf("", "", "", "", "", "")
    /**
     * Index 0 to 3 for btnMessages in onViewCreated and the sumType passed to updateChart.
     */
    @JvmField
    var totalWorks = 0

    /**
     * Bar widths in pixels for each week row, scaled to the screen width in loadStatistics.
     */
    val barWidthsMain = arrayOf(0, 0, 0, 0, 0, 0)
    val barWidthsPreset1 = arrayOf(0, 0, 0, 0, 0, 0)
    val barWidthsPreset2 = arrayOf(0, 0, 0, 0, 0, 0)

    /**
     * Month totals in seconds for preset 1 and preset 2. They count only days whose year-month
     * matches the shown page.
     */
    var currentMonthTime = 0
    var currentMonthTime2 = 0

    /**
     * Set to true by loadStatistics when the day list has more than 35 entries, meaning a sixth
     * week row holds data.
     */
    @JvmField
    var hasMoreWeeks = false

    // ViewPager2 のページ変更リスナー ページに変更があった時のメソッドをオーバーライドする
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        // Stores the position first so that loadStatistics and onResume later read the month the
        // user has settled on.
        override fun onPageSelected(position: Int) { // page number will be in [position] var
            currentPosition = position
            val tl = calendarHelper.formatMonthName(position)
            binding.monthTitle.text = tl // 月のタイトルを設定
            if (showingSum) {
                // Reloads the totals of the new month while the panel is open (off the main thread,
                // as Room requires); the load clears dataLoading for the panel's paging buttons.
                Thread(CalendarTask(this@MainCalendarFragment, 0)).start()
            }

        }
    }

    // ---------------------------------------------------------------------
    // ビューの作成
    // ---------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // attachToParent is false because the fragment manager adds the returned root view itself.
        _binding = FragmentMainCalendarBinding.inflate(inflater, container, false)
        val mainView = binding.root

        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Both preference files are read here, and loadStatistics relies on them being initialised
        // before it runs.
        pref = requireContext().getSharedPreferences("timer_status", Context.MODE_PRIVATE)
        defPref = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // The adapter gets the fragment and the activity. onResume replaces it when SettingsHolder
        // asks for a refresh.
        pagerAdapter = CalendarPagerAdapter(this, requireActivity())
        val viewPager = binding.calendarViewPager

        binding.calendarViewPager.adapter = pagerAdapter
        binding.btnRight.visibility = View.VISIBLE
        binding.btnLeft.visibility = View.VISIBLE

        // コールバックメソッドの登録
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // If no position was saved, 200 is used. updateChart adds currentPosition - 200 months to
        // the helper's calendar, so position 200 means no offset.
        binding.calendarViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // ------------------------------------------
        //  前回の POSITION が無い場合は 200
        // ------------------------------------------
        currentPosition = // POSITION を復帰
            savedInstanceState?.getInt("POSITION", 200) ?: 200

        // smoothScroll is false, so the pager jumps straight to the restored page with no
        // animation through the pages between.
        viewPager.setCurrentItem(currentPosition, false)

        // -------------------------------------------
        // ViewPager2 内部の RecyclerView をリフレクションで取得し、そのフィールドを設定
        // -------------------------------------------
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(viewPager) as RecyclerView
        // Reads ViewPager2's private field "mRecyclerView" as its RecyclerView and writes 15 into
        // RecyclerView's private field "mTouchSlop". Both lookups go by exact field name, so
        // getDeclaredField throws NoSuchFieldException and the view setup stops if either name is
        // absent from the bundled library build.
        with(RecyclerView::class.java.getDeclaredField("mTouchSlop")) {
            isAccessible = true
            set(recyclerView, 15)
        }

        // -------------------------------------------
        //    各ボタンの動作登録
        // -------------------------------------------
        binding.btnLeft.setOnClickListener(CalendarClickListener(this, 0))
        // Each control gets its own integer code for the shared CalendarClickListener class.
        binding.btnRight.setOnClickListener(CalendarClickListener(this, 1))
        binding.totalFrame.setOnClickListener(CalendarClickListener(this, 2))
        binding.btnTop.setOnClickListener(CalendarClickListener(this, 3))

        // ---------------------------------------------------
        // 「全勤務」ボタンの表示文字の設定
        // ---------------------------------------------------
        val btnMessages = arrayOf(
            getString(R.string.main_calendar_totalworks_0),
            getString(R.string.main_calendar_totalworks_1),
            getString(R.string.main_calendar_totalworks_2),
            getString(R.string.main_calendar_totalworks_3)
        )
        // The stored string must parse as an integer, or toInt throws NumberFormatException. It
        // must also be 0 to 3, because it indexes the four btnMessages entries.
        totalWorks = defPref.getString("prefkey_totalworks", "0")!!.toInt()
        // A mutable holder is passed in, so the listener and this method share one title cell
        // instead of a copied String.
        val btnTitle = Ref.ObjectRef<String>()
        btnTitle.element = btnMessages[totalWorks]
        binding.btnWorkCount.setOnClickListener(MultiClickListener(this, btnTitle, btnMessages, 2))
        binding.btnWorkCount.text = btnTitle.element

        // --------------------------------
        // カレンダーのヒント表示
        // --------------------------------
        if (pref.getBoolean("show_hint_calendar", true)) {
            binding.hintLayout.visibility = View.VISIBLE
        } else {
            binding.hintLayout.visibility = View.GONE
        }

        // The listener gets code 4, which no other control here uses.
        binding.hintClose.setOnClickListener(CalendarClickListener(this, 4))

        // --------------------------------------------------
        // ツールバーのメニュー設定＆メニュー選択時の動作の設定
        // --------------------------------------------------
        binding.toolbar.addMenuProvider(
            ToolbarMenuProvider(this),
            viewLifecycleOwner
        )

    }

    /**
     * super runs first, then the callback is unregistered while _binding is still set. It must be
     * unregistered before nulling, because the binding getter throws once _binding is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.calendarViewPager.unregisterOnPageChangeCallback(
            pageChangeCallback
        )
        _binding = null
    }

    // ---------------------------------------------------------------------
    // 再表示の時
    // ---------------------------------------------------------------------
    override fun onResume() {
        // The title is set again here, since currentPosition may have changed since the view was
        // last shown.
        super.onResume()

        // 月のタイトルを表示
        binding.monthTitle.text = calendarHelper.formatMonthName(currentPosition)

        // 購入済みでない場合はAD表示分の余白を設定
        if (!requireContext().getSharedPreferences("timer_status", Context.MODE_PRIVATE).getBoolean("is_upgrade", false)) {

            val dpWidth = (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
            // Only the height (b) of the result is used, and it is treated as dp because it is later
            // multiplied by density. The input is the screen width in dp, e.g. 1080 px at density
            // 2.75 gives 392.
            val height = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), dpWidth).height

            // Each view gets the ad height plus its own dp offset, converted to pixels. For
            // example, a height of 50 at density 2.75 gives (50 + 64) × 2.75 = 313 px of bottom
            // padding.
            val heightPx = (((height) + 64) * resources.displayMetrics.density).toInt()
            binding.calendarViewPager.setPadding(0, 0, 0, heightPx)
            binding.scrollView.setPadding(0, 0, 0, heightPx)

            // The hint layout keeps 10 dp side margins and gets a bottom margin 10 dp larger than
            // the pager's padding.
            val heightPx2 = (((height) + 74) * resources.displayMetrics.density).toInt()
            (binding.hintLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                (10 * resources.displayMetrics.density).toInt(),
                0,
                (10 * resources.displayMetrics.density).toInt(),
                heightPx2
            )

            val heightPx3 = (((height) + 84) * resources.displayMetrics.density).toInt()
            (binding.sumPanel.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0,
                0,
                0,
                heightPx3
            )

        }

        // Setting a new adapter rebuilds every page, so the current position is set again right
        // after. The flag is then cleared so the rebuild happens only once for each change.
        if (SettingsHolder.refreshNeeded) {    // もし、SettingsHolderが変更されていたら
            pagerAdapter = CalendarPagerAdapter(this, requireActivity())
            binding.calendarViewPager.adapter = pagerAdapter
            binding.calendarViewPager.setCurrentItem(currentPosition, false)
            SettingsHolder.refreshNeeded = false

        }
    }

    // ---------------------------------------------------------------------
    // ポジションの保存
    // ---------------------------------------------------------------------
    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under "POSITION", the key that onViewCreated reads back with 200 as its fallback.
        outState.putInt("POSITION", currentPosition)
    }


    // --------------------------------------------------
    //  カレンダーの週ごと・月ごとの合計の集計
    // --------------------------------------------------
    fun loadStatistics() {

        // Each preset is a comma-separated string. Only the first four fields are read here: work
        // hour, work minute, break hour and break minute. A field that is not a number throws
        // NumberFormatException.
        val preset1String = pref.getString("timer_preset_1", "25,0,5,0,4,0,0,0")!!
        val timePreset1 = preset1String.split(",")
        val workTimeHour1 = timePreset1[0].toInt()
        val workTimeMin1 = timePreset1[1].toInt()
        val breakTimeHour1 = timePreset1[2].toInt()
        val breakTimeMin1 = timePreset1[3].toInt()

        val preset2String =
            pref.getString("timer_preset_2", "45,0,15,0,2,0,0,0")!!
        val timePreset2 = preset2String.split(",")
        val workTimeHour2 = timePreset2[0].toInt()
        val workTimeMin2 = timePreset2[1].toInt()
        val breakTimeHour2 = timePreset2[2].toInt()
        val breakTimeMin2 = timePreset2[3].toInt()

        // Per-week totals in seconds for preset 1 (work) and preset 2 (sleep). Index i is week row
        // i.
        val workTimeOrK = arrayOf(0, 0, 0, 0, 0, 0)
        val workTimeOrK2 = arrayOf(0, 0, 0, 0, 0, 0)
        // The month totals start again from 0 on each call, so repeated loads do not add up.
        currentMonthTime = 0
        currentMonthTime2 = 0

        // When true, each counted run adds its break time as well as its work time.
        val sumWithBreaks = defPref.getBoolean("prefkey_calendar_sumtime", true)
        totalWorks = defPref.getString("prefkey_totalworks", "0")!!.toInt()

        var database: AppDatabase? = null
        try {
            // A new database handle is built on each call and closed once the days are read. If
            // building throws, workDao keeps its earlier value, and while it is null every record
            // is null and all totals stay 0.
            database = Room.databaseBuilder(
                requireContext(),
                AppDatabase::class.java, "app_database"
            )
                .build()
            workDao = database.workDao
        } catch (e: Exception) {
        }

        // The "yyyyMM" key for the shown page. It is used both to look up the day list and to
        // filter the month total.
        val calKey = calendarHelper.formatYearMonth(currentPosition)
        // A page the pager has not built yet has no day list: build it the way the page does.
        if (DayListCache.cache[calKey] == null)
            // The constructor is called only so that it fills DayListCache under calKey. The !! on
            // the next line depends on that entry being present afterwards.
            CalendarAdapter(requireContext(), SimpleDateFormat("yyyyMM", Locale.getDefault()).parse(calKey)!!, null)
        val currentMonthList = DayListCache.cache[calKey]!!
        hasMoreWeeks = false

        // Reads every entry of the day list. Index
        // i maps to week row i / 7, giving rows 0..5 for indexes 0..41.
        for (i in 0 until currentMonthList.size) {
            // ------------------------------------------
            // 日付のレコードを取得
            // ------------------------------------------
            val record = workDao?.findByDate(
                SimpleDateFormat(
                    "yyyyMMdd",
                    Locale.getDefault()
                ).format(currentMonthList[i])
            )

            // Index 35 is the first entry of row 5, so any entry past 34 means the sixth row is
            // used.
            if (i > 34) hasMoreWeeks = true

            if (record != null) {
                // The record's workSeconds must be non-null, or !! throws.
                if (record.workSeconds!! != 0) {
                    // perTime must be non-zero, since count divides by it. With the default preset
                    // "25,0,5,0" and workSeconds 3200, perTime = 1500, count = 2 (the remainder
                    // 200 is dropped), timeSum = 3000 and breakSum = 600. That adds 3600 when
                    // sumWithBreaks is true and 3000 otherwise.
                    val perTime = workTimeHour1 * 60 + workTimeMin1
                    val count = record.workSeconds!! / perTime
                    val timeSum = perTime * count
                    val breakSum = (breakTimeHour1 * 60 + breakTimeMin1) * count

                    // An index above 41 matches no branch, so it adds to no week row but can still
                    // count toward the month total below.
                    when (i) {
                        in 0..6 -> workTimeOrK[0] += if (sumWithBreaks) timeSum + breakSum else timeSum
                        in 7..13 -> workTimeOrK[1] += if (sumWithBreaks) timeSum + breakSum else timeSum
                        in 14..20 -> workTimeOrK[2] += if (sumWithBreaks) timeSum + breakSum else timeSum
                        in 21..27 -> workTimeOrK[3] += if (sumWithBreaks) timeSum + breakSum else timeSum
                        in 28..34 -> workTimeOrK[4] += if (sumWithBreaks) timeSum + breakSum else timeSum
                        in 35..41 -> workTimeOrK[5] += if (sumWithBreaks) timeSum + breakSum else timeSum
                    }

                    // 表示中の月の日付のみ月の合計に加える
                    if (calendarHelper.formatYearMonth(currentPosition) ==
                        SimpleDateFormat("yyyyMM", Locale.getDefault()).format(currentMonthList[i])
                    ) {
                        // Days from other months still add to their week row, but only days of the
                        // shown month add to currentMonthTime.
                        currentMonthTime += if (sumWithBreaks) timeSum + breakSum else timeSum
                    }
                }

                // This block mirrors the one above, using sleepSeconds and the second preset; with
                // the default "45,0,15,0", perTime is 2700.
                if (record.sleepSeconds!! != 0) {
                    val perTime = workTimeHour2 * 60 + workTimeMin2
                    val count = record.sleepSeconds!! / perTime
                    val timeSum = perTime * count
                    val breakSum = (breakTimeHour2 * 60 + breakTimeMin2) * count

                    when (i) {
                        in 0..6 -> workTimeOrK2[0] += if (sumWithBreaks) timeSum + breakSum else timeSum
                        in 7..13 -> workTimeOrK2[1] += if (sumWithBreaks) timeSum + breakSum else timeSum
                        in 14..20 -> workTimeOrK2[2] += if (sumWithBreaks) timeSum + breakSum else timeSum
                        in 21..27 -> workTimeOrK2[3] += if (sumWithBreaks) timeSum + breakSum else timeSum
                        in 28..34 -> workTimeOrK2[4] += if (sumWithBreaks) timeSum + breakSum else timeSum
                        in 35..41 -> workTimeOrK2[5] += if (sumWithBreaks) timeSum + breakSum else timeSum
                    }

                    // 表示中の月の日付のみ月の合計に加える
                    if (calendarHelper.formatYearMonth(currentPosition) ==
                        SimpleDateFormat("yyyyMM", Locale.getDefault()).format(currentMonthList[i])
                    ) {
                        currentMonthTime2 += if (sumWithBreaks) timeSum + breakSum else timeSum
                    }
                }
            }
        }
        // The handle is closed after the loop. workDao still refers to its dao, and the next call
        // replaces it.
        database?.close()

        // ----------------------------------------------------------------
        //  統計情報のラベルとバーを設定
        // ----------------------------------------------------------------
        val width: Int
        // On API 30 and above the width is read from a display context for the default display;
        // older versions use the window manager's default display. Either way it is the full
        // screen width in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val dm = requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val display = dm.getDisplay(Display.DEFAULT_DISPLAY)
            val context = requireContext().createDisplayContext(display!!)
            width = context.resources.displayMetrics.widthPixels
        } else {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            width = metrics.widthPixels
        }

        val strHour = getString(R.string.main_calendar_hour)
        val strMin = getString(R.string.main_calendar_minutes)

        // Each stored index must be 0 to 11 to index the value arrays. The default 7 picks 50.
        val timeIndex1 = pref.getInt("calendarmaxtime_work12", 7)
        val timeIndex2 = pref.getInt("calendarmaxtime_work1", 7)
        val timeIndex3 = pref.getInt("calendarmaxtime_work2", 7)

        val timeValue = arrayOf(1, 3, 6, 10, 20, 30, 40, 50, 60, 70, 80, 90)
        val timeValue2 = arrayOf(1, 3, 6, 10, 20, 30, 40, 50, 60, 70, 80, 90)
        val timeValue3 = arrayOf(1, 3, 6, 10, 20, 30, 40, 50, 60, 70, 80, 90)

        // The picked value times 3600 is the number of seconds that fills the whole screen width.
        // For example, index 7 gives 50 × 3600 = 180000.
        val maxTime = (timeValue[timeIndex1]) * 60 * 60.toDouble()
        val maxTime2 = (timeValue2[timeIndex2]) * 60 * 60.toDouble()
        val maxTime3 = (timeValue3[timeIndex3]) * 60 * 60.toDouble()

        // Totals are formatted as hours and zero-padded minutes. For example, 5430 seconds gives
        // 5430 / 3600 = 1 and 5430 / 60 % 60 = 30, which shows as 1, strHour, 30, strMin; leftover
        // seconds are dropped.
        for (i in 0..5) {
            totalTimeTexts[i] =
                ((workTimeOrK[i] + workTimeOrK2[i]) / 60 / 60).toString() + strHour +
                        ((workTimeOrK[i] + workTimeOrK2[i]) / 60 % 60).toString()
                            .padStart(2, '0') + strMin

            time1Texts[i] =
                (workTimeOrK[i] / 60 / 60).toString() + strHour + (workTimeOrK[i] / 60 % 60).toString()
                    .padStart(2, '0') + strMin

            time2Texts[i] = (workTimeOrK2[i] / 60 / 60).toString() + strHour + (workTimeOrK2[i] / 60 % 60).toString()
                .padStart(2, '0') + strMin

            // 集計バー
            barWidthsMain[i] = (width / (maxTime) * ((workTimeOrK[i] + workTimeOrK2[i]))).toInt()
            // For example, a width of 1080 with maxTime2 180000 and 36000 seconds gives 1080 /
            // 180000 × 36000 = 216 px. Totals above maxTime give bars wider than the screen.
            barWidthsPreset1[i] = (width / (maxTime2) * (workTimeOrK[i])).toInt()
            barWidthsPreset2[i] = (width / (maxTime3) * (workTimeOrK2[i])).toInt()
        }

        // Uses the totalWorks just re-read from settings, so the chart follows the current setting
        // rather than the last button state.
        updateChart(totalWorks)
    }

    // -------------------------------------------
    //     総合時間の更新
    // -------------------------------------------
    fun updateChart(sumType: Int) {

        // The month totals come from the fields that loadStatistics set, so this method only
        // reformats the results already computed.
        val strHour = getString(R.string.main_calendar_hour)
        val strMin = getString(R.string.main_calendar_minutes)

        // 総合時間
        val totalTime = currentMonthTime + currentMonthTime2
        val totalString = (totalTime / 60 / 60).toString() + strHour + (totalTime / 60 % 60).toString()
                .padStart(2, '0') + strMin
        // プリセット１の時間
        val time1String = (currentMonthTime / 60 / 60).toString() + strHour + (currentMonthTime / 60 % 60).toString()
            .padStart(2, '0') + strMin
        // プリセット２の時間
        val time2String =
            (currentMonthTime2 / 60 / 60).toString() + strHour + (currentMonthTime2 / 60 % 60).toString()
                .padStart(2, '0') + strMin

        val totalWorky = Ref.ObjectRef<String>()
        // The helper's Calendar is shared. It is shifted here by currentPosition - 200 months and
        // then set back to prvDay, so later users of calendarHelper.target see it unchanged. For
        // example, position 203 formats the month three ahead.
        val cal = calendarHelper.target as Calendar
        val prvDay = cal.time
        cal.add(Calendar.MONTH, currentPosition - 200)
        // Japanese locales get a year-then-month pattern; all other locales get an abbreviated
        // month name followed by the year.
        val format =
            if (Locale.JAPAN.language == Locale.getDefault().language) "yyyy年 M月" else "MMM yyyy"

        totalWorky.element = SimpleDateFormat(format, Locale.getDefault()).format(cal.time)
        cal.time = prvDay

        val presetLabels = arrayOf(

            getString(R.string.main_calendar_week1),
            getString(R.string.main_calendar_week2),
            getString(R.string.main_calendar_week3),
            getString(R.string.main_calendar_week4),
            getString(R.string.main_calendar_week5),
            getString(R.string.main_calendar_week6)
        )

        val weekTexts = arrayOf("", "", "", "", "", "")

        val totalLabel = getString(R.string.main_calendar_totaltime)

        // --------------------------
        //   総合時間のラベル
        // --------------------------
        when (sumType) {
            0 -> { // All
                totalWorky.element += totalLabel + totalString

                for (i in 0..5) {
                    weekTexts[i] = presetLabels[i] + totalTimeTexts[i]
                }
            }
            1 -> { // プリセット１
                totalWorky.element += totalLabel + time1String

                for (i in 0..5) {
                    weekTexts[i] = presetLabels[i] + time1Texts[i]
                }
            }

            2 -> { // プリセット２
                totalWorky.element += totalLabel + time2String

                for (i in 0..5) {
                    weekTexts[i] = presetLabels[i] + time2Texts[i]
                }
            }
            3 -> { // プリセット１とプリセット２
                totalWorky.element += totalLabel + time1String + " / " + time2String

                for (i in 0..5) {
                    weekTexts[i] = presetLabels[i] + time1Texts[i] + " / " + time2Texts[i]
                }
            }

        }

        // An 8 dp bar height, converted with the system density rather than this fragment's
        // resources.
        val lineHeight = (8 * Resources.getSystem().displayMetrics.density).toInt()

        val bar1 =
            arrayOf<View?>(
                binding.bar1Week1,
                binding.bar1Week2,
                binding.bar1Week3,
                binding.bar1Week4,
                binding.bar1Week5,
                binding.bar1Week6
            )
        val bar2 = arrayOf<View?>(
            binding.bar2Week1,
            binding.bar2Week2,
            binding.bar2Week3,
            binding.bar2Week4,
            binding.bar2Week5,
            binding.bar2Week6
        )
        // These hold the same LayoutParams objects the bars use, so setting widths here changes
        // the bars once WeekViewUpdater applies them.
        val bar1LayoutParams =
            arrayOfNulls<ViewGroup.LayoutParams>(6)
        bar1LayoutParams[0] = binding.bar1Week1.layoutParams
        bar1LayoutParams[1] = binding.bar1Week2.layoutParams
        bar1LayoutParams[2] = binding.bar1Week3.layoutParams
        bar1LayoutParams[3] = binding.bar1Week4.layoutParams
        bar1LayoutParams[4] = binding.bar1Week5.layoutParams
        bar1LayoutParams[5] = binding.bar1Week6.layoutParams

        val bar2LayoutParams =
            arrayOfNulls<ViewGroup.LayoutParams>(6)
        bar2LayoutParams[0] = binding.bar2Week1.layoutParams
        bar2LayoutParams[1] = binding.bar2Week2.layoutParams
        bar2LayoutParams[2] = binding.bar2Week3.layoutParams
        bar2LayoutParams[3] = binding.bar2Week4.layoutParams
        bar2LayoutParams[4] = binding.bar2Week5.layoutParams
        bar2LayoutParams[5] = binding.bar2Week6.layoutParams

        // ----------------------------
        //    集計グラフの設定
        // ----------------------------
        when (sumType) {
            0 -> {
                // TOTAL
                for (i in 0..5) {
                    bar1[i]!!.setBackgroundColor(requireContext().getColor(R.color.black))
                    bar1LayoutParams[i]!!.width = barWidthsMain[i]
                    bar1LayoutParams[i]!!.height = lineHeight

                    // Setting bar2's width to 0 hides the second bar in the single-value views.
                    // Its colour is left unchanged because it has no width.
                    bar2[i]!!.layoutParams.width = 0
                    bar2LayoutParams[i]!!.height = lineHeight
                }
            }
            1 -> {
                // プリセット１
                for (i in 0..5) {
                    bar1[i]!!.setBackgroundColor(requireContext().getColor(R.color.black_1))
                    bar1LayoutParams[i]!!.width = barWidthsPreset1[i]
                    bar1LayoutParams[i]!!.height = lineHeight

                    bar2[i]!!.layoutParams.width = 0
                    bar2LayoutParams[i]!!.height = lineHeight
                }
            }

            // Only bar2 is recoloured here, because bar1 is collapsed to width 0.
            2 -> {
                // プリセット２
                for (i in 0..5) {
                    bar2[i]!!.setBackgroundColor(requireContext().getColor(R.color.black_2))
                    bar1LayoutParams[i]!!.width = 0
                    bar1LayoutParams[i]!!.height = lineHeight

                    bar2LayoutParams[i]!!.width = barWidthsPreset2[i]
                    bar2LayoutParams[i]!!.height = lineHeight
                }
            }

            // Both bars are shown side by side, each with its own preset colour and scale.
            3 -> {
                // 比較グラフ
                for (i in 0..5) {
                    bar1[i]!!.setBackgroundColor(requireContext().getColor(R.color.black_1))
                    bar1LayoutParams[i]!!.width = barWidthsPreset1[i]
                    bar1LayoutParams[i]!!.height = lineHeight

                    bar2[i]!!.setBackgroundColor(requireContext().getColor(R.color.black_2))
                    bar2LayoutParams[i]!!.width = barWidthsPreset2[i]
                    bar2LayoutParams[i]!!.height = lineHeight

                }
            }
        }

        // runOnUiThread runs the updater at once when called on the UI thread and queues it
        // otherwise. From a CalendarTask thread it is therefore queued, and dataLoading below may
        // be cleared before the views change.
        requireActivity().runOnUiThread(
            WeekViewUpdater(
                this,
                totalWorky,
                weekTexts,
                bar1,
                bar1LayoutParams,
                bar2,
                bar2LayoutParams
            ))

        dataLoading = false
    }

    companion object {
        // ----------------------------------------------------------------------
        //          タイトルバーの表示ボタンを押された時の動作
        // ----------------------------------------------------------------------

        @JvmStatic
        fun toggleSum(fragment: MainCalendarFragment) {

            // 統計ボタンのアイコン
            val optionElement = fragment.optionsMenu!!.findItem(R.id.menu_calendar_chart)

            // Opening shows both panels and starts the load thread, then marks showingSum and
            // tints the icon. Page changes after this also reload the totals.
            if (!fragment.showingSum) {
                // 統計パネルを表示
                fragment.binding.scrollView.visibility = View.VISIBLE
                fragment.binding.sumPanel.visibility = View.VISIBLE

                // 別スレッドで実行
                Thread(CalendarTask(fragment, 0)).start()

                fragment.showingSum = true

                // -----------------------------------------------------------------------
                //  ツールバーの統計ボタンのアイコンの色を変える
                // -----------------------------------------------------------------------
                optionElement.iconTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.black
                        )
                    )

                fragment.binding.sumLabel.text =
                    fragment.getString(R.string.main_calendar_calendar)

            } else {
                // INVISIBLE hides the panels but keeps their layout space. Clearing showingSum
                // stops page changes from starting new loads.
                fragment.binding.scrollView.visibility = View.INVISIBLE
                fragment.binding.sumPanel.visibility = View.INVISIBLE

                // -----------------------------------------------------------------------
                //   ツールバーの統計ボタンのアイコンの色を元に戻す
                // -----------------------------------------------------------------------
                fragment.showingSum = false
                // A null tint list returns the icon to its untinted look.
                optionElement.iconTintList = null
                fragment.binding.sumLabel.text =
                    fragment.getString(R.string.main_calendar_totaltimestitle)
                // Cleared here as well, since no load runs after closing that would clear it in
                // updateChart.
                fragment.dataLoading = false

            }
        }
    }

}
