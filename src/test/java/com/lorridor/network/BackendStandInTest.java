/*
 * Calls the network layer directly through TestSupport.get and checks two behaviours against the
 * StandInServer. A request carrying a sign the server never issued must fail with the
 * login-expired message, clear the user from XsjApp and the database, and broadcast
 * user_login_action. Requests reach the server only when the httpdns.hosts system property maps
 * the API host to the server's address.
 */
package com.lorridor.network;

import static com.lorridor.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorridor.TestSupport;
import com.lorridor.TestSupport.Answer;
import com.lorridor.XsjApp;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.connection.HttpConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.StandInServer;

/** The app's network layer (HttpConnection through HTTPDNS, a stale sign) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {

    private static final String PHONE = "13912345678";

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void staleSignLogsTheUserOut() {
        UserInfo user = new UserInfo();
        user.setUserId("u7");
        user.setMobile(PHONE);
        LoginInfo login = new LoginInfo();
        login.setSign("sign-the-server-never-issued");
        // The user is stored with the unknown sign and flushed to the database, and is also set in
        // memory and on HttpConnection. This way the request carries that sign and there is a user
        // to clear.
        UserDao.getInstance().saveUserInfo(user, login);
        TestSupport.flushDatabase();
        XsjApp app = XsjApp.getInstance();
        app.userInfo = user;
        HttpConnection.getInstance().setSign("sign-the-server-never-issued");

        Answer answer = get(654, InitResp.class);

        assertFalse(answer.ok);
        assertEquals("登录已失效，请重新登录", answer.value);
        assertNull(app.userInfo);
        // Flushing again lets the removal of the stored user land before it is read back.
        TestSupport.flushDatabase();
        assertNull(UserDao.getInstance().getUserInfo());
        boolean broadcast = false;
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            // A matching broadcast anywhere among all those sent counts, whatever its place in the
            // list.
            broadcast |= "user_login_action".equals(intent.getAction());
        }
        assertTrue("user_login_action was broadcast", broadcast);
    }

    @Test
    public void requestsReachTheServerOnlyThroughTheHttpDnsSetting() {
        // With the property cleared, the request must fail and never reach the server.
        System.clearProperty("httpdns.hosts");
        Answer without = get(650, CouponItemResp.class, new BasicNameValuePair("gender", "2"));
        assertFalse(without.ok);
        assertTrue(server.requests().isEmpty());

        // The property takes the form API_HOST=address, pointing the API host at the server.
        System.setProperty("httpdns.hosts", TestSupport.API_HOST + "=" + server.getAddress());
        CouponItemResp resp = get(650, CouponItemResp.class, new BasicNameValuePair("gender", "2")).bean();
        assertFalse(resp.getTags().isEmpty());
        assertNotNull(server.lastRequest("1/index/getCategory"));
    }
}
