/*
 * Stores and reads TrackUser rows in the track_history table through Room. Each operation is a
 * Kotlin suspend function that hands back its result or a suspension marker through the given
 * Continuation. The constructor builds one insertion adapter and two pooled delete statements, and
 * later calls reuse them, so an instance lives alongside the RoomDatabase it was given. Writes run
 * inside an explicit begin, mark-successful, end transaction on Room's coroutine executor. Reads
 * bind their arguments on the calling thread and run the query inside the callable. The four read
 * methods share one column-to-setter mapping and differ only in their WHERE clause: two filter on
 * an exclusive arrivalTime window plus type 2, and two on an exact dataDate, each either keeping
 * or excluding one userId.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lansavik.belroto.bean.TrackUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-style implementation of TrackUserDao over track_history; its only state is the database and
 * three reusable statements, all set once in the constructor and never reassigned.
 */
@SuppressWarnings("unchecked")

public final class TrackHistoryDao implements TrackUserDao {
    /**
     * Every transaction, query and statement below goes through this one database; the adapter and
     * both shared statements are created against the same instance, so their work shares its
     * connection handling and transactions.
     */
    public final RoomDatabase database;

    /**
     * Writes one TrackUser per call with INSERT OR REPLACE, so a row that collides on a unique or
     * primary key replaces the stored row instead of failing with a constraint error.
     */
    public final EntityInsertionAdapter<TrackUser> insertionAdapter;

    /**
     * Pooled delete by dataDate cutoff; acquire hands out the cached compiled statement when it is
     * free and a freshly compiled one when it is busy, so each acquire must be matched by a
     * release.
     */
    public final SharedSQLiteStatement deleteOlderStatement;

