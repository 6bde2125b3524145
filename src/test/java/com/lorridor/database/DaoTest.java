package com.lorridor.database;

import static org.junit.Assert.assertEquals;

import com.lorridor.TestSupport;
import com.lorridor.database.dao.HistoryItemDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        TestSupport.flushDatabase();
        dao.insertItem("22");
        TestSupport.flushDatabase();
        dao.insertItem("11");
        TestSupport.flushDatabase();

        assertEquals(Arrays.asList("11", "22"), dao.getAllItemIds());
    }
}
