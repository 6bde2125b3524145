/*
 * Checks the list screens and pager fragments against the local server: each must list the
 * server's items for its arguments and leave out items from other lists, and its requests must
 * carry the expected query values. listed() waits until a screen's RecyclerView has more than n
 * children, then joins every text under the root into one string for containment checks. host()
 * puts a fragment with its arguments into the main activity's content area and commits at once, so
 * its view exists for listed().
 */
package com.lorridor.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorridor.MainTab;
import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.activity.GenderActivity;
import com.lorridor.fragment.FindCategoryFragment;
import com.lorridor.fragment.SubCouponFragment;
import com.lorridor.fragment.TopicCouponFragment;
import com.lorridor.fragment.ZdmCouponFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The curated lists: a home tile's wall, a 优选 pick's items, a category list, the topic collections, the pages. */
@RunWith(RobolectricTestRunner.class)
public class CuratedListTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** All the texts under root once its list shows more than n children, run together. */
    private static String listed(final View root, final int n) {
        TestSupport.idleUntil(() -> {
            RecyclerView list = (RecyclerView) root.findViewById(R.id.recycler_view);
            return list != null && list.getChildCount() > n;
        });
        return String.join("", TestSupport.texts(root));
    }

    private static View host(Fragment fragment, Bundle args) {
        FragmentActivity main = (FragmentActivity) TestSupport.open(null);
        fragment.setArguments(args);
        // commitNow runs the transaction synchronously, so getView() is not null on return.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void aHomeTileOpensItsWallWhichPagesWithWp() {
        Activity main = TestSupport.open(null);
        final Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(MainTab.INDEX.name());
        // Waits until the first home tile is inflated and visible before clicking it; its link
        // carries type=99.
        TestSupport.idleUntil(() -> home.getView().findViewById(R.id.sdv_1) != null
                && home.getView().findViewById(R.id.sdv_1).isShown());
        home.getView().findViewById(R.id.sdv_1).performClick();
        Intent tile = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("xsj://banner_item?type=99", tile.getDataString());

        Activity wall = TestSupport.start(tile);
        // The toolbar shows 9块9, and the wall lists an item of that list but not one from another.
        assertTrue(TestSupport.texts(wall.findViewById(R.id.toolbar)).contains("9块9"));
        String items = listed(wall.findViewById(R.id.recycler_view), 1);
        assertTrue(items, items.contains("雪纺衬衫女长袖百搭上衣"));
        assertFalse(items.contains("韩版宽松碎花连衣裙夏季新款"));
        // The type from the link is sent as the similarItems query value.
        assertEquals("99", server.lastRequest("1/item/similarItems").query.get("type"));

        RecyclerView list = (RecyclerView) wall.findViewById(R.id.recycler_view);
        // Scrolls to the last position to load the next page until there are 12 rows; each pass
        // waits for growth, so a page that never arrives times out instead of looping.
        while (list.getAdapter().getItemCount() < 12) {
            int before = list.getAdapter().getItemCount();
            list.scrollToPosition(before - 1);
            TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > before);
        }
        assertEquals("11 items of 9块9 and the footer", 12, list.getAdapter().getItemCount());
        // Later page requests carry a non-empty wp.
        assertFalse(server.lastRequest("1/item/similarItems").query.get("wp").isEmpty());
    }

    @Test
    public void aPickOfTheYouxuanTabOpensItsItems() {
        Activity main = TestSupport.open("xsj://youxuan");
        final Fragment youxuan = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(MainTab.YOUXUAN.name());
        TestSupport.idleUntil(() -> youxuan.getView().findViewById(R.id.tv_show_detail) != null);
        // Opens the first pick's detail; that screen asks preferred/detail with a non-empty
        // bundle_youxuan_id and lists something.
        youxuan.getView().findViewById(R.id.tv_show_detail).performClick();
        Activity pick = TestSupport.followNextStarted();
        String items = listed(pick.findViewById(R.id.recycler_view), 1);
        String id = server.lastRequest("1/preferred/detail").query.get("bundle_youxuan_id");
        assertFalse(id.isEmpty());
        assertFalse(items.isEmpty());
    }

    @Test
    public void aCategoryListShowsItsCategoryAndSortsByPrice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenderActivity.class)
                .setData(Uri.parse("xsj://list?cid=3"));
        Activity list = TestSupport.start(intent);
        // The list link asks for cid=3; n = 2 waits for three children in the container.
        String items = listed(list.findViewById(R.id.container), 2);
        assertTrue(items, items.contains("哑光口红持久不脱色"));
        assertFalse(items.contains("纯棉T恤男短袖圆领"));
        // Tapping price sends a new list request that has a sort key and keeps the same cid.
        list.findViewById(R.id.tv_price).performClick();
        TestSupport.idleUntil(() -> server.lastRequest("1/index/list").query.containsKey("sort"));
        assertEquals("3", server.lastRequest("1/index/list").query.get("cid"));
    }

    @Test
    public void topicCollectionsListEachTopicInOneOrTwoColumns() {
        Bundle args = new Bundle();
        args.putString("type", "zdm");
        View twoColumns = host(new TopicCouponFragment(), args);
        // The listed call, though only the message argument, is evaluated first and so does the
        // waiting; two-column mode shows an indicator with more than one label.
        assertTrue(listed(twoColumns, 0), TestSupport.texts(twoColumns.findViewById(R.id.indicator)).size() > 1);
        assertEquals("zdm", server.lastRequest("1/index/getTopicCategory").query.get("type"));

        // The same Bundle is reused, so type stays zdm and only isSingleColumn is added.
        args.putString("isSingleColumn", "1");
        View oneColumn = host(new TopicCouponFragment(), args);
        String items = listed(oneColumn, 0);
        assertTrue(items, items.contains("韩版宽松碎花连衣裙夏季新款") || items.contains("法式复古连衣裙收腰长裙"));
        // A list request with no type counts as not zdm and would fail this too.
        assertFalse("each page asks for its topic type", server.requests().stream()
                .anyMatch(r -> r.path.equals("1/index/list") && !"zdm".equals(r.query.get("type"))));
    }

    @Test
    public void eachPagerPageListsWhatItsArgumentsName() {
        Bundle category = new Bundle();
        category.putString("cat", "4");
        assertTrue(listed(host(new FindCategoryFragment(), category), 1).contains("每日坚果礼盒30袋装"));

        Bundle similar = new Bundle();
        // The link names item 5503001, whose own title must not appear among its similar items.
        similar.putString("bundle_url", "xsj://sub?id=301&itemId=5503001");
        String items = listed(host(new SubCouponFragment(), similar), 1);
        assertTrue(items, items.contains("哑光口红持久不脱色"));
        assertFalse("not the item itself", items.contains("玻尿酸保湿补水面膜20片"));

        Bundle zdm = new Bundle();
        zdm.putString("type", "zdm");
        // Each fragment is given the argument key it reads: cat, bundle_url, and here type.
        items = listed(host(new ZdmCouponFragment(), zdm), 1);
        assertTrue(items, items.contains("韩版宽松碎花连衣裙夏季新款"));
        assertFalse(items.contains("雪纺衬衫女长袖百搭上衣"));
    }
}
