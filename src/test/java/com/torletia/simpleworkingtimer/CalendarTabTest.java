/*
 * Drives the Calendar tab through the real MainActivity under Robolectric. A test may first write
 * a day's record through Room, then open the activity, switch the bottom navigation to the
 * calendar, and read the month pager, the day grid and the totals panel. The app loads from Room
 * on worker threads, so any check on loaded values goes through await, which idles the main looper
 * and polls; plain clicks only need idle. setUp fixes the locale, the time zone and the app's
 * static calendar state before every test, and tearDown restores the zone and clears purchases.
 * The current month is pager page 200, reached by the fragment tag "f200".
 */
package com.torletia.simpleworkingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletia.simpleworkingtimer.ui.calendar.AppDatabase;
import com.torletia.simpleworkingtimer.ui.calendar.MainCalendarFragment;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import com.torletia.simpleworkingtimer.ui.menu.SettingActivity;

import app.calendar.ui.DailyRecord;
import app.calendar.ui.DayListCache;
import app.calendar.ui.SettingsHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** The Calendar tab, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {
    /**
     * Application context, used both for preferences and for opening app_database.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, before setUp replaces the default zone, so tearDown
     * can put the machine's zone back.
     */
    private final TimeZone machineZone = TimeZone.getDefault();
    /**
     * The current date as a "yyyyMMdd" string, the same key that record writes and findByDate
     * looks up.
     */
    private String today;
    /**
     * Activity from the latest openCalendar; tests recreate, pause, stop or destroy it through
     * this controller.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // The locale and zone are fixed so that month() and Calendar.getInstance() here use the
        // same defaults as the app when titles and day labels are compared.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        DayListCache.cache.clear(); // the app's static state, left by an earlier test
        // A static flag that the settings tests set; clearing it keeps a pending calendar rebuild
        // from leaking into this test.
        SettingsHolder.refreshNeeded = false;
        // Computed after the zone change, so it names the same day that todayCell finds with
        // Calendar.getInstance().
        today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    @After
    public void tearDown() {
        // A purchase handed in by one test, such as the upgrade test below, would otherwise still
        // be there for the next test.
        BillingClient.clearPurchasesForTest();
        TimeZone.setDefault(machineZone);
    }

    @Test
    public void arrowsMoveAMonthAndThePositionSurvivesRecreation() {
        MainCalendarFragment tab = openCalendar();
        // The tab opens on the current month (offset 0).
        assertEquals(month(0, "MMMM yyyy"), text(R.id.month_title));
        // btn_left moves forward, so the title shows next month (offset 1); two btn_right steps
        // then land on last month (offset -1).
        click(R.id.btn_left);
        assertEquals(month(1, "MMMM yyyy"), text(R.id.month_title));
        click(R.id.btn_right);
        click(R.id.btn_right);
        assertEquals(month(-1, "MMMM yyyy"), text(R.id.month_title));

        // recreate rebuilds the activity and its fragments. The pager must come back at 199, one
        // page before the starting 200, with the same title.
        controller.recreate();
        idle();
        tab = shownTab();
        assertEquals(199, tab.getBinding().calendarViewPager.getCurrentItem());
        assertEquals(month(-1, "MMMM yyyy"), text(R.id.month_title));
    }

    @Test
    public void dayCellsShowTheDaysTotalMarkTodayAndDimOtherMonths() {
        record(today, 3000, 2700); // 2 rounds of preset 1 (25 min), 1 of preset 2 (45 min)
        openCalendar();
        // prefkey_calendar_sumtime is on by default: one total with the breaks (5 and 15 min).
        View cell = todayCell();
        // Totals come from Room off the main thread, so the label is polled. With the switch on,
        // hours_label stays empty and only the combined total shows.
        await(() -> label(cell, R.id.total_time_label).equals("2h00m"));
        assertEquals("", label(cell, R.id.hours_label));
        // Only today's cell is expected to carry a background drawable.
        assertNotNull(cell.getBackground());
        // The grid of the current month's page, whose first and last cells may spill over from the
        // neighbouring months.
        RecyclerView grid = page(200).requireView().findViewById(R.id.recycler_view);
        View first = grid.getChildAt(0);
        View last = grid.getChildAt(grid.getChildCount() - 1);
        // A first cell that is not "1" must be a trailing day of the previous month.
        boolean firstIsOtherMonth = !label(first, R.id.day_label).equals("1");
        // Months end on day 28 to 31, so a last cell below 20 can only be a leading day of the
        // next month. Such cells are dimmed to alpha 0.3.
        boolean lastIsOtherMonth = Integer.parseInt(label(last, R.id.day_label)) < 20;
        assertEquals(firstIsOtherMonth ? 0.3f : 1f, first.findViewById(R.id.day_label).getAlpha(), 0f);
        assertEquals(lastIsOtherMonth ? 0.3f : 1f, last.findViewById(R.id.day_label).getAlpha(), 0f);
    }

    @Test
    public void firstDayOfWeekFollowsTheSettingInHeaderAndCells() {
        String[] firstLabels = {"Sun", "Mon", "Sat"};
        int[] firstDays = {Calendar.SUNDAY, Calendar.MONDAY, Calendar.SATURDAY};
        // Setting values 0, 1 and 2 pair with the arrays above: Sunday, Monday and Saturday.
        for (int setting = 0; setting < 3; setting++) {
            // commit writes synchronously, so the activity built next already reads the new value.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("prefkey_startdayofweek", String.valueOf(setting)).commit();
            openCalendar();
            TextView day0 = page(200).requireView().findViewById(R.id.day0);
            assertEquals(firstLabels[setting], day0.getText().toString());
            RecyclerView grid = page(200).requireView().findViewById(R.id.recycler_view);
            View first = grid.getChildAt(0);
            Calendar date = Calendar.getInstance();
            // A dimmed first cell belongs to the previous month, so the month is stepped back
            // before its day number is set. Its weekday must then match the chosen first day.
            if (first.findViewById(R.id.day_label).getAlpha() < 1f) date.add(Calendar.MONTH, -1);
            date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(label(first, R.id.day_label)));
            assertEquals(firstDays[setting], date.get(Calendar.DAY_OF_WEEK));
            // The next pass builds a fresh activity, so this one is torn down first.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void chartItemOpensTheWeekAndMonthTotalsAndTheButtonCyclesThem() {
        record(today, 3000, 2700);
        status().edit().putInt("calendarmaxtime_work12", 2).commit(); // full bar = 6 h
        openCalendar();
        click(R.id.menu_calendar_chart);
        assertEquals(View.VISIBLE, view(R.id.sum_panel).getVisibility());
        // The panel title is the short month, two spaces, "Total: " and the sum.
        String month = month(0, "MMM yyyy") + "  Total: ";
        await(() -> text(R.id.title_text).equals(month + "2h00m"));
        RecyclerView grid = page(200).requireView().findViewById(R.id.recycler_view);
        // The grid holds seven cells per row, so the cell index divided by 7 is the week row. For
        // example, index 16 gives row 2 and the label "Week 3: ...".
        int row = grid.indexOfChild(todayCell()) / 7;
        int[] weekTexts = {R.id.week1_total_text, R.id.week2_total_text, R.id.week3_total_text,
                R.id.week4_total_text, R.id.week5_total_text, R.id.week6_total_text};
        int[] bars = {R.id.bar1_week1, R.id.bar1_week2, R.id.bar1_week3, R.id.bar1_week4, R.id.bar1_week5, R.id.bar1_week6};
        assertEquals("Week " + (row + 1) + ": 2h00m", text(weekTexts[row]));
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The 7200 s total (2h00m) against a 21600 s full bar (6 h) gives a third of the screen
        // width. For example, 1080 px becomes 360 px.
        assertEquals((int) (width / 21600.0 * 7200), view(bars[row]).getLayoutParams().width);

        // The button narrows the totals to preset 1, labels itself "Preset 1" and saves "1" under
        // prefkey_totalworks.
        click(R.id.btn_work_count);
        assertEquals(month + "1h00m", text(R.id.title_text)); // preset 1: 2 x (25 + 5) min
        assertEquals("Preset 1", text(R.id.btn_work_count));
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context).getString("prefkey_totalworks", ""));
        // A second tap on the chart item hides the panel again.
        click(R.id.menu_calendar_chart);
        assertEquals(View.INVISIBLE, view(R.id.sum_panel).getVisibility());
    }

    @Test
    public void panelPagingReloadsTheTotalsOfEachMonth() {
        record(today, 3000, 2700);
        openCalendar();
        click(R.id.menu_calendar_chart);
        await(() -> text(R.id.title_text).endsWith("2h00m"));
        // total_frame moves the panel to next month, which has no record and so sums to 0h00m.
        // btn_top returns to the current month.
        click(R.id.total_frame);
        await(() -> text(R.id.title_text).equals(month(1, "MMM yyyy") + "  Total: 0h00m"));
        click(R.id.btn_top);
        await(() -> text(R.id.title_text).equals(month(0, "MMM yyyy") + "  Total: 2h00m"));
    }

    @Test
    public void monthPagesAndTheirTotalsCloseTheDatabasesTheyOpen() throws Exception {
        // Connections already open before the tab starts serve as the baseline, so the final check
        // compares against it rather than zero.
        int before = openDatabases();
        openCalendar();
        click(R.id.menu_calendar_chart);
        // Six forward steps load six more months. Each month's page and its total read the
        // database.
        for (int page = 0; page < 6; page++) click(R.id.btn_left);
        await(() -> text(R.id.title_text).startsWith(month(6, "MMM yyyy")));
        // After destroy, the count must fall back to the baseline, so every page and total has to
        // close the connections it opened.
        controller.pause().stop().destroy();
        await(() -> openDatabases() == before);
    }

    @Test
    public void hintClosesAndStaysClosed() {
        openCalendar();
        // The hint is shown on a fresh start.
        assertEquals(View.VISIBLE, view(R.id.hint_layout).getVisibility());
        click(R.id.hint_close);
        assertEquals(View.GONE, view(R.id.hint_layout).getVisibility());
        controller.pause().stop().destroy();
        // A new activity must read the closed state and keep the hint hidden.
        openCalendar();
        assertEquals(View.GONE, view(R.id.hint_layout).getVisibility());
    }

    @Test
    public void tabRebuildsAfterTheCalendarSettingChanges() {
        record(today, 3000, 2700);
        openCalendar();
        await(() -> label(todayCell(), R.id.total_time_label).equals("2h00m"));
        // The activity is stopped but not destroyed, so the same tab restarts after the settings
        // change.
        controller.pause().stop();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // Turns the sum switch off (it is on by default).
        clickRow(settings.get(), context.getString(R.string.pref_calendar_sumtime));
        settings.pause().stop().destroy();
        // On restart the tab rebuilds. hours_label then shows preset 1 alone (3000 s = 0h50m) and
        // minutes_label preset 2 alone (2700 s = 0h45m), without breaks, while the combined total
        // is empty.
        controller.restart().start().resume();
        idle();
        await(() -> label(todayCell(), R.id.hours_label).equals("0h50m")
                && label(todayCell(), R.id.minutes_label).equals("0h45m")
                && label(todayCell(), R.id.total_time_label).isEmpty());
    }

    @Test
    public void tappingADayEditsItsRoundsWithTheUpgrade() throws Exception {
        // The purchase is handed in first; building PurchaseActivity then sets is_upgrade, which
        // is checked next.
        BillingClient.handInPurchaseForTest("GPA.1", System.currentTimeMillis(), "token");
        Robolectric.buildActivity(PurchaseActivity.class).setup();
        idle();
        assertTrue(status().getBoolean("is_upgrade", false));
        openCalendar();
        todayCell().performClick();
        // Confirming an untouched dialog must write nothing for the day.
        awaitDialog().findViewById(R.id.timer_settings_ok).performClick(); // nothing changed
        idle();
        // The sleep gives any background write time to land, so the null below shows no record was
        // written, not just that none was written yet.
        Thread.sleep(300);
        assertNull(dao().getWorkDao().findByDate(today));
        record(today, 2000, 2700); // preset 1: a round of 25 min and 500 s more; preset 2: a round of 45 min
        todayCell().performClick();
        Dialog dialog = awaitDialog();
        // Counts are whole rounds: 2000 s is one 25-minute round plus 500 s, and 2700 s is one
        // 45-minute round.
        assertEquals("1", ((TextView) dialog.findViewById(R.id.timer_settings_work1_count)).getText().toString());
        assertEquals("1", ((TextView) dialog.findViewById(R.id.timer_settings_work2_count)).getText().toString());
        // Preset 2 goes to two rounds: 2 × (45 + 15) min = 120 min, shown as "02:00".
        dialog.findViewById(R.id.timer_settings_work2_plus).performClick();
        assertEquals("02:00", ((TextView) dialog.findViewById(R.id.timer_settings_work2_sum)).getText().toString());
        dialog.findViewById(R.id.timer_settings_ok).performClick();
        idle();
        // Preset 1 is 2000 s plus one 300 s break = 2300 s. Preset 2 is 2 × 2700 + 2 × 900 = 7200
        // s. Together that is 9500 s = 2h38m20s, shown as 2h38m.
        await(() -> label(todayCell(), R.id.total_time_label).equals("2h38m"));
        DailyRecord stored = dao().getWorkDao().findByDate(today);
        // The preset 1 seconds keep their extra 500 s, and preset 2 becomes 2 × 2700 = 5400 s.
        assertEquals(2000, (int) stored.getWorkSeconds());
        assertEquals(5400, (int) stored.getSleepSeconds());
    }

    @Test
    public void withoutTheUpgradeTheRoundsAreLocked() {
        record(today, 3000, 2700);
        openCalendar();
        todayCell().performClick();
        Dialog dialog = awaitDialog();
        View plus = dialog.findViewById(R.id.timer_settings_work1_plus);
        // Without is_upgrade the round buttons are disabled and the upgrade icon shows instead.
        assertFalse(plus.isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.timer_settings_upgrade_icon).getVisibility());
    }

    // --- the app's start and its views ---

    private MainCalendarFragment openCalendar() {
        // setup runs create, start and resume. The idles then run posted work before and after the
        // navigation switch, whose transaction commits on the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        BottomNavigationView navigation = controller.get().findViewById(R.id.nav_view);
        navigation.setSelectedItemId(R.id.navigation_calendar);
        idle();
        return shownTab();
    }

    private MainCalendarFragment shownTab() {
        // The navigation host sits in fragment_layout. Its child manager's primary navigation
        // fragment is the destination on screen.
        Fragment host = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        return (MainCalendarFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private app.calendar.ui.CalendarMonthFragment page(int position) {
        // Pager pages are found by the tag "f" plus the position, which is how ViewPager2's
        // FragmentStateAdapter tags them when item ids equal positions.
        return (app.calendar.ui.CalendarMonthFragment)
                shownTab().getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private View todayCell() {
        RecyclerView grid = page(200).requireView().findViewById(R.id.recycler_view);
        // Today's day number in the zone set in setUp.
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Requiring alpha 1 skips a cell with the same number from a neighbouring month, such
            // as a dimmed "30".
            if (label(cell, R.id.day_label).equals(day) && cell.findViewById(R.id.day_label).getAlpha() == 1f) return cell;
        }
        throw new AssertionError("no cell for today");
    }

    /** Clicks the row of the settings list that shows this text. */
    private static void clickRow(android.app.Activity activity, String text) {
        idle();
        RecyclerView list = AppStart.find(activity.getWindow().getDecorView(), RecyclerView.class);
        // Up to five passes. Between passes the list scrolls half its height and idles, so newly
        // bound rows can be searched.
        for (int page = 0; page < 5; page++, list.scrollBy(0, list.getHeight() / 2), idle()) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (contains(list.getChildAt(i), text)) {
                    list.getChildAt(i).performClick();
                    idle();
                    return;
                }
            }
        }
        fail("no row " + text);
    }

    private static boolean contains(View view, String text) {
        // An exact text match on any TextView, including button subclasses. Other views are
        // searched through their children.
        if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text);
        if (!(view instanceof android.view.ViewGroup)) return false;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) if (contains(group.getChildAt(i), text)) return true;
        return false;
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        // Idling after the click runs whatever the click posted to the main looper.
        view(id).performClick();
        idle();
    }

    private static String label(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /**
     * The offset is in months from now; positive values are later months.
     */
    private static String month(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    private SharedPreferences status() {
        // The app's "timer_status" preferences, where these tests read calendarmaxtime_work12 and
        // is_upgrade.
        return context.getSharedPreferences("timer_status", Context.MODE_PRIVATE);
    }

    private AppDatabase dao() {
        // Each call opens a new Room instance on app_database. Main-thread queries are allowed so
        // the test can read on the Robolectric main thread.
        return Room.databaseBuilder(context, AppDatabase.class, "app_database").allowMainThreadQueries().build();
    }

    /** A day's record, written through the app's DAO as TimeLineActivity.recordDailyProgress does. */
    private void record(String day, int work1Seconds, int work2Seconds) {
        // The instance is closed after the insert, so this helper leaves no connection behind to
        // be counted by openDatabases.
        AppDatabase db = dao();
        db.getWorkDao().insert(new DailyRecord(0, day, work1Seconds, work2Seconds));
        db.close();
    }

    /** The open connections to app_database, from SQLiteDatabase's list of the live ones. */
    @SuppressWarnings("unchecked")
    private static int openDatabases() throws Exception {
        // getActiveDatabases is a private static method reached by reflection, so it is invoked
        // with a null target.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        int open = 0;
        for (SQLiteDatabase db : (List<SQLiteDatabase>) active.invoke(null)) {
            // Only live connections to this app's database count.
            if (db.isOpen() && db.getPath().endsWith("app_database")) open++;
        }
        return open;
    }

    private Dialog awaitDialog() {
        // The latest dialog must also be showing, because a dismissed dialog from an earlier step
        // may still be the latest.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app's worker threads (Room) and what they post to the main thread. */
    private static void await(Callable<Boolean> condition) {
        try {
            // Up to 300 passes with a 10 ms sleep each, about three seconds plus the work done,
            // before failing.
            for (int i = 0; i < 300; i++) {
                idle();
                if (condition.call()) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met");
    }
}
