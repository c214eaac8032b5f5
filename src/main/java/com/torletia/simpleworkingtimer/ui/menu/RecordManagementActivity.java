package com.torletia.simpleworkingtimer.ui.menu;

import E.c_2;

import F.n_2;

import Y3.Intrinsics;
import Y3.ObjectRef;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceScreen;

import c0.K_2;
import c0.Q_2;
import c0.o_2;

import com.torletia.simpleworkingtimer.ui.calendar.AppDatabase;
import com.google.android.material.appbar.MaterialToolbar;

import databinding.ContainerBinding;

import f4.j_2;

import g.i;

import k2.f_2;

import m2.e;

import app.ui.listeners.ActivityTransitions;
import app.ui.listeners.BackupResultHandler;
import app.ui.listeners.PreferenceClickListener;

import n0.r_2;

import x4.b_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Hosts RecordPreferenceFragment in container 2131296772 below a toolbar with no title.
 */
public final class RecordManagementActivity extends i {

    public ContainerBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131492903, null, false);
        // missingId changes to the toolbar id only when the container was found but the toolbar
        // was not.
        int missingId = 2131296772;
        FrameLayout container = (FrameLayout) b_2.r(view, 2131296772);
        if (container != null) {
            MaterialToolbar toolbar = (MaterialToolbar) b_2.r(view, 2131296958);
            if (toolbar != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                binding = new ContainerBinding(root, container, toolbar);
                setContentView(root);

                Q(binding.toolbar);
                setTitle("");
                f_2 actionBar = H();
                if (actionBar != null) {
                    actionBar.J(true);
                }

                // A new RecordPreferenceFragment is created only without saved state; on
                // recreation the restored state keeps whatever fragment it holds, so no second
                // copy is added.
                if (savedInstanceState == null) {
                    Q_2 fm = I();
                    fm.getClass();
                    c0.a_2 fragment = new c0.a_2(fm);
                    RecordPreferenceFragment settingPreferenceFragment = new RecordPreferenceFragment();
                    fragment.j(2131296772, settingPreferenceFragment, null);
                    fragment.e(false);
                }
                return;
            }
            missingId = 2131296958;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.f(item, "item");

        if (item.getItemId() == android.R.id.home) {
            finish();

            // overridePendingTransition is deprecated from API 34; older devices close with no
            // animation.
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, 0);
            } else {
                ActivityTransitions.applyRecordManagementTransition(this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Preferences for backing up, restoring and deleting records.
     */
    public static final class RecordPreferenceFragment extends r_2 {

        public final o_2 backupLauncher;
        public final o_2 restoreLauncher;

        public RecordPreferenceFragment() {
            super();

            // The launchers are fields built in the constructor. Backup pairs contract 1 with
            // handler 0; restore pairs contract 2 with handler 1.
            K_2 backupContract = new K_2(1);

            BackupResultHandler backupCallback = new BackupResultHandler(
                    this,
                    0
            );

            backupLauncher = (o_2) M(backupCallback, backupContract);

            K_2 restoreContract = new K_2(2);

            BackupResultHandler restoreCallback = new BackupResultHandler(
                    this,
                    1
            );

            restoreLauncher = (o_2) M(restoreCallback, restoreContract);
        }

        @Override
        public final void V(String rootKey) {
            W(rootKey, 2132148229);

            i activity = N();

            // Keys missing from resource 2132148229 are skipped. Listener index 0 is backup, 1
            // restore and 2 delete.
            PreferenceScreen recordBackup = (PreferenceScreen) U("prefkey_record_backup");
            if (recordBackup != null) {
                recordBackup.t = new PreferenceClickListener(
                        activity,
                        this,
                        0
                );
            }
            PreferenceScreen recordRestore = (PreferenceScreen) U("prefkey_record_restore");
            if (recordRestore != null) {
                recordRestore.t = new PreferenceClickListener(
                        activity,
                        this,
                        1
                );
            }
            PreferenceScreen recordDelete = (PreferenceScreen) U("prefkey_record_delete");
            if (recordDelete != null) {
                recordDelete.t = new PreferenceClickListener(
                        activity,
                        this,
                        2
                );
            }
        }

        /**
         * True only when sqlite_master has at least one row whose tbl_name is workdata.
         */
        public final boolean tableExists() {
            C0.c_2 database = ((AppDatabase) f_2.h(
                    N(),
                    AppDatabase.class,
                    "app_database"
            ).b()).h().l();

            e query = new e(
                    "select DISTINCT tbl_name from sqlite_master where tbl_name = 'workdata'",
                    0
            );

            Cursor cursor = database.p(query);

            boolean exists = false;

            // On failure the cursor goes to i2.a_2.h with the throwable, which is then rethrown;
            // on success it goes there with null.
            try {
                exists = cursor.getCount() > 0;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    i2.a_2.h(cursor, th);
                }
            }

            i2.a_2.h(cursor, null);

            return exists;
        }

        /**
         * Zips the database files into tmp_backup.db in the app's private files and then empties
         * databases. Any exception shows message 0 and returns false.
         */
        public final boolean backupDatabase() {
            try {
                String fileName = "tmp_backup.db";

                i activity = N();

                // MODE_PRIVATE replaces any earlier tmp_backup.db.
                FileOutputStream fileOutputStream = activity.openFileOutput(
                        fileName,
                        Context.MODE_PRIVATE
                );
                Intrinsics.e(fileOutputStream, "openFileOutput(...)");

                ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);

                String[] dbList = N().databaseList();
                Intrinsics.e(dbList, "databaseList(...)");

                int parallelism = dbList.length;

                ArrayList initializer = new ArrayList(parallelism);

                for (String element : dbList) {
                    initializer.add(N().getDatabasePath(element));
                }

                ArrayList destination = new ArrayList();

                for (Object element : initializer) {
                    File file = (File) element;
                    String name = file.getName();
                    Intrinsics.e(name, "getName(...)");

                    // Files whose names match com.google.android.datatransport under j_2.U are
                    // left out of the archive.
                    if (!j_2.U(name, "com.google.android.datatransport")) {
                        destination.add(element);
                    }
                }

                ArrayList<File> tempfiles = (ArrayList<File>) destination;

                for (File file : tempfiles) {
                    Intrinsics.c(file);
                    FileInputStream fileInputStream = new FileInputStream(file);

                    String name = file.getName();
                    // Entries carry only the bare file name, so a restore writes them flat into
                    // databases.
                    ZipEntry entry = new ZipEntry(name);

                    zipOutputStream.putNextEntry(entry);

                    byte[] bytes = e1.a_2.N(fileInputStream);
                    zipOutputStream.write(bytes);

                    fileInputStream.close();
                    zipOutputStream.closeEntry();
                }
                // The archive is closed before anything is deleted, so an exception while zipping
                // reaches the catch with databases untouched.
                zipOutputStream.close();

                // 备份后清空 databases 目录
                File appDir = c_2.b(N());
                String databasesDirPath = "databases";
                File databases = new File(appDir, databasesDirPath);

                // listFiles gives null when the directory is absent, and nothing is deleted.
                // Otherwise every file in it is removed, including files left out of the archive.
                File[] files = databases.listFiles();
                if (files != null) {
                    for (File toDelete : files) {
                        toDelete.delete();
                    }
                }

                return true;
            } catch (Exception ignore) {
                showStatusMessage(0);
                return false;
            }
        }

        /**
         * Unpacks tmp_backup.db into databases. A missing archive makes openFileInput throw
         * FileNotFoundException, an IOException.
         */
        public final void restoreDatabase() throws IOException {
            i activity = N();

            FileInputStream fileInputStream = activity.openFileInput("tmp_backup.db");
            Intrinsics.e(fileInputStream, "openFileInput(...)");

            File appDir = c_2.b(N());

            String databasesDirPath = "databases";

            File databases = new File(appDir, databasesDirPath);
            // The trailing separator stops a sibling such as databases2 from passing the prefix
            // test.
            String databasesCanonicalPath = databases.getCanonicalPath() + File.separator;

            ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
            while (true) {
                ZipEntry entry = zipInputStream.getNextEntry();
                if (entry == null) {
                    // Returns once the archive has no more entries.
                    return;
                }
                File newFile = new File(databases, entry.getName());
                // Entries that resolve outside databases, for example ../shared_prefs/a.xml, are
                // skipped and never written.
                if (!newFile.getCanonicalPath().startsWith(databasesCanonicalPath)) {
                    continue;
                }
                newFile.createNewFile();
                byte[] bytes = e1.a_2.N(zipInputStream);
                f_2.T(newFile, bytes);
            }
        }

        /**
         * num 0 to 4 picks a message; any other value keeps the initial value. Posting to the main
         * looper lets callers on any thread use this, and the message appears after 500 ms.
         */
        public final void showStatusMessage(int num) {
            ObjectRef ref = new ObjectRef();
            ref.o = "";

            String tmp = null;

            if (num != 0) {
                if (num != 1) {
                    if (num != 2) {
                        if (num != 3) {
                            if (num == 4) {
                                tmp = n(2131951991);
                                Intrinsics.e(tmp, "getString(...)");
                                ref.o = tmp;
                            }
                        } else {
                            tmp = n(2131951996);
                            Intrinsics.e(tmp, "getString(...)");
                            ref.o = tmp;
                        }
                    } else {
                        tmp = n(2131951987);
                        Intrinsics.e(tmp, "getString(...)");
                        ref.o = tmp;
                    }
                } else {
                    tmp = n(2131951998);
                    Intrinsics.e(tmp, "getString(...)");
                    ref.o = tmp;
                }
            } else {
                tmp = n(2131951993);
                Intrinsics.e(tmp, "getString(...)");
                ref.o = tmp;
            }

            new Handler(Looper.getMainLooper()).postDelayed((new n_2(
                    this,
                    4,
                    ref
            )), 500L);
        }
    }
}
