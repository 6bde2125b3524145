/*
 * Robolectric tests that drive the partner screens against the test server. Each test first calls
 * partner() to log in as an accepted agent, then starts a screen and waits with
 * TestSupport.idleUntil for its content. It then compares what is shown with the server's answers
 * or with the requests the server recorded. The static helpers read views: page finds a ViewPager
 * fragment by its tag, column collects one TextView per laid-out list row, clickText searches a
 * view tree, and awaitNext peeks at the next started activity before TestSupport.followNextStarted
 * opens it. Tests share only the server field, set in setUp, and TestSupport state cleared in
 * tearDown.
 */
package com.lorridor.activity;

import static com.lorridor.activity.Account.click;
import static com.lorridor.activity.Account.clickInDialog;
import static com.lorridor.activity.Account.dialog;
import static com.lorridor.activity.Account.toast;
import static com.lorridor.activity.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.activity.fx.CashNumActivity;
import com.lorridor.activity.fx.OrderActivity;
import com.lorridor.activity.fx.OverviewActivity;
import com.lorridor.activity.fx.TeamActivity;
import com.lorridor.bean.OverviewBean;
import com.lorridor.network.bean.ApplyAgentResp;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.bean.OverviewResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The partner jobs: the income overview and detail, the withdrawal to Alipay, the partner orders and the team. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class PartnerTest {

    /**
     * Server the app talks to; tests read the requests it recorded (path, query, body) through
     * requests() and lastRequest().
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

    /** A logged-in user whose agent application the server has accepted, the app told so by 654 as after applying. */
    private void partner() {
        TestSupport.loggedIn(server);
        // Posts call 683 with the agent application fields, leaving qq and remark empty; only
        // bean() is taken and its result is not checked.
        TestSupport.post(683, BaseResp.class, "name", "dl_zhang", "password", "pw1234",
                "qq", "", "wechat", "wx_zhang", "remark", "").bean();
        // Call 684 is read twice before 654, whose init answer carries the level and agent flag
        // used below.
        TestSupport.get(684, ApplyAgentResp.class).bean();
        TestSupport.get(684, ApplyAgentResp.class).bean();
        InitResp init = TestSupport.get(654, InitResp.class).bean();
        XsjApp.getInstance().setLevel(init.getLevel());
        // The flags are copied into XsjApp by hand; only an isLorridorAgent of 1 maps to true, and
        // any other value maps to false.
        XsjApp.getInstance().setLorridorAgent(init.getIsLorridorAgent() == 1);
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // Starts the screen by explicit intent on the application context and returns the activity
        // TestSupport.start gives back.
        return TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static String text(View root, int id) {
        // The cast is unchecked: the id must name a TextView, or a subclass such as EditText,
        // under root, otherwise this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String joined(View root) {
        // Joins every text TestSupport.texts finds under root with a bar, so one assertion can
        // check the order of labels and values.
        return String.join("|", TestSupport.texts(root));
    }

    private static Intent next() {
        // Robolectric's peek leaves the intent queued, so repeated calls return the same intent;
        // null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Waits for the screen the app asks for next and returns its link (or its class for an explicit intent). */
    private static String awaitNext() {
        // Waits until some start is queued; the three next() calls below then all see that same
        // intent.
        TestSupport.idleUntil(() -> next() != null);
        return next().getData() != null ? next().getDataString() : next().getComponent().getClassName();
    }

    /** The view of the pager's page at position (FragmentPagerAdapter tags its fragments so). */
    private static View page(android.support.v4.app.FragmentManager fm, ViewPager pager, int position) {
        // FragmentPagerAdapter tags each fragment with the pager id and position, e.g.
        // android:switcher:<id>:2 for the third page; a page not yet created gives null, which
        // callers use as a wait condition.
        Fragment page = fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        // A fragment whose view is not created yet also gives null.
        return page == null ? null : page.getView();
    }

    private static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        // Walks only the children attached to the list, i.e. rows currently laid out, not every
        // adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i).findViewById(id);
            // Rows without the cell, such as headers, are skipped, so the result holds one text
            // per row that has it.
            if (cell != null) {
                texts.add(((TextView) cell).getText().toString());
            }
        }
        return texts;
    }

    /** Clicks the first TextView under root that shows the text. */
    private static boolean clickText(View root, String text) {
        // Depth-first: root is tested before its children, so the first match in layout order is
        // clicked, and idle lets the click's effects run.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            TestSupport.idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // No match anywhere returns false and clicks nothing.
        return false;
    }

    /**
     * Reads the expected overview from call 709 first, then checks each of the three pager pages
     * against it and follows the detail link into a two-page income list.
     */
    @Test
    public void theOverviewShowsTheServersIncomeForEachTimeTabAndTheIncomeDetailPagesOn() {
        partner();
        OverviewBean expected = TestSupport.get(709, OverviewResp.class).<OverviewResp>bean().getList();
        FragmentActivity overview = start(OverviewActivity.class);
        ViewPager pager = (ViewPager) overview.findViewById(R.id.viewpager);
        // Waiting for page 2 ensures all three pages exist, since the pager builds the neighbours
        // 0 and 2 of the initial page 1.
        TestSupport.idleUntil(() -> page(overview.getSupportFragmentManager(), pager, 2) != null);
        // A notice dialog opens with the screen and is closed here before the pager checks.
        assertEquals("每月25日结算上月已收货订单的收益", text(dialog().getWindow().getDecorView(), R.id.tv_notice_text));
        clickInDialog(R.id.tv_close);
        // The screen opens on the middle page, the month tab.
        assertEquals(1, pager.getCurrentItem());

        String today = joined(page(overview.getSupportFragmentManager(), pager, 0));
        // Page 0 starts with today's total, then the user's own order count and ¥-prefixed income,
        // then the I-level partner block.
        assertTrue(today, today.startsWith("今日预估收益|" + expected.getTotalIncome().getToday() + "|我的概况|付款笔数|"
                + expected.getMineCount().getToday().getOrderSum() + "|我的效果预估|¥" + expected.getMineCount().getToday().getIncome()
                + "|I 级合伙人概况|"));
        // Today's page has a II-level block but no team block.
        assertTrue(today, today.contains("|II 级合伙人概况|") && !today.contains("团队概况"));
        String month = joined(page(overview.getSupportFragmentManager(), pager, 1));
        assertTrue(month, month.startsWith("本月预估收益|" + expected.getTotalIncome().getMonth() + "|"));
        String lastMonth = joined(page(overview.getSupportFragmentManager(), pager, 2));
        // Page 2 starts with the settled total, then last month's estimate; its settled order
        // count appears further on.
        assertTrue(lastMonth, lastMonth.startsWith("预估总收益|" + expected.getTotalIncome().getLastMonthSettle()
                + "|上月预估收益|" + expected.getTotalIncome().getLastMonth() + "|"));
        assertTrue(lastMonth, lastMonth.contains("结算笔数|" + expected.getMineCount().getLastMonthSettle().getOrderSum()));

        // Clicking l3 selects page 2, and with it b3 shows while b2 hides.
        click(overview, R.id.l3);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(overview.findViewById(R.id.b3).getVisibility() == View.VISIBLE
                && overview.findViewById(R.id.b2).getVisibility() == View.GONE);

        click(overview, R.id.toolbar_right_text);
        assertEquals("xsj://income_detail", awaitNext());
        Activity detail = TestSupport.followNextStarted();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // Both an adapter and a laid-out row are needed before getChildAt(0) below can be read.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("+12.30", text(list.getChildAt(0), R.id.tv_order_income));
        // Scrolling to the last item makes the list load its next page, after which 8 items are
        // expected in all.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 8);
        List<StandInServer.Received> pages = new ArrayList<>();
        // Collects every incomeDetail request in order: exactly two means the first load plus one
        // more page, and the second must carry a non-empty wp value.
        server.requests().stream().filter(r -> r.path.equals("1/fx/incomeDetail")).forEach(pages::add);
        assertEquals(2, pages.size());
        assertFalse(pages.get(1).query.get("wp").isEmpty());
        // Position 7, the eighth item, is brought on screen so its +44.00 can be read from the
        // laid-out rows.
        list.scrollToPosition(7);
        TestSupport.idleFor(200);
        assertTrue(joined(list), joined(list).contains("+44.00"));
    }

    /** An income detail answered 1001 without a result shows the empty view. */
    @Test
    public void anIncomeDetailAnsweredWithoutAResultShowsTheEmptyView() {
        partner();
        // Makes incomeDetail answer 1001 with no result; the passed list is not read afterwards.
        Account.answerWithoutResult("1/fx/incomeDetail", new ArrayList<>());
        Activity detail = TestSupport.open("xsj://income_detail");
        // Waits for the empty view, then for every answer to arrive, so the checks run on the
        // final screen.
        TestSupport.idleUntil(() -> detail.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        TestSupport.idleUntilAnswered();
        assertEquals("暂无收入记录", text(detail.getWindow().getDecorView(), R.id.tv_text));
        // The screen stays open rather than finishing on the empty answer.
        assertFalse(detail.isFinishing());
    }

    /**
     * Follows one withdrawal from binding through refusal to reapplying, and checks the balances
     * the record list reports at each stage.
     */
    @Test
    public void aWithdrawalToANewlyBoundAlipayIsRecordedAndARefusedOneIsAppliedAgain() {
        partner();
        Activity overview = start(OverviewActivity.class);
        click(overview, R.id.tv_withdraw_cash);
        // With no Alipay account bound yet, withdrawing leads to the bind screen first.
        assertEquals("xsj://cash_bind", awaitNext());
        Activity bind = TestSupport.followNextStarted();
        assertEquals("绑定支付宝", text(bind.getWindow().getDecorView(), R.id.toolbar_title));
        type(bind, R.id.et_real_name, "张三");
        type(bind, R.id.et_alipay_account, "zhangsan");
        click(bind, R.id.tv_bind);
        // Binding opens the amount screen by explicit intent, so awaitNext returns its class name.
        assertEquals(CashNumActivity.class.getName(), awaitNext());
        assertEquals("zhangsan", server.lastRequest("1/fx/bindAlipay").query.get("aliAccount"));

        Activity amount = TestSupport.followNextStarted();
        assertEquals("支付宝账号：zhangsan", text(amount.getWindow().getDecorView(), R.id.tv_ali_account));
        // The hint shows the withdrawable balance, 128.50, which the record list reports too.
        assertEquals("128.50", ((EditText) amount.findViewById(R.id.et_num)).getHint().toString());
        type(amount, R.id.et_num, "20");
        click(amount, R.id.tv_cash);
        assertEquals("xsj://cash_result", awaitNext());
        Activity result = TestSupport.followNextStarted();
        assertEquals("提现申请已提交，请等待审核", text(result.getWindow().getDecorView(), R.id.tv_result_tip));
        assertEquals("20", text(result.getWindow().getDecorView(), R.id.tv_num));

        click(result, R.id.tv_back);
        assertEquals("xsj://cash_detail", awaitNext());
        Activity records = TestSupport.followNextStarted();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler_view);
        // More than one child means the header row and at least one record are laid out.
        TestSupport.idleUntil(() -> list.getChildCount() > 1);
        // the account is no phone number or e-mail address: the server refused the request
        assertTrue(joined(list), joined(list).startsWith("已提现(元)|0.00|可提现(元)|128.50|¥20.00|"));
        assertEquals("提现申请被拒绝", text(list.getChildAt(1), R.id.tv_status));
        TestSupport.idleFor(600);
        // Clicking the refused record reopens the result screen in its refused state.
        list.getChildAt(1).performClick();
        assertEquals("xsj://cash_result", awaitNext());
        Activity refused = TestSupport.followNextStarted();
        assertEquals("支付宝账号有误，请核对后重新申请", text(refused.getWindow().getDecorView(), R.id.tv_wrong_tip));
        // From a refused result, back leads to cash_again rather than to the record list as it did
        // after the first request.
        click(refused, R.id.tv_back);
        assertEquals("xsj://cash_again", awaitNext());

        Activity again = TestSupport.followNextStarted();
        // The real name from the first binding is prefilled, so only the account is retyped.
        assertEquals("张三", text(again.getWindow().getDecorView(), R.id.et_real_name));
        type(again, R.id.et_alipay_account, "13900000000");
        click(again, R.id.tv_bind);
        // Waits until both the applyAgain request is recorded and the screen is finishing, in
        // either order.
        TestSupport.idleUntil(() -> server.lastRequest("1/fx/applyAgain") != null && again.isFinishing());
        assertEquals("13900000000", server.lastRequest("1/fx/applyAgain").query.get("account"));
        Activity recordsAgain = TestSupport.open("xsj://cash_detail");
        RecyclerView listAgain = (RecyclerView) recordsAgain.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> listAgain.getChildCount() > 1);
        // After reapplying, the header counts 20.00 as withdrawn and 128.50 - 20.00 = 108.50 as
        // withdrawable, and the record shows as under review.
        assertTrue(joined(listAgain), joined(listAgain).startsWith("已提现(元)|20.00|可提现(元)|108.50|¥20.00|"));
        assertEquals("审核中", text(listAgain.getChildAt(1), R.id.tv_status));
    }

    /**
     * Sets an account through call 711 with name and aliAccount, so the withdraw button goes
     * straight to the amount screen, unlike the unbound path above.
     */
    @Test
    public void theAmountPageRefusesAnEmptyAmountAndOneOverTheAllowedOneWithTheServersMessage() {
        partner();
        TestSupport.get(711, BaseResp.class, new BasicNameValuePair("name", "张三"),
                new BasicNameValuePair("aliAccount", "13900000000")).bean();
        Activity overview = start(OverviewActivity.class);
        click(overview, R.id.tv_withdraw_cash);
        assertEquals(CashNumActivity.class.getName(), awaitNext());
        CashNumActivity amount = TestSupport.followNextStarted();
        // The field is filled and then cleared, so the empty-amount check meets a field that held
        // text before.
        type(amount, R.id.et_num, "5");
        type(amount, R.id.et_num, "");
        click(amount, R.id.tv_cash);
        assertEquals("请输入提现金额", toast());
        // The empty amount is refused locally, and no applyCash request reaches the server.
        assertNull(server.lastRequest("1/fx/applyCash"));

        type(amount, R.id.et_num, "500");
        click(amount, R.id.tv_cash);
        // 500 exceeds the 128.50 available; the refusal arrives as text in tv_wrong_tip, so the
        // test waits for it.
        TestSupport.idleUntil(() -> !text(amount.getWindow().getDecorView(), R.id.tv_wrong_tip).isEmpty());
        assertEquals("提现金额不能超过可提现金额128.50元", text(amount.getWindow().getDecorView(), R.id.tv_wrong_tip));
        // A refused amount starts no screen.
        assertNull(next());
    }

    /** Waits until the first page (我的订单) of the Taobao orders lists these order numbers. */
    private static void myOrders(FragmentActivity orders, String... numbers) {
        // The Taobao orders live in a fragment inside container with its own pager, whose page
        // fragments belong to that fragment's child manager.
        Fragment taobao = orders.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = (ViewPager) taobao.getView().findViewById(R.id.viewpager);
        List<String> expected = new ArrayList<>();
        for (String number : numbers) {
            // Each suffix gets the 20170901 prefix, e.g. 0011 becomes 订单号：201709010011.
            expected.add("订单号：20170901" + number);
        }
        // Compares the whole column in order, so an extra, missing or reordered row keeps the wait
        // going.
        TestSupport.idleUntil(() -> expected.equals(column((ViewGroup) page(taobao.getChildFragmentManager(), pager, 0)
                .findViewById(R.id.recycler_view), R.id.tv_order_num)));
    }

    /**
     * Narrows the partner orders by status tab and by date range, then searches one by number and
     * switches to the refund list.
     */
    @Test
    public void partnerOrdersComeBackFilteredByStatusAndDatesAreFoundByTheirNumberAndRefundsListApart() {
        partner();
        FragmentActivity orders = start(OrderActivity.class);
        myOrders(orders, "0001", "0002", "0005", "0008", "0011");

        Fragment taobao = orders.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = (ViewPager) taobao.getView().findViewById(R.id.viewpager);
        // The settled tab narrows the five orders to three.
        page(taobao.getChildFragmentManager(), pager, 0).findViewById(R.id.tv_settled).performClick();
        myOrders(orders, "0002", "0005", "0011");

        // the date filter: June 2022 in the calendar, from the 1st to the 30th
        click(orders, R.id.iv_order_screen);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView calendar = (RecyclerView) popup.getContentView().findViewById(R.id.rvCalendar);
        // Position of June 2022 when the calendar holds one row per month from January 2016 at
        // position 0: 6 years × 12 + 5 = 77, months counted from 0.
        int june2022 = (2022 - 2016) * 12 + 5;
        calendar.scrollToPosition(june2022);
        // The holder exists only once the row is laid out after the scroll, hence the wait.
        TestSupport.idleUntil(() -> calendar.findViewHolderForAdapterPosition(june2022) != null);
        View month = calendar.findViewHolderForAdapterPosition(june2022).itemView;
        assertEquals("2022年六月", text(month, R.id.tvMonthTitle));
        // Clicks the day cells showing 1 and then 30 to select the range.
        clickText(month.findViewById(R.id.ssMv), "1");
        clickText(month.findViewById(R.id.ssMv), "30");
        popup.getContentView().findViewById(R.id.tv_show_result).performClick();
        myOrders(orders, "0011");
        // Keeps the last orderList request with orderType 3, the one sent after the date filter,
        // because reduce keeps the later of each pair.
        StandInServer.Received filtered = server.requests().stream().filter(r -> r.path.equals("1/fx/orderList")
                && "3".equals(r.query.get("orderType"))).reduce((a, b) -> b).get();
        // Status 3 from the settled tab is still sent, and the dates have no zero padding:
        // 2022-6-1, not 2022-06-01.
        assertEquals(Arrays.asList("3", "2022-6-1", "2022-6-30"), Arrays.asList(filtered.query.get("status"),
                filtered.query.get("startTime"), filtered.query.get("endTime")));

        click(orders, R.id.iv_order_search);
        assertEquals("xsj://sqb_order_search", awaitNext());
        Activity search = TestSupport.followNextStarted();
        type(search, R.id.et_search_key, "0005");
        click(search, R.id.tv_search);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> found.getChildCount() > 0);
        assertEquals(Arrays.asList("订单号：201709010005"), column(found, R.id.tv_order_num));
        // The search sends only the typed digits as orderNo, while the row shows the full number.
        assertEquals("0005", server.lastRequest("1/fx/orderList").query.get("orderNo"));

        click(orders, R.id.ll_change_order_type);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_weiquan).performClick();
        TestSupport.idle();
        assertEquals("维权订单", text(orders.getWindow().getDecorView(), R.id.tv_order_type));
        // The refund list is read from the fragment now in container directly, not through a pager
        // page.
        RecyclerView refunds = (RecyclerView) orders.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> refunds.getChildCount() > 0);
        // Only orders 0009 and 0010 are listed, and neither appeared among 我的订单.
        assertEquals(Arrays.asList("订单号：201709010009", "订单号：201709010010"), column(refunds, R.id.tv_order_num));
    }

    /** The partner orders, recreated as on a configuration change once they show, list the same orders. */
    @Test
    public void recreatedPartnerOrdersListTheSameOrders() {
        partner();
        FragmentActivity orders = start(OrderActivity.class);
        myOrders(orders, "0001", "0002", "0005", "0008", "0011");
        // recreate returns the new activity instance, whose restored fragments must list the same
        // five orders again.
        myOrders(TestSupport.recreate(orders), "0001", "0002", "0005", "0008", "0011");
    }

    /** The date filter's calendar holds the current month. */
    @Test
    public void theDateFilterHoldsTheCurrentMonth() {
        partner();
        FragmentActivity orders = start(OrderActivity.class);
        click(orders, R.id.iv_order_screen);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView calendar = (RecyclerView) popup.getContentView().findViewById(R.id.rvCalendar);
        LocalDate today = LocalDate.now();
        // Same position rule as the June 2022 case: years since 2016 times 12, plus the month
        // counted from 0.
        int current = (today.getYear() - 2016) * 12 + today.getMonthValue() - 1;
        // The calendar must reach at least the current month; the item count serves as the failure
        // message.
        assertTrue(calendar.getAdapter().getItemCount() + " months", calendar.getAdapter().getItemCount() > current);
        TestSupport.idleUntil(() -> calendar.findViewHolderForAdapterPosition(current) != null);
        View month = calendar.findViewHolderForAdapterPosition(current).itemView;
        // Only the year prefix is checked, because month titles use Chinese words such as 六月.
        assertTrue(text(month, R.id.tvMonthTitle), text(month, R.id.tvMonthTitle).startsWith(today.getYear() + "年"));
    }

    /** The member names shown by the team list under root, once it holds count of them. */
    private static List<String> members(View root, int count) {
        ViewGroup list = (ViewGroup) root.findViewById(R.id.expand_list_view);
        // Waits for exactly count names, then reads them again; a count never reached keeps the
        // wait going.
        TestSupport.idleUntil(() -> column(list, R.id.tv_agent_name).size() == count);
        return column(list, R.id.tv_agent_name);
    }

    /**
     * Walks the team screen through both partner levels, the sort dialog, one agent's juniors and
     * the team search, checking the names and the request parameters.
     */
    @Test
    public void theTeamListsEachTypeSortsByIncomeIsSearchedAndShowsAnAgentsJuniors() {
        partner();
        FragmentActivity team = start(TeamActivity.class);
        ViewPager pager = (ViewPager) team.findViewById(R.id.viewpager);
        // Waiting for page 1 ensures the II-level page exists before it is read.
        TestSupport.idleUntil(() -> page(team.getSupportFragmentManager(), pager, 1) != null);
        View first = page(team.getSupportFragmentManager(), pager, 0);
        assertEquals(Arrays.asList("小红", "小明", "阿强"), members(first, 3));
        assertEquals("共有I级合伙人3人", text(first, R.id.tv_title));
        // The referrer line fills in apart from the list, so it is awaited on its own.
        TestSupport.idleUntil(() -> "我的推荐人：省钱小编".equals(text(team.getWindow().getDecorView(), R.id.tv_recommend_people)));

        // Tabs are chosen by their indicator text.
        clickText(team.findViewById(R.id.view_pager_indicator), "II级");
        assertEquals(1, pager.getCurrentItem());
        View second = page(team.getSupportFragmentManager(), pager, 1);
        assertEquals(Arrays.asList("小兰", "大伟", "小芳"), members(second, 3));
        click(team, R.id.iv_order_screen);
        clickInDialog(R.id.tv_do_sort);
        // The sort dialog resends teamList with sort 1, and the II-level list then reorders to 小兰,
        // 小芳, 大伟.
        TestSupport.idleUntil(() -> "1".equals(server.lastRequest("1/fx/teamList").query.get("sort")));
        TestSupport.idleUntil(() -> members(second, 3).equals(Arrays.asList("小兰", "小芳", "大伟")));

        clickText(team.findViewById(R.id.view_pager_indicator), "I级");
        clickText(first, "查看下级");
        // The junior link carries the agent id and the parent name unescaped; 9001 is 小红's id.
        assertEquals("xsj://junior?agentId=9001&parentName=小红", awaitNext());
        Activity juniors = TestSupport.followNextStarted();
        assertEquals(Arrays.asList("小兰", "大伟"), members(juniors.getWindow().getDecorView(), 2));
        assertEquals("小红共有下级合伙人2人", text(juniors.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("9001", server.lastRequest("1/fx/juniorList").query.get("agentId"));

        // The team screen itself is clicked here, even though the juniors screen was started from
        // it.
        click(team, R.id.iv_order_search);
        assertEquals("xsj://team_search", awaitNext());
        Activity search = TestSupport.followNextStarted();
        type(search, R.id.et_search_key, "小");
        click(search, R.id.tv_search);
        assertEquals(Arrays.asList("小红", "小明"), members(search.getWindow().getDecorView(), 2));
        clickText(search.findViewById(R.id.view_pager_indicator), "II级");
        TestSupport.idleUntil(() -> members(search.getWindow().getDecorView(), 2).equals(Arrays.asList("小兰", "小芳")));
        // The last teamList request is the II-level search: agentType 2 with the typed name.
        assertEquals(Arrays.asList("2", "小"), Arrays.asList(server.lastRequest("1/fx/teamList").query.get("agentType"),
                server.lastRequest("1/fx/teamList").query.get("agentName")));
    }
}
