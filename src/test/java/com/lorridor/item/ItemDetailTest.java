package com.lorridor.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorridor.R;
import com.lorridor.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;

/** An item's detail page: its data by itemId, the 淘口令, buying through Baichuan, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * Opens the detail link with the given query and idles until slider_banner is VISIBLE, so the
     * returned activity already shows the loaded item. The unknown-item tests open their link with
     * TestSupport.open instead and wait for ll_empty.
     */
    private static Activity openItem(String query) {
        final Activity activity = TestSupport.open("xsj://item_detail?" + query);
        TestSupport.idleUntil(() -> activity.findViewById(R.id.slider_banner).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void twoItemsOpenTheirOwnDetailAndTheTklIsCopied() {
        Activity dress = openItem("itemId=5501001&activityId=a101");
        assertEquals("韩版宽松碎花连衣裙夏季新款", text(dress, R.id.tv_title));
        assertEquals("韩都衣舍旗舰店", text(dress, R.id.tv_shop_name));
        assertEquals(View.VISIBLE, dress.findViewById(R.id.ll_shop_score).getVisibility());
        dress.findViewById(R.id.tv_copy_tkl).performClick();
        ClipboardManager clipboard = (ClipboardManager) dress.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be one run of word characters between two ￥ signs, e.g. ￥abc123￥; a
        // plain label copied instead would fail the match.
        assertTrue(String.valueOf(clipboard.getText()), String.valueOf(clipboard.getText()).matches("￥\\w+￥"));

        Activity sofa = openItem("itemId=5505005&activityId=a505");
        assertEquals("懒人沙发单人卧室", text(sofa, R.id.tv_title));
        assertEquals("a shop with no ratings hides its scores", View.GONE, sofa.findViewById(R.id.ll_shop_score).getVisibility());
        // Opening the sofa page without clicking its copy view must leave the clipboard unlike the
        // text the sofa's tv_copy_tkl shows.
        assertTrue(!clipboard.getText().toString().equals(((android.widget.TextView) sofa.findViewById(R.id.tv_copy_tkl)).getText()));
    }

    @Test
    public void buyingOpensTheItemsTaobaoPageThroughBaichuan() {
        Activity activity = openItem("itemId=5501002&activityId=a102");
        activity.findViewById(R.id.tv_jump_buy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The opened page's data must end with the coupon path carrying the itemId and the
        // activityId from the detail link, in that order.
        assertTrue(page.getDataString(), page.getDataString().endsWith("/h5/coupon?itemId=5501002&activityId=a102"));
    }

    @Test
    public void aSuperItemIsLoadedAndSharedThroughTheSuperRoute() {
        final Activity activity = openItem("itemId=5503001&activityId=a301&isSuper=1");
        // isSuper=1 must send the detail load to 1/index/getDetailV2.
        assertNotNull(server.lastRequest("1/index/getDetailV2"));
        activity.findViewById(R.id.ll_share).performClick();
        // The share screen is started through the application, so the wait and the lookup both use
        // the application's shadow rather than the activity's.
        TestSupport.idleUntil(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("xsj://sqb_share", share.getDataString());
        assertEquals("玻尿酸保湿补水面膜20片", share.getStringExtra("title"));
        List<String> images = share.getStringArrayListExtra("imgUrl");
        // The two image URLs must arrive as a string array list extra named imgUrl.
        assertEquals(2, images.size());
    }

    @Test
    public void anUnknownItemShowsTheRetry() {
        // Item 404 is unknown to the server, so the empty view with its retry appears instead of
        // the banner.
        Activity activity = TestSupport.open("xsj://item_detail?itemId=404&activityId=x");
        TestSupport.idleUntil(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_again).performClick();
        // One detailData request from the first load plus one from tv_again makes two; the wait
        // ends only once both have reached the server.
        TestSupport.idleUntil(() -> server.requests().stream().filter(r -> r.path.equals("1/index/detailData")).count() == 2);
    }

    /** A share that the server refuses hides the progress and lets the share be tried again. */
    @Test
    public void aRefusedShareHidesTheProgressAndKeepsShareClickable() {
        Activity activity = TestSupport.open("xsj://item_detail?itemId=404&activityId=x");
        TestSupport.idleUntil(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.ll_share).performClick();
        // Share still asks 1/index/getShareInfo on the failed page; idleUntilAnswered then lets
        // the refused answer be handled before the checks.
        TestSupport.idleUntil(() -> server.lastRequest("1/index/getShareInfo") != null);
        TestSupport.idleUntilAnswered();
        // After the refusal, the latest dialog (the share progress) must be closed, ll_share
        // clickable again, and no screen started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.findViewById(R.id.ll_share).isClickable());
        assertNull(shadowOf(activity.getApplication()).peekNextStartedActivity());
    }
}