    /**
     * Pooled statement that clears the whole table; it has no placeholders, so nothing is bound
     * between acquire and execution.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Nothing is compiled here: each createQuery below is called only when its statement is first
     * acquired, so constructing the DAO does not run any SQL.
     */
    public TrackHistoryDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TrackUser>(database) {
            @Override
            public String createQuery() {
                // The column order in this list fixes the positions bind uses, from address at 1
                // to id at 17; changing either side without the other writes values into the wrong
                // columns.
                return "INSERT OR REPLACE INTO `track_history` (`address`,`createdAt`,`lat`,`lng`,`latA`,`lngA`,`type`,`userId`,`direction`,`speed`,`arrivalTime`,`leaveTime`,`accuracy`,`timeperiod`,`tableId`,`dataDate`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
            }

            // Copies one entity into the seventeen placeholders; the adapter calls this itself
            // before executing the insert.
            @Override
            public void bind(SupportSQLiteStatement statement, TrackUser entity) {
                // Text columns may hold NULL, so each string getter is checked and a null becomes
                // bindNull, since bindString rejects a null value.
                if (entity.getAddress() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAddress());
                }
                if (entity.getCreatedAt() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCreatedAt());
                }
                // Coordinates and other numbers are bound straight from the getters with no null
                // handling; positions 3 to 6 follow lat, lng, latA, lngA in the column list.
                statement.bindDouble(3, entity.getLat());
                statement.bindDouble(4, entity.getLng());
                statement.bindDouble(5, entity.getLatA());
                statement.bindDouble(6, entity.getLngA());
                // type is bound as a long here; the arrival queries keep only rows where this
                // value is 2, and the reads turn it back into an int with getInt.
                statement.bindLong(7, entity.getType());
                // userId is the third nullable text column; a null here gives a row that no userId
                // comparison in the read queries can ever match.
                if (entity.getUserId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getUserId());
                }
                // direction and speed take positions 9 and 10 as REAL values.
                statement.bindDouble(9, entity.getDirection());
                statement.bindDouble(10, entity.getSpeed());
                // arrivalTime at position 11 is the value the two arrival queries test against
                // their exclusive window.
                statement.bindLong(11, entity.getArrivalTime());
                statement.bindLong(12, entity.getLeaveTime());
                statement.bindDouble(13, entity.getAccuracy());
                statement.bindLong(14, entity.getTimeperiod());
                // Position 15 is the one wrapped in nullif(?, 0), so a tableId of 0 is stored as
                // NULL while any other value is stored unchanged.
                statement.bindLong(15, entity.getTableId());
                statement.bindLong(16, entity.getDataDate());
                // id is the last placeholder, position 17, matching the last name in the column
                // list.
                statement.bindLong(17, entity.getId());
            }
        };
        // Deletes by a cutoff computed in SQLite: a row goes when its dataDate is below the bound
        // argument minus 86400 * 7, which is 604800.
        this.deleteOlderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With 1000000 bound, the cutoff is 1000000 - 604800 = 395200, so a row with
                // dataDate 395199 is deleted and one with 395200 is kept, because the test is a
                // strict less-than.
                return "delete from track_history where dataDate <(? - 86400 * 7)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed whatever its user, type or date.
                return "delete from track_history";
            }
        };
    }

    /**
     * Inserts or replaces one row inside its own transaction and finishes with Unit; an exception
     * from the insert reaches the caller through the continuation instead of a return value.
     */
    @Override
    public Object insert(final TrackUser points, Continuation<? super Unit> $completion) {
        // true marks this as a write, so CoroutinesRoom runs the callable as transactional work
        // instead of on the plain query path.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // beginTransaction must come before the adapter call and be paired with
                // endTransaction in finally; if insert throws, setTransactionSuccessful is skipped
                // and endTransaction rolls the write back.
                database.beginTransaction();
                try {
                    // The adapter acquires its compiled INSERT, calls bind with points, executes
                    // it and releases it, so no release appears in this method.
                    insertionAdapter.insert(points);
                    // Marks the transaction for commit only after the insert returned without
                    // throwing; the commit itself happens in endTransaction.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Always reached, whether the insert succeeded or threw, so the transaction is
                    // never left open on this thread.
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes rows whose dataDate lies more than 604800 below day; day is compared with dataDate
     * directly, so it must use the same scale and origin as the stored values.
     */
    @Override
    public Object deleteOlderThan(final long day, Continuation<? super Unit> $completion) {
        // Write flag again true, like insert, so the delete runs as transactional work on Room's
        // executor.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired and bound before the transaction starts; nothing runs
                // until executeUpdateDelete is called inside the try.
                SupportSQLiteStatement _stmt = deleteOlderStatement.acquire();
                int _argIndex = 1;
                // The only placeholder receives day unchanged, because the 86400 * 7 offset is
                // subtracted in the SQL text rather than here.
                _stmt.bindLong(_argIndex, day);
                // The transaction wraps just the delete, so it either fully applies or is rolled
                // back by endTransaction if executeUpdateDelete throws.
                database.beginTransaction();
                try {
                    // The count of deleted rows is returned by this call but discarded; callers
                    // learn only of success or an exception.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs before release, so the statement goes back to the pool
                    // only after its transaction is closed, on success and on failure alike.
                    database.endTransaction();
                    // Returning the statement lets the next deleteOlderThan call reuse the cached
                    // compiled copy instead of compiling a new one.
                    deleteOlderStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Empties track_history in one transaction using the pooled statement; on an already empty
     * table the delete affects zero rows and still completes with Unit.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        // Same transactional write path as the other two write methods.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired outside the try but released in finally, so the pooled statement
                // returns even when the delete throws.
                SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                // Starting the transaction after acquire means a failure in acquire leaves no
                // transaction to close.
                database.beginTransaction();
                try {
                    // The number of removed rows is not reported to the caller.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Release comes after endTransaction, matching the order in deleteOlderThan.
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Lists type 2 rows of users other than self whose arrivalTime lies strictly between date and
     * date + 86400. With date 1000, arrivalTime 1001 to 87399 qualifies, while 1000 and 87400 do
     * not. Because userId != NULL is never true in SQL, a null self gives an empty list, and rows
     * whose userId is NULL never match.
     */
    @Override
    public Object getArrivalAfterExcludingUser(long date
            , String self
            , Continuation<? super List<TrackUser>> $completion) {
        // Every column is selected with an alias equal to its name, so the lookups by name below
        // find each one; the two window placeholders both receive date.
        final String _sql = "select `track_history`.`address` AS `address`, `track_history`.`createdAt` AS `createdAt`, `track_history`.`lat` AS `lat`, `track_history`.`lng` AS `lng`, `track_history`.`latA` AS `latA`, `track_history`.`lngA` AS `lngA`, `track_history`.`type` AS `type`, `track_history`.`userId` AS `userId`, `track_history`.`direction` AS `direction`, `track_history`.`speed` AS `speed`, `track_history`.`arrivalTime` AS `arrivalTime`, `track_history`.`leaveTime` AS `leaveTime`, `track_history`.`accuracy` AS `accuracy`, `track_history`.`timeperiod` AS `timeperiod`, `track_history`.`tableId` AS `tableId`, `track_history`.`dataDate` AS `dataDate`, `track_history`.`id` AS `id` from track_history where arrivalTime>(?) and arrivalTime <(? + 86400) and userId!=(?) and type = 2";
        // The query object comes from Room's shared pool with room for three arguments, and it
        // goes back to the pool in the finally block after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // date is bound twice, at position 1 as the lower bound and at position 2 as the base of
        // the upper bound, because SQLite placeholders are positional and each ? needs its own
        // value.
        _statement.bindLong(_argIndex, date);
        _argIndex = 2;
        _statement.bindLong(_argIndex, date);
        _argIndex = 3;
        // A null self is bound as SQL NULL instead of being skipped, so the != test yields NULL
        // for every row and nothing is returned.
        if (self == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, self);
        }
        // false marks a read, so the callable takes Room's non-transactional query path; the
        // statement bound above is captured and used inside it.
        return CoroutinesRoom.execute(database, false, new Callable<List<TrackUser>>() {
            @Override
            public List<TrackUser> call() throws Exception {
                // false leaves the cursor as returned without copying it, and null means no
                // cancellation signal is attached, so rows are read straight from the live cursor.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are resolved once by alias before the loop, so each row
                    // costs no name lookups, and a missing column throws here rather than reading
                    // the wrong field.
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
                    final int _cursorIndexOfLatA = CursorUtil.getColumnIndexOrThrow(_cursor, "latA");
                    final int _cursorIndexOfLngA = CursorUtil.getColumnIndexOrThrow(_cursor, "lngA");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTime");
                    final int _cursorIndexOfLeaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveTime");
                    final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
                    final int _cursorIndexOfTimeperiod = CursorUtil.getColumnIndexOrThrow(_cursor, "timeperiod");
                    final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableId");
                    final int _cursorIndexOfDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dataDate");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // The list is sized to the row count up front; a query with no matches returns
                    // an empty list, never null.
                    final List<TrackUser> _result = new ArrayList<TrackUser>(_cursor.getCount());
                    // Rows are visited in the order SQLite returns them; the query has no ORDER
                    // BY, so no ordering by time is promised.
                    while (_cursor.moveToNext()) {
                        final TrackUser _item;
                        // Each row becomes a new TrackUser built through its no-argument
                        // constructor and setters, so TrackUser must keep both for this mapping to
                        // compile.
                        _item = new TrackUser();
                        final String _tmpAddress;
                        // address, createdAt and userId are the only columns checked with isNull
                        // first, so a stored NULL reaches the setter as a Java null.
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        _item.setAddress(_tmpAddress);
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        // Numeric columns are read without a null check and passed straight to
                        // primitive setters.
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _item.setLat(_tmpLat);
                        final double _tmpLng;
                        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                        _item.setLng(_tmpLng);
                        final double _tmpLatA;
                        _tmpLatA = _cursor.getDouble(_cursorIndexOfLatA);
                        _item.setLatA(_tmpLatA);
                        final double _tmpLngA;
                        _tmpLngA = _cursor.getDouble(_cursorIndexOfLngA);
                        _item.setLngA(_tmpLngA);
                        // type comes back through getInt, narrowing the long it was bound as on
                        // insert.
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _item.setUserId(_tmpUserId);
                        // direction, speed and accuracy are read with getFloat and passed to float
                        // setters, although the insert binds them with bindDouble.
                        final float _tmpDirection;
                        _tmpDirection = _cursor.getFloat(_cursorIndexOfDirection);
                        _item.setDirection(_tmpDirection);
                        final float _tmpSpeed;
                        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        _item.setSpeed(_tmpSpeed);
                        // arrivalTime, leaveTime, timeperiod, tableId, dataDate and id are read as
                        // longs, mirroring the bindLong calls in the insertion adapter.
                        final long _tmpArrivalTime;
                        _tmpArrivalTime = _cursor.getLong(_cursorIndexOfArrivalTime);
                        _item.setArrivalTime(_tmpArrivalTime);
                        final long _tmpLeaveTime;
                        _tmpLeaveTime = _cursor.getLong(_cursorIndexOfLeaveTime);
                        _item.setLeaveTime(_tmpLeaveTime);
                        final float _tmpAccuracy;
                        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                        _item.setAccuracy(_tmpAccuracy);
                        final long _tmpTimeperiod;
                        _tmpTimeperiod = _cursor.getLong(_cursorIndexOfTimeperiod);
                        _item.setTimeperiod(_tmpTimeperiod);
                        final long _tmpTableId;
                        _tmpTableId = _cursor.getLong(_cursorIndexOfTableId);
                        _item.setTableId(_tmpTableId);
                        final long _tmpDataDate;
                        _tmpDataDate = _cursor.getLong(_cursorIndexOfDataDate);
                        _item.setDataDate(_tmpDataDate);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);

                        // Each mapped row is added separately, so two stored rows with equal
                        // values come back as two items.
                        _result.add(_item);
                    }
                    // The finally block below still runs after this return, closing the cursor and
                    // releasing the query before the list reaches the continuation.
                    return _result;
                } finally {
                    // Closing the cursor first ends all reads before the query object goes back to
                    // the pool; both steps also run when a row fails to map.
                    _cursor.close();
                    // After release the pooled query may be handed to another caller, so it must
                    // not be touched again here.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Same exclusive arrivalTime window and type 2 filter as the excluding variant, but kept to
     * one userId. With date 0 it returns rows whose arrivalTime is 1 to 86399. A null userId
     * matches nothing, since userId = NULL is never true in SQL.
     */
    @Override
    public Object getArrivalAfterForUser(long date
            , String userId
            , Continuation<? super List<TrackUser>> $completion) {
        // Identical to the excluding query apart from userId=(?) in place of userId!=(?); a column
        // change has to be made in both texts and in every mapping block.
        final String _sql = "select `track_history`.`address` AS `address`, `track_history`.`createdAt` AS `createdAt`, `track_history`.`lat` AS `lat`, `track_history`.`lng` AS `lng`, `track_history`.`latA` AS `latA`, `track_history`.`lngA` AS `lngA`, `track_history`.`type` AS `type`, `track_history`.`userId` AS `userId`, `track_history`.`direction` AS `direction`, `track_history`.`speed` AS `speed`, `track_history`.`arrivalTime` AS `arrivalTime`, `track_history`.`leaveTime` AS `leaveTime`, `track_history`.`accuracy` AS `accuracy`, `track_history`.`timeperiod` AS `timeperiod`, `track_history`.`tableId` AS `tableId`, `track_history`.`dataDate` AS `dataDate`, `track_history`.`id` AS `id` from track_history where arrivalTime>(?) and arrivalTime <(? + 86400) and userId=(?) and type = 2";
        // Three arguments: the same date twice for the window, then the user id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Positions 1 and 2 both take date, so lower and upper bound always share one base value.
        _statement.bindLong(_argIndex, date);
        _argIndex = 2;
        _statement.bindLong(_argIndex, date);
        _argIndex = 3;
        // bindNull keeps a null userId as SQL NULL; with the = test that makes the result empty.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Read flag false, so this query does not run as a transaction.
        return CoroutinesRoom.execute(database, false, new Callable<List<TrackUser>>() {
            @Override
            public List<TrackUser> call() throws Exception {
                // Querying happens inside the callable, so it runs on Room's executor and not on
                // the thread that bound the arguments.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
                    final int _cursorIndexOfLatA = CursorUtil.getColumnIndexOrThrow(_cursor, "latA");
                    final int _cursorIndexOfLngA = CursorUtil.getColumnIndexOrThrow(_cursor, "lngA");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTime");
                    final int _cursorIndexOfLeaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveTime");
                    final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
                    final int _cursorIndexOfTimeperiod = CursorUtil.getColumnIndexOrThrow(_cursor, "timeperiod");
                    final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableId");
                    final int _cursorIndexOfDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dataDate");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Capacity equals the row count, so the list never grows while rows are added.
                    final List<TrackUser> _result = new ArrayList<TrackUser>(_cursor.getCount());
                    // Rows arrive in SQLite's order, since no ORDER BY is given.
                    while (_cursor.moveToNext()) {
                        final TrackUser _item;
                        // The row mapping is the same in all four read methods; a new column needs
                        // a line in each of them and a matching placeholder in the insertion
                        // adapter.
                        _item = new TrackUser();
                        final String _tmpAddress;
                        // A stored NULL address stays null instead of becoming an empty string.
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        _item.setAddress(_tmpAddress);
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _item.setLat(_tmpLat);
                        final double _tmpLng;
                        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                        _item.setLng(_tmpLng);
                        final double _tmpLatA;
                        _tmpLatA = _cursor.getDouble(_cursorIndexOfLatA);
                        _item.setLatA(_tmpLatA);
                        final double _tmpLngA;
                        _tmpLngA = _cursor.getDouble(_cursorIndexOfLngA);
                        _item.setLngA(_tmpLngA);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        // userId is read back even though every returned row matched the bound
                        // value, so the item carries it like the other columns.
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _item.setUserId(_tmpUserId);
                        final float _tmpDirection;
                        _tmpDirection = _cursor.getFloat(_cursorIndexOfDirection);
                        _item.setDirection(_tmpDirection);
                        final float _tmpSpeed;
                        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        _item.setSpeed(_tmpSpeed);
                        final long _tmpArrivalTime;
                        _tmpArrivalTime = _cursor.getLong(_cursorIndexOfArrivalTime);
                        _item.setArrivalTime(_tmpArrivalTime);
                        final long _tmpLeaveTime;
                        _tmpLeaveTime = _cursor.getLong(_cursorIndexOfLeaveTime);
                        _item.setLeaveTime(_tmpLeaveTime);
                        final float _tmpAccuracy;
                        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                        _item.setAccuracy(_tmpAccuracy);
                        final long _tmpTimeperiod;
                        _tmpTimeperiod = _cursor.getLong(_cursorIndexOfTimeperiod);
                        _item.setTimeperiod(_tmpTimeperiod);
                        final long _tmpTableId;
                        _tmpTableId = _cursor.getLong(_cursorIndexOfTableId);
                        _item.setTableId(_tmpTableId);
                        final long _tmpDataDate;
                        _tmpDataDate = _cursor.getLong(_cursorIndexOfDataDate);
                        _item.setDataDate(_tmpDataDate);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);

                        // One item per row, with no merging of repeated values.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Same cleanup order as the other reads: cursor first, then the pooled query,
                    // both on success and on error.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns every row of one user whose dataDate equals date, of any type, unlike the arrival
     * queries that keep only type 2. A date that matches no stored dataDate gives an empty list,
     * and so does a null userId.
     */
    @Override
    public Object getByDateAndUser(long date
            , String userId
            , Continuation<? super List<TrackUser>> $completion) {
        // Equality on dataDate means date must match a stored value exactly; no range, rounding or
        // window like the arrival queries is applied.
        final String _sql = "select `track_history`.`address` AS `address`, `track_history`.`createdAt` AS `createdAt`, `track_history`.`lat` AS `lat`, `track_history`.`lng` AS `lng`, `track_history`.`latA` AS `latA`, `track_history`.`lngA` AS `lngA`, `track_history`.`type` AS `type`, `track_history`.`userId` AS `userId`, `track_history`.`direction` AS `direction`, `track_history`.`speed` AS `speed`, `track_history`.`arrivalTime` AS `arrivalTime`, `track_history`.`leaveTime` AS `leaveTime`, `track_history`.`accuracy` AS `accuracy`, `track_history`.`timeperiod` AS `timeperiod`, `track_history`.`tableId` AS `tableId`, `track_history`.`dataDate` AS `dataDate`, `track_history`.`id` AS `id` from track_history where dataDate=(?) and userId=(?)";
        // Two arguments: date at position 1 and userId at position 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // date fills the dataDate equality test once, unlike the arrival queries, which need it
        // twice.
        _statement.bindLong(_argIndex, date);
        _argIndex = 2;
        // A null userId is bound as SQL NULL, and userId = NULL matches no row.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Non-transactional read, like the other three queries.
        return CoroutinesRoom.execute(database, false, new Callable<List<TrackUser>>() {
            @Override
            public List<TrackUser> call() throws Exception {
                // The live cursor is read directly, without a copy and without a cancellation
                // signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
                    final int _cursorIndexOfLatA = CursorUtil.getColumnIndexOrThrow(_cursor, "latA");
                    final int _cursorIndexOfLngA = CursorUtil.getColumnIndexOrThrow(_cursor, "lngA");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTime");
                    final int _cursorIndexOfLeaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveTime");
                    final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
                    final int _cursorIndexOfTimeperiod = CursorUtil.getColumnIndexOrThrow(_cursor, "timeperiod");
                    final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableId");
                    final int _cursorIndexOfDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dataDate");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // An empty match returns an empty list, so callers can iterate without a null
                    // check.
                    final List<TrackUser> _result = new ArrayList<TrackUser>(_cursor.getCount());
                    // Each row becomes its own TrackUser in cursor order; duplicates are not
                    // merged.
                    while (_cursor.moveToNext()) {
                        final TrackUser _item;
                        _item = new TrackUser();
                        final String _tmpAddress;
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        _item.setAddress(_tmpAddress);
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _item.setLat(_tmpLat);
                        final double _tmpLng;
                        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                        _item.setLng(_tmpLng);
                        final double _tmpLatA;
                        _tmpLatA = _cursor.getDouble(_cursorIndexOfLatA);
                        _item.setLatA(_tmpLatA);
                        final double _tmpLngA;
                        _tmpLngA = _cursor.getDouble(_cursorIndexOfLngA);
                        _item.setLngA(_tmpLngA);
                        // type is kept on each item, which lets callers separate types themselves,
                        // since this query does not filter on it.
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _item.setUserId(_tmpUserId);
                        final float _tmpDirection;
                        _tmpDirection = _cursor.getFloat(_cursorIndexOfDirection);
                        _item.setDirection(_tmpDirection);
                        final float _tmpSpeed;
                        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        _item.setSpeed(_tmpSpeed);
                        final long _tmpArrivalTime;
                        _tmpArrivalTime = _cursor.getLong(_cursorIndexOfArrivalTime);
                        _item.setArrivalTime(_tmpArrivalTime);
                        final long _tmpLeaveTime;
                        _tmpLeaveTime = _cursor.getLong(_cursorIndexOfLeaveTime);
                        _item.setLeaveTime(_tmpLeaveTime);
                        final float _tmpAccuracy;
                        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                        _item.setAccuracy(_tmpAccuracy);
                        final long _tmpTimeperiod;
                        _tmpTimeperiod = _cursor.getLong(_cursorIndexOfTimeperiod);
                        _item.setTimeperiod(_tmpTimeperiod);
                        final long _tmpTableId;
                        _tmpTableId = _cursor.getLong(_cursorIndexOfTableId);
                        _item.setTableId(_tmpTableId);
                        final long _tmpDataDate;
                        _tmpDataDate = _cursor.getLong(_cursorIndexOfDataDate);
                        _item.setDataDate(_tmpDataDate);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);

                        // Items are appended in the order the cursor yields them.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor before release ends reading before the pooled query can
                    // be reused.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns all rows for the given dataDate that belong to users other than self, of any type.
     * Rows whose userId is NULL fail the != test and are skipped, and a null self returns nothing.
     */
    @Override
    public Object getByDateExcludingUser(long date
            , String self
            , Continuation<? super List<TrackUser>> $completion) {
        // No type filter here, so every type stored for that dataDate comes back; only the date
        // equality and the userId inequality restrict the rows.
        final String _sql = "select `track_history`.`address` AS `address`, `track_history`.`createdAt` AS `createdAt`, `track_history`.`lat` AS `lat`, `track_history`.`lng` AS `lng`, `track_history`.`latA` AS `latA`, `track_history`.`lngA` AS `lngA`, `track_history`.`type` AS `type`, `track_history`.`userId` AS `userId`, `track_history`.`direction` AS `direction`, `track_history`.`speed` AS `speed`, `track_history`.`arrivalTime` AS `arrivalTime`, `track_history`.`leaveTime` AS `leaveTime`, `track_history`.`accuracy` AS `accuracy`, `track_history`.`timeperiod` AS `timeperiod`, `track_history`.`tableId` AS `tableId`, `track_history`.`dataDate` AS `dataDate`, `track_history`.`id` AS `id` from track_history where dataDate=(?)and userId!=(?)";
        // Two arguments, date then self.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The single date value feeds the exact dataDate match.
        _statement.bindLong(_argIndex, date);
        _argIndex = 2;
        // A null self is bound as SQL NULL; comparing anything with NULL is not true, so no row
        // qualifies.
        if (self == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, self);
        }
        return CoroutinesRoom.execute(database, false, new Callable<List<TrackUser>>() {
            @Override
            public List<TrackUser> call() throws Exception {
                // Reads from the uncopied live cursor, like the other read methods.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
                    final int _cursorIndexOfLatA = CursorUtil.getColumnIndexOrThrow(_cursor, "latA");
                    final int _cursorIndexOfLngA = CursorUtil.getColumnIndexOrThrow(_cursor, "lngA");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTime");
                    final int _cursorIndexOfLeaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveTime");
                    final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
                    final int _cursorIndexOfTimeperiod = CursorUtil.getColumnIndexOrThrow(_cursor, "timeperiod");
                    final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableId");
                    final int _cursorIndexOfDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dataDate");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Capacity equals the row count, so no resizing happens in the loop.
                    final List<TrackUser> _result = new ArrayList<TrackUser>(_cursor.getCount());
                    // Rows are visited in SQLite's order, with no sorting applied.
                    while (_cursor.moveToNext()) {
                        final TrackUser _item;
                        _item = new TrackUser();
                        final String _tmpAddress;
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        _item.setAddress(_tmpAddress);
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _item.setLat(_tmpLat);
                        final double _tmpLng;
                        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                        _item.setLng(_tmpLng);
                        final double _tmpLatA;
                        _tmpLatA = _cursor.getDouble(_cursorIndexOfLatA);
                        _item.setLatA(_tmpLatA);
                        final double _tmpLngA;
                        _tmpLngA = _cursor.getDouble(_cursorIndexOfLngA);
                        _item.setLngA(_tmpLngA);
                        // type is carried on each item because this query keeps rows of every
                        // type.
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _item.setUserId(_tmpUserId);
                        final float _tmpDirection;
                        _tmpDirection = _cursor.getFloat(_cursorIndexOfDirection);
                        _item.setDirection(_tmpDirection);
                        final float _tmpSpeed;
                        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        _item.setSpeed(_tmpSpeed);
                        final long _tmpArrivalTime;
                        _tmpArrivalTime = _cursor.getLong(_cursorIndexOfArrivalTime);
                        _item.setArrivalTime(_tmpArrivalTime);
                        final long _tmpLeaveTime;
                        _tmpLeaveTime = _cursor.getLong(_cursorIndexOfLeaveTime);
                        _item.setLeaveTime(_tmpLeaveTime);
                        final float _tmpAccuracy;
                        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                        _item.setAccuracy(_tmpAccuracy);
                        final long _tmpTimeperiod;
                        _tmpTimeperiod = _cursor.getLong(_cursorIndexOfTimeperiod);
                        _item.setTimeperiod(_tmpTimeperiod);
                        final long _tmpTableId;
                        _tmpTableId = _cursor.getLong(_cursorIndexOfTableId);
                        _item.setTableId(_tmpTableId);
                        final long _tmpDataDate;
                        _tmpDataDate = _cursor.getLong(_cursorIndexOfDataDate);
                        _item.setDataDate(_tmpDataDate);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);

                        // Each row is added as its own item.
                        _result.add(_item);
                    }
                    // The list goes to the continuation only after the finally block has closed
                    // the cursor and released the query.
                    return _result;
                } finally {
                    // Cursor closed first, then the query returned to the pool; this order holds
                    // whether mapping finished or threw.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
