/*
 * Shows a vertical pull-to-refresh list filled from request 692. loadData fetches the first page
 * and installs a new adapter, and a scroll listener calls loadMore near the bottom to append the
 * next page, sending back the wp token from the previous response. The shared isLoading flag lets
 * only one request run at a time, and isEnd, copied from each response, stops further paging. The
 * root view is cached and reattached when the fragment's view is created again, rather than
 * inflated anew.
 */
package com.lorridor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.adapter.YouxuanAdapter;
import com.lorridor.base.BaseFragment;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.YouxuanResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class YouXuanFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Stays null until the first non-empty response; the refresh check and the scroll listener
     * both read null as nothing loaded yet.
     */
    private YouxuanAdapter adapter;
    private LinearLayoutManager llm;
    /**
     * Set before each request and cleared in its callback on success and failure; if it stayed
     * set, every later load or refresh would be ignored.
     */
    private boolean isLoading = false;
    /**
     * Paging token copied from each response and sent as the "wp" parameter by loadMore.
     */
    private String wp;
    private boolean isEnd;
    /**
     * Kept across onCreateView calls so the same inflated view is returned when the fragment's
     * view is rebuilt.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_youxuan, container, false);
        }else{
            // A cached view may still be attached to its old container, and a view that already
            // has a parent cannot be added to a new one.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if(null != parent){
                parent.removeView(rootView);
            }
        }
        // Runs on every call so the bound fields point at rootView, and the first page is
        // requested again each time the view is created.
        ButterKnife.bind(this, rootView);
        initView();
        loadData();
        return rootView;
    }

    private void initView() {
        title.setText(getString(R.string.youxuan));
        llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed when nothing is loaded, or when the list sits exactly at its
                // top: first visible position 0 and its top edge at 0 px. If the first item is
                // scrolled up so its top is -20, the pull scrolls the list instead.
                return adapter == null
                        || (llm != null
                            && llm.findFirstVisibleItemPosition() ==0
                            && llm.getChildCount() > 0
                            && llm.getChildAt(0).getTop() == 0);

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
                // Fires when the last visible position falls within the final two items: with 10
                // items, getItemCount() - 3 is 7, so positions 8 and 9 trigger loadMore. The count
                // above 2 skips paging on very short lists.
                if(!isEnd && adapter != null
                		&& adapter.getItemCount() > 2
                		&& llm.findLastVisibleItemPosition() > llm.getItemCount() - 3){
                    loadMore();
                }
            }
        });
        recyclerView.setLayoutManager(llm);
    }

    private void loadData() {
        if(!isLoading){
            isLoading = true;
            showProgress();
            // The first page is sent without wp; pull-to-refresh also comes here, so a refresh
            // rebuilds the list from page one.
            HttpConnection.getInstance().sendReq(692,
                    YouxuanResp.class, new NetworkCallback() {
                        @Override
                        public void onResponse(boolean result, Object msgOrBean) {
                            if (result) {
                                YouxuanResp resp = (YouxuanResp) msgOrBean;
                                wp = resp.getWp();
                                isEnd = resp.isEnd();
                                // An empty result shows llEmpty and returns early, so the cleanup
                                // is repeated here because the return skips the shared tail.
                                if(resp.getList() == null || resp.getList().size() < 1){
                                    llEmpty.setVisibility(View.VISIBLE);
                                    isLoading = false;
                                    hideProgress();
                                    ptrClassicFrameLayout.refreshComplete();
                                    return;
                                }
                                llEmpty.setVisibility(View.GONE);
                                // A fresh adapter replaces any earlier one, so pages appended by
                                // loadMore are dropped on refresh.
                                adapter = new YouxuanAdapter(context);
                                adapter.setEnd(resp.isEnd());
                                adapter.setData(resp.getList());
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                // On failure msgOrBean holds a message rather than a response
                                // bean.
                                showToast(msgOrBean.toString());
                            }
                            isLoading = false;
                            hideProgress();
                            ptrClassicFrameLayout.refreshComplete();
                        }
                    });
        }
    }

    private void loadMore() {
        // Shows no progress indicator; only isLoading prevents overlapping requests. The caller
        // has already checked that adapter is non-null.
        if(!isLoading){
            isLoading = true;
            HttpConnection.getInstance().sendReq(692,
                    YouxuanResp.class, new NetworkCallback() {
                        @Override
                        public void onResponse(boolean result, Object msgOrBean) {
                            if (result) {
                                YouxuanResp resp = (YouxuanResp) msgOrBean;
                                wp = resp.getWp();
                                isEnd = resp.isEnd();
                                adapter.setEnd(resp.isEnd());
                                // The response list is appended as is and the adapter is told to
                                // redraw; isEnd is updated first so the scroll listener stops
                                // paging after the last page.
                                adapter.addData(resp.getList());
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(msgOrBean.toString());
                            }
                            isLoading = false;
                        }
                    }, new BasicNameValuePair("wp", wp));
        }
    }
}
