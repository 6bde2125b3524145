package com.lorridor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.bean.LoginInfo;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.GetCaptchaResp;
import com.lorridor.network.bean.RegisterResp;
import com.lorridor.network.connection.HttpConnection;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** What the account tests share: an account made on the server, typing, clicking, the last toast and dialog. */
final class Account {
    static final String PHONE = "13800000001";

    private Account() {
    }

    /** Registers the phone with the password on the server (the app stays logged out). */
    static RegisterResp register(StandInServer server, String phone, String password) {
        TestSupport.get(660, GetCaptchaResp.class, new BasicNameValuePair("phone", phone), new BasicNameValuePair("type", "reg"));
        return TestSupport.post(658, RegisterResp.class, "phone", phone, "password", password,
                "captcha", server.lastSmsCode(phone), "clientId", "").bean();
    }

    /** Registers the phone and logs the app in as that user, as a login screen would. */
    static RegisterResp loggedIn(StandInServer server) {
        RegisterResp resp = register(server, PHONE, "secret1");
        LoginInfo info = new LoginInfo();
        info.setSign(resp.getSign());
        UserDao.getInstance().saveUserInfo(resp.getUserInfo(), info);
        TestSupport.flushDatabase();
        XsjApp.getInstance().userInfo = resp.getUserInfo();
        HttpConnection.getInstance().setSign(resp.getSign());
        return resp;
    }

    /** Answers the requests to host with the interceptor's answer, keeping each request; others go on. */
    static void intercept(final String host, final List<Request> seen, final Interceptor answer) {
        HttpConnection.getInstance().getHttpClient().interceptors().add(chain -> {
            if (!host.equals(chain.request().httpUrl().host())) {
                return chain.proceed(chain.request());
            }
            seen.add(chain.request());
            return answer.intercept(chain);
        });
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view, then lets the main looper run (ButterKnife clicks are enabled again through it). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(final String text) {
        TestSupport.idleUntil(() -> text.equals(toast()));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        TestSupport.idle();
    }
}
