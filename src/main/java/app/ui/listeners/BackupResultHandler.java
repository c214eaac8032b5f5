/*
 * Receives the document Uri chosen by the user and either exports the app's databases into a zip
 * archive or imports them back from one, depending on mode. Export (mode 0) writes each database
 * file as one entry and reports status 2, or 0 on any exception. Any other mode first calls
 * backupDatabase, unpacks entries into the databases directory, and shows status 3 only when the
 * import is judged valid and tableExists holds. Otherwise restoreDatabase is called and status 1
 * shown. A null Uri leaves everything untouched and shows no message.
 */
package app.ui.listeners;

import android.net.Uri;

import com.torletia.simpleworkingtimer.ui.menu.RecordManagementActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

public final class BackupResultHandler implements ActivityResultCallback<Uri> {
    /**
     * Mode 0 selects export; every other value selects import.
     */
    public final int mode;
    public final RecordManagementActivity.RecordPreferenceFragment activity;

    public BackupResultHandler(RecordManagementActivity.RecordPreferenceFragment activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Uri inObj) {
        Uri zipUri = (Uri) inObj;
        switch (mode) {
            case 0: {
                RecordManagementActivity.RecordPreferenceFragment fragment = activity;
                if (zipUri != null) {
                    // Both streams are closed by try-with-resources even when reading a database
                    // throws, and the catch then shows status 0.
                    try (OutputStream output = fragment.requireContext().getContentResolver().openOutputStream(zipUri);
                         ZipOutputStream zipOutput = new ZipOutputStream(output)) {

                        String[] dbNames = fragment.requireContext().databaseList();
                        List<File> dbFiles = new ArrayList<>(dbNames.length);
                        for (String dbName : dbNames) {
                            File dbFile = fragment.requireContext().getDatabasePath(dbName);
                            dbFiles.add(dbFile);
                        }

                        // The transport library's own databases are left out of the backup.
                        List<File> filtered = new ArrayList<>();
                        for (File file : dbFiles) {
                            String fileName = file.getName();
                            boolean isGoogle = fileName.contains("com.google.android.datatransport");
                            if (!isGoogle) {
                                filtered.add(file);
                            }
                        }

                        for (File file : filtered) {
                            // Each file is read whole into memory before it is written, so memory
                            // use grows with the largest database.
                            try (FileInputStream fileInput = new FileInputStream(file)) {
                                String fileName = file.getName();
                                // The entry name is the bare file name, so the archive is flat and
                                // import can resolve each entry directly under the databases
                                // directory.
                                ZipEntry entry = new ZipEntry(fileName);
                                zipOutput.putNextEntry(entry);
                                byte[] bytes = ByteStreamsKt.readBytes(fileInput);
                                zipOutput.write(bytes);
                            }
                            zipOutput.closeEntry();
                        }

                        zipOutput.close();
                        // Status 2 is shown only after every entry is written and the archive is
                        // closed.
                        fragment.showStatusMessage(2);
                    } catch (Exception e2) {
                        fragment.showStatusMessage(0);
                    }
                }
                break;
            }
            default: {
                RecordManagementActivity.RecordPreferenceFragment fragment = activity;
                if (zipUri != null) {
                    try {
                        File dataDir = ContextCompat.getDataDir(fragment.requireContext());
                        File dbDir = new File(dataDir, "databases");
                        // Import goes ahead only when backupDatabase returns true; false ends the
                        // handler with no message.
                        boolean backupSuccess = fragment.backupDatabase();
                        if (backupSuccess) {
                            InputStream input = fragment.requireContext().getContentResolver().openInputStream(zipUri);
                            // Each entry overwrites valid, so after the loop it reflects only the
                            // last entry, and an archive with no entries leaves it false.
                            boolean valid = false;
                            try (ZipInputStream zipInput = new ZipInputStream(input)) {
                                while (true) {
                                    ZipEntry entry = zipInput.getNextEntry();
                                    if (entry == null) {
                                        break;
                                    }
                                    String entryName = entry.getName();
                                    File entryFile = new File(dbDir, entryName);
                                    // Canonicalising resolves "..", so an entry
                                    // "../shared_prefs/a.xml" under "/d/databases" becomes
                                    // "/d/shared_prefs/a.xml" and fails the prefix test.
                                    String canonicalPath = entryFile.getCanonicalPath();
                                    String dbDirPath = dbDir.getCanonicalPath();
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(dbDirPath);
                                    String separator = File.separator;
                                    sb.append(separator);
                                    // The trailing separator keeps a sibling such as
                                    // "/d/databases2/x" from matching the prefix "/d/databases".
                                    String prefixPath = sb.toString();
                                    boolean startsWithData = canonicalPath.startsWith(prefixPath);
                                    if (startsWithData) {
                                        File newEntryFile = entryFile;
                                        // createNewFile returns false when the file exists, and
                                        // writeBytes replaces the contents either way.
                                        newEntryFile.createNewFile();
                                        // On a ZipInputStream, readBytes stops at the end of the
                                        // current entry, not the whole archive.
                                        byte[] bytes = ByteStreamsKt.readBytes(zipInput);
                                        FilesKt.writeBytes(newEntryFile, bytes);
                                        valid = true;
                                    } else {
                                        // An entry pointing outside the database directory is skipped.
                                        valid = false;
                                    }
                                }
                            }
                            if (valid && fragment.tableExists()) {
                                fragment.showStatusMessage(3);
                                return;
                            }
                            // Reached when the last entry was skipped, the archive was empty, or
                            // tableExists returned false.
                            fragment.restoreDatabase();
                            fragment.showStatusMessage(1);
                        }
                    } catch (Exception e2) {
                        // Errors also bring the previous databases back, then show status 1.
                        try {
                            fragment.restoreDatabase();
                        } catch (Exception ignored) {
                        }
                        fragment.showStatusMessage(1);
                    }
                }
                break;
            }
        }
    }
}
