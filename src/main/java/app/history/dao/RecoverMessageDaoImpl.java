/*
 * Stores rows of the message table and pages through them, mapping each row field by field to an
 * EMARecoverMessage with fourteen columns. The constructor prepares an insert-or-replace adapter
 * and a shared delete-all statement. insertMessage and deleteAll reuse these inside transactions,
 * while count and getMessagesPage build pooled queries on each call. Each method wraps its work in
 * a Callable given to CoroutinesRoom.execute, which resumes the Continuation with Unit, a count or
 * a list. Reads close their cursor and release their query in finally, so a failed read still
 * returns the pooled statement.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lansavik.belroto.bean.EMARecoverMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RecoverMessageDaoImpl implements EmaRecoverMessageDao {
  public final RoomDatabase database;

  /**
   * Reused by insertMessage; the column order in its SQL fixes the placeholder numbers used in
   * bind.
   */
  public final EntityInsertionAdapter<EMARecoverMessage> messageInsertionAdapter;

  /**
   * One compiled delete statement shared across calls. acquire hands it out and release returns
   * it, so each acquire needs a matching release.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public RecoverMessageDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.messageInsertionAdapter = new EntityInsertionAdapter<EMARecoverMessage>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fourteen columns and fourteen placeholders. Adding a column means updating this list,
        // the bind indexes, and the select list and reads in getMessagesPage together.
        return "INSERT OR REPLACE INTO `message` (`msgid`,`msgtime`,`msgdirection`,`conversation`,`isread`,`isacked`,`isneedgroupack`,`isdelivered`,`islistened`,`status`,`msgbody`,`msgtype`,`bodytype`,`servertime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EMARecoverMessage entity) {
        // Only msgid, conversation and msgbody are checked for null; the other eleven values are
        // bound as numbers with bindLong.
        if (entity.getMsgid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMsgid());
        }
        statement.bindLong(2, entity.getMsgtime());
        statement.bindLong(3, entity.getMsgdirection());
        if (entity.getConversation() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getConversation());
        }
        statement.bindLong(5, entity.getIsread());
        statement.bindLong(6, entity.getIsacked());
        statement.bindLong(7, entity.getIsneedgroupack());
        statement.bindLong(8, entity.getIsdelivered());
        statement.bindLong(9, entity.getIslistened());
        statement.bindLong(10, entity.getStatus());
        if (entity.getMsgbody() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMsgbody());
        }
        statement.bindLong(12, entity.getMsgtype());
        statement.bindLong(13, entity.getBodytype());
        statement.bindLong(14, entity.getServertime());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from message";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the outer
        // finally, after endTransaction. This returns it to the shared slot whether the delete
        // commits or throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          try {
            // The count of removed rows returned here is dropped; deleting from an empty table is
            // not an error.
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
  public Object insertMessage(final EMARecoverMessage message,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // With OR REPLACE, a message whose key is already stored replaces the old row within
          // this transaction.
          messageInsertionAdapter.insert(message);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object count(final Continuation<? super Integer> $completion) {
    // In SQL, count(*) over a table yields exactly one non-null row, so this resumes with the row
    // count, which is 0 for an empty table. The null branches below cover only a missing or null
    // result.
    final String _sql = "select count(*) from message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is read by position because the count has no alias.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public Object getMessagesPage(final int page, final int pageSize,
      final Continuation<? super List<? extends EMARecoverMessage>> $completion) {
    final String _sql = "select `message`.`msgid` AS `msgid`, `message`.`msgtime` AS `msgtime`, `message`.`msgdirection` AS `msgdirection`, `message`.`conversation` AS `conversation`, `message`.`isread` AS `isread`, `message`.`isacked` AS `isacked`, `message`.`isneedgroupack` AS `isneedgroupack`, `message`.`isdelivered` AS `isdelivered`, `message`.`islistened` AS `islistened`, `message`.`status` AS `status`, `message`.`msgbody` AS `msgbody`, `message`.`msgtype` AS `msgtype`, `message`.`bodytype` AS `bodytype`, `message`.`servertime` AS `servertime` from message limit? offset?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // pageSize is the limit, page the offset
    int _argIndex = 1;
    // Example: page 40 with pageSize 20 skips the first 40 rows and returns up to 20. The offset
    // is page as given, not page times pageSize, so a row offset is what reaches SQL. In SQLite a
    // negative limit means no upper bound.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    return CoroutinesRoom.execute(database, false, new Callable<List<EMARecoverMessage>>() {
      @Override
      @NonNull
      public List<EMARecoverMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
          final int _cursorIndexOfMsgtime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgtime");
          final int _cursorIndexOfMsgdirection = CursorUtil.getColumnIndexOrThrow(_cursor, "msgdirection");
          final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation");
          final int _cursorIndexOfIsread = CursorUtil.getColumnIndexOrThrow(_cursor, "isread");
          final int _cursorIndexOfIsacked = CursorUtil.getColumnIndexOrThrow(_cursor, "isacked");
          final int _cursorIndexOfIsneedgroupack = CursorUtil.getColumnIndexOrThrow(_cursor, "isneedgroupack");
          final int _cursorIndexOfIsdelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isdelivered");
          final int _cursorIndexOfIslistened = CursorUtil.getColumnIndexOrThrow(_cursor, "islistened");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfMsgbody = CursorUtil.getColumnIndexOrThrow(_cursor, "msgbody");
          final int _cursorIndexOfMsgtype = CursorUtil.getColumnIndexOrThrow(_cursor, "msgtype");
          final int _cursorIndexOfBodytype = CursorUtil.getColumnIndexOrThrow(_cursor, "bodytype");
          final int _cursorIndexOfServertime = CursorUtil.getColumnIndexOrThrow(_cursor, "servertime");
          // Presized to the rows on this page; past the end of the table the list is empty.
          final List<EMARecoverMessage> _result = new ArrayList<EMARecoverMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EMARecoverMessage _item;
            _item = new EMARecoverMessage();
            final String _tmpMsgid;
            // Each column is read by its looked-up index and set through the matching setter.
            // msgtime and servertime are read with getLong; the other numeric columns are read
            // with getInt, though insertMessage binds them with bindLong.
            _tmpMsgid = _cursor.getString(_cursorIndexOfMsgid);
            _item.setMsgid(_tmpMsgid);
            final long _tmpMsgtime;
            _tmpMsgtime = _cursor.getLong(_cursorIndexOfMsgtime);
            _item.setMsgtime(_tmpMsgtime);
            final int _tmpMsgdirection;
            _tmpMsgdirection = _cursor.getInt(_cursorIndexOfMsgdirection);
            _item.setMsgdirection(_tmpMsgdirection);
            final String _tmpConversation;
            _tmpConversation = _cursor.getString(_cursorIndexOfConversation);
            _item.setConversation(_tmpConversation);
            final int _tmpIsread;
            _tmpIsread = _cursor.getInt(_cursorIndexOfIsread);
            _item.setIsread(_tmpIsread);
            final int _tmpIsacked;
            _tmpIsacked = _cursor.getInt(_cursorIndexOfIsacked);
            _item.setIsacked(_tmpIsacked);
            final int _tmpIsneedgroupack;
            _tmpIsneedgroupack = _cursor.getInt(_cursorIndexOfIsneedgroupack);
            _item.setIsneedgroupack(_tmpIsneedgroupack);
            final int _tmpIsdelivered;
            _tmpIsdelivered = _cursor.getInt(_cursorIndexOfIsdelivered);
            _item.setIsdelivered(_tmpIsdelivered);
            final int _tmpIslistened;
            _tmpIslistened = _cursor.getInt(_cursorIndexOfIslistened);
            _item.setIslistened(_tmpIslistened);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpMsgbody;
            _tmpMsgbody = _cursor.getString(_cursorIndexOfMsgbody);
            _item.setMsgbody(_tmpMsgbody);
            final int _tmpMsgtype;
            _tmpMsgtype = _cursor.getInt(_cursorIndexOfMsgtype);
            _item.setMsgtype(_tmpMsgtype);
            final int _tmpBodytype;
            _tmpBodytype = _cursor.getInt(_cursorIndexOfBodytype);
            _item.setBodytype(_tmpBodytype);
            final long _tmpServertime;
            _tmpServertime = _cursor.getLong(_cursorIndexOfServertime);
            _item.setServertime(_tmpServertime);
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
