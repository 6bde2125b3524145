package com.lorridor;

import com.lorridor.database.SQLSingleThreadExcutor;
import com.lorridor.database.XsjDatabaseHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What the tests share: waiting for the app's background database writes, and a clean slate after each test. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Waits until the database writes handed in so far have run. */
    public static void flushDatabase() {
        final CountDownLatch done = new CountDownLatch(1);
        SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The app keeps its database in a static; each test starts on its own file. */
    public static void reset() {
        flushDatabase();
        XsjDatabaseHelper.releaseXsjDataBase();
    }
}
