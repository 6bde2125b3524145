/*
 * Keeps the search words the user entered, each with a millisecond timestamp. insertSearchRecord
 * queues a new row every time. getSearchRecord reads the eight newest words back on the caller's
 * thread, and clear queues a wipe of the table.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorridor.database.XsjDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchDao {
    private static SearchDao instance;

    public final static String TABLE_SEARCH_HISTORY = "search_history_table";

    public static final String ID = "_id";
    public static final String SEARCH_CONTENT = "search_content";
    public static final String SEARCH_TIME = "search_time";

    public static final String SQL_CREATE_TABLE_SEARCH_HISTORY = XsjDatabaseHelper.SQL_CREATE_TABLE + TABLE_SEARCH_HISTORY + "(" +
            ID + " INTEGER " + "primary key AUTOINCREMENT" + ", " +
            SEARCH_CONTENT + " TEXT" + "," + SEARCH_TIME + " INTEGER" + ")";
    public static final String SQL_DELETE_TABLE_SEARCH_HISTORY = XsjDatabaseHelper.SQL_DELETE_TABLE + TABLE_SEARCH_HISTORY;


    public static SearchDao getInstance() {
        if (instance == null)
            instance = new SearchDao();
        return instance;
    }

    /**
     * No duplicate check is made, so searching the same word twice stores two rows, and both can
     * appear in getSearchRecord.
     */
    public void insertSearchRecord(String word) {
        ContentValues cv = new ContentValues();
        cv.put(SEARCH_CONTENT, word);
        cv.put(SEARCH_TIME, System.currentTimeMillis());
        XsjDatabaseHelper.insert(TABLE_SEARCH_HISTORY, null, cv);
    }

    public List<String> getSearchRecord() {
        List<String> result = new ArrayList<String>();
        // The LIMIT rides inside the orderBy text, giving at most the 8 rows with the highest _id,
        // newest first. SEARCH_TIME is selected but not read.
        Cursor c = XsjDatabaseHelper.query(TABLE_SEARCH_HISTORY, new String[]{SEARCH_CONTENT, SEARCH_TIME},
                null, null, null, ID + " desc LIMIT 0,8");
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String record = c.getString(c.getColumnIndex(SEARCH_CONTENT));
                result.add(record);
                c.moveToNext();
            }
            c.close();
        }
        return result;
    }

    public void clear() {
        // The same statement pattern as XsjDatabaseHelper.clearTable, with the table name written
        // out in full. It is queued rather than run here.
        String sql = "delete from 'search_history_table';select * from sqlite_sequence;update sqlite_sequence set seq=0 where name=search_history_table";
        XsjDatabaseHelper.executeSQL(sql, null);
    }
}
