/*
 * Robolectric tests that drive the app through its real screens. Each test builds MainActivity,
 * switches to the menu tab and clicks through to the records, help, about or apps page. Results
 * are checked through toasts, started intents, WebView state and the Room database. The records
 * tests write a row through their own Room instance on the same "app_database" file. They then run
 * backup, restore or delete through the confirm dialog and a document-picker result that the
 * shadow content resolver serves. The page tests check which URL each WebView loaded and call its
 * WebViewClient callbacks by hand, since the shadow renders nothing.
 */
package com.torletia.simpleworkingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.calendar.ui.DailyRecord;
import app.calendar.ui.SettingsHolder;
import app.ui.TimerApplication;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus;
import com.google.android.ump.UserMessagingPlatform;
import com.torletia.simpleworkingtimer.ui.calendar.AppDatabase;
import com.torletia.simpleworkingtimer.ui.menu.AboutActivity;
import com.torletia.simpleworkingtimer.ui.menu.AppsActivity;
import com.torletia.simpleworkingtimer.ui.menu.HelpActivity;
import com.torletia.simpleworkingtimer.ui.menu.LicenseActivity;
import com.torletia.simpleworkingtimer.ui.menu.PolicyActivity;
import com.torletia.simpleworkingtimer.ui.menu.RecordManagementActivity;
import com.torletia.simpleworkingtimer.ui.menu.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Record backup, restore and delete; the help, policy, licence, about and apps pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RecordsAndPagesTest {
    /**
     * Captured when the test instance is built, before setUp changes the JVM-wide defaults, so
     * tearDown can put back what other test classes expect.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Replaced on every fromMenu call, so it always holds the MainActivity of the latest
     * navigation; the calendar checks read it after a records page has been used.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // A US locale and UTC zone fix the date string today() produces and make the help and
        // policy pages pick their English files; a test that needs Japanese sets its own default
        // afterwards.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
        // Static state survives between tests in one JVM, and one test sets the privacy options to
        // REQUIRED. Resetting it here keeps later about pages from showing that row.
        UserMessagingPlatform.setPrivacyOptionsRequirementStatusForTest(PrivacyOptionsRequirementStatus.NOT_REQUIRED);
        TimerApplication.instance = null;
        SettingsHolder.refreshNeeded = false;
    }

    // ---- records ----

    @Test
    public void backupWritesTheDatabasesToThePickedDocument() throws Exception {
        saveRecord(1000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RecordManagementActivity records = backupTo(out);
        assertEquals(records.getString(R.string.record_backup_done), toast());
        // Only the entry name is checked, not the bytes inside it.
        assertTrue(entries(out.toByteArray()).contains("app_database"));
        upCloses(records);
    }

    @Test
    public void aBackupThatCannotBeWrittenShowsTheFailure() throws Exception {
        // A stream that throws on its first byte, so the backup's write fails and the page must
        // report record_error instead of the done text.
        RecordManagementActivity records = backupTo(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        });
        assertEquals(records.getString(R.string.record_error), toast());
    }

    @Test
    public void restoreOfABackupBringsItsRecordsBackAndTheCalendarShowsThem() throws Exception {
        saveRecord(1000);
        ByteArrayOutputStream backup = new ByteArrayOutputStream();
        backupTo(backup);
        // Idles the looper so the backup completes before its database file is deleted underneath
        // it.
        toast();
        // With the file gone, the 1000-second record can only come back from the backup bytes.
        RuntimeEnvironment.getApplication().deleteDatabase("app_database");
        RecordManagementActivity records = restoreFrom(backup.toByteArray());
        assertEquals(records.getString(R.string.record_restore_done), toast());
        // todaysRecord opens a fresh Room instance, so this reads what the restore put on disk
        // rather than a cached value.
        assertEquals(Integer.valueOf(1000), todaysRecord().getWorkSeconds());
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_calendar);
        // 1000 seconds holds 16 whole minutes (16 × 60 = 960, remainder 40), so the calendar cell
        // reads 16 followed by the minutes label.
        String shown = "16" + main.getString(R.string.main_calendar_minutes);
        // The calendar fills in from a background thread, so one idle is not enough and the test
        // polls.
        waitUntil(() -> findText(main.getWindow().getDecorView(), shown) != null);
    }

    @Test
    public void aFileWithoutTheRecordsTableBringsThePreviousRecordsBack() throws Exception {
        saveRecord(1000);
        // Four unusable inputs: plain text that is not a zip, a zip with an unrelated empty entry,
        // a zip whose app_database entry is empty, and a zip that stops partway through.
        byte[][] files = {"not a backup".getBytes(), zipOf("notes.txt"), zipOf("app_database"), cutZip()};
        for (byte[] file : files) {
            RecordManagementActivity records = restoreFrom(file);
            assertEquals(records.getString(R.string.record_restore_not_done), toast());
            // Checked after every file, so each failed restore must leave the earlier record in
            // place, not just the last one.
            assertEquals(Integer.valueOf(1000), todaysRecord().getWorkSeconds());
        }
    }

    @Test
    public void deleteRemovesEveryRecordAndTheCalendarShowsNone() throws Exception {
        saveRecord(1000);
        RecordManagementActivity records = records();
        clickText(records, records.getString(R.string.record_delete));
        confirm();
        String done = records.getString(R.string.record_delete_done);
        // The delete runs off the main thread, so the test polls until the done toast appears
        // instead of reading it once.
        waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(todaysRecord());
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_calendar);
        String shown = "16" + main.getString(R.string.main_calendar_minutes);
        // An absence cannot be polled for, so the test waits a fixed half second for the calendar
        // to load before checking that no 16-minute text is shown.
        settle();
        assertNull(findText(main.getWindow().getDecorView(), shown));
    }

    // ---- pages ----

    @Test
    public void helpLoadsTheEnglishPageShowsTheErrorTextOfflineAndSendsLinksOut() {
        HelpActivity help = fromMenu(R.id.menu_help_button, HelpActivity.class);
        WebView web = help.findViewById(R.id.web_view);
        assertEquals("https://app.example/simpleworkingtimer/help/index_en.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, help.findViewById(R.id.loading_indicator).getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An error on a sub-frame request, such as an image, must leave the page visible, as the
        // two checks after the next finish show.
        client.onReceivedError(web, request("https://app.example/logo.png", false), null); // an image only
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, help.findViewById(R.id.loading_indicator).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // A main-frame error followed by the finish callback hides the WebView and shows the error
        // text instead.
        client.onReceivedError(web, request("https://app.example/", true), null);
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.web_error_text).getVisibility());
        // True means the WebView does not follow the link itself; the activity hands it to another
        // app through a view intent.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://example.org/a", true)));
        Intent link = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/a", link.getDataString());
        upCloses(help);
    }

    @Test
    public void helpAndPolicyLoadTheJapanesePagesInAJapaneseLocale() {
        // Set after setUp's US default so the help and policy pages see Japanese when they are
        // built, and load the files without the _en suffix.
        Locale.setDefault(Locale.JAPAN);
        WebView help = fromMenu(R.id.menu_help_button, HelpActivity.class).findViewById(R.id.web_view);
        assertEquals("https://app.example/simpleworkingtimer/help/index.html", shadowOf(help).getLastLoadedUrl());
        AboutActivity about = about();
        clickText(about, about.getString(R.string.pref_about_policy));
        WebView policy = open(about, PolicyActivity.class).findViewById(R.id.web_view);
        assertEquals("https://app.example/privacypolicy/index.html", shadowOf(policy).getLastLoadedUrl());
    }

    @Test
    public void policyFromAboutLoadsItsPageAndOpensLinksInACustomTab() {
        AboutActivity about = about();
        clickText(about, about.getString(R.string.pref_about_policy));
        PolicyActivity policy = open(about, PolicyActivity.class);
        WebView web = policy.findViewById(R.id.web_view);
        assertEquals("https://app.example/privacypolicy/index_en.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, policy.findViewById(R.id.loading_indicator).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.web_error_text).getVisibility());
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://example.org/p", true)));
        Intent tab = shadowOf(policy).getNextStartedActivity();
        assertEquals("https://example.org/p", tab.getDataString());
        // This session extra marks a Custom Tabs launch, which sets the policy page apart from
        // help's plain view intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        upCloses(policy);
    }

    @Test
    public void licenceFromAboutShowsTheBundledPage() throws Exception {
        AboutActivity about = about();
        clickText(about, about.getString(R.string.pref_about_license));
        LicenseActivity licence = open(about, LicenseActivity.class);
        WebView web = licence.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        // Read from the assets directly, because the shadow WebView records the URL without
        // loading or rendering it.
        String page = new String(licence.getAssets().open("index.html").readAllBytes(), "UTF-8");
        assertTrue(page.contains("Apache License"));
        upCloses(licence);
    }

    @Test
    public void aboutShowsTheVersionAndNoPrivacyOptionsWhenNoneAreRequired() {
        AboutActivity about = about();
        // findText matches substrings, so any shown text containing 1.0 passes.
        assertNotNull(findText(about.getWindow().getDecorView(), "1.0"));
        assertNull(findText(about.getWindow().getDecorView(), about.getString(R.string.pref_about_gdpr)));
        upCloses(about);
    }

    @Test
    public void aboutOffersThePrivacyOptionsFormWhenTheConsentStandInRequiresIt() {
        // Set before about() builds the page, so the page sees REQUIRED from its start and shows
        // the privacy options row.
        UserMessagingPlatform.setPrivacyOptionsRequirementStatusForTest(PrivacyOptionsRequirementStatus.REQUIRED);
        AboutActivity about = about();
        clickText(about, about.getString(R.string.pref_about_gdpr));
        assertEquals(about.getString(R.string.gdpr_settings_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appsEntriesOpenTheGooglePlayListingsOfTheTwoApps() {
        AppsActivity apps = fromMenu(R.id.menu_apps_button, AppsActivity.class);
        apps.findViewById(R.id.apps_item1).performClick();
        Intent first = shadowOf(apps).getNextStartedActivity();
        apps.findViewById(R.id.apps_item2).performClick();
        Intent second = shadowOf(apps).getNextStartedActivity();
        String listing = "https://play.google.com/store/apps/details?id=";
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertTrue(first.getDataString().startsWith(listing));
        assertEquals(Intent.ACTION_VIEW, second.getAction());
        assertTrue(second.getDataString().startsWith(listing));
        // Each row must open its own listing, not the same one twice.
        assertFalse(first.getDataString().equals(second.getDataString()));
        upCloses(apps);
    }

    // ---- helpers ----

    private static void idle() {
        // Runs every task already queued on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Moves the looper clock 600 ms so delayed posts run, then returns the newest toast's
        // text, or null if no toast was ever shown.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits (up to 3 s) for the app's background threads to make done true. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each a 10 ms real sleep that lets worker threads progress plus 100 ms
        // of looper time that runs what they posted back. The final assert fails the test on
        // timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Gives the app's background threads half a second. */
    private static void settle() throws InterruptedException {
        // True from the 51st call on, so the loop runs 50 rounds (about half a second of real
        // sleep) and the closing assert passes.
        waitUntil(new BooleanSupplier() {
            int rounds;
            public boolean getAsBoolean() { return ++rounds > 50; }
        });
    }

    private static void upCloses(Activity activity) {
        // Simulates the action bar's up button; every page tested must finish on it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    private static String today() {
        // Uses the default locale and zone pinned in setUp, giving the same yyyyMMdd key the app
        // stores today's row under.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    private static AppDatabase database() {
        // Main-thread queries are allowed because the tests call the DAO directly on the test
        // thread. Each call opens a new instance, and the caller closes it.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "app_database")
                .allowMainThreadQueries().build();
    }

    private static void saveRecord(int workSeconds) {
        AppDatabase db = database();
        db.getWorkDao().insert(new DailyRecord(0, today(), workSeconds, 0));
        db.close();
    }

    private static DailyRecord todaysRecord() {
        AppDatabase db = database();
        try {
            // The finally closes the database even if the query throws. The result is null when
            // today has no row, which the delete test relies on.
            return db.getWorkDao().findByDate(today());
        } finally {
            db.close();
        }
    }

    /** A zip holding one empty file. */
    private static byte[] zipOf(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Closing without writing leaves the one entry with zero bytes and writes the zip's
            // central directory.
            zip.putNextEntry(new ZipEntry(name));
        }
        return bytes.toByteArray();
    }

    /** A zip whose first entry, app_database, is whole and whose second ends cut off. */
    private static byte[] cutZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Never closed or flushed: the bytes end right after the second entry's header, with no
        // data or central directory after it.
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("app_database"));
        zip.write("not a database".getBytes());
        zip.putNextEntry(new ZipEntry("app_database-journal"));
        return bytes.toByteArray();
    }

    private static List<String> entries(byte[] zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // getNextEntry returns null at the end of the archive, which ends the loop.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        }
        return names;
    }

    private RecordManagementActivity backupTo(OutputStream out) {
        RecordManagementActivity records = records();
        clickText(records, records.getString(R.string.record_backup));
        confirm();
        // The confirm dialog leads to a document picker started for a result. The shadow records
        // that start instead of launching anything.
        ShadowActivity.IntentForResult picker = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        // The picker must suggest this file name for the backup.
        assertEquals("sw_timer_backup.db", picker.intent.getStringExtra(Intent.EXTRA_TITLE));
        Uri uri = Uri.parse("content://documents/backup");
        // Any openOutputStream on this uri now gets the test's stream, whether it collects bytes
        // or fails.
        shadowOf(records.getContentResolver()).registerOutputStream(uri, out);
        // Returns the uri as if the user had picked it, which is what starts the backup write.
        shadowOf(records).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return records;
    }

    private RecordManagementActivity restoreFrom(byte[] file) {
        RecordManagementActivity records = records();
        clickText(records, records.getString(R.string.record_restore));
        confirm();
        ShadowActivity.IntentForResult picker = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        Uri uri = Uri.parse("content://documents/restore");
        // The page's read of this uri now gets the given bytes, whatever they contain.
        shadowOf(records.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(file));
        shadowOf(records).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return records;
    }

    private static WebResourceRequest request(String url, boolean page) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            // The help page uses this flag to tell a failure of the whole page from a failure of
            // one resource on it.
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the intent the previous activity started and checks its target class. It then
        // builds that activity from the same intent, so the intent's extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private <T extends Activity> T fromMenu(int buttonId, Class<T> type) {
        // A fresh MainActivity for every navigation, stored in main for later calendar checks.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_menu);
        idle();
        main.findViewById(buttonId).performClick();
        return open(main, type);
    }

    private RecordManagementActivity records() {
        SettingActivity settings = fromMenu(R.id.menu_settings_button, SettingActivity.class);
        clickText(settings, settings.getString(R.string.pref_calendar_delete));
        return open(settings, RecordManagementActivity.class);
    }

    private AboutActivity about() {
        SettingActivity settings = fromMenu(R.id.menu_settings_button, SettingActivity.class);
        clickText(settings, settings.getString(R.string.pref_about));
        return open(settings, AboutActivity.class);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the list row (or the clickable view) that shows text. */
    private static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs from the matched text to its first clickable ancestor. It stops below a
        // RecyclerView, so the click lands on the preference row rather than on the list.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The shown TextView whose text contains part, or null. */
    private static View findText(View view, String part) {
        // Hidden views and their whole subtrees are skipped, so text that sits in an unselected
        // tab never matches.
        if (!view.isShown()) return null;
        // The first match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) return found;
            }
        }
        return null;
    }
}
