/*
 * Runs the record-management screen: the activity needs a record container and a toolbar, and on a
 * fresh start it puts RecordPreferenceFragment into the container. The fragment registers two
 * document pickers in its constructor, one to create a file and one to open one, both answered by
 * BackupResultHandler. It also ties the backup, restore and delete preferences to
 * PreferenceClickListener by index. backupDatabase zips the app's database files, minus
 * datatransport ones, into the private file tmp_backup.db and then empties the databases
 * directory; restoreDatabase unpacks tmp_backup.db back into that directory. showStatusMessage
 * maps a status code to a string that ShowTextRunnable shows half a second later.
 */
package com.torletia.simpleworkingtimer.ui.menu;

import androidx.core.content.ContextCompat;

import app.tasks.ShowTextRunnable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import com.torletia.simpleworkingtimer.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceScreen;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;

import databinding.ContainerBinding;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.ui.listeners.ActivityTransitions;
import app.ui.listeners.BackupResultHandler;
import app.ui.listeners.PreferenceClickListener;

import androidx.preference.PreferenceFragmentCompat;

import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Hosts RecordPreferenceFragment in container R.id.record_container below a toolbar with no title.
 */
public final class RecordManagementActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only once both required views have been found.
     */
    public ContainerBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_record_management, null, false);
        // missingId starts at the container id; after the container is found it is replaced by the
        // id reported when the toolbar is missing.
        int missingId = R.id.record_container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, R.id.record_container);
        if (container != null) {
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                // The layout's root must be a ConstraintLayout for this cast to succeed.
                ConstraintLayout root = (ConstraintLayout) view;
                binding = new ContainerBinding(root, container, toolbar);
                setContentView(root);

                setSupportActionBar(binding.toolbar);
                setTitle("");
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }

                // After a re-creation the FragmentManager restores the fragment itself, so adding
                // it only on a null state keeps a single copy in the container.
                if (savedInstanceState == null) {
                    FragmentManager fm = getSupportFragmentManager();
                    fm.getClass();
                    androidx.fragment.app.FragmentTransaction fragment = fm.beginTransaction();
                    RecordPreferenceFragment settingPreferenceFragment = new RecordPreferenceFragment();
                    // replace removes whatever fragment is in the container before adding this
                    // one; no tag is given.
                    fragment.replace(R.id.record_container, settingPreferenceFragment, null);
                    fragment.commit();
                }
                return;
            }
            // The id reported when the toolbar lookup fails.
            missingId = 2131296958;
        }
        // Reached when either lookup returned null; the id becomes its full resource name in the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        if (item.getItemId() == android.R.id.home) {
            finish();

            // Before API 34 the closing animation is turned off; from 34 on, ActivityTransitions
            // applies the one for this screen.
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, 0);
            } else {
                ActivityTransitions.applyRecordManagementTransition(this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class RecordPreferenceFragment extends PreferenceFragmentCompat {

        /**
         * Both launchers are registered in the constructor because registerForActivityResult has
         * to be called before the fragment reaches the created state.
         */
        public final ActivityResultLauncher<String> backupLauncher;
        public final ActivityResultLauncher<String[]> restoreLauncher;

        public RecordPreferenceFragment() {
            super();

            ActivityResultContracts.CreateDocument backupContract = new ActivityResultContracts.CreateDocument("*/*");

            // Index 0 makes this handler the backup callback, while the restore callback below
            // uses index 1.
            BackupResultHandler backupCallback = new BackupResultHandler(
                    this,
                    0
            );

            backupLauncher = registerForActivityResult(backupContract, backupCallback);

            // OpenDocument takes an array of MIME types as input, which is why this launcher is
            // typed with String[].
            ActivityResultContracts.OpenDocument restoreContract = new ActivityResultContracts.OpenDocument();

            BackupResultHandler restoreCallback = new BackupResultHandler(
                    this,
                    1
            );

            restoreLauncher = registerForActivityResult(restoreContract, restoreCallback);
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Loads record_preferences under rootKey before any findPreference lookup, since the
            // keys only exist once the resource is inflated.
            setPreferencesFromResource(R.xml.record_preferences, rootKey);

            AppCompatActivity activity = (AppCompatActivity) requireActivity();

            // Keys missing from resource R.xml.record_preferences are skipped. Listener index 0 is backup, 1
            // restore and 2 delete.
            PreferenceScreen recordBackup = (PreferenceScreen) findPreference("prefkey_record_backup");
            if (recordBackup != null) {
                recordBackup.setOnPreferenceClickListener(new PreferenceClickListener(
                        activity,
                        this,
                        0
                ));
            }
            PreferenceScreen recordRestore = (PreferenceScreen) findPreference("prefkey_record_restore");
            if (recordRestore != null) {
                recordRestore.setOnPreferenceClickListener(new PreferenceClickListener(
                        activity,
                        this,
                        1
                ));
            }
            PreferenceScreen recordDelete = (PreferenceScreen) findPreference("prefkey_record_delete");
            if (recordDelete != null) {
                recordDelete.setOnPreferenceClickListener(new PreferenceClickListener(
                        activity,
                        this,
                        2
                ));
            }
        }

        /**
         * True only when sqlite_master has at least one row whose tbl_name is workdata. The file
         * is opened as it is: a missing app_database throws instead of being created with the
         * table.
         */
        public final boolean tableExists() {
            // The database file from getDatabasePath is opened read-write, and it is closed again
            // before the method returns normally.
            android.database.sqlite.SQLiteDatabase database = android.database.sqlite.SQLiteDatabase.openDatabase(
                    requireActivity().getDatabasePath("app_database").getPath(), null,
                    android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);

            // Only the SQL text of this query is used, and it has no bind arguments.
            SimpleSQLiteQuery query = new SimpleSQLiteQuery(
                    "select DISTINCT tbl_name from sqlite_master where tbl_name = 'workdata'",
                    null
            );

            Cursor cursor = database.rawQuery(query.getSql(), null);

            boolean exists = false;

            // On failure the cursor goes to closeFinally with the throwable, which is then rethrown;
            // on success it goes there with null.
            try {
                // DISTINCT with an exact tbl_name match yields at most one row, so the count is 0
                // or 1 and any row means the table exists.
                exists = cursor.getCount() > 0;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cursor, th);
                }
            }

            kotlin.io.CloseableKt.closeFinally(cursor, null);
            database.close();

            return exists;
        }

        /**
         * Returns true after the archive is written and the databases directory is emptied. Any
         * Exception along the way shows status 0 (record_error) and returns false, possibly after
         * some files were already written or deleted.
         */
        public final boolean backupDatabase() {
            try {
                String fileName = "tmp_backup.db";

                AppCompatActivity activity = (AppCompatActivity) requireActivity();

                // MODE_PRIVATE creates tmp_backup.db in the app's files directory or replaces an
                // earlier one.
                FileOutputStream fileOutputStream = activity.openFileOutput(
                        fileName,
                        Context.MODE_PRIVATE
                );
                Intrinsics.checkNotNullExpressionValue(fileOutputStream, "openFileOutput(...)");

                ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);

                // databaseList gives bare names, and each is turned into a full path with
                // getDatabasePath.
                String[] dbList = requireActivity().databaseList();
                Intrinsics.checkNotNullExpressionValue(dbList, "databaseList(...)");

                // Used only as the initial capacity of the path list.
                int parallelism = dbList.length;

                ArrayList initializer = new ArrayList(parallelism);

                for (String element : dbList) {
                    initializer.add(requireActivity().getDatabasePath(element));
                }

                ArrayList destination = new ArrayList();

                for (Object element : initializer) {
                    File file = (File) element;
                    String name = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");

                    // Files whose names contain com.google.android.datatransport are
                    // left out of the archive.
                    if (!name.contains("com.google.android.datatransport")) {
                        // Files that pass the datatransport name filter are collected for the
                        // archive.
                        destination.add(element);
                    }
                }

                ArrayList<File> tempfiles = (ArrayList<File>) destination;

                for (File file : tempfiles) {
                    Intrinsics.checkNotNull(file);
                    // Each file is read fully into memory and written as one entry named by its
                    // bare file name, so app_database becomes the entry app_database and the
                    // archive has no folders.
                    FileInputStream fileInputStream = new FileInputStream(file);

                    String name = file.getName();
                    ZipEntry entry = new ZipEntry(name);

                    zipOutputStream.putNextEntry(entry);

                    byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(fileInputStream);
                    zipOutputStream.write(bytes);

                    fileInputStream.close();
                    zipOutputStream.closeEntry();
                }
                // Closing the zip stream finishes the archive and closes the file stream under it,
                // and this must happen before the database files are deleted.
                zipOutputStream.close();

                // 备份后清空 databases 目录
                File appDir = ContextCompat.getDataDir(requireActivity());
                String databasesDirPath = "databases";
                File databases = new File(appDir, databasesDirPath);

                // listFiles returns null when the directory does not exist or cannot be listed,
                // and then nothing is deleted; the result of each delete is ignored.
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
         * Unpacks tmp_backup.db into the databases directory, and IOExceptions reach the caller.
         * Try-with-resources closes the zip stream, and with it the file stream, once getNextEntry
         * returns null.
         */
        public final void restoreDatabase() throws IOException {
            AppCompatActivity activity = (AppCompatActivity) requireActivity();

            FileInputStream fileInputStream = activity.openFileInput("tmp_backup.db");
            Intrinsics.checkNotNullExpressionValue(fileInputStream, "openFileInput(...)");

            File appDir = ContextCompat.getDataDir(requireActivity());

            String databasesDirPath = "databases";

            File databases = new File(appDir, databasesDirPath);
            // The trailing separator makes the prefix test exact: a path inside databases_old does
            // not start with the databases path plus a separator.
            String databasesCanonicalPath = databases.getCanonicalPath() + File.separator;

            try (ZipInputStream zipInputStream = new ZipInputStream(fileInputStream)) {
                while (true) {
                    ZipEntry entry = zipInputStream.getNextEntry();
                    if (entry == null) {
                        return;
                    }
                    File newFile = new File(databases, entry.getName());
                    // Entries whose canonical path falls outside the databases directory, such as
                    // a name starting with ../, are skipped rather than written.
                    if (!newFile.getCanonicalPath().startsWith(databasesCanonicalPath)) {
                        continue;
                    }
                    // createNewFile leaves an existing file in place, and writeBytes then replaces
                    // its whole content.
                    newFile.createNewFile();
                    // readBytes on a ZipInputStream stops at the end of the current entry, so each
                    // file gets only its own bytes.
                    byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(zipInputStream);
                    kotlin.io.FilesKt.writeBytes(newFile, bytes);
                }
            }
        }

        /**
         * Codes map to strings: 0 is record_error, 1 record_restore_not_done, 2
         * record_backup_done, 3 record_restore_done and 4 record_delete_done; any other code
         * leaves the text empty. The text is handed to ShowTextRunnable with index 4 through an
         * ObjectRef.
         */
        public final void showStatusMessage(int num) {
            ObjectRef ref = new ObjectRef();
            ref.element = "";

            String tmp = null;

            if (num != 0) {
                if (num != 1) {
                    if (num != 2) {
                        if (num != 3) {
                            if (num == 4) {
                                tmp = getString(R.string.record_delete_done);
                                Intrinsics.checkNotNullExpressionValue(tmp, "getString(...)");
                                ref.element = tmp;
                            }
                        } else {
                            tmp = getString(R.string.record_restore_done);
                            Intrinsics.checkNotNullExpressionValue(tmp, "getString(...)");
                            ref.element = tmp;
                        }
                    } else {
                        tmp = getString(R.string.record_backup_done);
                        Intrinsics.checkNotNullExpressionValue(tmp, "getString(...)");
                        ref.element = tmp;
                    }
                } else {
                    tmp = getString(R.string.record_restore_not_done);
                    Intrinsics.checkNotNullExpressionValue(tmp, "getString(...)");
                    ref.element = tmp;
                }
            } else {
                tmp = getString(R.string.record_error);
                Intrinsics.checkNotNullExpressionValue(tmp, "getString(...)");
                ref.element = tmp;
            }

            // Posting to the main looper runs the runnable on the UI thread 500 ms later, so this
            // method can be called from any thread.
            new Handler(Looper.getMainLooper()).postDelayed((new ShowTextRunnable(
                    this,
                    4,
                    ref
            )), 500L);
        }
    }
}
