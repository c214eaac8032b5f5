/*
 * Tells Room's open helper how to create, drop and check the single workdata table. RoomOpenHelper
 * calls createAllTables for a fresh database, dropAllTables when it discards one, and
 * onValidateSchema to compare the table on disk with the expected columns. onCreate and onOpen
 * pass the matching event on to AppDatabase_Impl.
 */
package delegates;

import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.torletia.simpleworkingtimer.ui.calendar.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema of AppDatabase, version 1: table workdata (see app.calendar.ui.DailyRecord). Written by
 * hand in the form Room's annotation processor gives the open-helper delegate of AppDatabase_Impl.
 */
public final class SchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * Kept so that the create and open events can be forwarded to it.
     */
    public final AppDatabase_Impl database;

    public SchemaDelegate(AppDatabase_Impl database) {
        // Schema version 1; Room compares this number with the file's version to decide between
        // opening, migrating and creating.
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // id is the autoincrement primary key; the other three columns allow null, which
        // onValidateSchema must mirror exactly.
        db.execSQL("CREATE TABLE IF NOT EXISTS `workdata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `workSeconds` INTEGER, `sleepSeconds` INTEGER)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Stores this schema's identity hash in Room's master table under its fixed row id; INSERT
        // OR REPLACE keeps a single row if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0fbfd3be85f1ed64d7248572ae463d1b')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `workdata`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // true marks a newly created database; false, at open, marks one that already existed.
        database.dispatchSchemaEvent(db, true);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.dispatchSchemaEvent(db, false);
    }

    /**
     * Left empty: nothing runs before or after a migration.
     */
    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected columns: SQL type, not-null flag, primary-key position (1 only for id, 0 for
        // the rest), no default, all taken from the entity.
        final HashMap<String, TableInfo.Column> _columnsWorkdata = new HashMap<String, TableInfo.Column>(4);
        _columnsWorkdata.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkdata.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkdata.put("workSeconds", new TableInfo.Column("workSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkdata.put("sleepSeconds", new TableInfo.Column("sleepSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoWorkdata = new TableInfo("workdata", _columnsWorkdata,
                new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingWorkdata = TableInfo.read(db, "workdata");
        // TableInfo.equals compares columns, foreign keys and indices. Any difference, such as
        // workSeconds being NOT NULL on disk, fails the check, and the message lists both tables
        // to compare.
        if (!_infoWorkdata.equals(_existingWorkdata)) {
            return new RoomOpenHelper.ValidationResult(false, "workdata(app.calendar.ui.DailyRecord).\n"
                    + " Expected:\n" + _infoWorkdata + "\n"
                    + " Found:\n" + _existingWorkdata);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
