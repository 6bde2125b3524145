/*
 * Checks, under Robolectric, what the application sets up at start. It checks that Fresco and the
 * database are ready and that no user is logged in after a fresh install. It also checks that a
 * user and sign saved through UserDao come back into XsjApp and HttpConnection when onCreate runs
 * again. TestSupport.reset runs after each test, because the app keeps its database, DAO session
 * and HTTP client in statics.
 */
package com.lorridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.connection.HttpConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        // Without this reset, the user saved by the second test would be in the database the first
        // test opens.
        TestSupport.reset();
    }

    @Test
    public void applicationStartsWithFrescoAndDatabase() {
        XsjApp app = XsjApp.getInstance();
        assertNotNull(app);
        assertNotNull(Fresco.getImagePipeline());
        assertTrue(XsjDatabaseHelper.getDatabase().isOpen());
        // The message states the expectation: after a fresh install, getUserInfo is null.
        assertNull("nobody is logged in on a fresh install", app.getUserInfo());
    }

    @Test
    public void savedUserAndSignAreRestoredAtTheNextStart() {
        UserInfo user = new UserInfo();
        user.setUserId("u42");
        user.setName("小明");
        user.setMobile("13800000000");
        LoginInfo login = new LoginInfo();
        login.setSign("sign-of-u42");
        UserDao.getInstance().saveUserInfo(user, login);
        // UserDao writes go through a single-thread executor; waiting for it makes sure the row
        // exists before onCreate reads it.
        TestSupport.flushDatabase();

        XsjApp app = XsjApp.getInstance();
        // The in-memory user and the HTTP sign are wiped, so the assertions below can only pass if
        // onCreate restores both from the database.
        app.userInfo = null;
        HttpConnection.getInstance().setSign(null);
        app.onCreate();

        assertTrue(app.isLogin());
        assertEquals("u42", app.getUserInfo().getUserId());
        assertEquals("小明", app.getUserInfo().getName());
        // The saved LoginInfo sign must reach HttpConnection too, not just the user fields.
        assertEquals("sign-of-u42", HttpConnection.getInstance().getSign());
    }
}
