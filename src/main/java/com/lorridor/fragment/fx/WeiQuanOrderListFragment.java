/*
 * Shows a paged list of orders filtered by status, time range and order number, with order-count
 * and amount totals above it, all fetched through request 715 of the shared HttpConnection.
 * loadData asks for the first page and replaces the adapter and totals. loadMore sends back the
 * saved wp cursor and appends the next page when scrolling nears the bottom. The isLoading flag
 * stops a second request from starting until the first one's callback clears it, and isEnd stops
 * further paging. Pull-to-refresh and a time-range broadcast, whose receiver lives from onCreate
 * to onDestroy, both restart at loadData.
 */
package com.lorridor.fragment.fx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.adapter.FxOrderAdapter;
import com.lorridor.base.BaseFragment;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.FxOrderList;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Map;

public class WeiQuanOrderListFragment extends BaseFragment {

    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pre_price)
    TextView tvPrePrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_pre_price_tip)
    TextView tvPrePriceTip;
    @BindView(R.id.tv_pay_money_tip)
    TextView tvPayMoneyTip;

    /**
     * Stays null until the first successful loadData response, so the lifecycle callbacks treat
     * null as "nothing loaded yet", and the refresh check allows pulling whenever it is null.
     */
    private FxOrderAdapter        adapter;
    /**
     * Set before each request and cleared in its callback on success and failure alike, so
     * loadData and loadMore never have two requests in flight.
     */
    private boolean               isLoading;
    /**
     * Paging cursor copied from the last response; only loadMore sends it back.
     */
    private String                wp;
    /**
     * Copied from the last response; once true, scrolling no longer calls loadMore.
     */
    private boolean               isEnd;
    /**
     * Kept across view re-creation so onCreateView reuses the inflated layout instead of inflating
     * again.
     */
    private View                  rootView;
    public static final int TYPE_ALL_ORDER = 0;
    public static final int TYPE_PAID_ORDER = 1;
    public static final int TYPE_SETTLED_ORDER = 3;
    public static final int TYPE_INVALID_ORDER = 4;
    public static final String IS_WEIQUAN = "isWeiquan";
    public static final String ORDER_TYPE = "orderType";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String ORDER_STATUS = "orderStatus";
    private boolean               isWeiquan = true;
    private boolean               isDataLoaded;
    /**
     * Request filters: status stays "0", the times change only through the broadcast receiver, and
     * orderNo is set only by getInstance.
     */
    private String status = "0";
    private String startTime = "";
    private String endTime = "";
    private String orderNo = "";
    private boolean isPrepared;
    private Map<String, Object> params;
    private OrderTimeScreenReceiver mScreenReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so time-range broadcasts reach the
        // fragment for its whole lifetime, including while its view is torn down.
        mScreenReceiver = new OrderTimeScreenReceiver();
        IntentFilter ittFilter = new IntentFilter();
        ittFilter.addAction("change_order_screen_weiquan_time_action");
        context.registerReceiver(mScreenReceiver, ittFilter);
    }

    @Override
    public void onDestroy() {
        // The null check and reset make the unregister run at most once for the single
        // registration made in onCreate.
        if (mScreenReceiver != null) {
            context.unregisterReceiver(mScreenReceiver);
            mScreenReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * A non-empty orderNo is sent with every request and switches the adapter into search mode; a
     * null or empty one leaves search mode off.
     */
    public static WeiQuanOrderListFragment getInstance(String orderNo) {
        WeiQuanOrderListFragment fragment = new WeiQuanOrderListFragment();
        fragment.orderNo = orderNo;
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadData is reachable from here, onViewCreated and onCreateView; the adapter null check
        // plus isLoading keep these from sending repeated first-page requests while the first is
        // pending.
        if (isVisibleToUser) {//不可见变为可见
            isPrepared = true;
            if (adapter == null) {
                loadData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDataLoaded = true;
        if (adapter == null) {
            loadData();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so a reused rootView must be detached from its old
        // container before it is returned again, or adding it would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_weiquan_order, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        ButterKnife.bind(this, rootView);

        initViews();

        if (adapter == null) {
            loadData();
        }

        return rootView;
    }

    /**
     * Hides the list and shows the empty layout; loadData reverses this when a response has items.
     */
    private void setEmptyView() {
        ptrFrameLayout.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.drawable.ic_order_empty);
    }

    private void initViews() {

        // The two total labels are filled by dealNumInfo: the back amount goes under the first tip
        // and the should-back amount under the second.
        tvPayMoneyTip.setText(context.getString(R.string.weiquan_back_amount));
        tvPrePriceTip.setText(context.getString(R.string.weiquan_should_back_amount));

        final LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed when nothing is loaded, or when item 0 is the first visible
                // child and its top edge is flush with the list top, meaning the list is scrolled
                // fully up.
                return adapter == null || (llm.findFirstVisibleItemPosition() == 0 &&
                        llm.getChildCount() > 0 && llm.getChildAt(0).getTop() == 0);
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
                // With 20 items, getItemCount() - 3 is 17, so loadMore fires once the last visible
                // position reaches 18 or 19; lists of two items or fewer never page.
                if ((!isEnd &&
                        adapter != null &&
                        adapter.getItemCount() > 2 &&
                        llm.findLastVisibleItemPosition() > llm.getItemCount() - 3)) {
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

    /**
     * Sends no wp, so the server returns the first page; used for the initial load,
     * pull-to-refresh and time-range changes.
     */
    private void loadData() {
        if (!isLoading) {
            isLoading = true;
            showProgress();

            NameValuePair[] basicNameValuePairs = new BasicNameValuePair[] {
                    new BasicNameValuePair("statusRole", "2"),
                    new BasicNameValuePair("status", status),
                    new BasicNameValuePair("startTime", startTime),
                    new BasicNameValuePair("endTime", endTime),
                    new BasicNameValuePair("orderNo", orderNo)
            };
            HttpConnection.getInstance().sendReq(715, FxOrderList.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    // A successful call with no body shows the empty view and leaves the adapter
                    // unchanged.
                    if (result && msgOrBean == null) {
                        setEmptyView();
                    } else if (result) {
                        FxOrderList resp = (FxOrderList) msgOrBean;
                        if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
                            ptrFrameLayout.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            setEmptyView();
                        }

                        // A fresh adapter each time drops any previously appended pages, so a
                        // refresh or filter change starts from page one.
                        adapter = new FxOrderAdapter(getContext());
                        if (!TextUtils.isEmpty(orderNo)) {
                            adapter.setSearch(true);
                        }
                        adapter.bindData(resp, true);
                        dealNumInfo(resp);
                        adapter.setEnd(resp.isEnd());
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On failure the callback object carries the message text that is shown as
                        // a toast.
                        showToast(msgOrBean.toString());
                    }
                    // Runs on every outcome so the loading flag, progress indicator and pull
                    // header are always reset.
                    isLoading = false;
                    hideProgress();
                    ptrFrameLayout.refreshComplete();
                }
            }, basicNameValuePairs);
        }
    }

    private void dealNumInfo(FxOrderList info) {
        // The count is shown as-is, but the amounts are used only when it is above zero; with
        // orderSum 0 and any subsidySum, both labels show "0.0" formatted through the rmb_num
        // string.
        tvOrderNum.setText("" + info.getOrderItemNum());
        String amount1 = "0.0";
        String amount2 = "0.0";
        if (info.getOrderItemNum() > 0) {
            amount1 = info.getBackAmount();
            amount2 = info.getShouldBackAmount();
        }
        tvPayMoney.setText(String.format(context.getString(R.string.rmb_num), amount1));
        tvPrePrice.setText(String.format(context.getString(R.string.rmb_num), amount2));
    }

    /**
     * Same filters as loadData plus the wp cursor; the result is appended via addData, and neither
     * the empty view nor the pull header is touched.
     */
    private void loadMore() {
        if (!isLoading) {
            isLoading = true;
            showProgress();

            NameValuePair[] basicNameValuePairs = new BasicNameValuePair[] {
                    new BasicNameValuePair("statusRole", "2"),
                    new BasicNameValuePair("status", status),
                    new BasicNameValuePair("wp", wp),
                    new BasicNameValuePair("startTime", startTime),
                    new BasicNameValuePair("endTime", endTime),
                    new BasicNameValuePair("orderNo", orderNo)
            };
            HttpConnection.getInstance().sendReq(715, FxOrderList.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        FxOrderList resp = (FxOrderList) msgOrBean;
                        if (!TextUtils.isEmpty(orderNo)) {
                            adapter.setSearch(true);
                        }
                        adapter.addData(resp);
                        adapter.setEnd(resp.isEnd());
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    isLoading = false;
                    hideProgress();
                }
            }, basicNameValuePairs);
        }

    }

    private class OrderTimeScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // getStringExtra returns null for a missing extra, so an absent time is sent as null.
            // If a load is already running, loadData skips this reload, but the new times are
            // still used by the next request.
            if (action != null && action.equals("change_order_screen_weiquan_time_action")) {
                startTime = intent.getStringExtra("bundle_start_time");
                endTime = intent.getStringExtra("bundle_end_time");
                loadData();
            }
        }
    }
}
