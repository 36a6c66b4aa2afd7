/*
 * Backs a Room database holding a single `message` table. createOpenHelper wraps a RoomOpenHelper
 * delegate, which creates, drops and validates the schema and forwards lifecycle events to
 * registered callbacks, in a SupportSQLiteOpenHelper built by the configured factory.
 * createInvalidationTracker registers `message` so observers learn of writes to it. clearAllTables
 * empties the table and compacts the file. getEmaRecoverMessageDao builds one DAO on first use and
 * hands the same instance to every later caller.
 */
package com.lansavik.belroto.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.dao.EmaRecoverMessageDao;
import app.history.dao.RecoverMessageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class EMRecoverDataBase_Impl extends EMRecoverDataBase {
    /**
     * Volatile so the double-checked creation in getEmaRecoverMessageDao publishes a fully built
     * DAO to other threads.
     */
    public volatile EmaRecoverMessageDao _messageDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The first hash string after the delegate is the value written into
        // room_master_table by createAllTables, and RoomOpenHelper compares the stored value with
        // it on open to decide whether the schema matches.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL with msgid as the sole primary key, and
                // onValidateSchema must describe exactly these columns or opening fails
                // validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`msgid` TEXT NOT NULL, `msgtime` INTEGER NOT NULL, `msgdirection` INTEGER NOT NULL, `conversation` TEXT NOT NULL, `isread` INTEGER NOT NULL, `isacked` INTEGER NOT NULL, `isneedgroupack` INTEGER NOT NULL, `isdelivered` INTEGER NOT NULL, `islistened` INTEGER NOT NULL, `status` INTEGER NOT NULL, `msgbody` TEXT NOT NULL, `msgtype` INTEGER NOT NULL, `bodytype` INTEGER NOT NULL, `servertime` INTEGER NOT NULL, PRIMARY KEY(`msgid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Fixed id 42 with INSERT OR REPLACE keeps a single identity row, however often
                // tables are created.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba00385bcce6fd7020903b6f28e693b5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only `message` is dropped, and callbacks are told of the destructive migration
                // after the drop.
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the tracker is initialised and callbacks run, so
                // both can already reach the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // no op
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs once a migration has finished, after onPreMigrate, which does nothing here.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(14);
                // Primary-key position 1 marks msgid as the key, and 0 on every other column means
                // not part of it; the types and notNull flags mirror the CREATE TABLE statement.
                _columnsMessage.put("msgid", new TableInfo.Column("msgid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("msgtime", new TableInfo.Column("msgtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("msgdirection", new TableInfo.Column("msgdirection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("conversation", new TableInfo.Column("conversation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("isread", new TableInfo.Column("isread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("isacked", new TableInfo.Column("isacked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("isneedgroupack", new TableInfo.Column("isneedgroupack", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("isdelivered", new TableInfo.Column("isdelivered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("islistened", new TableInfo.Column("islistened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("msgbody", new TableInfo.Column("msgbody", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("msgtype", new TableInfo.Column("msgtype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("bodytype", new TableInfo.Column("bodytype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("servertime", new TableInfo.Column("servertime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                // Reads the live schema from SQLite; any difference in columns, keys or indices
                // yields a failed result carrying the expected and found descriptions, which
                // RoomOpenHelper reports when opening.
                final TableInfo _existingMessage = TableInfo.read(_db, "message");
                if (! _infoMessage.equals(_existingMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "message(com.lansavik.belroto.bean.EMARecoverMessage).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ba00385bcce6fd7020903b6f28e693b5", "8abaf1523bfcfd00d228a7c91a8ed1b2");
        // The RoomOpenHelper is installed as the SQLite callback, so create, upgrade and open
        // events reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps stay empty and only "message" is
        // tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since the delete and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, and the finally block ends it even if the delete
            // throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `message`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the WAL and then vacuums to shrink the file; VACUUM cannot run inside a
            // transaction, hence the inTransaction check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EmaRecoverMessageDao getEmaRecoverMessageDao() {
        // Fast path without locking; the second null check inside synchronized stops two threads
        // each creating a DAO.
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized(this) {
                if(_messageDao == null) {
                    _messageDao = new RecoverMessageDaoImpl(this);
                }
                return _messageDao;
            }
        }
    }
}
