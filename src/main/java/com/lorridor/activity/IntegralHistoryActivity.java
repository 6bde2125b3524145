/*
 * Shows the user's points exchange records as a paged list with pull-to-refresh. loadData requests
 * the first page and installs a fresh IntegralAdapter filled through setHistoryData; loadMore
 * sends back the saved wp value and appends the following page with addHistoryData. Two flags
 * decide whether scrolling near the bottom asks for more: isEnd, taken from each response's
 * getIsEnd, and isLoading, held while a page request is pending. A pull gesture reruns loadData,
 * dropping appended pages and starting over from the first.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.adapter.IntegralAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.IntegralHistoryListResp;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class IntegralHistoryActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.ll_no_message_tip)
    LinearLayout noneTip;
    private LinearLayoutManager llm;
    /**
     * Cursor from the latest successful response; the next loadMore passes it back as its single
     * parameter.
     */
    private String wp;
    private IntegralAdapter adapter;
    private boolean isEnd;
    /**
     * Keeps loadMore to one pending page request at a time; reset after either callback outcome.
     */
    private boolean isLoading;
    private boolean isRefresh ;
    private boolean isPrepared;
    private boolean isDataLoaded;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral_history;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }


    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("积分兑换记录");
        initView();
    }

    /**
     * Starts the first-page load before the layout manager and handlers are wired. Once loadData
     * returns, adapter is non-null, so checkCanDoRefresh relies on the scroll-position test from
     * then on.
     */
    private void initView() {
        loadData();
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            // Refresh is allowed when there is no adapter. Otherwise it is allowed only when
            // position 0 is the first visible item and its top sits exactly at 0.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // only allow pull-to-refresh when the list is scrolled to its very top
                return adapter == null || (null != llm && llm.findFirstVisibleItemPosition() == 0 && llm
                        .getChildCount() > 0 &&
                        llm.getChildAt(0).getTop() == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                loadData();
            }
        });
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page when nearing the end of the list
                if (!isEnd) {
                    // Paging needs more than two items. With 10 items the bound is 7, so loadMore
                    // is called when position 8 or 9 becomes the last visible item, and isLoading
                    // filters out the repeat calls that follow.
                    if (adapter != null && adapter.getItemCount() > 2 && llm
                            .findLastVisibleItemPosition() > llm.getItemCount() - 3) {
                        loadMore();
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    /**
     * Unlike loadMore, this is called with no parameters, so the server returns the first page. A
     * new adapter replaces the old one here but reaches the RecyclerView only on success, so after
     * a failed response the previous list stays displayed.
     */
    private void loadData() {
        isRefresh = true;
        adapter = new IntegralAdapter(this);
        showProgress();
        HttpConnection.getInstance().sendReq(673, IntegralHistoryListResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    IntegralHistoryListResp resps = (IntegralHistoryListResp) msgOrBean;
                    // A first page with no records hides the pull-to-refresh layout and shows the
                    // no-message tip.
                    if (resps.getList().size() < 1) {
                        ptrClassicFrameLayout.setVisibility(View.GONE);
                        noneTip.setVisibility(View.VISIBLE);
                    }
                    adapter.setHistoryData(resps.getList());
                    wp = resps.getWp();
                    isEnd = resps.getIsEnd();
                    adapter.setEnd(isEnd);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    isRefresh = false;
                    hideProgress();
                } else {
                    showToast(msgOrBean.toString());
                    isRefresh = false;
                    hideProgress();
                }
                // Stops the refresh indicator after success and failure alike.
                ptrClassicFrameLayout.refreshComplete();
            }
        });
    }


    /**
     * Does nothing while a page request is pending or when no adapter exists. A failed response
     * leaves wp unchanged, so a later scroll requests the same page again.
     */
    private void loadMore() {
        if (isLoading || adapter == null) {
            return;
        }
        isLoading = true;
        isRefresh = true;
        showProgress();
        NameValuePair[] req = new NameValuePair[1];
        req[0] = new BasicNameValuePair("wp", wp);
        HttpConnection.getInstance().sendReq(673, IntegralHistoryListResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    IntegralHistoryListResp resps = (IntegralHistoryListResp) msgOrBean;
                    wp = resps.getWp();
                    isEnd = resps.getIsEnd();
                    adapter.setEnd(isEnd);
                    adapter.addHistoryData(resps.getList());
                    adapter.notifyDataSetChanged();
                    hideProgress();
                } else {
                    showToast(msgOrBean.toString());
                    hideProgress();
                }
                isLoading = false;
                isRefresh = false;
            }
        }, req);
    }
}
