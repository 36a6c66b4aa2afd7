/*
 * Reads and writes rows of the tb_im_report table, each mapped to an IMReportBean with id, date
 * and failCount. The constructor builds three statement adapters once: one for insert-or-replace,
 * one for delete by id and one for update by id. The suspend methods reuse these adapters. Every
 * method hands a Callable to CoroutinesRoom.execute, which runs it and resumes the passed
 * Continuation with the result. Writes run inside a database transaction that commits only if the
 * adapter call returns normally; reads open a cursor on a pooled RoomSQLiteQuery and close both in
 * a finally block.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lansavik.belroto.bean.IMReportBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ImReportDaoImpl implements ImReportDao {
  /**
   * Shared by the three adapters and every method; all transactions and queries go through this
   * one instance.
   */
  public final RoomDatabase database;

  /**
   * Built once in the constructor and reused by each insert call.
   */
  public final EntityInsertionAdapter<IMReportBean> reportInsertionAdapter;

  public final EntityDeletionOrUpdateAdapter<IMReportBean> reportDeleteAdapter;

  /**
   * Used by update; its bind supplies the id twice, once as the new value and once to select the
   * row to change.
   */
  public final EntityDeletionOrUpdateAdapter<IMReportBean> reportUpdateAdapter;

  public ImReportDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.reportInsertionAdapter = new EntityInsertionAdapter<IMReportBean>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes an insert whose key is already in the table overwrite that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `tb_im_report` (`id`,`date`,`failCount`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IMReportBean entity) {
        // A null id or date is bound as SQL NULL; failCount has no null check and is bound
        // directly with bindLong.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDate());
        }
        statement.bindLong(3, entity.getFailCount());
      }
    };
    this.reportDeleteAdapter = new EntityDeletionOrUpdateAdapter<IMReportBean>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `tb_im_report` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IMReportBean entity) {
        // With a null id the WHERE clause compares against NULL, which is never true in SQL, so
        // nothing is deleted.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.reportUpdateAdapter = new EntityDeletionOrUpdateAdapter<IMReportBean>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint failure raise an error instead of skipping the row, so the
        // transaction in update then rolls back.
        return "UPDATE OR ABORT `tb_im_report` SET `id` = ?,`date` = ?,`failCount` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IMReportBean entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDate());
        }
        statement.bindLong(3, entity.getFailCount());
        // Placeholder 4 is the WHERE id. Because it comes from the same getter as placeholder 1,
        // an update never changes a row's id, and a null id matches no row.
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getId());
        }
      }
    };
  }

  @Override
  public Object getAll(final Continuation<? super List<IMReportBean>> $completion) {
    final String _sql = "select `tb_im_report`.`id` AS `id`, `tb_im_report`.`date` AS `date`, `tb_im_report`.`failCount` AS `failCount` from tb_im_report";
    // The 0 is the number of arguments the query takes; the statement is released in the
    // callable's finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag asks for no transaction, since the block only reads.
    return CoroutinesRoom.execute(database, false, new Callable<List<IMReportBean>>() {
      @Override
      @NonNull
      public List<IMReportBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up once by alias before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failCount");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<IMReportBean> _result = new ArrayList<IMReportBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IMReportBean _item;
            _item = new IMReportBean();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final int _tmpFailCount;
            _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
            _item.setFailCount(_tmpFailCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final IMReportBean report, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The commit happens only if setTransactionSuccessful runs. If handle throws,
        // endTransaction in the finally block rolls the update back and the exception reaches the
        // caller.
        database.beginTransaction();
        try {
          reportUpdateAdapter.handle(report);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final IMReportBean report, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          reportInsertionAdapter.insert(report);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final IMReportBean report, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Rows are deleted by the bean's id only; the other fields of report are not used.
          reportDeleteAdapter.handle(report);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final String id, final Continuation<? super IMReportBean> $completion) {
    final String _sql = "select `tb_im_report`.`id` AS `id`, `tb_im_report`.`date` AS `date`, `tb_im_report`.`failCount` AS `failCount` from tb_im_report where id=(?)";
    // One argument slot. A null id binds NULL, which where id=(?) never matches, so the result is
    // null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.execute(database, false, new Callable<IMReportBean>() {
      @Override
      @Nullable
      public IMReportBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failCount");
          final IMReportBean _result;
          // Only the first row is read; with no match the method resumes with null, which is why
          // call is marked Nullable.
          if (_cursor.moveToFirst()) {
            _result = new IMReportBean();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result.setDate(_tmpDate);
            final int _tmpFailCount;
            _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
            _result.setFailCount(_tmpFailCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
