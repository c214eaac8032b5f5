/*
 * Runs the workdata table's SQL for Room: insert, update and delete-all each run inside a
 * transaction, and findByDate reads one row into a DailyRecord. The class also carries five view
 * references, and the constructor used decides which set is filled while the other stays null.
 * Insert and update both bind through bindRecord, so they share the parameter order id, date,
 * workSeconds, sleepSeconds, and update binds the id once more for its WHERE clause. Prepared
 * statements are acquired and released around each call so that Room can reuse them.
 */
package app.calendar.ui;

import android.database.Cursor;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * This class serves two purposes:
 * - the Room DAO of table workdata (AppDatabase_Impl.getWorkDao), written by hand in the form
 *   Room's annotation processor gives a WorkDao_Impl;
 * - the views of HelpActivity's layout (root, loading indicator, toolbar, error text, WebView).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimerDao implements WorkDao {
  // Null on an instance built from views, so the DAO methods need the RoomDatabase constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DailyRecord> __insertionAdapterOfDailyRecord;

  private final EntityDeletionOrUpdateAdapter<DailyRecord> __updateAdapterOfDailyRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // HelpActivity's views
  public final ConstraintLayout root;
  public final ProgressBar loadingIndicator;
  public final MaterialToolbar toolbar;
  public final TextView errorText;
  public final WebView webView;

  public TimerDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyRecord = new EntityInsertionAdapter<DailyRecord>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, and OR ABORT makes a conflicting insert throw;
        // insert then ends the transaction without marking it successful, so it is rolled back.
        return "INSERT OR ABORT INTO `workdata` (`id`,`date`,`workSeconds`,`sleepSeconds`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DailyRecord entity) {
        bindRecord(statement, entity);
      }
    };
    this.__updateAdapterOfDailyRecord = new EntityDeletionOrUpdateAdapter<DailyRecord>(__db) {
      @Override
      protected String createQuery() {
        // Parameter 1 sets the id again, to the same value, because parameter 5 binds that same id
        // for WHERE; an id with no row changes nothing and raises no error.
        return "UPDATE OR ABORT `workdata` SET `id` = ?,`date` = ?,`workSeconds` = ?,`sleepSeconds` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DailyRecord entity) {
        bindRecord(statement, entity);
        // Index 5 follows the four that bindRecord fills, matching the fifth placeholder in the
        // UPDATE.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM workdata";
      }
    };
    this.root = null;
    this.loadingIndicator = null;
    this.toolbar = null;
    this.errorText = null;
    this.webView = null;
  }

  // Fills only the view fields; the database, both adapters and the delete statement stay null.
  public TimerDao(ConstraintLayout root, ProgressBar loadingIndicator, MaterialToolbar toolbar,
      TextView errorText, WebView webView) {
    this.__db = null;
    this.__insertionAdapterOfDailyRecord = null;
    this.__updateAdapterOfDailyRecord = null;
    this.__preparedStmtOfDeleteAll = null;
    this.root = root;
    this.loadingIndicator = loadingIndicator;
    this.toolbar = toolbar;
    this.errorText = errorText;
    this.webView = webView;
  }

  /** Binds the four columns in table order, as parameters 1 to 4. */
  static void bindRecord(SupportSQLiteStatement statement, DailyRecord entity) {
    // The id is a primitive and is always bound. The three nullable columns bind NULL when their
    // value is null, because bindString and bindLong cannot take null.
    statement.bindLong(1, entity.getId());
    if (entity.getDate() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getDate());
    }
    if (entity.getWorkSeconds() == null) {
      statement.bindNull(3);
    } else {
      statement.bindLong(3, entity.getWorkSeconds());
    }
    if (entity.getSleepSeconds() == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, entity.getSleepSeconds());
    }
  }

  @Override
  public void insert(DailyRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDailyRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DailyRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDailyRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, so it goes back even when the
    // transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public DailyRecord findByDate(String date) {
    final String _sql = "SELECT * FROM workdata WHERE date = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding NULL gives a WHERE date = NULL test, which in SQL matches no row, so a null date
    // always returns null.
    if (date == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, date);
    }
    __db.assertNotSuspendingTransaction();
    // getColumnIndexOrThrow below throws if the table lacks one of the four columns, before any
    // row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfWorkSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "workSeconds");
      final int _cursorIndexOfSleepSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepSeconds");
      final DailyRecord _result;
      // With LIMIT 1 at most one row comes back; no matching row leaves the result null.
      if (_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
        final Integer _tmpWorkSeconds = _cursor.isNull(_cursorIndexOfWorkSeconds) ? null : _cursor.getInt(_cursorIndexOfWorkSeconds);
        final Integer _tmpSleepSeconds = _cursor.isNull(_cursorIndexOfSleepSeconds) ? null : _cursor.getInt(_cursorIndexOfSleepSeconds);
        _result = new DailyRecord(_tmpId, _tmpDate, _tmpWorkSeconds, _tmpSleepSeconds);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally covers the early return and
      // any exception.
      _cursor.close();
      _statement.release();
    }
  }
}
