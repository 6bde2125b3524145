package com.lorridor.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.network.bean.ActiveResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The items the user opened, listed again by xsj://history, newest first. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        for (String text : TestSupport.texts(root)) {
            if (text.length() > 6 && !text.startsWith("原价") && !text.startsWith("剩余")) {
                titles.add(text);
            }
        }
        return titles;
    }

    @Test
    public void historyListsTheOpenedItemsNewestFirst() throws Exception {
        ActiveResp bound = new ActiveResp();
        bound.setAppId(1);
        XsjApp.getInstance().setSqbInfo(bound);
        Activity main = TestSupport.open(null);
        TestSupport.idleUntil(() -> main.findViewById(R.id.recycler_view) != null);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> list.getChildCount() > 2);
        list.getChildAt(0).performClick();
        TestSupport.flushDatabase();
        Thread.sleep(1100);
        list.getChildAt(1).performClick();
        TestSupport.flushDatabase();

        final Activity history = TestSupport.open("xsj://history");
        TestSupport.idleUntil(() -> ((RecyclerView) history.findViewById(R.id.recycler_view)).getChildCount() > 0);
        List<String> titles = titles(history.findViewById(R.id.recycler_view));
        assertTrue(titles.toString(), titles.get(0).startsWith("雪纺衬衫女长袖百搭上衣".substring(0, 6)));
        assertTrue(titles.toString(), titles.get(1).startsWith("韩版宽松碎花连衣裙".substring(0, 6)));
    }

    @Test
    public void anEmptyHistorySaysSo() {
        Activity history = TestSupport.open("xsj://history");
        assertEquals("暂无商品", ((TextView) history.findViewById(R.id.tv_empty)).getText().toString());
    }
}
