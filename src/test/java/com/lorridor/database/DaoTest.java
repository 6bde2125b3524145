/*
 * Checks two database paths. The item history keeps each id only once. A version 10 database file,
 * opened again through the app's helper, is upgraded so the sqb code can be stored, while user
 * rows written before the upgrade can still be read. Each write is followed by
 * TestSupport.flushDatabase() before the next step reads.
 */
package com.lorridor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.sqlite.SQLiteDatabase;

import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.database.dao.CommonKVDao;
import com.lorridor.database.dao.HasReadDao;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.database.dao.SearchDao;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.bean.ActiveResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void anItemOpenedTwiceStaysOnceInTheHistory() {
        HistoryItemDao dao = HistoryItemDao.getInstance();
        dao.insertItem("11");
        // Waits for each insert to be written before the next one, so the repeated 11 meets the
        // earlier row.
        TestSupport.flushDatabase();
        dao.insertItem("22");
        TestSupport.flushDatabase();
        dao.insertItem("11");
        TestSupport.flushDatabase();

        // 11 was inserted again after 22, yet the list is 11, 22: the repeat is dropped, not moved
        // to the end.
        assertEquals(Arrays.asList("11", "22"), dao.getAllItemIds());
    }

    /** A version 10 database (before sqb_code) is upgraded: the 省钱宝 code is stored and read, the signed-in user stays. */
    @Test
    public void aVersion10DatabaseIsUpgradedKeepingTheUserAndTakingTheSqbCode() {
        // Drops the helper's open database so the file can be deleted; the test relies on the next
        // DAO call reopening it and running the upgrade.
        XsjDatabaseHelper.releaseXsjDataBase();
        File file = XsjApp.getContext().getDatabasePath("LorriDor.db");
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Builds the old schema from the current create statements, with the SQB_CODE column cut
        // from sqb_init, and adds one user row.
        for (String sql : new String[]{SearchDao.SQL_CREATE_TABLE_SEARCH_HISTORY, CommonKVDao.SQL_CREATE_TABLE_COMMON_KV,
                UserDao.SQL_CREATE_TABLE_COMMON_KV, HasReadDao.SQL_CREATE_TABLE_HOME_READ, HistoryItemDao.SQL_CREATE_TABLE_HISTORY_ITEM,
                SqbOrderDao.SQL_CREATE_TABLE_SQB_INIT.replace("," + SqbOrderDao.SQB_CODE + " TEXT", ""),
                "insert into user_info_table(user_id, user_name, user_sign) values('u1', '小明', 'sign1')"}) {
            old.execSQL(sql);
        }
        // Version 10 marks the file as needing the upgrade when the helper opens it.
        old.setVersion(10);
        old.close();

        ActiveResp sqb = new ActiveResp();
        sqb.setCode("SQB88");
        // Storing a code works only if the upgrade added the column; a null read is reported by
        // the message.
        SqbOrderDao.getInstance().insertSqbData(sqb);
        TestSupport.flushDatabase();
        ActiveResp stored = SqbOrderDao.getInstance().getSqbData();
        assertNotNull("the 省钱宝 info was not stored", stored);
        assertEquals("SQB88", stored.getCode());
        // The user inserted before the upgrade still reads back with both name and sign.
        assertEquals("小明", UserDao.getInstance().getUserInfo().getName());
        assertEquals("sign1", UserDao.getInstance().getLoginInfo().getSign());
    }
}
