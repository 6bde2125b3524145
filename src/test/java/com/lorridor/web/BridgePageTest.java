/*
 * Tests the JavaScript bridge of TopicWebViewActivity and PddWebViewActivity without running any
 * script. openLoaded starts a screen on a url extra and lets the page load. pageCalls invokes the
 * native side of xsjBridge by reflection, the way the page's XSJBridge.callHandler would, and
 * answer builds the script the native side must evaluate back. Handlers answer only while the
 * loaded page is on the own h5 host; other pages get a window.XSJBridge script instead of an
 * answer. The remaining tests cover a pay link with no app, login through the bridge, and the
 * login broadcast.
 */
package com.lorridor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.activity.PddWebViewActivity;
import com.lorridor.activity.TopicWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** The bridge pages (TopicWebViewActivity, PddWebViewActivity): the page's calls by name and their answers. */
@RunWith(RobolectricTestRunner.class)
public class BridgePageTest {

    /**
     * Page on the host whose calls reach the handlers; the example.com pages in the tests are the
     * outside ones.
     */
    private static final String OWN_PAGE = "http://h5.lorridor.com/topic";

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** Opens the screen on a page (no link reaches these screens: they are started by name) and lets it load. */
    private static WebView openLoaded(Class<? extends Activity> screen, String url) {
        Activity activity = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url));
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        WebSupport.pageLoads(webView);
        return webView;
    }

    /** What the page's script does: XSJBridge.callHandler(name, data, callback) reaches the native side. */
    private static void pageCalls(WebView webView, String name, String data, String callbackId) throws Exception {
        // The shadow holds the object added under xsjBridge. getMethod finds its public call
        // method, and setAccessible lets invoke work even when the object's class is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface("xsjBridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, name, data, callbackId);
        // Idling runs any work the handler posts, so the answer is evaluated before the caller
        // checks it.
        TestSupport.idle();
    }

    private static String answer(String callbackId, String data) {
        // JSONObject.quote turns data into a quoted, escaped string literal, so the first expected
        // script is XSJBridge.answer("cb1","{\"msg\":\"OK\"}").
        return "XSJBridge.answer(\"" + callbackId + "\"," + org.json.JSONObject.quote(data) + ")";
    }

    @Test
    public void anOwnPagesCallsReachTheirHandlersByNameAndTheAnswersGoBack() throws Exception {
        WebView webView = openLoaded(TopicWebViewActivity.class, OWN_PAGE);
        pageCalls(webView, "XSJKV", "{\"key\":\"lastTab\",\"value\":\"3\"}", "cb1");
        assertEquals(answer("cb1", "{\"msg\":\"OK\"}"), shadowOf(webView).getLastEvaluatedJavascript());
        pageCalls(webView, "XSJKV", "{\"key\":\"nickname\",\"value\":\"abc\"}", "cb1b");
        // Flushes the stored pairs before they are read back.
        TestSupport.flushDatabase();
        pageCalls(webView, "XSJKV", "{\"key\":\"lastTab\"}", "cb2");
        // The 3 stored as text comes back as the number 3, while abc comes back as a string.
        assertEquals(answer("cb2", "{\"msg\":\"OK\",\"value\":3}"), shadowOf(webView).getLastEvaluatedJavascript());
        pageCalls(webView, "XSJKV", "{\"key\":\"nickname\"}", "cb2b");
        assertEquals("a text value comes back as a JSON string", answer("cb2b", "{\"msg\":\"OK\",\"value\":\"abc\"}"),
                shadowOf(webView).getLastEvaluatedJavascript());
        pageCalls(webView, "XSJNoSuchCall", "{}", "cb3");
        assertEquals("the default handler answers a name nobody handles", answer("cb3", ""),
                shadowOf(webView).getLastEvaluatedJavascript());
        pageCalls(webView, "XSJAlert", "{\"title\":\"清空浏览记录？\"}", "cb4");
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("清空浏览记录？"));
        // tv_right on the alert dialog answers the call with 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(answer("cb4", "1"), shadowOf(webView).getLastEvaluatedJavascript());

        // Navigating the same web view away from the own host must cut off the handlers, even for
        // a page the own page led to.
        webView.loadUrl("https://www.example.com/elsewhere");
        WebSupport.pageLoads(webView);
        pageCalls(webView, "XSJKV", "{\"key\":\"lastTab\"}", "cb5");
        assertTrue("an outside page that the own page led to reaches no handler",
                shadowOf(webView).getLastEvaluatedJavascript().startsWith("window.XSJBridge"));

        WebView outside = openLoaded(TopicWebViewActivity.class, "https://www.example.com/topic");
        pageCalls(outside, "XSJKV", "{\"key\":\"lastTab\"}", "cb1");
        assertTrue("an outside page gets no handlers", shadowOf(outside).getLastEvaluatedJavascript().startsWith("window.XSJBridge"));
    }

    /** A WeChat pay link with no app to take it leaves the Pdd page open. */
    @Test
    public void aPayLinkWithNoAppToTakeItLeavesThePddPageOpen() {
        WebView webView = openLoaded(PddWebViewActivity.class, OWN_PAGE + "?goods=1");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertFalse(((Activity) webView.getContext()).isFinishing());
    }

    @Test
    public void xsjLoginOpensLoginAndAnswersWithTheUserOnceLoggedIn() throws Exception {
        WebView webView = openLoaded(TopicWebViewActivity.class, OWN_PAGE);
        pageCalls(webView, "XSJLogin", "{}", "cb1");
        ShadowActivity screen = shadowOf((Activity) webView.getContext());
        ShadowActivity.IntentForResult login = screen.getNextStartedActivityForResult();
        assertEquals("xsj://login", login.intent.getDataString());
        // XSJLogin starts the login screen for a result, with request code 8213.
        assertEquals(8213, login.requestCode);

        // The user is logged in before the result arrives, so the answer can carry their fields.
        WebSupport.logIn("");
        // Delivers result code 8193 for the login intent; the bridge then answers cb1 with result
        // true and the user's fields.
        screen.receiveResult(login.intent, 8193, null);
        assertEquals(answer("cb1", "{\"result\":true,\"info\":{\"name\":\"省钱达人\",\"userId\":\"42\",\"phone\":\"13912345678\",\"avatar\":\"null\"}}"),
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aLoginBroadcastSetsTheCookieAndReloadsTheOpenPages() {
        WebView topic = openLoaded(TopicWebViewActivity.class, OWN_PAGE);
        WebView pdd = openLoaded(PddWebViewActivity.class, OWN_PAGE + "?goods=1");
        // There is no cookie for the own page before login.
        assertEquals(null, CookieManager.getInstance().getCookie(OWN_PAGE));

        WebSupport.logIn("");
        // One user_login_action broadcast must reach both open screens: each reloads once, and the
        // cookie for the own page gains the session value.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("user_login_action"));
        TestSupport.idle();
        assertEquals(1, shadowOf(topic).getReloadInvocations());
        assertEquals(1, shadowOf(pdd).getReloadInvocations());
        assertTrue(CookieManager.getInstance().getCookie(OWN_PAGE).contains("standin_sid=s42"));
    }
}
