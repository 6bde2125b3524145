/*
 * Stores string values under string keys in one table. getValueByKey reads on the caller's thread,
 * while insertKeyValue and deleteValueByKey hand their writes to XsjDatabaseHelper's queue.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.lorridor.database.XsjDatabaseHelper;

public class CommonKVDao {

    private static CommonKVDao instance;

    public static final String TABLE_COMMON_KV = "common_kv_table";

    public static final String ID = "_id";
    public static final String COMMON_KEY = "key";
    public static final String COMMON_VALUE = "value";
    /**
     * Nothing makes key unique, so more than one row with the same key can exist.
     */
    public static final String SQL_CREATE_TABLE_COMMON_KV = XsjDatabaseHelper.SQL_CREATE_TABLE + TABLE_COMMON_KV + "(" +
            ID + " INTEGER " + "primary key AUTOINCREMENT" + ", " +
            COMMON_KEY + " TEXT" + "," + COMMON_VALUE + " TEXT" + ")";
    public static final String SQL_DELETE_TABLE_COMMON_KV = XsjDatabaseHelper.SQL_DELETE_TABLE + TABLE_COMMON_KV;

    public static CommonKVDao getInstance() {
        if (instance == null)
            instance = new CommonKVDao();
        return instance;
    }

    /**
     * The existence check reads on this thread, but the write is only queued. A second call for
     * the same key made before the first write runs can still see no value and insert a second
     * row. A stored empty string also counts as absent, so it leads to a new insert.
     */
    public void insertKeyValue(String key, String value) {
        //先查详情，如果有刷新,没有插入
        String oldValue = getValueByKey(key);
        ContentValues cv = new ContentValues();
        cv.put(COMMON_KEY, key);
        cv.put(COMMON_VALUE, value);
        if (!TextUtils.isEmpty(oldValue)){
            XsjDatabaseHelper.update(TABLE_COMMON_KV, cv, COMMON_KEY + "=?", new String[]{key});
        } else {
            XsjDatabaseHelper.insert(TABLE_COMMON_KV, null, cv);
        }
    }

    public String getValueByKey(String key) {
        // When several rows share the key, only the first row the cursor returns is used.
        Cursor c = XsjDatabaseHelper.rawQuery("select " + COMMON_KEY + ", " + COMMON_VALUE + " from " + TABLE_COMMON_KV
                + " where " + COMMON_KEY + " = ?", new String[]{key});
        // "" is returned both when the key is missing and when the query failed.
        String result = "";
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            result = c.getString(c.getColumnIndex(COMMON_VALUE));
            c.close();
        }
        return result;
    }

    /**
     * Removes every row with this key, after the queue reaches the task.
     */
    public void deleteValueByKey(String key) {
        XsjDatabaseHelper.delete(TABLE_COMMON_KV, COMMON_KEY + "=?", new String[]{key});
    }
}
