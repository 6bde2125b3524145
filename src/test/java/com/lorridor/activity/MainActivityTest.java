/*
 * Robolectric tests for the launch screen, its bottom tab bar and the home category pager, each
 * with a fresh server and TestSupport.reset after. Tab fragments are looked up with the MainTab
 * constant's name as fragment tag, and home category pages by the tag a FragmentPagerAdapter gives
 * its pages: android:switcher: followed by the pager id and position. homePage waits until that
 * page exists and its list has rows before reading, because the items arrive from the server after
 * the page is built.
 */
package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.MainTab;
import com.lorridor.R;
import com.lorridor.TestSupport;
import com.lorridor.XsjApp;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.dao.UserDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: MainActivity, its tab bar, and the home, search, 优选 and "me" tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The returned server is not kept; no test here inspects requests.
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static Fragment tab(Activity activity, MainTab tab) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tab.name());
    }

    /** The texts of the home category page at position, once it has loaded its items, run together. */
    private static String homePage(Activity activity, final int position) {
        final Fragment home = tab(activity, MainTab.INDEX);
        final ViewPager pager = (ViewPager) home.getView().findViewById(R.id.home_view_pager);
        TestSupport.idleUntil(() -> {
            Fragment page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
            return page != null && page.getView() != null
                    && ((ViewGroup) page.getView().findViewById(R.id.recycler_view)).getChildCount() > 0;
        });
        // Joining with | and then removing every | runs the texts together: [a, b] gives ab.
        return String.join("|", TestSupport.texts(home.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView())).replace("|", "");
    }

    @Test
    public void launcherShowsTheFirstCategoryItemsAndLoadsTheStartUpConfiguration() {
        // With no link the launcher ends on MainActivity, showing the first category page.
        Activity activity = TestSupport.open(null);
        assertTrue(activity instanceof MainActivity);

        String texts = homePage(activity, 0);
        assertTrue(texts, texts.contains("韩版宽松碎花连衣裙夏季新款"));
        // An item of another category must not be on the first page.
        assertFalse(texts.contains("纯棉T恤男短袖圆领"));
        assertTrue(TestSupport.texts(activity.findViewById(R.id.indicator)).contains("女装"));
        // The start-up configuration arrives asynchronously and is waited for on XsjApp.
        TestSupport.idleUntil(() -> XsjApp.getInstance().getInitResp() != null);
    }

    /** At two pixels a point, the tabs' text takes the layout's sizes: 15sp chosen, 14sp the others. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void choosingAnotherCategoryListsThatCategory() {
        Activity activity = TestSupport.open(null);
        homePage(activity, 0);
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(2).performClick();

        // Child 2 of the indicator's tab strip is the third category, so the pager moves to
        // position 2 and that page is the one read.
        String texts = homePage(activity, 2);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.home_view_pager)).getCurrentItem());
        assertTrue(texts, texts.contains("玻尿酸保湿补水面膜20片"));
        assertFalse(texts.contains("韩版宽松碎花连衣裙夏季新款"));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(30f, ((TextView) tabs.getChildAt(2).findViewById(R.id.text)).getTextSize(), 0.5f);
        assertEquals(28f, ((TextView) tabs.getChildAt(0).findViewById(R.id.text)).getTextSize(), 0.5f);
    }

    /** Recreated as on a configuration change, the start lists the categories and their items again. */
    @Test
    public void aRecreatedStartListsTheCategoriesAgain() {
        Activity activity = TestSupport.open(null);
        homePage(activity, 0);
        // The recreated instance is a new activity whose pages must be found and filled again.
        Activity again = TestSupport.recreate(activity);
        String texts = homePage(again, 0);
        assertTrue(texts, texts.contains("韩版宽松碎花连衣裙夏季新款"));
        assertTrue(TestSupport.texts(again.findViewById(R.id.indicator)).contains("女装"));
    }

    @Test
    public void theTabsSwitchAndTheIncomeTabOpensItsScreen() {
        Activity activity = TestSupport.open(null);
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.ll_main_tabs);

        // Tabs are found in the bar by each MainTab's index; switching to one hides the one shown
        // before.
        bar.getChildAt(MainTab.FIND.getIdx()).performClick();
        TestSupport.idleUntil(() -> TestSupport.texts(tab(activity, MainTab.FIND).getView()).contains("面膜"));
        assertTrue(tab(activity, MainTab.INDEX).isHidden());

        bar.getChildAt(MainTab.YOUXUAN.getIdx()).performClick();
        TestSupport.idleUntil(() -> ((ViewGroup) tab(activity, MainTab.YOUXUAN).getView()
                .findViewById(R.id.recycler_view)).getChildCount() > 0);
        assertTrue(tab(activity, MainTab.FIND).isHidden());

        bar.getChildAt(MainTab.MINE.getIdx()).performClick();
        assertFalse(tab(activity, MainTab.MINE).isHidden());
        assertTrue(bar.getChildAt(MainTab.MINE.getIdx()).isSelected());

        // The income tab does not take the selection: it starts the income link and the me tab
        // stays selected.
        bar.getChildAt(MainTab.INCOME.getIdx()).performClick();
        Intent income = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("xsj://income", income.getDataString());
        assertTrue(bar.getChildAt(MainTab.MINE.getIdx()).isSelected());
    }

    /**
     * Logged out, the me tab's login row opens the SMS login with type=2; after a user is saved
     * through UserDao, a new start hides the login block and shows the name.
     */
    @Test
    public void meTabOffersLoginWhenLoggedOutAndShowsTheSavedUser() {
        Activity activity = TestSupport.open("xsj://me");
        View mine = tab(activity, MainTab.MINE).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lr_login).getVisibility());
        mine.findViewById(R.id.lr_login).performClick();
        assertEquals("xsj://sqb_dialog?type=2",
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        activity.finish();

        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setName("省钱达人");
        UserDao.getInstance().saveUserInfo(user, new LoginInfo());
        // Flushed so the saved user is there when the new screen loads it.
        TestSupport.flushDatabase();
        Activity again = TestSupport.open("xsj://me");
        View mineAgain = tab(again, MainTab.MINE).getView();
        assertEquals(View.GONE, mineAgain.findViewById(R.id.rl_login_register).getVisibility());
        assertTrue(TestSupport.texts(mineAgain).contains("省钱达人"));
    }
}
