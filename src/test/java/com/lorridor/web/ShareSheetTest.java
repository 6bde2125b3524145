/*
 * Tests the two share sheets on a coupon page that setUp opens by deep link, while the test server
 * records each request the app makes. Each test logs in a user through WebSupport.logIn, gives a
 * sheet an item id, link and title, shows it, and taps a button on the dialog Robolectric saw
 * last. The number of saveSummery requests shows whether a summary was saved, and the clipboard
 * shows what was copied. tearDown resets the shared TestSupport state after each test.
 */
package com.lorridor.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.activity.WeiboShareActivity;
import com.lorridor.ui.widget.NewShareDialog;
import com.lorridor.ui.widget.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * The share sheets (ShareDialog, NewShareDialog) on the coupon page that builds them. No live path of this version
 * shows them (BcWebViewActivity.checkNetShareInfo has no caller, BaseWebViewActivity no subclass), so the test builds
 * the sheet as that code does.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    /**
     * Its itemId matches the id each test sets on the sheet, so a saved summary can be checked
     * against the link.
     */
    private static final String LINK = "http://h5.appsite.example/h5/item?itemId=5501001";

    private StandInServer server;
    private Activity page;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // WebPageTest shows that isShareHidden=1 hides the page's own share button, so the only
        // sheets here are the ones the tests build.
        page = TestSupport.open("xsj://bc_coupon?url=https%3A%2F%2Fuland.taobao.com%2Fcoupon%2Fedetail%3Fe%3Da101&isShareHidden=1");
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * Counts every recorded saveSummery request, so the count only grows: after two shares in one
     * test it is 2, not 1.
     */
    private long summaries() {
        return server.requests().stream().filter(r -> r.path.equals("3/fxk/saveSummery")).count();
    }

    /**
     * This reads the latest dialog, so it works only after dialogShow; if the sheet has no view
     * with this id, findViewById gives null and the click throws.
     */
    private static void tap(int id) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(id).performClick();
    }

    @Test
    public void theSheetSharesThenSavesTheSummaryOfTheItemWhenLoggedInWithAPid() {
        // A non-empty pid is the case in which a share is followed by a saved summary.
        WebSupport.logIn("mm_25_1_2");
        ShareDialog sheet = new ShareDialog(page, "share_from_topic");
        sheet.setItemId("5501001");
        sheet.setShareLink(LINK);
        sheet.setShareTitle("韩版宽松碎花连衣裙夏季新款");
        final List<Boolean> results = new ArrayList<>();
        // Only the success flag is kept; the channel argument is ignored.
        sheet.setCallBack((ok, channel) -> results.add(ok));

        sheet.dialogShow();
        tap(R.id.tv_share_copylink);
        // The save request runs asynchronously, so the test idles until the first one is recorded.
        TestSupport.idleUntil(() -> summaries() == 1);
        assertEquals("5501001", server.lastRequest("3/fxk/saveSummery").query.get("itemId"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getText().toString());

        // The sheet is shown again so that tap finds the friends button on the latest dialog.
        sheet.dialogShow();
        tap(R.id.tv_share_wechat_friends);
        // The count reaches 2, so the friends share also saved a summary.
        TestSupport.idleUntil(() -> summaries() == 2);

        // Called directly rather than through a tap; the next started activity must be
        // WeiboShareActivity.
        sheet.shareToWeibo();
        Intent weibo = shadowOf(page).getNextStartedActivity();
        assertEquals(WeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
        // The list holds exactly two entries, so the friends tap reported nothing: the copy
        // reported true and shareToWeibo reported false.
        assertEquals("the link was copied; Weibo (no client here) failed", Arrays.asList(true, false), results);
    }

    @Test
    public void noSummaryIsSavedForAUserWithoutAPid() {
        // An empty pid is the case under test, in which no summary should be saved.
        WebSupport.logIn("");
        NewShareDialog sheet = new NewShareDialog(page, "share_from_topic");
        sheet.setItemId("5501001");
        sheet.setShareLink(LINK);
        sheet.setShareTitle("连衣裙");
        sheet.setShareDes("券后59元");
        sheet.dialogShow();
        tap(R.id.tv_share_copylink);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Unlike ShareDialog, which copied LINK alone, NewShareDialog copies title, description
        // and link joined by spaces, and appends "&shareto=clipboard" to the link.
        assertEquals("连衣裙 券后59元 " + LINK + "&shareto=clipboard", clipboard.getText().toString());
        // A missing request cannot be awaited, so the test idles a fixed 300 ms before checking
        // that none arrived.
        TestSupport.idleFor(300);
        assertEquals(0, summaries());
    }
}
