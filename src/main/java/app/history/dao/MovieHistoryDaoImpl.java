/*
 * Reads and writes movie watch-history rows in the tb_movie_history table for Kotlin coroutine
 * callers. The constructor builds one insertion adapter, one deletion adapter and one update
 * adapter around the shared database. Each adapter pairs a fixed SQL statement with a bind step
 * that copies bean fields into numbered parameters. Each public method hands a Callable to
 * CoroutinesRoom.execute, which runs it away from the caller and resumes the continuation with its
 * result. The three writes ask for a transaction and wrap their adapter call in begin,
 * mark-successful and end, while the two reads map cursor rows back into new beans. The bean's id
 * is the key for both delete and update.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lansavik.belroto.bean.MovieHistoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MovieHistoryDaoImpl implements MovieHistoryDao {
  /**
   * Shared by all three adapters and every query, so all work in this class runs against this one
   * database.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert call.
   */
  public final EntityInsertionAdapter<MovieHistoryBean> __insertionAdapterOfMovieHistoryBean;

  public final EntityDeletionOrUpdateAdapter<MovieHistoryBean> __deletionAdapterOfMovieHistoryBean;

  public final EntityDeletionOrUpdateAdapter<MovieHistoryBean> __updateAdapterOfMovieHistoryBean;

  /**
   * Only builds the adapters; no SQL runs until one of the methods below is called.
   */
  public MovieHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovieHistoryBean = new EntityInsertionAdapter<MovieHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new bean left at id 0 is stored without
        // that literal key, and the database assigns one when id is its integer primary key; any
        // other id is inserted as given. OR ABORT makes a duplicate key throw instead of replacing
        // the existing row.
        return "INSERT OR ABORT INTO `tb_movie_history` (`id`,`title`,`cover`,`watchDate`,`timeStamp`,`watchUrl`,`playUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovieHistoryBean value) {
        // Parameter numbers follow the column list above: 1 id, 2 title, 3 cover, 4 watchDate, 5
        // timeStamp, 6 watchUrl, 7 playUrl. Adding a column means changing the SQL and every index
        // here together.
        stmt.bindLong(1, value.getId());
        // Nullable string fields are bound as SQL NULL, while the long fields id and timeStamp are
        // always bound as numbers.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCover());
        }
        if (value.getWatchDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWatchDate());
        }
        stmt.bindLong(5, value.getTimeStamp());
        if (value.getWatchUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWatchUrl());
        }
        if (value.getPlayUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayUrl());
        }
      }
    };
    this.__deletionAdapterOfMovieHistoryBean = new EntityDeletionOrUpdateAdapter<MovieHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only on id, so the other bean fields play no part; a bean whose id
        // matches no row deletes nothing and raises no error.
        return "DELETE FROM `tb_movie_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovieHistoryBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMovieHistoryBean = new EntityDeletionOrUpdateAdapter<MovieHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, id included, but the WHERE clause uses the same id, so the
        // key stays put; a bean whose id is absent from the table changes nothing.
        return "UPDATE OR ABORT `tb_movie_history` SET `id` = ?,`title` = ?,`cover` = ?,`watchDate` = ?,`timeStamp` = ?,`watchUrl` = ?,`playUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovieHistoryBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCover());
        }
        if (value.getWatchDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWatchDate());
        }
        stmt.bindLong(5, value.getTimeStamp());
        if (value.getWatchUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWatchUrl());
        }
        if (value.getPlayUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayUrl());
        }
        // Parameter 8 feeds the WHERE clause and must carry the same id as parameter 1.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public Object getByTitleAndUrl(final String title, final String playUrl,
      Continuation<? super List<MovieHistoryBean>> continuation) {
    // Exact equality on both columns with no ORDER BY, so matching rows come back in whatever
    // order the database yields. A null argument is bound as NULL, and title = NULL is never true
    // in SQL, so a null title or playUrl gives an empty list.
    final String _sql = "select `tb_movie_history`.`id` AS `id`, `tb_movie_history`.`title` AS `title`, `tb_movie_history`.`cover` AS `cover`, `tb_movie_history`.`watchDate` AS `watchDate`, `tb_movie_history`.`timeStamp` AS `timeStamp`, `tb_movie_history`.`watchUrl` AS `watchUrl`, `tb_movie_history`.`playUrl` AS `playUrl` from tb_movie_history where title=(?) and playUrl=(?)";
    // The 2 is the number of parameters bound just below; the pooled statement is bound here on
    // the caller's thread and released in the finally block after the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (playUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playUrl);
    }
    // false means this plain read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<MovieHistoryBean>>() {
      @Override
      public List<MovieHistoryBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by alias before the loop; a missing column throws
          // rather than letting the loop read the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfWatchDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchDate");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfWatchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "watchUrl");
          final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
          // Sized from the row count; when no rows match, the method returns an empty list rather
          // than null.
          final List<MovieHistoryBean> _result = new ArrayList<MovieHistoryBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MovieHistoryBean _item;
            _item = new MovieHistoryBean();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            // Cursor.getString returns null for a NULL cell, so nullable columns come back as null
            // bean fields.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _item.setCover(_tmpCover);
            final String _tmpWatchDate;
            _tmpWatchDate = _cursor.getString(_cursorIndexOfWatchDate);
            _item.setWatchDate(_tmpWatchDate);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final String _tmpWatchUrl;
            _tmpWatchUrl = _cursor.getString(_cursorIndexOfWatchUrl);
            _item.setWatchUrl(_tmpWatchUrl);
            final String _tmpPlayUrl;
            _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
            _item.setPlayUrl(_tmpPlayUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when the mapping throws: the cursor is closed first, then the pooled
          // statement is released once nothing reads from it.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<MovieHistoryBean>> continuation) {
    // Newest first: timeStamps 100, 300, 200 come back as 300, 200, 100, and rows with equal
    // timeStamp have no set order.
    final String _sql = "select `tb_movie_history`.`id` AS `id`, `tb_movie_history`.`title` AS `title`, `tb_movie_history`.`cover` AS `cover`, `tb_movie_history`.`watchDate` AS `watchDate`, `tb_movie_history`.`timeStamp` AS `timeStamp`, `tb_movie_history`.`watchUrl` AS `watchUrl`, `tb_movie_history`.`playUrl` AS `playUrl` from tb_movie_history order by timeStamp desc";
    // The query takes no parameters, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<MovieHistoryBean>>() {
      @Override
      public List<MovieHistoryBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfWatchDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchDate");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfWatchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "watchUrl");
          final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
          final List<MovieHistoryBean> _result = new ArrayList<MovieHistoryBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MovieHistoryBean _item;
            _item = new MovieHistoryBean();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _item.setCover(_tmpCover);
            final String _tmpWatchDate;
            _tmpWatchDate = _cursor.getString(_cursorIndexOfWatchDate);
            _item.setWatchDate(_tmpWatchDate);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final String _tmpWatchUrl;
            _tmpWatchUrl = _cursor.getString(_cursorIndexOfWatchUrl);
            _item.setWatchUrl(_tmpWatchUrl);
            final String _tmpPlayUrl;
            _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
            _item.setPlayUrl(_tmpPlayUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final MovieHistoryBean bean, Continuation<? super Unit> continuation) {
    // true asks Room to run this write inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, for instance on a duplicate id under OR ABORT,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back before the
        // exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMovieHistoryBean.insert(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final MovieHistoryBean bean, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this one bean and its affected-row count is discarded, so
          // updating a missing row passes silently.
          __updateAdapterOfMovieHistoryBean.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final MovieHistoryBean bean, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the DELETE keyed on the bean's id, and the count of removed rows is not
          // returned to the caller.
          __deletionAdapterOfMovieHistoryBean.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
