/*
 * Shows a vertical list of orders from request 645, fetched one page at a time. The first page
 * loads only when the fragment has been made visible (setUserVisibleHint) and its view exists
 * (onViewCreated), so whichever of the two comes second starts the request. Later pages come from
 * the adapter calling onLoadMore, which sends the wp value from the previous response and appends
 * the items. The isLoading flag lets only one request run at a time. Pull-to-refresh is wired up
 * but never allowed to start.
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
import butterknife.Unbinder;

import com.lorridor.R;
import com.lorridor.adapter.OrderListAdapter;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.OrderItemInfo;
import com.lorridor.listener.OnLoadMoreListener;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.OrderListResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class OrderListFragment extends BaseFragment implements OnLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.ll_no_message_tip)
    LinearLayout llNoMessageTip;
    @BindView(R.id.tv_no_message_tip)
    TextView tvNoMessageTip;
    private LinearLayoutManager llm;
    private List<OrderItemInfo> orderItemInfos;
    /**
     * Set once the fragment has been visible to the user. It is one of the two gates loadData
     * needs.
     */
    private boolean isPrepared;
    /**
     * Set in onViewCreated. It means the views exist, not that data has arrived.
     */
    private boolean isDataLoaded;
    /**
     * True while a request is in flight. Both response paths clear it.
     */
    private boolean isLoading;
    private boolean isEnd;
    /**
     * Paging value taken from each response and sent back as "wp" by onLoadMore.
     */
    private String wp;
    private OrderListAdapter adapter;
    private View rootView;
    private Unbinder unbinder;

    /**
     * Each call creates a fresh fragment with no arguments.
     */
    public static OrderListFragment getInstance() {
        OrderListFragment sf = new OrderListFragment();
        return sf;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isPrepared = true;
            // A non-null adapter means the first page is already loaded, so switching back to this
            // page does not reload it.
            if (adapter == null) {//防止切换的时候重复加载
                loadData();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated once. A reused root is detached from its old parent first,
        // because a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_articles, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The Unbinder is kept so onDestroyView can release the bindings of this pass.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDataLoaded = true;
        // If visibility was granted before the view existed, this is the call that passes both
        // gates.
        if (adapter == null) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadData() {


        // Returns unless visible and created, and no request is running. For example, a visible
        // hint arriving before onViewCreated returns here and waits for onViewCreated.
        if (!isPrepared || !isDataLoaded || isLoading) {
            return;
        }
        isLoading = true;
        // The first page is requested without a "wp" pair.
        HttpConnection.getInstance().sendReq(645, OrderListResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    OrderListResp resp = (OrderListResp) msgOrBean;
                    try {
                        wp = resp.getWp();
                        isEnd = resp.isEnd();
                        // Each first-page load builds a new adapter and wires it back to this
                        // fragment for paging.
                        adapter = new OrderListAdapter(getActivity());
                        adapter.setOnLoadMoreListener(OrderListFragment.this);
                        adapter.setEnd(isEnd);
                        orderItemInfos = resp.getOrderItemInfos();
                        adapter.setOrderItemInfos(resp.getOrderItemInfos());
                        recyclerView.setAdapter(adapter);
                        // A null or empty list shows the no-orders tip over the empty adapter.
                        if (orderItemInfos == null || orderItemInfos.size() == 0) {
                            llNoMessageTip.setVisibility(View.VISIBLE);
                            tvNoMessageTip.setText("还没有结算的订单");
                        } else {
                            llNoMessageTip.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Logger.p(e);
                    }
                } else {
                    showToast(msgOrBean.toString());
                }
                isLoading = false;
            }
        });
    }


    private void initViews() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always returning false means a pull gesture never starts a refresh, so
                // onRefreshBegin is never reached.
                return false;
            }
        });
        // context comes from BaseFragment.
        llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setLayoutAnimation(null);
    }


    @Override
    public void onLoadMore() {
        // Skips the call while any request is running, so repeated scroll triggers do not send
        // duplicates.
        if (isLoading)
            return;
        isLoading = true;
        HttpConnection.getInstance().sendReq(645, OrderListResp.class, new NetworkCallback() {

            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    OrderListResp resp = (OrderListResp) msgOrBean;
                    wp = resp.getWp();
                    isEnd = resp.isEnd();
                    adapter.setEnd(isEnd);
                    // New items are appended to the adapter's list. The end flag goes to the
                    // adapter so it can stop requesting pages.
                    adapter.addOrderItems(resp.getOrderItemInfos());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                isLoading = false;
            }
        }, new BasicNameValuePair("wp", wp));
    }

}
