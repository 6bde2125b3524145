/*
 * Records home-list item ids as "read", one row per id. Each row gets an autoincrement _id.
 * getAllItemIds lists ids oldest first, and getHomeItemIds pages them newest first. insertItem
 * checks for an existing row before writing, so repeated calls do not add duplicate rows once
 * earlier writes have run.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class HasReadDao {

    private static HasReadDao hasReadDao;

    public static final String TABLE_HOME_READ = "home_has_read_table";

    public static final String TABLE_ID = "_id";
    public static final String ITEM_ID="home_item_id";
    public static final String SQL_CREATE_TABLE_HOME_READ = XsjDatabaseHelper.SQL_CREATE_TABLE+TABLE_HOME_READ+"("+
            TABLE_ID+" INTEGER "+"primary key AUTOINCREMENT"+", "+
            ITEM_ID +" TEXT"+")";

    public static final String SQL_DELETE_TABLE_HOME_READ = XsjDatabaseHelper.SQL_DELETE_TABLE+TABLE_HOME_READ;

    //基本的单例模式
    public static HasReadDao getInstance(){
        if(hasReadDao == null){
            hasReadDao = new HasReadDao();
        }
        return hasReadDao;
    }

    public void deleteHomeItemId(String itemId){
        XsjDatabaseHelper.delete(TABLE_HOME_READ,ITEM_ID+"=?",new String[]{itemId});
    }

    /**
     * Rows come back in insertion order, because _id only grows.
     */
    public List<String> getAllItemIds(){
        List<String> itemList = new ArrayList<>();
        Cursor c = XsjDatabaseHelper.query(TABLE_HOME_READ,new String[]{ITEM_ID},null,null,null,TABLE_ID + " asc",null);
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
     * Newest first, by _id. For example, limit 20 and offset 40 return the 41st to 60th most
     * recently added rows.
     */
    public List<String> getHomeItemIds(int limit,int offset) {
        List<String> itemList = new ArrayList<>();
        String sql = "select * from " + TABLE_HOME_READ + " order by " + TABLE_ID + " desc limit " + limit + " offset " + offset;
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
        XsjDatabaseHelper.clearTable(TABLE_HOME_READ);
    }

    /**
     * synchronized only serializes these lookups on this instance. It does not wait for inserts
     * still in the queue.
     */
    public synchronized boolean getByItemId(String Id){
        Cursor c = XsjDatabaseHelper.rawQuery("select "+ITEM_ID+" from "+TABLE_HOME_READ+" where "+ITEM_ID+" = ?",new String[]{Id});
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

    /**
     * For an id already stored, the update writes back the same value and keeps the same _id, so
     * the item does not move in getHomeItemIds order.
     */
    public void insertItem(String itemId){
        ContentValues cv = new ContentValues();
        cv.put(ITEM_ID,itemId);
        if(getByItemId(itemId)){
            XsjDatabaseHelper.update(TABLE_HOME_READ,cv,ITEM_ID+"=?",new String[]{itemId});
        }else{
            XsjDatabaseHelper.insert(TABLE_HOME_READ,null,cv);
        }
    }
}
