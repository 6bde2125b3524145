package com.lorridor.network;

import static com.lorridor.TestSupport.get;
import static com.lorridor.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorridor.TestSupport;
import com.lorridor.TestSupport.Answer;
import com.lorridor.XsjApp;
import com.lorridor.bean.CouponItem;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.bean.GetCaptchaResp;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.network.bean.MessageHead;
import com.lorridor.network.bean.RegisterResp;
import com.lorridor.network.connection.HttpConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import standin.StandInServer;

/** The app's network layer (HttpConnection, HTTPDNS, the envelope) against the stand-in backend. */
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
    public void registerThenLogInWithTheSmsCodeAndWithThePassword() {
        RegisterResp registered = TestSupport.register(server, PHONE, "secret1");
        assertEquals(PHONE, registered.getUserInfo().getMobile());
        String userId = registered.getUserInfo().getUserId();
        assertEquals(userId, server.userOfSign(registered.getSign()));

        Answer again = get(660, GetCaptchaResp.class, new BasicNameValuePair("phone", PHONE), new BasicNameValuePair("type", "reg"));
        assertEquals("a known phone answers 1007", 1007, ((MessageHead) again.bean()).getStatus().getCode());

        assertTrue(get(660, GetCaptchaResp.class, new BasicNameValuePair("phone", PHONE), new BasicNameValuePair("type", "bind")).ok);
        LoginResp bySms = post(665, LoginResp.class, "phone", PHONE, "captcha", server.lastSmsCode(PHONE)).bean();
        assertEquals(userId, bySms.getUserInfo().getUserId());
        assertEquals(userId, server.userOfSign(bySms.getSign()));

        LoginResp byPassword = post(657, LoginResp.class, "phone", PHONE, "password", "secret1", "clientId", "").bean();
        assertEquals(userId, byPassword.getUserInfo().getUserId());
        assertEquals(userId, server.userOfSign(byPassword.getSign()));
    }

    @Test
    public void wrongPasswordIsAnsweredWithItsMessage() {
        TestSupport.register(server, PHONE, "secret1");
        Answer answer = post(657, LoginResp.class, "phone", PHONE, "password", "wrong-one", "clientId", "");
        assertFalse(answer.ok);
        assertEquals("手机号或密码错误", answer.value);
    }

    @Test
    public void staleSignLogsTheUserOut() {
        UserInfo user = new UserInfo();
        user.setUserId("u7");
        user.setMobile(PHONE);
        LoginInfo login = new LoginInfo();
        login.setSign("sign-the-server-never-issued");
        UserDao.getInstance().saveUserInfo(user, login);
        TestSupport.flushDatabase();
        XsjApp app = XsjApp.getInstance();
        app.userInfo = user;
        HttpConnection.getInstance().setSign("sign-the-server-never-issued");

        Answer answer = get(654, InitResp.class);

        assertFalse(answer.ok);
        assertEquals("登录已失效，请重新登录", answer.value);
        assertNull(app.userInfo);
        TestSupport.flushDatabase();
        assertNull(UserDao.getInstance().getUserInfo());
        boolean broadcast = false;
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            broadcast |= "user_login_action".equals(intent.getAction());
        }
        assertTrue("user_login_action was broadcast", broadcast);
    }

    @Test
    public void listIsPagedWithWpUntilIsEnd() {
        // first page by price, descending; the next ones with wp only, as SearchCouponFragment's loadMore sends them
        CouponItemResp page = get(649, CouponItemResp.class, new BasicNameValuePair("search", ""),
                new BasicNameValuePair("sort", "3")).bean();
        List<CouponItem> items = new ArrayList<>(page.getCouponItems());
        int pages = 1;
        while (!page.isEnd()) {
            page = get(649, CouponItemResp.class, new BasicNameValuePair("wp", page.getWp())).bean();
            items.addAll(page.getCouponItems());
            pages++;
            assertTrue("stops", pages < 10);
        }
        assertTrue("several pages", pages > 2);
        HashSet<String> ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            assertTrue("each item once", ids.add(items.get(i).getId()));
            if (i > 0) {
                assertTrue("price descending across pages",
                        Double.parseDouble(items.get(i - 1).getPrice().substring(1))
                                >= Double.parseDouble(items.get(i).getPrice().substring(1)));
            }
        }
        assertEquals("one request per page", pages, server.requests().size());
    }

    @Test
    public void invitationCodeIsBoundForTheDeviceAndInitReturnsItsApp() {
        Answer unknown = get(666, LoginResp.class, new BasicNameValuePair("code", "000000"));
        assertFalse(unknown.ok);
        assertTrue(String.valueOf(unknown.value), String.valueOf(unknown.value).contains("000000"));
        assertEquals(0, ((InitResp) get(654, InitResp.class).bean()).getAppId());

        LoginResp bound = get(666, LoginResp.class, new BasicNameValuePair("code", "888888")).bean();
        InitResp init = get(654, InitResp.class).bean();
        assertEquals(bound.getActiveResp().getAppId(), init.getAppId());
        assertEquals("888888", init.getCode());
        assertNull("nobody is logged in", init.getUserInfo());
    }

    @Test
    public void requestsReachTheServerOnlyThroughTheHttpDnsSetting() {
        System.clearProperty("httpdns.hosts");
        Answer without = get(650, CouponItemResp.class, new BasicNameValuePair("gender", "2"));
        assertFalse(without.ok);
        assertTrue(server.requests().isEmpty());

        System.setProperty("httpdns.hosts", TestSupport.API_HOST + "=" + server.getAddress());
        CouponItemResp resp = get(650, CouponItemResp.class, new BasicNameValuePair("gender", "2")).bean();
        assertFalse(resp.getTags().isEmpty());
        assertNotNull(server.lastRequest("1/index/getCategory"));
    }
}
