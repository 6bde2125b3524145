/*
 * Robolectric tests drive the earning screens against a fresh local server, with TestSupport.reset
 * after each test. The member and becomePartner helpers set up the user through numbered
 * TestSupport requests before any screen opens, so each screen finds that state already on the
 * server. Screens open by deep link or explicit intent; navigation is checked through the data
 * string of the next started activity, and web pages through the WebView's last loaded URL. Some
 * tests set the level, intern time or agent flag directly on XsjApp to reach a branch.
 */
package com.lorridor.activity;

import static com.lorridor.activity.Account.click;
import static com.lorridor.activity.Account.clickInDialog;
import static com.lorridor.activity.Account.toast;
import static com.lorridor.activity.Account.type;
import static com.lorridor.activity.Account.waitForToast;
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
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.ApplyAgentResp;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.utils.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The earning jobs: 我要赚钱, the income board, agent / trainee / group-leader applications, the wallets and subsidies. */
@RunWith(RobolectricTestRunner.class)
public class EarningTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** A logged-in user bound to the code 888888, whose app has the partner programme open. */
    private void member() {
        // Login comes first, so the request below carrying the code 888888 is sent for that user.
        TestSupport.loggedIn(server);
        TestSupport.get(666, LoginResp.class, new BasicNameValuePair("code", "888888")).bean();
    }

    /** The user's agent application, sent and accepted on the server (a partner, level 3). */
    private static void becomePartner() {
        // Sends the application, then reads its status twice; only the second read is checked, and
        // it must be 2.
        TestSupport.post(683, BaseResp.class, "name", "dl_zhang", "password", "pw1234",
                "qq", "", "wechat", "wx_zhang", "remark", "").bean();
        TestSupport.get(684, ApplyAgentResp.class).bean();
        assertEquals(2, TestSupport.get(684, ApplyAgentResp.class).<ApplyAgentResp>bean().getStatus());
    }

    private static String text(Activity activity, int id) {
        // Looks the id up from the decor view, so any view in the window is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String loaded(Activity activity) {
        // Null until the web view has been asked to load something, which is why some tests wait
        // for a non-null value.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The link of the screen the app asked for last (and takes it off the list). */
    private static String fired() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when no activity was started since the last take.
        return next == null ? null : next.getDataString();
    }

    private static String clickFires(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the tap so any work the tap queued runs before the started screen is read.
        TestSupport.idle();
        return fired();
    }

    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // One text per child currently laid out, in child order; rows the RecyclerView has not
        // attached are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /**
     * A member sees the spread page with the board and application buttons; once a partner, the
     * same screen loads the fission page and shares an invite link carrying the bound code.
     */
    @Test
    public void incomeLeadsMembersToTheBoardAndTheApplicationAndPartnersShareTheInvitePoster() {
        member();
        Activity member = TestSupport.open("xsj://income?join=1");
        assertEquals("http://api.mall.example/api/1/distribute/spread", loaded(member));
        TestSupport.idleUntilAnswered();
        assertTrue(shown(member, R.id.ll_tui));
        assertEquals("xsj://income_list", clickFires(member, R.id.btn_left));
        assertEquals("xsj://apply_agent", clickFires(member, R.id.btn_right));

        becomePartner();
        Activity partner = TestSupport.open("xsj://income");
        assertEquals("http://api.mall.example/api/1/distribute/fission", loaded(partner));
        // The test waits on the right button's text, which is set once the answer arrives.
        TestSupport.idleUntil(() -> "邀请好友".equals(text(partner, R.id.btn_right)));
        assertEquals("进入合伙人系统", text(partner, R.id.btn_left));
        assertTrue(XsjApp.getInstance().isAgent());

        partner.findViewById(R.id.btn_right).performClick();
        TestSupport.idleUntil(() -> shadowOf(partner.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(partner.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent rides inside the chooser: its Kdescription extra holds the invite link
        // ending in &code=888888, the stream is a non-empty file, and the same link is put on the
        // clipboard.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String inviteUrl = share.getStringExtra("Kdescription");
        assertTrue(inviteUrl, inviteUrl.contains("/h5/invite?u=") && inviteUrl.endsWith("&code=888888"));
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        ClipboardManager clipboard = (ClipboardManager) partner.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(inviteUrl, clipboard.getText().toString());
    }

    @Test
    public void theLevelBasedIncomePageRoutesEachLevel() {
        // routes[level - 1] is where ll_tui leads for levels 1 to 3, e.g. level 2 goes to
        // sqb_invite; level 4 hides ll_tui instead.
        String[] routes = {"xsj://pay_middle", "xsj://sqb_invite", "xsj://tuan_apply"};
        for (int level = 1; level <= 4; level++) {
            XsjApp.getInstance().setLevel(level);
            Activity activity = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), XSJIncomeActitiy.class));
            // Levels 1 and 2 load XSJ_SHARE_URL, levels 3 and 4 TUAN_URL, and every URL carries an
            // _at= parameter.
            assertTrue(loaded(activity), loaded(activity).startsWith(level <= 2 ? UIHelper.XSJ_SHARE_URL : UIHelper.TUAN_URL));
            assertTrue(loaded(activity), loaded(activity).contains("_at="));
            if (level == 4) {
                assertFalse(shown(activity, R.id.ll_tui));
            } else {
                // Exactly one of the three markers shows per level: tv_not_agent for 1,
                // ll_test_agent for 2, tv_normal_agent for 3.
                assertEquals(level == 1, shown(activity, R.id.tv_not_agent));
                assertEquals(level == 2, shown(activity, R.id.ll_test_agent));
                assertEquals(level == 3, shown(activity, R.id.tv_normal_agent));
                assertEquals(routes[level - 1], clickFires(activity, R.id.ll_tui));
            }
            activity.finish();
        }
    }

    @Test
    public void theIncomeBoardListsTheServerRanksInOrderForTodayAndTheWeek() {
        Activity activity = TestSupport.open("xsj://income_list");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The list fills once the server answers; the five rows are the day's ranks in the
        // server's order.
        TestSupport.idleUntil(() -> list.getChildCount() == 5);
        assertEquals("收入榜单", ((BaseActivity) activity).getTitleView().getText().toString());
        assertEquals("¥356.20", text(activity, R.id.tv_money));
        assertEquals(Arrays.asList("138****0001", "139****2345", "137****8888", "186****6666", "150****1234"),
                column(list, R.id.tv_account));

        click(activity, R.id.tv_7day);
        // Switching to the week swaps the rows in place, so the wait is on the first row's account
        // rather than on the row count, which is five either way.
        TestSupport.idleUntil(() -> "139****2345".equals(text(list.getChildAt(0), R.id.tv_account)));
        assertEquals("¥2310.00", text(activity, R.id.tv_money));
        assertEquals(Arrays.asList("¥2310.00", "¥1988.60", "¥1502.40", "¥990.00", "¥860.10"), column(list, R.id.tv_money));
    }

    /**
     * Each reopen of apply_agent reads the status afresh: waiting after the first submission,
     * refused next, and accepted after the second.
     */
    @Test
    public void anAgentApplicationWaitsThenARefusedOneShowsTheSubmittedDataAgainAndASecondOneIsAccepted() {
        TestSupport.loggedIn(server);
        Activity form = TestSupport.open("xsj://apply_agent");
        TestSupport.idleUntil(() -> shown(form, R.id.ll_input_info));
        type(form, R.id.et_agent_account, "拒绝测试");
        type(form, R.id.et_agent_password, "pw1234");
        type(form, R.id.et_agent_wechat, "wx_test");
        type(form, R.id.et_agent_reason, "想做代理");
        click(form, R.id.tv_submit);
        TestSupport.idleUntil(() -> shown(form, R.id.ll_apply_wait));
        // The application goes in the request body, not the query string.
        assertEquals("拒绝测试", server.lastRequest("1/user/applyAgent").body.get("name"));

        Activity refused = TestSupport.open("xsj://apply_agent");
        TestSupport.idleUntil(() -> shown(refused, R.id.ll_apply_fail));
        click(refused, R.id.tv_submit_again);
        assertTrue(shown(refused, R.id.ll_input_info));
        // The refused form is refilled from the submitted data; QQ is empty because it was never
        // typed.
        assertEquals(Arrays.asList("拒绝测试", "pw1234", "wx_test", "", "想做代理"), Arrays.asList(text(refused, R.id.et_agent_account),
                text(refused, R.id.et_agent_password), text(refused, R.id.et_agent_wechat), text(refused, R.id.et_agent_qq),
                text(refused, R.id.et_agent_reason)));

        // Only the account is retyped; the other fields keep their refilled values.
        type(refused, R.id.et_agent_account, "dl_zhang");
        click(refused, R.id.tv_submit);
        TestSupport.idleUntil(() -> shown(refused, R.id.ll_apply_wait));
        Activity accepted = TestSupport.open("xsj://apply_agent");
        TestSupport.idleUntil(() -> shown(accepted, R.id.ll_apply_success));
        assertEquals("代理申请", ((BaseActivity) accepted).getTitleView().getText().toString());
    }

    /**
     * An empty WeChat id is refused with a toast; with one, confirming the dialog sends
     * applyIntern with the id in the query plus a status check, then opens apply_result, which
     * shows the service WeChat and leaves the user at level 2.
     */
    @Test
    public void aTraineeApplicationNeedsAWeChatIdAndEndsOnTheResultWithTheServiceWeChat() {
        member();
        Activity input = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), InputXSJAgentActivity.class));
        input.findViewById(R.id.tv_apply_agent).performClick();
        assertEquals("请输入微信号", toast());

        type(input, R.id.et_wechat, "wx_trainee");
        input.findViewById(R.id.tv_apply_agent).performClick();
        clickInDialog(R.id.tv_right);
        TestSupport.idleUntil(() -> shadowOf(input.getApplication()).peekNextStartedActivity() != null);
        assertEquals("wx_trainee", server.lastRequest("1/user/applyIntern").query.get("wechat"));
        assertNotNull(server.lastRequest("1/user/getInternStatus"));
        assertEquals("xsj://apply_result", shadowOf(input.getApplication()).peekNextStartedActivity().getDataString());

        Activity result = TestSupport.followNextStarted();
        TestSupport.idleUntil(() -> shown(result, R.id.ll_wechat));
        assertEquals("shengqianbao25", text(result, R.id.tv_wechat));
        assertEquals(2, XsjApp.getInstance().getLevel());
        assertEquals("xsj://index", clickFires(result, R.id.tv_start));
    }

    /**
     * pay_middle loads INVITED_URL with a query and offers the trial and the payment; sqb_invite
     * at level 2 with intern time 0 shows only the payment under an ended-term title.
     */
    @Test
    public void thePartnerPageOffersTheInviteAndThePaymentAndTellsATraineeWhoseTermEnded() {
        Activity page = TestSupport.open("xsj://pay_middle");
        assertTrue(loaded(page), loaded(page).startsWith(UIHelper.INVITED_URL + "?"));
        assertEquals("合伙人", ((BaseActivity) page).getTitleView().getText().toString());
        assertEquals("xsj://xsj_share", clickFires(page, R.id.ll_test_agent));
        assertEquals("xsj://agent_pay", clickFires(page, R.id.tv_pay));

        XsjApp.getInstance().setLevel(2);
        // An intern time of 0 with level 2 is the case this screen treats as an ended term.
        XsjApp.getInstance().setInternTime(0);
        Activity ended = TestSupport.open("xsj://sqb_invite");
        assertEquals("见习期已结束", ((BaseActivity) ended).getTitleView().getText().toString());
        assertTrue(shown(ended, R.id.tv_only_pay) && !shown(ended, R.id.ll_test_agent));
    }

    @Test
    public void aGroupLeaderApplicationWaitsAndIsThenAccepted() {
        member();
        becomePartner();
        // The level is taken from the server's answer after the partner is accepted, rather than
        // set by hand.
        XsjApp.getInstance().setLevel(TestSupport.get(654, InitResp.class).<InitResp>bean().getLevel());

        Activity apply = TestSupport.open("xsj://tuan_apply");
        assertEquals("申请成为团长", ((BaseActivity) apply).getTitleView().getText().toString());
        TestSupport.idleUntil(() -> loaded(apply) != null);
        assertTrue(loaded(apply).startsWith(UIHelper.REGIMENTAL_URL + "?"));
        // Tapping ll_tui sends the application with type 1 and opens TuanResultActivity, which
        // shows ll_wait while it is pending.
        apply.findViewById(R.id.ll_tui).performClick();
        TestSupport.idleUntil(() -> shadowOf(apply.getApplication()).peekNextStartedActivity() != null);
        Activity result = TestSupport.followNextStarted();
        assertTrue(result instanceof TuanResultActivity);
        TestSupport.idleUntil(() -> shown(result, R.id.ll_wait));
        assertEquals("1", server.lastRequest("1/tuan/apply").query.get("type"));
        assertEquals("xsj://xsj_share", clickFires(result, R.id.ll_invite));

        // the status read back once the result screen's own check has been answered: the next check finds it decided
        TestSupport.idleUntil(() -> server.requests().stream().filter(r -> r.path.equals("1/tuan/getApplyStatus")).count() >= 3);
        TestSupport.idleUntilAnswered();
        // A new tuan_apply screen, now that the status is decided, answers the tap with a toast
        // and a jump to the home link.
        Activity again = TestSupport.open("xsj://tuan_apply");
        TestSupport.idleUntil(() -> loaded(again) != null);
        again.findViewById(R.id.ll_tui).performClick();
        waitForToast("你已经成为团长");
        assertEquals("xsj://index", fired());
    }

    @Test
    public void theWalletShowsThePartnersBalance() {
        member();
        becomePartner();
        // The agent flag is set on XsjApp directly; the wallet then shows the agent block and the
        // server's balance 128.50.
        XsjApp.getInstance().setAgent(true);
        Activity wallet = TestSupport.open("xsj://wallet");
        assertEquals("我的钱包", ((BaseActivity) wallet).getTitleView().getText().toString());
        TestSupport.idleUntil(() -> "128.50".equals(text(wallet, R.id.tv_cash)));
        assertTrue(shown(wallet, R.id.ll_agent) && !shown(wallet, R.id.ll_not_agent));
        assertEquals("xsj://income", clickFires(wallet, R.id.tv_invite));
    }

    /**
     * WalletXsjActivity's tv_give_cash opens SubsidyActivity, whose list loads subsidyList pages,
     * the first without wp.
     */
    @Test
    public void theNewerWalletLeadsToTheSubsidiesWhichPageOnWithWp() {
        member();
        Activity wallet = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), WalletXsjActivity.class));
        TestSupport.idleUntil(() -> "128.50".equals(text(wallet, R.id.tv_cash)));
        click(wallet, R.id.tv_give_cash);
        Activity subsidies = TestSupport.followNextStarted();
        assertTrue(subsidies instanceof SubsidyActivity);
        RecyclerView list = (RecyclerView) subsidies.findViewById(R.id.recycler_view);
        // the first page fits on the screen, so the list asks for the next one at once, with the wp of the first
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        // All subsidyList requests in order of arrival; both pages were fetched before any scroll.
        List<StandInServer.Received> pages = new ArrayList<>();
        server.requests().stream().filter(r -> r.path.equals("1/distribute/subsidyList")).forEach(pages::add);
        assertEquals(2, pages.size());
        assertNull(pages.get(0).query.get("wp"));
        assertFalse(pages.get(1).query.get("wp").isEmpty());
        // Position 8 is the last of the 9 items counted above; after scrolling there the end row
        // shows along with a 20.00 monthly reward.
        list.scrollToPosition(8);
        // Gives the scroll and relayout time to run before the texts are read.
        TestSupport.idleFor(200);
        String texts = TestSupport.texts(list).toString();
        assertTrue(texts, texts.contains("月度奖励") && texts.contains("20.00") && texts.contains("没有更多了"));
    }
}
