/*
 * Owns the app's single SQLite database. It creates and migrates six tables, keeps one helper and
 * one open database in static fields, and gives the DAO classes static wrappers for reads and
 * writes. getDatabase opens the database lazily on first use, and releaseXsjDataBase closes it so
 * the next call reopens it. Writes (insert, update, delete, executeSQL) are wrapped in Runnables
 * and handed to SQLSingleThreadExcutor. Queries and transaction calls run on the calling thread.
 * Errors are logged rather than thrown, and a failing query also drops and rebuilds every table.
 */
package com.lorridor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.lorridor.XsjApp;
import com.lorridor.database.dao.CommonKVDao;
import com.lorridor.database.dao.HasReadDao;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.database.dao.SearchDao;
import com.lorridor.utils.Logger;

import java.util.Locale;

public class XsjDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "LorriDor.db";
    /**
     * Raising this number makes the next open run onUpgrade with the stored version. Setting it
     * below the stored version runs onDowngrade, which wipes all tables.
     */
    private static final int DB_VERSION = 12;

    /**
     * The DAOs add a table name and column list after this prefix. Because of "if not exists",
     * running a create statement again leaves an existing table and its rows alone.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists ";
    public static final String SQL_DELETE_TABLE = "drop table if exists ";
    /**
     * Every static method shares this pair; null means the database has not been opened yet or has
     * been released.
     */
    private static XsjDatabaseHelper dbHelper = null;
    private static SQLiteDatabase database = null;


    public XsjDatabaseHelper() {
        super(XsjApp.getContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These six create statements must stay the same as the ones in clearDB. Since each uses
        // "if not exists", onUpgrade can also call onCreate as a fallback without touching tables
        // that already exist.
        db.execSQL(SearchDao.SQL_CREATE_TABLE_SEARCH_HISTORY);
        db.execSQL(CommonKVDao.SQL_CREATE_TABLE_COMMON_KV);
        db.execSQL("create table if not exists user_info_table(_id INTEGER primary key AUTOINCREMENT, user_name TEXT,user_id TEXT,user_cookie_key TEXT,user_avatar TEXT,user_describe TEXT,user_media_role INTEGER,user_cookie_value TEXT,user_phone TEXT,user_sign TEXT,user_qrlink TEXT,user_article_count TEXT,user_follower_count TEXT,user_like_count TEXT)");
        db.execSQL(HasReadDao.SQL_CREATE_TABLE_HOME_READ);
        db.execSQL(HistoryItemDao.SQL_CREATE_TABLE_HISTORY_ITEM);
        db.execSQL("create table if not exists sqb_init_table(_id INTEGER primary key AUTOINCREMENT, sqb_appid INTEGER,sqb_logo TEXT,sqb_name TEXT,sqb_pid TEXT,sqb_qq TEXT,sqb_wechat TEXT,sqb_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Logger.e("version", oldVersion+ "--"+newVersion);
            // Steps are chosen by the stored version and fall through in order. For example, from
            // version 9 to 12 the version-8 step and the version-10 step are skipped, while the
            // oldVersion<10 step and the oldVersion<=11 step both run.
            if (newVersion >= oldVersion) {
                // System.currentTimeMillis() is read once when the ALTER text is built, so every
                // existing history row gets that one value as its creation time.
                if(oldVersion==8) db.execSQL("ALTER TABLE "+HistoryItemDao.TABLE_HISTORY_ITEM+" ADD COLUMN "+HistoryItemDao.ITEM_CREATE_TIME +" INTEGER DEFAULT " + System.currentTimeMillis());
                if(oldVersion<10){
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_describe TEXT ");
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_media_role TEXT ");
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_qrlink TEXT ");
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_article_count TEXT ");
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_follower_count TEXT ");
                    db.execSQL("ALTER TABLE user_info_table ADD COLUMN user_like_count TEXT ");
                }
                // This drops and recreates the history table, so every history row stored at
                // version 10 is lost.
                if(oldVersion==10){
                    db.execSQL(SQL_DELETE_TABLE + HistoryItemDao.TABLE_HISTORY_ITEM);
                    db.execSQL(HistoryItemDao.SQL_CREATE_TABLE_HISTORY_ITEM);
                }
                if (oldVersion <= 11) db.execSQL("ALTER TABLE sqb_init_table ADD COLUMN sqb_code TEXT");
            } else {
                onCreate(db);
            }
        } catch (Exception e) {
            // A failing ALTER stops the steps that follow it. onCreate then only adds tables that
            // are missing; it does not add the columns that were skipped.
            e.printStackTrace();
            onCreate(db);
        }
    }


    /**
     * Builds the helper and opens the writable database, which runs onCreate, onUpgrade or
     * onDowngrade as needed. A failure is logged, and database stays null.
     */
    public static void initXsjSQLiteDatabase() {
        if (null == dbHelper) {
            try {
                dbHelper = new XsjDatabaseHelper();
                database = dbHelper.getWritableDatabase();
                // Sets the locale that SQLite's LOCALIZED collation uses for this connection.
                database.setLocale(Locale.CHINESE);
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    /**
     * Closes the database and then the helper, and nulls both fields so the next getDatabase call
     * opens a fresh connection.
     */
    public static void releaseXsjDataBase() {
        if (null != database) {
            database.close();
            database = null;
        }
        if (null != dbHelper) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * Returns null if opening failed. Each wrapper below catches the exception that follows and
     * logs it.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            initXsjSQLiteDatabase();
        }
        return database;
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Locale locale = Locale.getDefault();
        // The text is picked by the country of the device's default locale. The Chinese message is
        // shown only when that country equals Locale.CHINA's.
        if (Locale.CHINA.getCountry().equals(locale.getCountry())) {
            Toast.makeText(XsjApp.getContext(), "你进行了降级操作,为确保您的正常使用,请升级新版本.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(XsjApp.getContext(), "You degraded operation, to ensure that you properly, please upgrade to the new version.", Toast.LENGTH_LONG).show();

        }
        // Every table is dropped and recreated, so all stored data is lost on a downgrade.
        clearDB(db);
    }

    /**
     * For each of the six tables, drops it and then recreates it with the current schema. Does
     * nothing if db is null.
     */
    private static void clearDB(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL("drop table if exists " + SearchDao.TABLE_SEARCH_HISTORY);
            db.execSQL(SearchDao.SQL_CREATE_TABLE_SEARCH_HISTORY);
            db.execSQL("drop table if exists " + CommonKVDao.TABLE_COMMON_KV);
            db.execSQL(CommonKVDao.SQL_CREATE_TABLE_COMMON_KV);
            db.execSQL("drop table if exists user_info_table");
            db.execSQL("create table if not exists user_info_table(_id INTEGER primary key AUTOINCREMENT, user_name TEXT,user_id TEXT,user_cookie_key TEXT,user_avatar TEXT,user_describe TEXT,user_media_role INTEGER,user_cookie_value TEXT,user_phone TEXT,user_sign TEXT,user_qrlink TEXT,user_article_count TEXT,user_follower_count TEXT,user_like_count TEXT)");
            db.execSQL("drop table if exists " + HasReadDao.TABLE_HOME_READ);
            db.execSQL(HasReadDao.SQL_CREATE_TABLE_HOME_READ);
            db.execSQL("drop table if exists " + HistoryItemDao.TABLE_HISTORY_ITEM);
            db.execSQL(HistoryItemDao.SQL_CREATE_TABLE_HISTORY_ITEM);
            db.execSQL("drop table if exists sqb_init_table");
            db.execSQL("create table if not exists sqb_init_table(_id INTEGER primary key AUTOINCREMENT, sqb_appid INTEGER,sqb_logo TEXT,sqb_name TEXT,sqb_pid TEXT,sqb_qq TEXT,sqb_wechat TEXT,sqb_code TEXT)");
        }
    }

    /**
     * When bindArgs is null, the SQL runs without bound arguments, so any values must already be
     * written into the text.
     */
    public static void executeSQL(final String sql, final Object[] bindArgs) {
        SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bindArgs != null) {
                        getDatabase().execSQL(sql, bindArgs);
                    } else {
                        getDatabase().execSQL(sql);
                    }
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    /**
     * Only the queued task is built here, and any database error is logged inside it. The number
     * of changed rows is discarded.
     */
    public static void update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
        SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getDatabase().update(table, values, whereClause, whereArgs);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    /**
     * Receives the value from SQLiteDatabase.insert: the new row id, or -1 if the insert failed.
     */
    public interface DatabaseInsertResult {
        void insertResult(long resultId);
    }

    public interface DatabaseDeleteResult {
        void deleteResult(int resultId);
    }

    /**
     * resultCB is called inside the queued task, after the insert. If resultCB is null, the insert
     * still happens and the resulting exception is only logged.
     */
    public static void insert(final String table, final String nullColumnHack, final ContentValues values, final DatabaseInsertResult resultCB) {
        SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long result = getDatabase().insert(table, nullColumnHack, values);
                    resultCB.insertResult(result);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    public static void insert(final String table, final String nullColumnHack, final ContentValues values) {
        SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getDatabase().insert(table, nullColumnHack, values);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    public static void delete(final String table, final String whereClause, final String[] whereArgs) {
        SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getDatabase().delete(table, whereClause, whereArgs);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    /**
     * Selection arguments are always passed as null, so any values must be written into selection
     * itself. On failure, every table is rebuilt from empty and null is returned.
     */
    public static Cursor query(String table, String[] columns, String selection, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(table, columns, selection, null, groupBy, having, orderBy);
        } catch (Exception e) {
            Logger.p(e);
            // 查询失败时重建所有表
            try {
                // Uses the field directly, so if opening had failed and database is null, clearDB
                // does nothing.
                clearDB(database);
            } catch (Exception e2) {
                Logger.p(e2);
            }
        }
        return cursor;
    }

    /**
     * Same as the query above, with a LIMIT clause. Here the query failure itself is not logged
     * before the tables are rebuilt.
     */
    public static Cursor query(String table, String[] columns, String selection, String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(table, columns, selection, null, groupBy, having, orderBy, limit);
        } catch (Exception e) {
            try {
                clearDB(database);
            } catch (Exception e2) {
                Logger.p(e2);
            }
        }
        return cursor;
    }

    /**
     * Call this, then setTransactionSuccessful, then endTransaction, all on the same thread.
     * Without setTransactionSuccessful, SQLite rolls back the changes at endTransaction.
     */
    public static void beginTransaction() {
        try {
            getDatabase().beginTransaction();
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    public static void endTransaction() {
        try {
            getDatabase().endTransaction();
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    public static void clearTable(String table) {
        // The table name is pasted into the SQL text rather than bound, so it must be a known
        // table name. The string pairs a delete of all rows with statements aimed at that table's
        // sqlite_sequence entry, and it is queued through executeSQL.
        String sql = "delete from '" + table + "';select * from sqlite_sequence;update sqlite_sequence set seq=0 where name=" + table;
        executeSQL(sql, null);
    }

    public static void setTransactionSuccessful() {
        try {
            getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * Returns null on failure. Unlike query, this does not rebuild any tables. The caller must
     * close a returned cursor.
     */
    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        Cursor cs = null;
        try {
            cs = getDatabase().rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            Logger.p(e);
        }
        return cs;
    }

    public static Cursor rawQuery(String sql) {
        Cursor cs = null;
        try {
            cs = getDatabase().rawQuery(sql,null);
        } catch (Exception e) {
            Logger.p(e);
        }
        return cs;
    }
}
