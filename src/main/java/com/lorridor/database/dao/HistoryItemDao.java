/*
 * Records viewed item ids with a creation time in seconds, one row per id. insertItem refreshes
 * the time of an existing row instead of adding a new one. getItemIds pages ids by that time,
 * newest first, while getAllItemIds and getAllHashSetItemIds list every id by _id.
 * getItemCreateTime copies the stored time back into a CouponItem.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorridor.bean.CouponItem;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryItemDao {

    private static HistoryItemDao instance;

    public static final String TABLE_HISTORY_ITEM = "history_item_table";

    public static final String TABLE_ID = "_id";
    public static final String ITEM_ID="item_id";
    public static final String ITEM_CREATE_TIME = "item_create_time";
    public static final String SQL_CREATE_TABLE_HISTORY_ITEM = XsjDatabaseHelper.SQL_CREATE_TABLE+TABLE_HISTORY_ITEM+"("+
            TABLE_ID+" INTEGER "+"primary key AUTOINCREMENT"+", "+
            ITEM_ID +" TEXT"+","+
            ITEM_CREATE_TIME +" INTEGER"+")";

    public static final String SQL_DELETE_TABLE_HISTORY_ITEM = XsjDatabaseHelper.SQL_DELETE_TABLE+TABLE_HISTORY_ITEM;

    //基本的单例模式
    public static HistoryItemDao getInstance(){
        if(instance == null){
            instance = new HistoryItemDao();
        }
        return instance;
    }

    public void deleteItemId(String item){
        XsjDatabaseHelper.delete(TABLE_HISTORY_ITEM,ITEM_ID+"=?",new String[]{item});
    }

    public List<String> getAllItemIds(){
        List<String> itemList = new ArrayList<>();
        Cursor c = XsjDatabaseHelper.query(TABLE_HISTORY_ITEM,new String[]{ITEM_ID},null,null,null,TABLE_ID + " asc",null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                itemList.add(c.getString(c.getColumnIndex(ITEM_ID)));
                c.moveToNext();
            }
            c.close();
        }
        return itemList;
    }

    /**
     * Same rows as getAllItemIds, collected into a HashSet. Duplicate ids collapse into one, and
     * the ascending order is lost.
     */
    public Set<String> getAllHashSetItemIds(){
        Set<String> itemList = new HashSet<>();
        Cursor c = XsjDatabaseHelper.query(TABLE_HISTORY_ITEM,new String[]{ITEM_ID},null,null,null,TABLE_ID + " asc",null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                itemList.add(c.getString(c.getColumnIndex(ITEM_ID)));
                c.moveToNext();
            }
            c.close();
        }
        return itemList;
    }

    /**
     * Sorted by ITEM_CREATE_TIME, not by _id, so an item saved again moves to the front. For
     * example, with limit 10 and offset 0, an item first saved at 1000 s and saved again at 2000 s
     * is listed before one saved at 1500 s.
     */
    public List<String> getItemIds(int limit,int offset) {
        List<String> itemList = new ArrayList<>();
        String sql = "select * from " + TABLE_HISTORY_ITEM + " order by " + ITEM_CREATE_TIME + " desc limit " + limit + " offset " + offset;
        Cursor c = XsjDatabaseHelper.rawQuery(sql);
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                itemList.add(c.getString(c.getColumnIndex(ITEM_ID)));
            }
            c.close();
        }
        Logger.debug("sql:" + sql + "--->itemList.size=" + itemList.toString());
        return itemList;
    }

    public void clear(){
        XsjDatabaseHelper.clearTable(TABLE_HISTORY_ITEM);
    }

    /**
     * synchronized only serializes these lookups on this instance. Writes still in the queue are
     * not seen.
     */
    public synchronized boolean getItemById(String id){
        Cursor c = XsjDatabaseHelper.rawQuery("select "+ITEM_ID+" from "+TABLE_HISTORY_ITEM+" where "+ITEM_ID+" = ?",new String[]{id});
        try {
            if(c!=null&&c.getCount()>0){
                c.close();
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            Logger.p(e);
            return false;
        }
    }

    public void insertItem(String itemId){
        ContentValues cv = new ContentValues();
        cv.put(ITEM_ID,itemId);
        // Stored in seconds: 1700000000123 ms becomes 1700000000.
        cv.put(ITEM_CREATE_TIME,System.currentTimeMillis() / 1000);
        // An existing id keeps its row and _id, and only its time is refreshed.
        if(getItemById(itemId)){
            XsjDatabaseHelper.update(TABLE_HISTORY_ITEM,cv,ITEM_ID+"=?",new String[]{itemId});
        }else{
            XsjDatabaseHelper.insert(TABLE_HISTORY_ITEM,null,cv);
        }
    }

    /**
     * Sets the item's publish time to the stored creation time in seconds. The id is matched as
     * text through String.valueOf. If no row matches, the item is left unchanged.
     */
    public void getItemCreateTime(CouponItem item) {
        Cursor c = XsjDatabaseHelper.rawQuery("select "+ITEM_CREATE_TIME+" from "+TABLE_HISTORY_ITEM+" where "+ITEM_ID+" = ?",new String[]{String.valueOf(item.getId())});
        try {
            if(c != null && c.getCount()>0){
                c.moveToFirst();
                item.setPublishTime(c.getLong(c.getColumnIndex(ITEM_CREATE_TIME)));
                c.close();
            }
        }catch (Exception e){
            Logger.p(e);
        }
    }
}
