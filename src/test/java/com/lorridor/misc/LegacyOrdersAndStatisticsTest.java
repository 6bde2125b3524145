/*
 * Checks two order list fragments hosted by hand in the main screen, and the delivery of
 * statistics events. page() adds a fragment, marks it visible as a pager would for its shown page,
 * waits for its rows and returns all its texts joined. The statistics test sends one event while
 * the server is up and one after server.stop, and expects the second to be kept in the event
 * table.
 */
package com.lorridor.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.fragment.CouponOrderListFragment;
import com.lorridor.fragment.OrderListFragment;
import com.lorridor.statistics.StatisticsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The legacy order lists as their pager shows them, and the statistics events reaching the server (612). */
@RunWith(RobolectricTestRunner.class)
public class LegacyOrdersAndStatisticsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static String page(FragmentActivity host, Fragment fragment) {
        // commitNow makes the view exist before setUserVisibleHint(true), which marks the fragment
        // as the shown page the way its pager would.
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        final View view = fragment.getView();
        TestSupport.idleUntil(() -> ((RecyclerView) view.findViewById(R.id.recycler_view)).getChildCount() > 0);
        // The texts are joined with no separator, so the contains checks match words anywhere in
        // the list.
        return String.join("", TestSupport.texts(view));
    }

    @Test
    public void theSettledOrdersAndAnItemsOrdersAreListed() {
        // Logs a user in against the server before the order lists load.
        TestSupport.loggedIn(server);
        FragmentActivity main = (FragmentActivity) TestSupport.open(null);
        String settled = page(main, OrderListFragment.getInstance());
        assertTrue(settled, settled.contains("已结算"));
        // The settled list must hold only settled orders: 已结算 present, 已付款 absent.
        assertFalse(settled.contains("已付款"));

        String ofItem = page(main, CouponOrderListFragment.getInstance("5501001"));
        // The item id given to getInstance travels as itemId in the 3/fxkOrder/list query.
        assertEquals("5501001", server.lastRequest("3/fxkOrder/list").query.get("itemId"));
        assertTrue(ofItem, ofItem.contains("已付款"));
    }

    @Test
    public void eventsAreReportedAsTheyHappenAndKeptWhenTheReportFails() {
        TestSupport.open(null);
        // Waits for the init answer before the first event is added.
        TestSupport.idleUntil(() -> XsjApp.getInstance().getInitResp() != null);
        StatisticsUtils.addSearchOnClickEvent(XsjApp.getContext(), "连衣裙", "1");
        TestSupport.idleUntil(() -> server.lastRequest("1/collect/report") != null);
        // The event's keyword must appear in the log query parameter of 1/collect/report.
        assertTrue(server.lastRequest("1/collect/report").query.get("log").contains("连衣裙"));

        // With the server stopped the report fails, and the event must stay as exactly one row in
        // the event table.
        server.stop();
        StatisticsUtils.addSearchOnClickEvent(XsjApp.getContext(), "保温杯", "1");
        TestSupport.idleUntil(() -> XsjApp.getDaoSession().getEventDao().count() == 1);
        assertTrue(XsjApp.getDaoSession().getEventDao().loadAll().get(0).getValue().contains("保温杯"));
    }
}
