/*
 * Lets the user search agents by name within one of two tiers chosen by tab, and shows the results
 * in an expandable list with pull-to-refresh and paging on scroll. The tab selection, the search
 * button and pull-to-refresh all go through loadData, which rebuilds the list through setViewData.
 * Reaching the list bottom calls loadMore, which appends the next page. Both share the isLoading
 * guard, the selected tier in pos, the search text in content and the paging state wp and isEnd,
 * which each response updates.
 */
package com.lorridor.activity.fx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.adapter.ExpandAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.OrderType;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.TeamGroupResp;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.CustomExpandListView;
import com.lorridor.ui.widget.CustomTabPageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchTeamActivity extends BaseActivity {

    @BindView(R.id.iv_search_clean)
    ImageView ivSearchClean;
    @BindView(R.id.et_search_key)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.btn_search_back)
    ImageView ivBack;
    @BindView(R.id.view_pager_indicator)
    CustomTabPageIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.expand_list_view)
    CustomExpandListView listView;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Tab definitions: a tab's index maps to an OrderType whose type is sent as agentType.
     */
    private List<OrderType> tagBars;
    /**
     * Set from each response; once true, scrolling to the bottom no longer requests more pages.
     */
    private boolean isEnd;
    /**
     * Paging token taken from the last response and sent back by loadMore to get the following
     * page.
     */
    private String wp;
    /**
     * Set before a request and cleared in its callback on every path, so overlapping scroll,
     * refresh and tab events send at most one request at a time.
     */
    private boolean isLoading;
    private ExpandAdapter adapter;
    /**
     * Holds the type of the selected tab, not its index: selecting index 1 stores 2.
     */
    private int pos;
    private String content;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_text)
    TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, which uses them right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Starts with the tip screen and the list hidden until a search returns data.
        setEmptyView(R.string.search_com_team_tip, R.drawable.ic_fx_search_tip);
        tagBars = new ArrayList<>();
        OrderType tagBar = new OrderType();
        tagBar.setTitle("I级");
        tagBar.setType(1);
        tagBars.add(tagBar);
        OrderType tagBar1 = new OrderType();
        tagBar1.setTitle("II级");
        tagBar1.setType(2);
        tagBars.add(tagBar1);

        ItemActivityPagerAdapter adapter = new ItemActivityPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Sets pos to match the tab shown first before any search runs.
        pos = tagBars.get(0).getType();
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Switching tabs re-runs the search for the new tier; loadData sends nothing while
                // the search field is empty.
                pos = tagBars.get(i).getType();
                loadData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tvSearch.setOnClickListener(v -> {
            content = etSearch.getText().toString().trim();
            // Only the button warns about empty input; other triggers skip it silently inside
            // loadData.
            if (TextUtils.isEmpty(content)) {
                showToast("请输入搜索内容");
            } else {
                loadData();
            }
        });

        ivBack.setOnClickListener(v -> super.onBackPressed());

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a refresh start only when the list is scrolled to the very top: the first
                // visible row is position 0 and its top edge is at 0.
                return adapter == null ||
                    listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // True when the last row is on screen, e.g. first 10 + visible 5 == total 15. It
                // fires repeatedly while scrolling, and isLoading absorbs the repeats.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount == totalItemCount) && !isEnd) {
                    loadMore();
                }
            }
        });

        ivSearchClean.setOnClickListener(v -> {
            etSearch.setText("");
        });
    }

    /**
     * Runs a fresh first-page search for the current tier and text without a wp token, then
     * replaces the list through setViewData.
     */
    private void loadData() {
        if (isLoading) {
            return;
        }
        content = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        isLoading = true;
        showProgress();
        HttpConnection
            .getInstance().sendReq(716, TeamGroupResp.class, (result, msgOrBean) -> {
            if (result) {
                TeamGroupResp resp = (TeamGroupResp) msgOrBean;
                // A successful response without a list shows the no-result screen and leaves the
                // current adapter untouched.
                if (resp != null && resp.getList() != null) {
                    setViewData(resp);
                } else {
                    setEmptyView(R.string.no_find_agent, R.drawable.ic_team_empty);
                }
            } else {
                showToast(msgOrBean.toString());
            }
            // Clean-up runs after both success and failure so the guard, the progress indicator
            // and the refresh header are always reset.
            isLoading = false;
            hideProgress();
            ptrFrameLayout.refreshComplete();
        }, new BasicNameValuePair("agentType", "" + pos), new BasicNameValuePair("agentName", content));
    }

    /**
     * Hides the list container and shows the message screen with the given text and icon resource
     * ids.
     */
    private void setEmptyView(int tipId, int drawId) {
        ptrFrameLayout.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(drawId);
        tvText.setText(getString(tipId));
    }


    /**
     * Builds a new adapter on every call, discarding any pages loaded earlier, and records isEnd
     * and wp for loadMore.
     */
    private void setViewData(TeamGroupResp resp) {
        // An empty result shows the empty screen but still installs the empty adapter and the
        // paging state below.
        if (resp.getList().size() <= 0) {
            setEmptyView(R.string.no_find_agent, R.drawable.ic_team_empty);
        } else {
            ptrFrameLayout.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
        adapter = new ExpandAdapter(getBaseContext());
        adapter.bindData(resp.getList());
        adapter.setType(pos);
        listView.setAdapter(adapter);

        isEnd = resp.isEnd();
        wp = resp.getWp();

        // Group clicks are consumed; expanding is driven by the adapter's listener
        listView.setOnGroupClickListener(
            (parent, v, groupPosition, id) -> true
        );

        // Removes the default group arrow; expansion is driven only through the adapter's click
        // listener.
        listView.setGroupIndicator(null);
        // Toggles a group: when expandGroup returns false, the group is collapsed instead. The
        // returned value tells the adapter the group's new state.
        adapter.setClickExpandListener(i -> {
            boolean isExpand = listView.expandGroup(i);
            if (!isExpand) {
                listView.collapseGroup(i);
            }
            return isExpand;
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the next page with the same tier and text as the last search plus the stored wp,
     * and appends it to the existing adapter.
     */
    private void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        showProgress();
        HttpConnection
            .getInstance().sendReq(716, TeamGroupResp.class, (result, msgOrBean) -> {
            if (result) {
                TeamGroupResp resp = (TeamGroupResp) msgOrBean;
                // A null response leaves isEnd and wp unchanged, so a later scroll can retry the
                // same page.
                if (resp == null) {
                    isLoading = false;
                    hideProgress();
                    ptrFrameLayout.refreshComplete();
                    return;
                }
                isEnd = resp.isEnd();
                wp = resp.getWp();
                // Pages are appended only after setViewData has created an adapter.
                if (adapter != null && resp.getList() != null) {
                    adapter.addData(resp.getList());
                    adapter.notifyDataSetChanged();
                }
            } else {
                showToast(msgOrBean.toString());
            }
            isLoading = false;
            hideProgress();
            ptrFrameLayout.refreshComplete();
        }, new BasicNameValuePair("agentType", "" + pos),
            new BasicNameValuePair("wp", wp),
            new BasicNameValuePair("agentName", content));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_team_search;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    /**
     * Gives the tab indicator its page count and titles from tagBars; the result list lives
     * outside the pager, so the pages only serve as tab selectors.
     */
    private class ItemActivityPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;

        ItemActivityPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tagBars.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return tagBars.size();
        }

        @Override
        public Fragment getItem(int position) {
            return null;
        }
    }
}
