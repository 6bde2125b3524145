/*
 * Robolectric tests of the points screens, each run as a newly registered user. setUp asks the
 * server for an SMS code, registers with it, and puts the returned sign on HttpConnection, so the
 * screens' requests are made as that user. summary and records open a screen and poll until it
 * shows data, so no assertion reads a half-loaded screen. The tests then check the numbers,
 * statuses and paging shown, and which requests reached the server.
 */
package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.GetCaptchaResp;
import com.lorridor.network.bean.RegisterResp;
import com.lorridor.network.connection.HttpConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** The points screens: the summary, submitting an order number, the points and exchange records. */
@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

    /**
     * The same number is used for the captcha request and for registration, and lastSmsCode looks
     * the code up by it.
     */
    private static final String PHONE = "13912345678";

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // The captcha request must succeed, because registration then sends the code the server
        // recorded for this phone.
        assertTrue(TestSupport.get(660, GetCaptchaResp.class, new BasicNameValuePair("phone", PHONE),
                new BasicNameValuePair("type", "reg")).ok);
        RegisterResp user = TestSupport.post(658, RegisterResp.class, "phone", PHONE, "password", "secret1",
                "captcha", server.lastSmsCode(PHONE), "clientId", "").bean();
        // Setting the sign makes later requests count as this user; refusedRecordsHideTheProgress
        // empties it to get refusals.
        HttpConnection.getInstance().setSign(user.getSign());
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static Activity summary() {
        // The activity is started directly, and the test waits until the points number is
        // non-empty, which marks the summary answer as shown.
        Activity activity = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), IntegralActivity.class));
        TestSupport.idleUntil(() -> text(activity, R.id.tv_integrated_num).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Unlike EarningTest's helper, this looks the view up through the activity; a non-TextView
        // id throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The records screen at link, once its first page is shown. */
    private static RecyclerView records(String link) {
        RecyclerView list = (RecyclerView) TestSupport.open(link).findViewById(R.id.recycler_view);
        // The test waits for at least one laid-out row; fewer rows than the page holds may be laid
        // out.
        TestSupport.idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void summaryShowsThePointsAndHidesAZeroOrderCode() {
        Activity activity = summary();
        assertEquals("220", text(activity, R.id.tv_integrated_num));
        assertEquals("2720", text(activity, R.id.tv_history_intrgral));
        assertEquals("0", text(activity, R.id.tv_pre_integral));
        // With no order submitted, the order count is GONE and the pending-order count is empty
        // rather than 0.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_order_list_num).getVisibility());
        assertEquals("", text(activity, R.id.tv_order_pri_num));
    }

    @Test
    public void submittingAnOrderNumberReportsItsPointsAndTheOrderShowsInTheSummaryAndTheRecords() {
        summary().findViewById(R.id.btn_sun_order).performClick();
        // The summary button starts the submit screen, which followNextStarted opens.
        Activity submit = TestSupport.followNextStarted();
        assertTrue(submit instanceof IntegralOrderSubmitActivity);
        // The maximum-points text must state 5000.
        assertTrue(text(submit, R.id.tv_max_score).contains("最多可以获得5000个积分"));

        ((EditText) submit.findViewById(R.id.et_order_num)).setText("1234567890123");
        submit.findViewById(R.id.btn_submit).performClick();
        // The test waits for both the submit request to reach the server and the result screen to
        // be asked for.
        TestSupport.idleUntil(() -> server.lastRequest("1/score/submitOrder") != null
                && shadowOf(submit.getApplication()).peekNextStartedActivity() != null);
        Intent result = shadowOf(submit.getApplication()).getNextStartedActivity();
        assertEquals("xsj://submit_integral_result", result.getDataString());
        // The results travel as string extras: status 1, score 43 and the order number as typed.
        assertEquals("1", result.getStringExtra("status"));
        assertEquals("43", result.getStringExtra("score"));
        assertEquals("1234567890123", result.getStringExtra("orderNum"));

        // A new summary reflects the order: 43 pending points, one pending order, and an order
        // count of 1.
        Activity again = summary();
        assertEquals("43", text(again, R.id.tv_pre_integral));
        assertEquals("1", text(again, R.id.tv_order_pri_num));
        assertEquals("1", text(again, R.id.tv_order_list_num));
        List<String> first = TestSupport.texts(records("xsj://integral_detail").getChildAt(0));
        // The first record must hold the order's title, its number, a plus sign and 43 as separate
        // texts.
        assertTrue(first.toString(), first.containsAll(List.of("淘宝订单1234567890123", "1234567890123", "+", "43")));
    }

    @Test
    public void anEmptyOrderNumberIsRefused() {
        TestSupport.open("xsj://order_submit").findViewById(R.id.btn_submit).performClick();
        // The empty field is refused at once with a toast asking for an order number. After 200 ms
        // of idling, no submit request has reached the server.
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        TestSupport.idleFor(200);
        assertNull(server.lastRequest("1/score/submitOrder"));
    }

    @Test
    public void pointsRecordsShowEachRecord() {
        RecyclerView list = records("xsj://integral_detail");
        String texts = TestSupport.texts(list).toString();
        // Both an order record and the registration reward appear, followed by the end footer.
        assertTrue(texts, texts.contains("淘宝订单返积分") && texts.contains("201708200001") && texts.contains("新人注册奖励"));
        assertTrue(texts, texts.contains("没有更多了"));
    }

    @Test
    public void exchangeRecordsShowTheTextOfEachStatus() {
        RecyclerView list = records("xsj://integral_history");
        // Rows 0 to 2 show three different status texts, and the failed row also shows its failure
        // reason.
        assertEquals("待换取", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("换取失败", ((TextView) list.getChildAt(1).findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("已换取", ((TextView) list.getChildAt(2).findViewById(R.id.tv_order_status)).getText().toString());
        assertTrue(TestSupport.texts(list.getChildAt(1)).contains("支付宝账号有误"));
    }

    @Test
    public void exchangeRecordsPageWithWpAndStopAtIsEnd() {
        RecyclerView list = records("xsj://integral_history");
        // The first page holds 7 items.
        assertEquals(7, list.getAdapter().getItemCount());

        list.scrollToPosition(6);
        // Scrolling to the last item loads one more page, bringing the count to 8, and that
        // request carries a non-empty wp.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 8);
        assertFalse(server.lastRequest("1/score/exchangeRecord").query.get("wp").isEmpty());
        // A further scroll to the end loads nothing more: two record requests in all, with the
        // footer showing.
        list.scrollToPosition(7);
        TestSupport.idleFor(300);
        String texts = TestSupport.texts(list).toString();
        assertTrue(texts, texts.contains("兑换1元") && texts.contains("没有更多了"));
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("1/score/exchangeRecord")).count());
    }

    /** Both records screens hide their progress when the records request is refused (signed out). */
    @Test
    public void refusedRecordsHideTheProgress() {
        // An empty sign makes the server refuse the records request with a login toast.
        HttpConnection.getInstance().setSign("");
        for (String link : List.of("xsj://integral_detail", "xsj://integral_history")) {
            TestSupport.open(link);
            TestSupport.idleUntilAnswered();
            assertEquals(link, "请先登录", ShadowToast.getTextOfLatestToast());
            // Each screen's latest dialog must no longer be showing once the refusal has been
            // answered.
            assertFalse(link, ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
