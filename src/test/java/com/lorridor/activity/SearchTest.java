/*
 * Robolectric tests for the search flows: the search page, the results screen with its pager
 * fragment, suggestions and history, sorting and paging, super search, and the clipboard prompt on
 * the main screen. Each test opens a screen by link or by clicking, types into et_search_key and
 * presses tv_cancel to start the search. It then uses resultsPage to wait until the
 * SearchCouponFragment shows rows or its empty view. Results are checked through the joined texts
 * of that page and through the query or body of the last matching request on the test server.
 */
package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorridor.MainTab;
import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.fragment.SearchCouponFragment;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Search: the search page, the results with sorting and paging, super search, and the copied-text search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Server the app talks to; its recorded requests and their counts are read through requests()
     * and lastRequest().
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static SearchCouponFragment page(Activity results) {
        // Looks the first page fragment up by a fixed pager tag; null until the results screen has
        // added it.
        return (SearchCouponFragment) ((FragmentActivity) results).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:2131689788:0");
    }

    /** The results page once its answer is shown. */
    private static View resultsPage(Activity results) {
        // The wait ends once the list has a laid-out row or the empty view is visible, so both a
        // hit and a miss end it.
        TestSupport.idleUntil(() -> page(results) != null && page(results).getView() != null
                && (((ViewGroup) page(results).getView().findViewById(R.id.recycler_view)).getChildCount() > 0
                || page(results).getView().findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
        return page(results).getView();
    }

    private static String texts(View view) {
        // Joins texts with no separator, so checks match across neighbouring views, e.g. the sort
        // labels followed by the first title.
        return String.join("", TestSupport.texts(view));
    }

    /**
     * setText fires the field's text watchers just as typing would, and the suggestion list
     * follows them.
     */
    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search_key)).setText(text);
    }

    private static List<String> suggestions(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Waits for the list to show, then reads every adapter item as a String, including items
        // not on screen.
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add((String) list.getAdapter().getItem(i));
        }
        return words;
    }

    private int requests(String path) {
        // Counts every recorded request to exactly this path over the whole test.
        int n = 0;
        for (StandInServer.Received r : server.requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    /**
     * Hot words load before typing; pressing tv_cancel with text in the field starts the results
     * screen for it.
     */
    @Test
    public void searchPageShowsHotWordsAndSearchesTheTypedKeyword() {
        Activity search = TestSupport.open("xsj://search_index?from=1");
        TestSupport.idleUntil(() -> texts(search.findViewById(R.id.fl_hot_search_word)).contains("保温杯"));
        type(search, "面膜");
        search.findViewById(R.id.tv_cancel).performClick();

        Activity results = TestSupport.followNextStarted();
        assertTrue(results instanceof SearchAllResultActivity);
        String shown = texts(resultsPage(results));
        assertTrue(shown, shown.contains("玻尿酸保湿补水面膜20片") && shown.contains("补水保湿面膜免洗睡眠款"));
        assertFalse(shown.contains("手撕面包早餐整箱"));
        // The typed keyword goes out as the search parameter of 1/index/list.
        assertEquals("面膜", server.lastRequest("1/index/list").query.get("search"));
    }

    @Test
    public void suggestionsFollowTheTypedTextAndHistoryKeepsWhatWasSearched() {
        Activity search = TestSupport.open("xsj://search_index?from=1");
        type(search, "面");
        // One character gives four suggestions; the longer keyword narrows them to two, which
        // arrive later, hence the wait.
        assertEquals(4, suggestions(search).size());
        type(search, "面膜");
        TestSupport.idleUntil(() -> suggestions(search).size() == 2);
        assertTrue(suggestions(search).contains("玻尿酸保湿补水面膜20片"));
        assertEquals("1", server.lastRequest("1/search/getSuggest").query.get("type"));

        search.findViewById(R.id.tv_cancel).performClick();
        // Flushing the database before reopening lets the new screen read the saved keyword.
        TestSupport.flushDatabase();
        search.finish();
        Activity again = TestSupport.open("xsj://search_index?from=1");
        TestSupport.idleFor(100);
        assertEquals("面膜", texts(again.findViewById(R.id.fl_hot_search_history)));
        // Clearing the history hides the whole history block.
        again.findViewById(R.id.tv_clear).performClick();
        TestSupport.flushDatabase();
        TestSupport.idleFor(100);
        assertEquals(View.GONE, again.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void findTabHotWordAndASecondKeywordGiveTheirOwnResults() {
        // A null link opens the main screen, and the find tab is selected by its index in
        // ll_main_tabs.
        Activity main = TestSupport.open(null);
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(MainTab.FIND.getIdx()).performClick();
        View find = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(MainTab.FIND.name()).getView();
        TestSupport.idleUntil(() -> TestSupport.texts(find.findViewById(R.id.fl_hot_search_word)).contains("连衣裙"));
        ViewGroup hotWords = (ViewGroup) find.findViewById(R.id.fl_hot_search_word);
        // The first hot word is clicked; the results below expect dress titles.
        hotWords.getChildAt(0).performClick();

        Activity results = TestSupport.followNextStarted();
        String dresses = texts(resultsPage(results));
        assertTrue(dresses, dresses.contains("韩版宽松碎花连衣裙夏季新款") && dresses.contains("法式复古连衣裙收腰长裙"));
        assertFalse(dresses.contains("保温杯"));

        // The second search runs from the results screen itself and refreshes the same screen, so
        // no new activity is followed.
        type(results, "保温杯");
        results.findViewById(R.id.tv_cancel).performClick();
        TestSupport.idleUntil(() -> texts(resultsPage(results)).contains("保温杯316不锈钢大容量"));
        assertFalse(texts(resultsPage(results)).contains("连衣裙"));
    }

    @Test
    public void keywordWithNoMatchShowsTheEmptyState() {
        // The percent-encoded q names a keyword with no match, so the empty view shows and the
        // list is hidden.
        View page = resultsPage(TestSupport.open("xsj://search?q=%E7%81%AB%E7%AE%AD&from=1&searchType=1"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void sortingReordersTheResults() {
        View page = resultsPage(TestSupport.open("xsj://search?q=%E7%94%B7&from=1&searchType=1"));
        String shown = texts(page);
        // The default order puts the T-shirt before the trousers.
        assertTrue(shown, shown.indexOf("纯棉T恤男短袖圆领") < shown.indexOf("休闲裤男宽松直筒"));

        page.findViewById(R.id.tv_price).performClick();
        // After the price sort the page text begins with the four sort labels and then the new
        // first title; price sends sort 8 and discount sends sort 3.
        TestSupport.idleUntil(() -> texts(page).startsWith("综合价格销量新品男士纯棉袜子10双装"));
        assertEquals("8", server.lastRequest("1/index/list").query.get("sort"));
        page.findViewById(R.id.tv_discount).performClick();
        TestSupport.idleUntil(() -> texts(page).startsWith("综合价格销量新品运动卫衣男连帽加绒"));
        assertEquals("3", server.lastRequest("1/index/list").query.get("sort"));
    }

    @Test
    public void pagingFollowsWpAndStopsAtIsEnd() {
        // no keyword names more than one page of this catalogue, so the link's empty q lists it all (25 items)
        View page = resultsPage(TestSupport.open("xsj://search?q=&from=1&searchType=1"));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Scrolls to the end repeatedly, each time waiting for new entries, until the adapter
        // holds 26, one more than the 25 items.
        while (list.getAdapter().getItemCount() < 26) {
            int before = list.getAdapter().getItemCount();
            list.scrollBy(0, 100000);
            TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > before);
        }
        // Five list requests were needed, and the last one carries wp.
        assertEquals(5, requests("1/index/list"));
        assertTrue(server.lastRequest("1/index/list").query.containsKey("wp"));
        // A further scroll past the end sends nothing, and the list ends with 没有更多了.
        list.scrollBy(0, 100000);
        TestSupport.idleFor(300);
        assertEquals(5, requests("1/index/list"));
        assertTrue(texts(page).endsWith("没有更多了"));
    }

    @Test
    public void superSearchFetchesTheServerChosenTextAndParsesIt() {
        Activity search = TestSupport.open("xsj://search_index?from=1");
        // ll_super_search switches the page to super search before the keyword is typed.
        search.findViewById(R.id.ll_super_search).performClick();
        type(search, "连衣裙");
        search.findViewById(R.id.tv_cancel).performClick();

        Activity results = TestSupport.followNextStarted();
        String shown = texts(resultsPage(results));
        // Super results carry their own heading and no sort bar; the keyword goes to
        // superSearchV2, and its returned text is posted to parseAlimamaContents together with the
        // keyword.
        assertTrue(shown, shown.contains("以下为超级搜索找到的全网商品") && shown.contains("韩版宽松碎花连衣裙夏季新款"));
        assertEquals(View.GONE, page(results).getView().findViewById(R.id.ll_sort_bar).getVisibility());
        assertEquals("连衣裙", server.lastRequest("1/search/superSearchV2").query.get("search"));
        StandInServer.Received parse = server.lastRequest("1/search/parseAlimamaContents");
        assertTrue(parse.body.get("contents"), parse.body.get("contents").contains("itemId=5501005"));
        assertEquals("连衣裙", parse.body.get("search"));
    }

    /** A super search whose parse is answered 1001 without a result says 搜索失败 and the results screen stays. */
    @Test
    public void superSearchWhoseParseHasNoResultSaysSearchFailed() {
        List<Request> seen = new ArrayList<>();
        // seen collects the requests answered without a result, so the test can check that the
        // parse call was made.
        Account.answerWithoutResult("1/search/parseAlimamaContents", seen);
        Activity search = TestSupport.open("xsj://search_index?from=1");
        search.findViewById(R.id.ll_super_search).performClick();
        type(search, "连衣裙");
        search.findViewById(R.id.tv_cancel).performClick();

        Activity results = TestSupport.followNextStarted();
        Account.waitForToast("搜索失败");
        assertTrue(seen.stream().anyMatch(r -> r.httpUrl().encodedPath().endsWith("1/search/parseAlimamaContents")));
        assertFalse(results.isFinishing());
        // When the parse fails, no result fragment is added.
        assertNull(page(results));
    }

    @Test
    public void superSearchWithABoundCodeOpensTheBindScreenAndTheResults() {
        // Binds code 888888 through the sqb dialog first; that screen finishes on success.
        Activity sqb = TestSupport.open("xsj://sqb_dialog?type=1");
        Account.type(sqb, R.id.et_sqb_code, "888888");
        Account.click(sqb, R.id.btn_sqb_sure);
        TestSupport.idleUntil(sqb::isFinishing);

        Activity search = TestSupport.open("xsj://search_index?from=1");
        search.findViewById(R.id.ll_super_search).performClick();
        type(search, "蜂蜜");
        search.findViewById(R.id.tv_cancel).performClick();
        // One search starts two activities, the results and then the bind screen, in that order.
        Activity results = TestSupport.followNextStarted();
        Activity bind = TestSupport.followNextStarted();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_sqb_code).getVisibility());
        assertTrue(texts(resultsPage(results)).contains("蜂蜜柚子茶冲饮1kg"));
    }

    @Test
    public void copiedTextIsOfferedAsASearchUnlessTheAppCopiedIt() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The same clipboard text is used twice: first marked as copied by the app, then not.
        clipboard.setText("保温杯");
        XsjApp.getInstance().setSelfCopy(true);
        // A main screen opened while selfCopy is true shows no copy dialog; it is finished before
        // the second one opens.
        TestSupport.open(null).finish();
        assertNull(copyDialog());

        XsjApp.getInstance().setSelfCopy(false);
        TestSupport.open(null);
        Dialog dialog = copyDialog();
        assertNotNull(dialog);
        assertEquals("保温杯", ((TextView) dialog.findViewById(R.id.copy_content)).getText().toString());
        // Confirming opens the results with isDialog=1 and empties the clipboard.
        dialog.findViewById(R.id.confirm).performClick();

        Activity results = TestSupport.followNextStarted();
        assertEquals("1", results.getIntent().getData().getQueryParameter("isDialog"));
        assertTrue(texts(resultsPage(results)).contains("保温杯316不锈钢大容量"));
        assertEquals("", clipboard.getText().toString());
    }

    private static Dialog copyDialog() {
        // Scans every dialog Robolectric recorded as shown and returns the first SearchCopyDialog
        // still showing, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SearchCopyDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
