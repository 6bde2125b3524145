/*
 * Searches orders by order number and shows the matches in one pull-to-refresh list that pages as
 * the user scrolls. Outside the weiquan mode, a tab strip of order types sets the `type` sent with
 * each request. Picking a tab, tapping search or pulling down calls loadData, which builds a new
 * adapter from the first page. Scrolling near the end calls loadMore, which appends the next page
 * using the `wp` token kept from the last response. The shared isLoading flag keeps at most one
 * request in flight, and isEnd stops paging once the server marks the last page.
 */
package com.lorridor.activity.fx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.FxOrderAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.OrderType;
import com.lorridor.fragment.fx.TaobaoListFragment;
import com.lorridor.fragment.fx.WeiQuanOrderListFragment;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.FxOrderList;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.CustomTabPageIndicator;
import com.lorridor.utils.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends BaseActivity {
    @BindView(R.id.view_pager_indicator)
    CustomTabPageIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_search_back)
    ImageView ivBack;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_search_clean)
    ImageView ivSearchClean;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.et_search_key)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    private TaobaoListFragment taobaoFragment;
    private WeiQuanOrderListFragment weuquanFragment;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Set from the last response's end flag; while true the scroll listener never calls loadMore.
     */
    private boolean isEnd;
    private List<OrderType> tagBars;
    /**
     * Sent as orderType; starts at 3 to match the first tab, and stays 3 in weiquan mode where no
     * tabs exist.
     */
    private int type = 3;
    private FxOrderAdapter adapter;
    /**
     * Taken from the intent extra; sends statusRole "2" instead of "1" and hides the tab strip.
     */
    private boolean isWeiquan;
    /**
     * Paging token from the latest response, sent back by loadMore to fetch the following page.
     */
    private String wp;
    private String orderNo;
    /**
     * Set before a request is sent and cleared in its callback; loadData and loadMore both return
     * at once while it is true.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Defaults to false when the extras bundle lacks the key.
        isWeiquan = getIntent().getExtras().getBoolean("is_weiquan_order", false);
        initView();
    }

    private void initView() {
        // Shows the search tip in place of the list until a search returns results.
        setEmptyView(R.string.search_come_tip, R.drawable.ic_fx_search_tip);
        if (!isWeiquan) {
            tagBars = new ArrayList<>();
            OrderType tagBar = new OrderType();
            tagBar.setTitle("我的订单");
            tagBar.setType(3);
            tagBars.add(tagBar);

            OrderType tagBar1 = new OrderType();
            tagBar1.setTitle("I级订单");
            tagBar1.setType(1);
            tagBars.add(tagBar1);

            OrderType tagBar2 = new OrderType();
            tagBar2.setTitle("II级订单");
            tagBar2.setType(2);
            tagBars.add(tagBar2);
            // Only an app level of 4 adds a fourth tab, of type 4.
            if (XsjApp.getInstance().getLevel() == 4) {
                OrderType tagBar3 = new OrderType();
                tagBar3.setTitle("团队奖励");
                tagBar3.setType(4);
                tagBars.add(tagBar3);
            }
            indicator.setVisibility(View.VISIBLE);
            // The pager adapter reads tagBars for its count and titles, so the list is filled
            // before it is attached.
            ItemActivityPagerAdapter adapter = new ItemActivityPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the tab position to its order type, e.g. position 0 gives 3 and
                    // position 2 gives 2, then searches again with the current text.
                    type = tagBars.get(position).getType();
                    loadData();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            indicator.setVisibility(View.GONE);
        }
        tvSearch.setOnClickListener((v) -> {
            // Trimmed first, so input of only spaces counts as empty and shows a toast instead of
            // sending a request.
            if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                orderNo = etSearch.getText().toString().trim();
                loadData();
            } else {
                showToast(getString(R.string.please_input_order_number));
            }
        });
        ivBack.setOnClickListener((v) -> {
            super.onBackPressed();
        });
        ivSearchClean.setOnClickListener((v) -> {
            etSearch.setText("");
        });
        LinearLayoutManager llm = new LinearLayoutManager(getBaseContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts when no adapter exists yet, or when item 0 is first
                // visible with its top edge at 0; otherwise the gesture scrolls the list.
                return adapter == null || (llm.findFirstVisibleItemPosition() == 0
                        && (llm.getChildCount() > 0 && llm.getChildAt(0).getTop() == 0));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Needs more than two items and the last visible position past itemCount minus 3;
                // with 10 items, position 8 or 9 triggers, since 8 > 7.
                if (!isEnd && adapter != null && adapter.getItemCount() > 2 && llm.findLastVisibleItemPosition() > llm.getItemCount() - 3) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The refresh and scroll callbacks above query this same layout manager, so it must be the
        // one the list uses.
        recyclerView.setLayoutManager(llm);
    }

    /**
     * Starts a fresh search; the order number is read again from the field, so tab changes and
     * pulls use whatever is typed now.
     */
    private void loadData() {
        if (isLoading)
            return;
        orderNo = etSearch.getText().toString().trim();
        // With empty input nothing is sent.
        if (!TextUtils.isEmpty(orderNo)) {
            isLoading = true;
            showProgress();
            // No wp is sent, so the response is the first page; status is "0" and the time range
            // is empty.
            BasicNameValuePair[] basicNameValuePairs = new BasicNameValuePair[]{new BasicNameValuePair("statusRole", isWeiquan ? "2" : "1"), new BasicNameValuePair("status", "0"),
                    new BasicNameValuePair("startTime", ""), new BasicNameValuePair("endTime", ""),
                    new BasicNameValuePair("orderNo", orderNo), new BasicNameValuePair("orderType", type + "")};
            HttpConnection.getInstance().sendReq(715, FxOrderList.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        FxOrderList resp = (FxOrderList) msgOrBean;
                        // A non-empty list shows the results panel; a null or empty one shows the
                        // not-found view instead.
                        if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
                            ptrFrameLayout.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            setEmptyView(R.string.no_find_order_tip, R.drawable.ic_order_empty);
                        }

                        // A new adapter replaces the old one, dropping any pages loaded before;
                        // isEnd and wp restart from this response.
                        if (resp != null) {
                            adapter = new FxOrderAdapter(getBaseContext());
                            if (!TextUtils.isEmpty(orderNo)) {
                                adapter.setSearch(true);
                            }
                            adapter.bindData(resp, isWeiquan);
                            adapter.setEnd(resp.isEnd());
                            adapter.setSearch(true);
                            isEnd = resp.isEnd();
                            wp = resp.getWp();
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On failure the callback's object is the error message, shown as a toast.
                        showToast(msgOrBean.toString());
                    }
                    // Cleared on both success and failure so later searches and paging can run;
                    // refreshComplete ends the pull animation.
                    isLoading = false;
                    hideProgress();
                    ptrFrameLayout.refreshComplete();
                }
            }, basicNameValuePairs);
        }
    }

    /**
     * Hides the list and fills the empty panel with the given text and image resources.
     */
    private void setEmptyView(int emptyString, int emptyImg) {
        ptrFrameLayout.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(emptyImg);
        tvText.setText(getString(emptyString));
    }

    /**
     * Appends the next page using wp and orderNo from the previous response; the scroll listener
     * calls it only once an adapter exists.
     */
    private void loadMore() {
        if (isLoading)
            return;
        isLoading = true;
        showProgress();
        // Same parameters as loadData plus wp, which selects the page after the ones already
        // shown.
        BasicNameValuePair[] basicNameValuePairs = new BasicNameValuePair[]{new BasicNameValuePair("statusRole", isWeiquan ? "2" : "1"), new BasicNameValuePair("status", "0"),
                new BasicNameValuePair("wp", wp), new BasicNameValuePair("startTime", ""), new BasicNameValuePair("endTime", ""),
                new BasicNameValuePair("orderNo", orderNo), new BasicNameValuePair("orderType", type + "")};
        HttpConnection.getInstance().sendReq(715, FxOrderList.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    FxOrderList resp = (FxOrderList) msgOrBean;
                    if (!TextUtils.isEmpty(orderNo)) {
                        adapter.setSearch(true);
                    }
                    // Adds to the existing adapter, so the empty view is never shown while paging.
                    adapter.addData(resp);
                    adapter.setEnd(resp.isEnd());
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                // No refreshComplete here, since paging is not started by a pull.
                isLoading = false;
                hideProgress();
            }
        }, basicNameValuePairs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_search;
    }

    @Override
    public boolean hasToolbar() {
        // The activity uses its own back image, ivBack, instead of a toolbar.
        return false;
    }

    @Override
    protected BaseActivity.BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    /**
     * Gives the indicator one tab per tagBars entry with its title; the results themselves appear
     * in the shared RecyclerView, not in the pager pages.
     */
    private class ItemActivityPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;

        ItemActivityPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException from the superclass commit is caught and logged at debug
            // level, so it does not reach the activity.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                Logger.debug("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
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
