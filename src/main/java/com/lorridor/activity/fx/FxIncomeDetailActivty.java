/*
 * Shows a paged list of income records in a RecyclerView inside a pull-to-refresh frame. onCreate
 * binds the views, wires the refresh and scroll listeners, then calls loadData, which fetches the
 * first page with request 710; a pull-down runs loadData again and rebuilds the adapter. Scrolling
 * near the bottom calls loadMore, which sends the same request with the wp cursor from the last
 * response and appends the results. Both loads share the isLoading flag, so only one request is in
 * flight at a time, and isEnd from each response stops further paging.
 */
package com.lorridor.activity.fx;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.IncomeDetailAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.IncomeDetailResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class FxIncomeDetailActivty extends BaseActivity {
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_text)
    TextView tvText;

    private IncomeDetailAdapter adapter;
    /**
     * Paging cursor taken from each response and sent back by loadMore to get the following page;
     * loadData sends no cursor, so it always starts from the first page.
     */
    private String wp;
    private boolean isLoading;// 是否正在请求数据
    private boolean isEnd; // 是否到最底
    private boolean isPrepared;
    private boolean isDataLoaded;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initViews, which dereferences the bound views.
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    private void initViews() {
        setTextTitle(getString(R.string.overview_income_detail));
        final LinearLayoutManager llm = new LinearLayoutManager(getBaseContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed when no adapter exists yet, or when the list sits at its very
                // top: first item visible and its top edge at 0. The child-count check keeps
                // getChildAt(0) from running on an empty layout.
                return adapter == null || (llm.findFirstVisibleItemPosition() == 0 && llm.getChildCount() > 0 && llm.getChildAt(0).getTop() == 0);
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
                // Fires when the last visible position falls within the final two items: with 20
                // items, getItemCount() - 3 is 17, so position 18 or 19 triggers. The count > 2
                // check keeps a very short list from paging at once. This runs on every scroll
                // event, and the isLoading guard in loadMore absorbs the repeats.
                if(!isEnd && adapter != null && adapter.getItemCount() > 2 && llm.findLastVisibleItemPosition() > llm.getItemCount() - 3) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        recyclerView.setLayoutManager(llm);
    }

    private void setEmptyView() {
        ptrFrameLayout.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.drawable.ic_order_empty);
        tvText.setText(getString(R.string.no_income_tip));
    }

    private void loadMore(){
        if (!isLoading) {
            isLoading = true;
            HttpConnection.getInstance().sendReq(710, IncomeDetailResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        IncomeDetailResp resp = (IncomeDetailResp) msgOrBean;
                        // Pages are appended only to an adapter built by loadData; a response that
                        // arrives with no adapter is dropped, yet isLoading is still reset below.
                        if (resp != null && adapter != null) {
                            adapter.addData(resp.getList());
                            adapter.setEnd(resp.isEnd());
                            isEnd = resp.isEnd();
                            wp = resp.getWp();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On failure the callback carries the error text instead of a bean.
                        showToast(msgOrBean.toString());
                    }
                    // Reset on both success and failure; otherwise every later load would be
                    // blocked.
                    isLoading = false;
                }
            }, new BasicNameValuePair("wp", wp));
        }
    }

    private void loadData(){
        if (!isLoading) {
            isLoading = true;
            showProgress();
            HttpConnection.getInstance().sendReq(710, IncomeDetailResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        IncomeDetailResp resp = (IncomeDetailResp) msgOrBean;
                        // A null or empty list swaps in the empty view. The adapter below is still
                        // rebuilt, so the list stays ready for a later refresh.
                        if (resp != null && resp.getList() != null && resp.getList().size() > 0){
                            ptrFrameLayout.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            setEmptyView();
                        }
                        // A new adapter replaces the old one, so a refresh discards all appended
                        // pages, and wp starts again from this response.
                        if (resp != null) {
                            adapter = new IncomeDetailAdapter(getBaseContext());
                            adapter.setData(resp.getList());
                            adapter.setEnd(resp.isEnd());
                            isEnd = resp.isEnd();
                            wp = resp.getWp();
                            // Agents get adapter type 3 and everyone else type 2.
                            if (XsjApp.getInstance().isLorridorAgent()) {
                                adapter.setType(3);
                            } else {
                                adapter.setType(2);
                            }
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    isLoading = false;
                    hideProgress();
                    // Ends the pull-to-refresh animation; it is also called after the first load,
                    // when no pull is active.
                    ptrFrameLayout.refreshComplete();
                }
            });
        }
    }
}
