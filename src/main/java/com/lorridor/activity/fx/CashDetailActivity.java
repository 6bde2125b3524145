/*
 * Loads a paged list from request 713 and shows it in a RecyclerView inside a pull-to-refresh
 * frame. A full load runs on create, on every resume and on each pull. It builds a fresh adapter
 * from the first page. Scrolling near the bottom calls loadMore instead, which sends the wp cursor
 * from the previous response and appends the next page to the same adapter. Both paths share
 * isLoading, so a call made while a request is pending does nothing, and isEnd stops page loads
 * once the response reports the end.
 */
package com.lorridor.activity.fx;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.adapter.CashDeatilAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.ApplyDetailResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CashDetailActivity extends BaseActivity{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Null until the first successful full load, then replaced by a new instance on every full
     * load.
     */
    private CashDeatilAdapter adapter;
    private boolean isLoading ;
    private boolean isEnd ;
    /**
     * Paging cursor taken from the latest response; only loadMore sends it back.
     */
    private String wp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        LinearLayoutManager llm = new LinearLayoutManager(getBaseContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start when nothing has loaded yet, or when the list sits at its very
                // top, meaning item 0 is the first visible row and its top edge is at 0. Since &&
                // binds tighter than ||, the three position checks form one group.
                return adapter == null || llm.findFirstVisibleItemPosition() == 0 && llm.getChildCount() > 0 && llm.getChildAt(0).getTop() == 0;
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
                // Requires more than two items, so an empty or tiny list never triggers paging.
                if(!isEnd && null != adapter && adapter.getItemCount() > 2){
                    // Example: with 20 items the threshold is 17, so loadMore fires once position
                    // 18 or 19 is visible, which are the last two rows.
                    if(llm.findLastVisibleItemPosition() > llm.getItemCount() - 3){
                        // onScrolled fires many times per gesture; the isLoading check inside
                        // loadMore drops the repeats.
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        recyclerView.setLayoutManager(llm);
        setTextTitle(getString(R.string.cash_detail));
        // onResume calls loadData again right after this; if this request is still pending, that
        // call is skipped by isLoading.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Requests without the cursor, so the response is always treated as the first page and
     * replaces everything shown.
     */
    private void loadData(){
        if(!isLoading){
            isLoading = true;
            showProgress();
            HttpConnection.getInstance().sendReq(713, ApplyDetailResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if(result){
                        final ApplyDetailResp resp = (ApplyDetailResp) msgOrBean;
                        if(resp != null){
                            // A new adapter discards any pages appended by loadMore.
                            adapter = new CashDeatilAdapter(getBaseContext());
                            adapter.bindCashInfo(resp.getApplyTotal(), resp.getNoApplyTotal());
                            adapter.bindList(resp.getList());
                            isEnd = resp.isEnd();
                            wp = resp.getWp();
                            adapter.setEnd(isEnd);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // On failure msgOrBean carries a message rather than a response bean.
                        CashDetailActivity.this.showToast(msgOrBean.toString());
                    }
                    CashDetailActivity.this.hideProgress();
                    // Cleared whatever the outcome, or no later load could ever start.
                    isLoading = false;
                    // Ends the pull animation, including for loads not started by a pull.
                    ptrFrameLayout.refreshComplete();
                }
            });
        }
    }

    /**
     * Relies on adapter being non-null, which the scroll listener checks before calling.
     */
    private void loadMore(){
        if(!isLoading){
            isLoading = true;
            showProgress();
            HttpConnection.getInstance().sendReq(713, ApplyDetailResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if(result){
                        final ApplyDetailResp resp = (ApplyDetailResp) msgOrBean;
                        if(resp != null){
                            adapter.bindCashInfo(resp.getApplyTotal(), resp.getNoApplyTotal());
                            // Appends rather than rebinds, while the totals above are refreshed
                            // from each page.
                            adapter.addList(resp.getList());
                            isEnd = resp.isEnd();
                            wp = resp.getWp();
                            adapter.setEnd(isEnd);
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        CashDetailActivity.this.showToast(msgOrBean.toString());
                    }
                    CashDetailActivity.this.hideProgress();
                    isLoading = false;
                }
            }, new BasicNameValuePair("wp", wp));
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_detail;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }
}
