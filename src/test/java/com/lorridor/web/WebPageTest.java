package com.lorridor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.activity.AgentWebViewActivity;
import com.lorridor.activity.DefaultWebViewActivity;
import com.lorridor.activity.ItemDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import standin.StandInServer;

/** H5 pages in DefaultWebViewActivity (xsj://web) and the Baichuan coupon page (xsj://bc_coupon). */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** The page as UIHelper.jumpToWebView opens an http link. */
    private static Activity openPage(String url) throws Exception {
        // The target is URL-encoded so that its own query, such as the banner page's id and
        // channel, stays inside the url parameter.
        Activity activity = TestSupport.open("xsj://web?url=" + URLEncoder.encode(url, "UTF-8") + "&isShareHidden=-1");
        assertTrue(activity instanceof DefaultWebViewActivity);
        return activity;
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.web_view);
    }

    @Test
    public void anOwnHostPageIsLoadedSignedWithTheLoginCookieAndAnOtherHostAsItIs() throws Exception {
        WebSupport.logIn("");
        String own = "http://h5.appsite.example/h5/help";
        // This reads the URL the activity passed to loadUrl, not the one it was opened with.
        Uri loaded = Uri.parse(shadowOf(webView(openPage(own))).getLastLoadedUrl());
        assertEquals("h5.appsite.example", loaded.getHost());
        assertEquals("sqbao", loaded.getQueryParameter("_app"));
        // Only the length of _at is checked, not its value.
        assertEquals(32, loaded.getQueryParameter("_at").length());
        // The cookie string is also the failure message, so a failed check shows what was set;
        // standin_sid=s42 is the cookie WebSupport.logIn saves.
        assertTrue(CookieManager.getInstance().getCookie(own), CookieManager.getInstance().getCookie(own).contains("standin_sid=s42"));

        // The test server's host is not the own H5 host, so it is loaded without added parameters.
        String other = "http://" + server.getAddress() + "/h5/help";
        assertEquals(other, shadowOf(webView(openPage(other))).getLastLoadedUrl());
        // Started with a plain url extra instead of a deep link; the ?_did= prefix shows this page
        // adds its parameters even to the server's host.
        Activity agent = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), AgentWebViewActivity.class).putExtra("url", other));
        assertTrue("the agent page signs any host", shadowOf(webView(agent)).getLastLoadedUrl().startsWith(other + "?_did="));
    }

    @Test
    public void aPagesXsjLinkOpensItsScreenAndAnOwnHttpLinkLoadsSignedInThePage() throws Exception {
        WebView webView = webView(openPage("http://" + server.getAddress() + "/h5/help"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "xsj://item_detail?itemId=5501001&activityId=a101"));
        assertTrue(TestSupport.followNextStarted() instanceof ItemDetailActivity);

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://m.mallapp.example/h5/index/qa");
        // This host, unlike the server's, is treated as own and gets _did, so the page reloads
        // with the signed URL.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://m.mallapp.example/h5/index/qa?_did="));
    }

    @Test
    public void aBannerPageSharesItsBannerAndAPageWithoutShareHidesTheButton() throws Exception {
        // channel, isShareHidden and isBanner travel inside the encoded url, so they are the
        // page's own query parameters.
        Activity banner = openPage("http://" + server.getAddress() + "/h5/topic?id=13&channel=banner&isShareHidden=0&isBanner=1");
        // Without the load callbacks, the share button's visibility is not updated for this page.
        WebSupport.pageLoads(webView(banner));
        View share = banner.findViewById(R.id.iv_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // Tapping share fetches the banner share info first, so the test waits for the started
        // activity; peek leaves it in place for the get below.
        TestSupport.idleUntil(() -> shadowOf(banner.getApplication()).peekNextStartedActivity() != null);
        // topicId comes from the page's id=13.
        assertEquals("13", server.lastRequest("1/index/getBannerShareInfo").query.get("topicId"));
        Intent poster = shadowOf(banner.getApplication()).getNextStartedActivity();
        assertEquals("xsj://banner_share", poster.getDataString());
        assertEquals("美妆节", poster.getStringExtra("title"));
        assertTrue(poster.getStringExtra("img").endsWith("/img/banner-beauty.png"));
        // The shared URL keeps id=13&channel=banner but drops isShareHidden=0 and isBanner=1.
        assertTrue(poster.getStringExtra("url").endsWith("/h5/topic?id=13&channel=banner"));

        Activity plain = openPage("http://" + server.getAddress() + "/h5/help");
        WebSupport.pageLoads(webView(plain));
        // A page with no share parameters hides the button once loaded.
        assertEquals(View.GONE, plain.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void aCouponPageOpensInBaichuanAndSharesItsItemUnlessShareIsHidden() throws Exception {
        String coupon = URLEncoder.encode("https://uland.taobao.com/coupon/edetail?e=a101", "UTF-8");
        // link carries the item's own page on the test server, encoded as one parameter of the
        // deep link.
        String link = "xsj://bc_coupon?url=" + coupon + "&itemId=5501001&activityId=a101&link="
                + URLEncoder.encode("http://" + server.getAddress() + "/h5/coupon?itemId=5501001", "UTF-8");
        Activity activity = TestSupport.open(link + "&isShareHidden=0");
        // The coupon page is loaded exactly as given, with no added parameters, unlike own-host
        // pages.
        assertEquals("https://uland.taobao.com/coupon/edetail?e=a101",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(TestSupport.texts(activity.getWindow().getDecorView()).contains("粉丝福利购"));
        View share = activity.findViewById(R.id.toolbar_right_image);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        TestSupport.idleUntil(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent sqbShare = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("xsj://sqb_share", sqbShare.getDataString());
        // The title is the item's name from the server's data for 5501001, not something carried
        // in the deep link.
        assertEquals("韩版宽松碎花连衣裙夏季新款", sqbShare.getStringExtra("title"));

        Activity hidden = TestSupport.open(link + "&isShareHidden=1");
        // The same link with isShareHidden=1 hides the toolbar share button.
        assertEquals(View.GONE, hidden.findViewById(R.id.toolbar_right_image).getVisibility());
    }
}
