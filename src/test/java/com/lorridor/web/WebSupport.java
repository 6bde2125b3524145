package com.lorridor.web;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.dao.UserDao;
import com.lorridor.utils.GsonUtils;

/** What the web tests share: a logged-in user, and a page's load as the WebView engine reports it. */
final class WebSupport {

    private WebSupport() {
    }

    /** A user logged in on this device, as the login screens leave it: the user and its cookie saved, the app holding it. */
    static UserInfo logIn(String pid) {
        // The pid is pasted into the JSON as it is, so it must not hold a quote or a backslash.
        UserInfo user = GsonUtils.getInstance().getGson().fromJson(
                "{\"userId\":\"42\",\"name\":\"省钱达人\",\"mobile\":\"13912345678\",\"pid\":\"" + pid + "\"}", UserInfo.class);
        LoginInfo login = new LoginInfo();
        login.setCookieKey("standin_sid");
        login.setCookieValue("s42");
        UserDao.getInstance().saveUserInfo(user, login);
        // The saved user and cookie have to be written before a page reads them.
        TestSupport.flushDatabase();
        // The app's in-memory user is set as well as the stored one.
        XsjApp.getInstance().userInfo = user;
        return user;
    }

    /** The page last given to the view has loaded: its client hears the start and the end (Robolectric loads nothing). */
    static void pageLoads(WebView webView) {
        // Uses the URL last given to loadUrl, so call this after the page has loaded its URL; the
        // favicon is null.
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }
}
