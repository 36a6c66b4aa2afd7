/*
 * Keeps rows of the track_save_time table, each holding a numeric id, an updateTime string and an
 * isSelf flag stored as 1 or 0. Inserts go through an insert-or-replace adapter. deleteBefore and
 * deleteAll use shared precompiled statements built in the constructor, and getByDateAndSelf
 * builds a pooled query on each call. Every method runs its work in a Callable through
 * CoroutinesRoom.execute, with writes wrapped in a transaction that rolls back if the statement
 * throws.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lansavik.belroto.bean.HistoryTrackSaveTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TrackSaveTimeDaoImpl implements HistoryTrackSaveTimeDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<HistoryTrackSaveTime> trackInsertionAdapter;

  public final SharedSQLiteStatement deleteOldStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public TrackSaveTimeDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.trackInsertionAdapter = new EntityInsertionAdapter<HistoryTrackSaveTime>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `track_save_time` (`id`,`updateTime`,`isSelf`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HistoryTrackSaveTime entity) {
        // id is bound as a long without a null check; updateTime may be bound as NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getUpdateTime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUpdateTime());
        }
        final int _tmp;
        // The boolean is stored as 1 for true and 0 for false, matching how getByDateAndSelf binds
        // and reads it.
        _tmp = entity.isSelf() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.deleteOldStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes rows whose id, not updateTime, is below the bound value minus 604800 (7*86400).
        // Example: time 1000000 deletes every id below 395200 and keeps 395200 and up.
        final String _query = "delete from track_save_time where id<(? - 7*86400)";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from track_save_time";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final HistoryTrackSaveTime trackSaveTime,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          trackInsertionAdapter.insert(trackSaveTime);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBefore(final long time, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The value is bound before the transaction starts. The statement is released in the outer
        // finally, so the shared slot is freed even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteOldStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        database.beginTransaction();
        try {
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteOldStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Empties the whole table; nothing about how many rows were removed is passed back.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getByDateAndSelf(final String updateTime, final boolean self,
      final Continuation<? super List<HistoryTrackSaveTime>> $completion) {
    final String _sql = "select `track_save_time`.`id` AS `id`, `track_save_time`.`updateTime` AS `updateTime`, `track_save_time`.`isSelf` AS `isSelf` from track_save_time where updateTime=(?) and isSelf=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null updateTime binds NULL, and updateTime=NULL is never true in SQL, so the result is
    // then an empty list.
    if (updateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, updateTime);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = self ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return CoroutinesRoom.execute(database, false, new Callable<List<HistoryTrackSaveTime>>() {
      @Override
      @NonNull
      public List<HistoryTrackSaveTime> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfIsSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelf");
          // Presized to the match count; the result is an empty list when nothing matches, never
          // null.
          final List<HistoryTrackSaveTime> _result = new ArrayList<HistoryTrackSaveTime>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryTrackSaveTime _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            final boolean _tmpIsSelf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelf);
            _tmpIsSelf = _tmp != 0;
            // Rows are built through the three-argument constructor rather than setters; any
            // non-zero isSelf reads back as true.
            _item = new HistoryTrackSaveTime(_tmpId,_tmpUpdateTime,_tmpIsSelf);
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
}
