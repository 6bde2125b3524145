/*
 * Tests of the account screens against the server: registering through the SMS code and nickname
 * steps, logging out and back in, refusing bad input, and signing in through the qq and weibo
 * paths. The tests supply the third-party answers through the system properties qq.login and
 * weibo.auth, and tearDown clears both so one test's answer does not reach the next. Each flow is
 * checked in three places: XsjApp's user and the HttpConnection sign, the server's mapping of that
 * sign through userOfSign, and the saved user read back through UserDao after flushDatabase.
 */
package com.lorridor.activity;

import static com.lorridor.activity.Account.PHONE;
import static com.lorridor.activity.Account.click;
import static com.lorridor.activity.Account.clickInDialog;
import static com.lorridor.activity.Account.toast;
import static com.lorridor.activity.Account.type;
import static com.lorridor.activity.Account.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lorridor.MainTab;
import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.connection.HttpConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Registering, logging out and in with the password, and signing in with QQ or Weibo. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        System.clearProperty("qq.login");
        System.clearProperty("weibo.auth");
        TestSupport.reset();
    }

    @Test
    public void registerSetANicknameLogOutAndLogInWithTheSamePassword() {
        Activity register = TestSupport.open("xsj://register");
        type(register, R.id.et_mobile, PHONE);
        // Asking for a code makes the server record one for the phone, which the test polls for
        // before typing it.
        click(register, R.id.tv_verify_time_count_down);
        TestSupport.idleUntil(() -> server.lastSmsCode(PHONE) != null);
        type(register, R.id.et_verify, server.lastSmsCode(PHONE));
        type(register, R.id.et_pwd, "secret1");
        click(register, R.id.btn_register);
        // The first register click leads to a nickname step, and the same button is clicked again
        // to finish.
        TestSupport.idleUntil(() -> register.findViewById(R.id.et_nickname).getVisibility() == View.VISIBLE);
        type(register, R.id.et_nickname, "省钱达人");
        click(register, R.id.btn_register);
        TestSupport.idleUntil(register::isFinishing);
        assertEquals("省钱达人", XsjApp.getInstance().userInfo.getName());

        Activity settings = TestSupport.open("xsj://setting_index");
        // The sign is kept before logout so the server can afterwards be asked whether it still
        // maps to a user.
        String sign = HttpConnection.getInstance().getSign();
        click(settings, R.id.btn_logout);
        clickInDialog(R.id.tv_right);
        TestSupport.idleUntil(settings::isFinishing);
        assertNull(XsjApp.getInstance().userInfo);
        // Logout leaves an empty sign rather than null, and the server no longer knows the old
        // one.
        assertEquals("", HttpConnection.getInstance().getSign());
        assertNull(server.userOfSign(sign));

        Activity login = TestSupport.open("xsj://login");
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.btn_login);
        TestSupport.idleUntil(login::isFinishing);
        // The test expects 8193 after a successful login and 8192 after a refused one.
        assertEquals(8193, shadowOf(login).getResultCode());
        assertNotNull(server.userOfSign(HttpConnection.getInstance().getSign()));
        // Pending database work is flushed before UserDao is read.
        TestSupport.flushDatabase();
        assertEquals("省钱达人", UserDao.getInstance().getUserInfo().getName());
        Activity me = TestSupport.open("xsj://me");
        assertTrue(TestSupport.texts(((MainActivity) me).getSupportFragmentManager()
                .findFragmentByTag(MainTab.MINE.name()).getView()).contains("省钱达人"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndSavesNothing() {
        TestSupport.register(server, PHONE, "secret1");
        Activity login = TestSupport.open("xsj://login");
        // The local checks run in order: a missing phone, a missing password, then the
        // five-character password 12345, each with its own toast. None of them reaches the server.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.input_mobile_tip), toast());
        type(login, R.id.et_mobile, PHONE);
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.input_pwd_tip), toast());
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.error_pwd_tip), toast());
        assertNull(server.lastRequest("1/user/login"));

        type(login, R.id.et_pwd, "secret2");
        click(login, R.id.btn_login);
        // A well-formed wrong password does reach the server, and its refusal shows as a toast
        // with no user saved.
        waitForToast("手机号或密码错误");
        assertNull(XsjApp.getInstance().userInfo);
        TestSupport.flushDatabase();
        assertNull(UserDao.getInstance().getUserInfo());
        login.finish();
        assertEquals(8192, shadowOf(login).getResultCode());
    }

    @Test
    public void qqSignInBindsTheQqAccount() {
        Activity login = TestSupport.open("xsj://login");
        click(login, R.id.ll_qq_login);
        // Without qq.login set, the click neither finishes the screen nor sends a bind request.
        assertFalse(login.isFinishing());
        assertNull(server.lastRequest("1/user/bind"));

        // This JSON becomes the bind request's bindInfo, which the test checks by its openid.
        System.setProperty("qq.login", "{\"openid\":\"QQ-OPENID-1\",\"access_token\":\"qtoken\",\"expires_in\":\"7776000\"}");
        click(login, R.id.ll_qq_login);
        TestSupport.idleUntil(login::isFinishing);
        StandInServer.Received bind = server.lastRequest("1/user/bind");
        assertEquals("qq", bind.body.get("type"));
        assertTrue(bind.body.get("bindInfo"), bind.body.get("bindInfo").contains("\"openid\":\"QQ-OPENID-1\""));
        assertEquals("qq", XsjApp.getInstance().getLoginType());
        assertEquals(8193, shadowOf(login).getResultCode());
    }

    @Test
    public void weiboSignInBindsTheWeiboUserAndAnotherUidIsAnotherUser() {
        Activity login = TestSupport.open("xsj://login");
        click(login, R.id.ll_weibo_login);
        // Without weibo.auth set, the click shows the login error toast.
        assertEquals(login.getString(R.string.login_error_tip), toast());

        String first = weiboLogin("5005");
        assertTrue(server.lastRequest("1/user/bind").body.get("bindInfo").contains("\"userId\":\"5005\""));
        assertEquals("weibo", XsjApp.getInstance().getLoginType());
        Activity me = TestSupport.open("xsj://me");
        assertTrue(TestSupport.texts(((MainActivity) me).getSupportFragmentManager()
                .findFragmentByTag(MainTab.MINE.name()).getView()).contains(XsjApp.getInstance().userInfo.getName()));
        // The same uid maps to the same server user on a second sign-in, and a different uid maps
        // to a different user.
        assertEquals(first, weiboLogin("5005"));
        assertNotEquals(first, weiboLogin("5006"));
    }

    /** Signs in with the Weibo account uid; the server's user it logged in as. */
    private String weiboLogin(String uid) {
        // The answer is in query-string form, holding the uid, a token and an expiry.
        System.setProperty("weibo.auth", "uid=" + uid + "&access_token=wtoken&expires_in=86400");
        Activity login = TestSupport.open("xsj://login");
        click(login, R.id.ll_weibo_login);
        TestSupport.idleUntil(login::isFinishing);
        // The result is the server user that the sign the app now holds maps to.
        return server.userOfSign(HttpConnection.getInstance().getSign());
    }
}
