/*
 * Stores one ActiveResp record in the SQLite table sqb_init_table and reads it back, using static
 * calls on XsjDatabaseHelper. The shared instance from getInstance holds no state of its own.
 * insertSqbData empties the table before each insert, and getSqbData rebuilds an ActiveResp from
 * the first row of the query, so each save replaces the stored record rather than adding to it.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.network.bean.ActiveResp;

public class SqbOrderDao {
    public static final String TABLE_SQB_INIT = "sqb_init_table";
    public static final String ID = "_id";
    public static final String SQB_APPID = "sqb_appid";
    public static final String SQB_LOGO = "sqb_logo";
    public static final String SQB_NAME = "sqb_name";
    public static final String SQB_PID = "sqb_pid";
    public static final String SQB_QQ = "sqb_qq";
    public static final String SQB_WECHAT = "sqb_wechat";
    public static final String SQB_CODE = "sqb_code";

    public static final String SQL_DELETE_TABLE_SQB_INIT = "drop table if exists " + TABLE_SQB_INIT;
    /**
     * Column types match the reads in getSqbData: sqb_appid is INTEGER and read with getInt, and
     * the other data columns are TEXT and read with getString. The _id column is never read back.
     */
    public static final String SQL_CREATE_TABLE_SQB_INIT = "create table if not exists " + TABLE_SQB_INIT + "(" +
            ID + " INTEGER primary key AUTOINCREMENT, "+
            SQB_APPID + " INTEGER," +
            SQB_LOGO + " TEXT," +
            SQB_NAME + " TEXT," +
            SQB_PID + " TEXT," +
            SQB_QQ + " TEXT," +
            SQB_WECHAT + " TEXT," +
            SQB_CODE + " TEXT)";

    private static SqbOrderDao instance;

    /**
     * Creates one shared instance on the first call, with no locking; every later call returns
     * that same object.
     */
    public static SqbOrderDao getInstance() {
        if (instance == null) {
            instance = new SqbOrderDao();
        }
        return instance;
    }

    public void insertSqbData(ActiveResp activeResp) {
        ContentValues cv= new ContentValues();
        cv.put(SQB_APPID, activeResp.getAppId());
        cv.put(SQB_LOGO, activeResp.getLogo());
        cv.put(SQB_NAME, activeResp.getName());
        cv.put(SQB_PID, activeResp.getPid());
        cv.put(SQB_QQ, activeResp.getQq());
        cv.put(SQB_WECHAT, activeResp.getWechat());
        cv.put(SQB_CODE, activeResp.getCode());

        // Clearing before the insert lets the new row replace the previous record instead of
        // sitting beside it.
        clearSqbInfo();
        XsjDatabaseHelper.insert(TABLE_SQB_INIT, null, cv);
    }

    public void clearSqbInfo() {
        XsjDatabaseHelper.clearTable(TABLE_SQB_INIT);
    }

    /**
     * Returns null when the query gives no cursor or an empty one. Otherwise it builds a new
     * ActiveResp from the first row, finding each column by name within the projection above.
     */
    public ActiveResp getSqbData() {
        String[] col = new String[]{
                SQB_APPID,
                SQB_LOGO,
                SQB_NAME,
                SQB_PID,
                SQB_QQ,
                SQB_WECHAT,
                SQB_CODE
        };

        Cursor cursor = XsjDatabaseHelper.query(TABLE_SQB_INIT,
                col, null, null, null, null);
        ActiveResp activeResp = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            activeResp = new ActiveResp();

            activeResp.setAppId(cursor.getInt(cursor.getColumnIndex(SQB_APPID)));
            activeResp.setLogo(cursor.getString(cursor.getColumnIndex(SQB_LOGO)));
            activeResp.setName(cursor.getString(cursor.getColumnIndex(SQB_NAME)));
            activeResp.setPid(cursor.getString(cursor.getColumnIndex(SQB_PID)));
            activeResp.setQq(cursor.getString(cursor.getColumnIndex(SQB_QQ)));
            activeResp.setWechat(cursor.getString(cursor.getColumnIndex(SQB_WECHAT)));
            activeResp.setCode(cursor.getString(cursor.getColumnIndex(SQB_CODE)));

            cursor.close();
        }
        return activeResp;
    }

    /**
     * Sends a delete of the table and an update of its sqlite_sequence entry as a single SQL
     * string to XsjDatabaseHelper.executeSQL.
     */
    public void clear() {
        String  sql = "delete from '"+TABLE_SQB_INIT+"';" +
                "select * from sqlite_sequence;" +
                "update sqlite_sequence set seq=0 where name="+TABLE_SQB_INIT;
        XsjDatabaseHelper.executeSQL(sql,null);
    }
}
