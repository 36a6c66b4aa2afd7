/*
 * Stores and reads movie search-history rows in the tb_movie_search_history table for Kotlin
 * coroutine callers. The constructor wires one insertion adapter, one deletion adapter and one
 * update adapter to the shared database. Each adapter pairs fixed SQL with a bind step from bean
 * fields to numbered parameters. Every public method passes a Callable to CoroutinesRoom.execute,
 * which runs it away from the caller and resumes the continuation with the result. Writes go
 * through begin, mark-successful and end on a database transaction, and reads rebuild beans column
 * by column from a cursor, with id identifying the row for update and delete.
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

import com.lansavik.belroto.bean.MovieSearchHistoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SearchHistoryDaoImpl implements MovieSearchHistoryDao {
  /**
   * The single database behind every adapter and query in this class.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MovieSearchHistoryBean> __insertionAdapterOfMovieSearchHistoryBean;

  public final EntityDeletionOrUpdateAdapter<MovieSearchHistoryBean> __deletionAdapterOfMovieSearchHistoryBean;

  public final EntityDeletionOrUpdateAdapter<MovieSearchHistoryBean> __updateAdapterOfMovieSearchHistoryBean;

  /**
   * Builds the adapters only; statements run later, when the methods below are called.
   */
  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovieSearchHistoryBean = new EntityInsertionAdapter<MovieSearchHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif, so a fresh bean gets a key from the database
        // when id is its integer primary key. OR ABORT turns a clash with an existing id into an
        // exception.
        return "INSERT OR ABORT INTO `tb_movie_search_history` (`id`,`timeStamp`,`searchTime`,`searchContent`,`searchUrl`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovieSearchHistoryBean value) {
        // Parameter order matches the column list: 1 id, 2 timeStamp, 3 searchTime, 4
        // searchContent, 5 searchUrl. timeStamp is a long while searchTime is a nullable string,
        // and both are stored.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimeStamp());
        if (value.getSearchTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSearchTime());
        }
        if (value.getSearchContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSearchContent());
        }
        if (value.getSearchUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSearchUrl());
        }
      }
    };
    this.__deletionAdapterOfMovieSearchHistoryBean = new EntityDeletionOrUpdateAdapter<MovieSearchHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so a bean whose id is not in the table removes nothing.
        return "DELETE FROM `tb_movie_search_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovieSearchHistoryBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMovieSearchHistoryBean = new EntityDeletionOrUpdateAdapter<MovieSearchHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // All columns are overwritten, id included, but the WHERE clause uses the same value, so
        // the key does not change.
        return "UPDATE OR ABORT `tb_movie_search_history` SET `id` = ?,`timeStamp` = ?,`searchTime` = ?,`searchContent` = ?,`searchUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovieSearchHistoryBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimeStamp());
        if (value.getSearchTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSearchTime());
        }
        if (value.getSearchContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSearchContent());
        }
        if (value.getSearchUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSearchUrl());
        }
        // Parameter 6 is the WHERE id and has to equal parameter 1.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public Object getAll(Continuation<? super List<MovieSearchHistoryBean>> continuation) {
    // Ordered by timeStamp descending, so the most recent search comes first: timeStamps 5, 9, 7
    // return as 9, 7, 5.
    final String _sql = "select `tb_movie_search_history`.`id` AS `id`, `tb_movie_search_history`.`timeStamp` AS `timeStamp`, `tb_movie_search_history`.`searchTime` AS `searchTime`, `tb_movie_search_history`.`searchContent` AS `searchContent`, `tb_movie_search_history`.`searchUrl` AS `searchUrl` from tb_movie_search_history order by timeStamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs without a transaction, and the list is delivered through the continuation.
    return CoroutinesRoom.execute(__db, false, new Callable<List<MovieSearchHistoryBean>>() {
      @Override
      public List<MovieSearchHistoryBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once per query by column alias; an absent column throws instead
          // of mis-mapping fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTime");
          final int _cursorIndexOfSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "searchContent");
          final int _cursorIndexOfSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "searchUrl");
          // Sized from the row count; an empty result gives an empty list, never null.
          final List<MovieSearchHistoryBean> _result = new ArrayList<MovieSearchHistoryBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MovieSearchHistoryBean _item;
            _item = new MovieSearchHistoryBean();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final String _tmpSearchTime;
            _tmpSearchTime = _cursor.getString(_cursorIndexOfSearchTime);
            _item.setSearchTime(_tmpSearchTime);
            final String _tmpSearchContent;
            _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
            _item.setSearchContent(_tmpSearchContent);
            final String _tmpSearchUrl;
            _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
            _item.setSearchUrl(_tmpSearchUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on both success and failure: the cursor is closed first, then the pooled
          // statement is released so it can be reused.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final MovieSearchHistoryBean bean, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Should the insert fail, setTransactionSuccessful never runs and endTransaction rolls
          // back, leaving the table unchanged.
          __insertionAdapterOfMovieSearchHistoryBean.insert(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final MovieSearchHistoryBean bean, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count from handle is dropped, so updating an id that is absent
          // succeeds silently.
          __updateAdapterOfMovieSearchHistoryBean.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final MovieSearchHistoryBean bean, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes by the bean's id inside the transaction, and no count reaches the caller.
          __deletionAdapterOfMovieSearchHistoryBean.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getBySearchContent(final String searchContent,
      Continuation<? super List<MovieSearchHistoryBean>> continuation) {
    // Exact match on searchContent with no ORDER BY, so several rows with the same content return
    // in no set order. A null searchContent is bound as NULL, which = never matches, giving an
    // empty list.
    final String _sql = "select `tb_movie_search_history`.`id` AS `id`, `tb_movie_search_history`.`timeStamp` AS `timeStamp`, `tb_movie_search_history`.`searchTime` AS `searchTime`, `tb_movie_search_history`.`searchContent` AS `searchContent`, `tb_movie_search_history`.`searchUrl` AS `searchUrl` from tb_movie_search_history where searchContent=(?)";
    // One parameter, bound below before the query is handed to the executor and released after it
    // runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchContent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchContent);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<MovieSearchHistoryBean>>() {
      @Override
      public List<MovieSearchHistoryBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTime");
          final int _cursorIndexOfSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "searchContent");
          final int _cursorIndexOfSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "searchUrl");
          final List<MovieSearchHistoryBean> _result = new ArrayList<MovieSearchHistoryBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MovieSearchHistoryBean _item;
            _item = new MovieSearchHistoryBean();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final String _tmpSearchTime;
            _tmpSearchTime = _cursor.getString(_cursorIndexOfSearchTime);
            _item.setSearchTime(_tmpSearchTime);
            final String _tmpSearchContent;
            _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
            _item.setSearchContent(_tmpSearchContent);
            final String _tmpSearchUrl;
            _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
            _item.setSearchUrl(_tmpSearchUrl);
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
}
