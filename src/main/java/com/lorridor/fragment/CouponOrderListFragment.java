/*
 * Shows the orders for one item id in a vertical list, with pull-to-refresh turned off.
 * getInstance stores the id in the arguments, onCreate reads it back, and onCreateView binds the
 * views and sends the first request only while no adapter exists. The first reply builds the
 * adapter, registers this fragment as its load-more listener and saves the paging token wp and the
 * end flag. onLoadMore sends wp back and appends the next page to that same adapter. One isLoading
 * flag covers both kinds of request, so a call made while one is pending sends nothing.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Use the {@link CouponOrderListFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class CouponOrderListFragment extends BaseFragment implements OnLoadMoreListener{
    /**
     * Read from the arguments in onCreate and sent with the first-page request; it stays null when
     * no arguments were set.
     */
    private String itemId;

    private Unbinder unbinder;

    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_message_tip)
    LinearLayout llNoMessageTip;

    @BindView(R.id.tv_no_message_tip)
    TextView tvNoMessageTip;

    /**
     * Created only by a successful first-page reply. While it is null, onCreateView asks for data
     * again, so a failed first load is retried the next time the view is created.
     */
    private OrderListAdapter adapter;

    /**
     * Only the first page is kept here, and only to decide whether the empty tip shows; later
     * pages go straight to the adapter.
     */
    private List<OrderItemInfo> orderItemInfos;

    private LinearLayoutManager llm;

    /**
     * Paging token from the latest reply; it is the only parameter onLoadMore sends.
     */
    private String wp;

    /**
     * Checked by both loadData and onLoadMore and cleared on every reply path, so a second call
     * during a pending request is ignored.
     */
    private boolean isLoading;

    private boolean isEnd;

    /**
     * Kept after the view is destroyed, so a recreated view reuses the same inflated hierarchy,
     * including the recycler view and its adapter.
     */
    private View rootView;

    public CouponOrderListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     */
    public static CouponOrderListFragment getInstance(String id) {
        CouponOrderListFragment fragment = new CouponOrderListFragment();
        Bundle b = new Bundle();
        b.putString("bundle_id", id);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemId = getArguments().getString("bundle_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_articles, container, false);
        } else {
            // A reused root may still be attached to its old parent, and adding a view that
            // already has a parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding runs every time because onDestroyView unbinds. initViews then reapplies the
        // refresh handler and the layout manager to the freshly bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        // Hits the network only before the first successful load. A recreated view keeps the
        // adapter already set on the reused recycler view.
        if (null == adapter) loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the first-page callback checks recyclerView for null to
        // notice this.
        unbinder.unbind();
    }

    private void loadData() {
        if (!isLoading) {
            isLoading = true;
            showProgress();
            HttpConnection.getInstance().sendReq(644, OrderListResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        // A null recyclerView means the view was unbound before the reply came.
                        // The data is dropped and the flags are reset, and because adapter is
                        // still null, the next onCreateView asks again.
                        if (null == recyclerView) {
                            isLoading = false;
                            hideProgress();
                            return;
                        }
                        OrderListResp resp = (OrderListResp) msgOrBean;
                        wp = resp.getWp();
                        isEnd = resp.isEnd();
                        // A new adapter is built on every first-page success and given this
                        // fragment as its load-more listener, so paging continues from this
                        // reply's wp.
                        adapter = new OrderListAdapter(getActivity());
                        adapter.setOnLoadMoreListener(CouponOrderListFragment.this);
                        adapter.setEnd(isEnd);
                        orderItemInfos = resp.getOrderItemInfos();
                        adapter.setOrderItemInfos(resp.getOrderItemInfos());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The tip shows for a null list as well as an empty one.
                        if (null == orderItemInfos || orderItemInfos.size() == 0) {
                            llNoMessageTip.setVisibility(View.VISIBLE);
                            tvNoMessageTip.setText("还没有成交的订单");
                        } else {
                            llNoMessageTip.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    // Reached on success and on failure alike, which frees the guard for the next
                    // request.
                    isLoading = false;
                    hideProgress();
                }
            }, new BasicNameValuePair("itemId", itemId));
        }
    }

    private void initViews() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Pull-to-refresh is disabled for this list
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setLayoutAnimation(null);
    }

    @Override
    public void onLoadMore() {
        // Unlike the first load, no progress dialog is shown here.
        if (!isLoading) {
            isLoading = true;
            // Uses the same request code as loadData, but the only parameter sent is the wp token.
            HttpConnection.getInstance().sendReq(644, OrderListResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        OrderListResp resp = (OrderListResp) msgOrBean;
                        wp = resp.getWp();
                        isEnd = resp.isEnd();
                        // The end flag is passed on before the new items are handed to
                        // addOrderItems, and the list is then redrawn.
                        adapter.setEnd(isEnd);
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
}
