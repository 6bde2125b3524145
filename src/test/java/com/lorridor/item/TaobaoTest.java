package com.lorridor.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.activity.BcItemActivity;
import com.lorridor.fragment.ShoppingCartFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Buying a server-linked item and the Taobao cart, through the Baichuan stand-in (no Taobao account here). */
@RunWith(RobolectricTestRunner.class)
public class TaobaoTest {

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
     * The query is appended as given, without encoding, so callers pass a ready-formed string such
     * as "outItemId=5501003&pid=mm_1_2_3".
     */
    private Activity buy(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcItemActivity.class)
                .setData(Uri.parse("xsj://bc_item?" + query));
        return TestSupport.start(intent);
    }

    @Test
    public void aServerLinkedItemIsCountedAndItsTaobaoPageOpened() {
        Activity activity = buy("outItemId=5501003&pid=mm_1_2_3&source=tmall&isTK=1&isST=1");
        // Waiting first keeps lastRequest from returning null on the next line.
        TestSupport.idleUntil(() -> server.lastRequest("1/collect/buyClick") != null);
        assertEquals("5501003", server.lastRequest("1/collect/buyClick").query.get("outItemId"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The page URL is built from outItemId alone; pid, source and the isTK/isST flags leave no
        // trace in it.
        assertEquals("https://item.taobao.com/item.htm?id=5501003", page.getDataString());
        // Without tbAuthFirst, no authorisation report has been recorded by the time the page
        // opens.
        assertEquals(null, server.lastRequest("1/collect/tbAuth"));
    }

    @Test
    public void aTaobaoAuthorisationAskedFirstIsReportedAsRefusedHere() {
        Activity activity = buy("outItemId=5501004&tbAuthFirst=true");
        TestSupport.idleUntil(() -> server.lastRequest("1/collect/tbAuth") != null);
        // The status is read from the request body, not the query string; authorisation can't
        // succeed here, so it is reported as "failure" and the item page still opens.
        assertEquals("failure", server.lastRequest("1/collect/tbAuth").body.get("status"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=5501004"));
    }

    @Test
    public void theCartAsksForTaobaoAuthorisationWhichCannotBeHadHere() {
        FragmentActivity main = (FragmentActivity) TestSupport.open(null);
        ShoppingCartFragment cart = new ShoppingCartFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null immediately
        // afterwards.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, cart).commitNow();
        View view = cart.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_shopping_cart).getVisibility());
        assertEquals(null, shadowOf((WebView) view.findViewById(R.id.web_view)).getLastLoadedUrl());
        view.findViewById(R.id.tv_taobao_login).performClick();
        // The toast reads "Taobao authorisation failed".
        assertEquals("淘宝授权失败", ShadowToast.getTextOfLatestToast());

        // one press of the back key goes back one page of the cart's web view
        WebView web = (WebView) view.findViewById(R.id.web_view);
        // Three entries give the web view history to go back through.
        shadowOf(web).pushEntryToHistory("https://h5.m.taobao.com/mlapp/cart.html");
        shadowOf(web).pushEntryToHistory("https://h5.m.taobao.com/mlapp/cart.html?page=2");
        shadowOf(web).pushEntryToHistory("https://h5.m.taobao.com/mlapp/cart.html?page=3");
        // the key listener, as View.dispatchKeyEvent calls it (the JVM's WebView hands keys to no engine)
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both the press and the release are delivered, but only one goBack is expected, so the
        // listener acts on just one of the two actions.
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
