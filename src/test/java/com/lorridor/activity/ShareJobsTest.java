/*
 * Drives the share and poster screens under Robolectric and checks what each one shows, copies to
 * the clipboard, saves and hands to the system. Screens are reached by opening an app link through
 * TestSupport or by starting an Intent built by link(), and expected texts come from fetching the
 * same bean through TestSupport.get. Saved images are found through the media-scanner broadcasts a
 * screen sends, and shares through the chooser it starts. Both are asynchronous, so shared() and
 * savedImage() poll until the work is done. Each test takes a server in setUp, and
 * TestSupport.reset() runs after it.
 */
package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.bean.CouponDetailInfo;
import com.lorridor.bean.ImageDoc;
import com.lorridor.bean.MiniBaseUrl;
import com.lorridor.bean.ShareInfo;
import com.lorridor.network.bean.BannerShare;
import com.lorridor.network.bean.BasicNameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The share and promote screens: an item as a multi-image post, a banner poster, the app's QR posters, the invite
 * posters, and the share-text templates.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * The local server the screens talk to; tests build image URLs from its address and count its
     * recorded requests.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Taken before each test, because loggedIn(server) and the image URLs built from
        // getAddress() need it.
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * setPackage limits resolution to this app's own activities, so the link cannot open another
     * handler; the extras carry what the target screen reads.
     */
    private static Intent link(String link, Bundle extras) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtras(extras);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a null clip text into the string "null", so an empty clipboard fails an
     * equality check instead of throwing.
     */
    private static String clipboard() {
        return String.valueOf(((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    /** The share the screen hands to the system (a chooser), once its images are saved. */
    private static Intent shared() {
        // Polls with peek so the wait does not consume the Intent, then takes it with getNext; the
        // screen wraps its share in a chooser, and the wrapped EXTRA_INTENT is what is returned.
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The image file the screen saved last, as it told the media scanner. */
    private static File savedImage(int count) {
        // Waits for exactly count scans, not at least count, so one save too many makes the wait
        // time out; index count - 1 is the latest, and its data Uri holds the file path.
        TestSupport.idleUntil(() -> scanned().size() == count);
        return new File(scanned().get(count - 1).getData().getPath());
    }

    /**
     * Keeps, in broadcast order, only the media-scanner requests among everything the application
     * broadcast; an empty list means nothing was saved.
     */
    private static List<Intent> scanned() {
        List<Intent> scans = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) {
                scans.add(i);
            }
        }
        return scans;
    }

    /**
     * Checks that the file exists and that BitmapFactory can decode it, so an empty or truncated
     * file fails too; the path serves as the failure message.
     */
    private static void assertImage(File file) {
        assertTrue(file.getPath(), file.isFile());
        assertNotNull("a real image: " + file, BitmapFactory.decodeFile(file.getPath()));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * only reaches cells on screen; any other cell throws NullPointerException here.
     */
    private static View imageCell(Activity share, int position, int id) {
        RecyclerView list = (RecyclerView) share.findViewById(R.id.rcl_select_pic);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Waits for the banner slider to show, a sign that the item has loaded, then taps share and
     * follows the activity the item screen starts.
     */
    private static Activity shareOfItem(String itemId, String activityId) {
        Activity item = TestSupport.open("xsj://item_detail?itemId=" + itemId + "&activityId=" + activityId);
        TestSupport.idleUntil(() -> item.findViewById(R.id.slider_banner).getVisibility() == View.VISIBLE);
        item.findViewById(R.id.ll_share).performClick();
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return TestSupport.followNextStarted();
    }

    @Test
    public void anItemIsSharedToWechatWithTheChosenImagesAndTheTextOfItsShareInfo() {
        Activity share = shareOfItem("5501001", "a101");
        // Fetches the detail bean with the same itemId and activityId the item screen used, so the
        // expected share text and tkl come from the server's data rather than constants.
        ShareInfo info = TestSupport.get(668, CouponDetailInfo.class, new BasicNameValuePair("itemId", "5501001"),
                new BasicNameValuePair("activityId", "a101")).<CouponDetailInfo>bean().getShareInfo();
        assertEquals(info.getShareContent(), text(share, R.id.tv_share_content));
        assertEquals("the share image first, then the item's", 3,
                ((RecyclerView) share.findViewById(R.id.rcl_select_pic)).getAdapter().getItemCount());

        Account.click(share, R.id.tv_copy_share_content);
        assertEquals(info.getShareContent(), clipboard());
        assertTrue("the text carries the 淘口令", clipboard().contains(info.getTkl()));

        // Selecting cells 0 and 2 leaves cell 1 out, so two shared images show the selection is
        // honoured; the counter then reads "2".
        imageCell(share, 0, R.id.ll_checkBox).performClick();
        imageCell(share, 2, R.id.ll_checkBox).performClick();
        assertEquals("2", text(share, R.id.tv_share_img_num));
        Account.click(share, R.id.iv_share_wechat_friends);
        // shared() waits until the chosen images are saved and the chooser started; the unwrapped
        // Intent names the target component and carries the text in the Kdescription extra.
        Intent wechat = shared();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wechat.getComponent().getClassName());
        assertEquals(info.getShareContent(), wechat.getStringExtra("Kdescription"));
        // The two images arrive as a list of file Uris in EXTRA_STREAM, and each must decode.
        ArrayList<Uri> images = wechat.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        for (Uri image : images) {
            assertImage(new File(image.getPath()));
        }
    }

    @Test
    public void thePreviewChoosesAnImageAndSavesTheOneShown() {
        Activity share = shareOfItem("5502001", "a201");
        // Tapping the image itself, not its checkbox, opens the preview popup at that cell;
        // position 1 of 3 shows as "2/3".
        imageCell(share, 1, R.id.rl_check_img).performClick();
        View preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_total_pic)).getText().toString());
        // Checking inside the preview also changes the share screen's own counter, so the popup
        // and the screen hold one selection.
        preview.findViewById(R.id.ll_checkBox).performClick();
        assertEquals("已选1张", ((TextView) preview.findViewById(R.id.tv_total_check)).getText().toString());
        assertEquals("1", text(share, R.id.tv_share_img_num));

        // Saving from the preview writes the shown image; it is the first scan of the test, hence
        // savedImage(1).
        preview.findViewById(R.id.tv_save).performClick();
        assertImage(savedImage(1));
        // The toast follows the save asynchronously, so it is polled rather than read once.
        TestSupport.idleUntil(() -> "图片已保存到相册".equals(Account.toast()));
    }

    @Test
    public void withoutAShareImageOnlyTheItemsImagesAreOfferedAndNothingIsSharedUntilOneIsChosen() {
        // Two item images and an empty shareImgUrl: the list offers only these two, with no
        // share-image cell in front of them.
        ArrayList<String> images = new ArrayList<>();
        images.add("http://" + server.getAddress() + "/img/item-1.png");
        images.add("http://" + server.getAddress() + "/img/item-1-2.png");
        Bundle extras = new Bundle();
        extras.putStringArrayList("imgUrl", images);
        extras.putString("title", "好物分享");
        extras.putString("content", "好物分享");
        extras.putString("shareImgUrl", "");
        // Starts the share screen directly with extras instead of going through an item screen.
        Activity share = TestSupport.start(link("xsj://sqb_share", extras));
        assertEquals(2, ((RecyclerView) share.findViewById(R.id.rcl_select_pic)).getAdapter().getItemCount());
        // No image is selected by default.
        assertEquals("0", text(share, R.id.tv_share_img_num));

        Account.click(share, R.id.iv_share_wechat_zone);
        // With nothing selected the share is refused with a toast.
        assertEquals("请选择图片", Account.toast());
        // Idles a while so a late start would have happened, then checks that no activity was
        // started.
        TestSupport.idleFor(200);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aBannerPosterIsSavedAndSharedWithItsTitleAndLink() {
        // The poster's img, title and url come from the server's bean and are passed as the extras
        // the screen reads.
        BannerShare banner = TestSupport.get(689, BannerShare.class, new BasicNameValuePair("topicId", "13"),
                new BasicNameValuePair("channel", "banner")).bean();
        Bundle extras = new Bundle();
        extras.putString("img", banner.getImg());
        extras.putString("title", banner.getTitle());
        extras.putString("url", banner.getUrl());
        Activity poster = TestSupport.start(link("xsj://banner_share", extras));
        // The screen joins title and url with "\n\r" in that order; the same string is shown,
        // copied and shared.
        String text = banner.getTitle() + "\n\r" + banner.getUrl();
        assertEquals(text, text(poster, R.id.tv_content));

        // Saving is the first scan of this test, hence savedImage(1).
        poster.findViewById(R.id.tv_save_img).performClick();
        assertImage(savedImage(1));

        // The toolbar's right-hand text starts the share; its text goes to the clipboard and to
        // Kdescription, and the image goes as a single EXTRA_STREAM Uri, not a list.
        poster.findViewById(R.id.toolbar_right_text).performClick();
        Intent shared = shared();
        assertEquals(text, clipboard());
        assertEquals(text, shared.getStringExtra("Kdescription"));
        assertImage(new File(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }

    @Test
    public void theAppsQrPostersAreSavedAndSharedToQq() {
        // The QR posters need a signed-in user, as withoutAUserThereAreNoQrPosters shows.
        TestSupport.loggedIn(server);
        Activity tui = TestSupport.open("xsj://mine_tui");
        ViewPager pager = (ViewPager) tui.findViewById(R.id.view_pager);
        // The pager gets its adapter only after loading, so the test waits for it before counting
        // three posters.
        TestSupport.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(TestSupport.texts(tui.getWindow().getDecorView()).contains("APP推广"));

        // Saves the second poster, page index 1.
        pager.setCurrentItem(1);
        Account.click(tui, R.id.ll_save);
        assertImage(savedImage(1));
        assertEquals("图片保存成功", Account.toast());

        Account.click(tui, R.id.qq);
        Intent qq = shared();
        // Only the target package is checked here, not the activity class.
        assertEquals("com.tencent.mobileqq", qq.getComponent().getPackageName());
        assertImage(new File(((Uri) qq.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }

    @Test
    public void withoutAUserThereAreNoQrPosters() {
        Activity tui = TestSupport.open("xsj://mine_tui");
        // Without loggedIn the screen toasts that a sign-in is needed.
        TestSupport.idleUntil(() -> "请先登录".equals(Account.toast()));
        Account.click(tui, R.id.ll_save);
        // Saving then fails with its own toast and sends no scan broadcast.
        assertEquals("获取二维码失败", Account.toast());
        assertEquals(0, scanned().size());
    }

    @Test
    public void theInvitePostersShowTheirTextWhichIsCopiedWhenSharedToWechatMoments() {
        TestSupport.loggedIn(server);
        // The doc of the first entry in the fetched URL list is the text the invite screen shows
        // first.
        ImageDoc first = TestSupport.get(703, MiniBaseUrl.class).<MiniBaseUrl>bean().getUrls().get(0);
        Activity invite = TestSupport.open("xsj://xsj_share");
        // The text arrives after loading, so the test waits until it is non-empty.
        TestSupport.idleUntil(() -> text(invite, R.id.tv_share_content).length() > 0);
        assertEquals(first.getDoc(), text(invite, R.id.tv_share_content));
        assertEquals(3, ((ViewPager) invite.findViewById(R.id.view_pager)).getAdapter().getCount());

        Account.click(invite, R.id.wechat_quan);
        Intent moments = shared();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        assertImage(new File(((Uri) moments.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        // The shown text ends up on the clipboard, since the moments Intent is checked only for
        // its component and image.
        assertEquals(first.getDoc(), clipboard());
    }

    @Test
    public void theTemplateScreensLoadNothingAndThePreviewShowsWhatItIsGiven() {
        Context app = RuntimeEnvironment.getApplication();
        // The template list and edit screens are started directly; neither shows rows, and the
        // server records no request at all, so neither loads anything.
        Activity list = TestSupport.start(new Intent(app, TempListActivity.class));
        assertTrue(TestSupport.texts(list.getWindow().getDecorView()).contains("分享模板"));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildCount());
        Activity edit = TestSupport.start(new Intent(app, TempEditActivity.class).putExtra("id", 3));
        assertEquals(0, ((RecyclerView) edit.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(0, server.requests().size());

        // The preview shows exactly the content extra and sets a controller on the image view for
        // the given URL; whether the image loads is not checked.
        Activity preview = TestSupport.start(new Intent(app, TempPreviewActivity.class)
                .putExtra("image", "http://" + server.getAddress() + "/img/temp.png").putExtra("content", "夏季新款 券后59元"));
        assertEquals("夏季新款 券后59元", text(preview, R.id.tv_content));
        assertNotNull(((SimpleDraweeView) preview.findViewById(R.id.sdv_image)).getController());
    }
}
