/*
 * Shows a paged list of orders fetched with request 715, with status tabs, summary totals,
 * pull-to-refresh and loading of further pages while scrolling. onCreate reads the parameter map
 * and registers a receiver for time-range broadcasts. The view callbacks and the visibility hint
 * call loadData while no adapter exists yet. loadData builds a fresh adapter from the first page,
 * and loadMore sends the stored wp value to append the next page to that adapter. Both share
 * isLoading so only one request runs at a time, and needReload queues one full reload when a tab
 * changes while a request is in flight.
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
import butterknife.OnClick;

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

import java.util.HashMap;
import java.util.Map;

public class FxOrderListFragment extends BaseFragment{

    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.tv_paid)
    TextView tvPaid;
    @BindView(R.id.tv_settled)
    TextView tvSettled;
    @BindView(R.id.tv_invalid)
    TextView tvInvalid;

    @BindView(R.id.tv_pay_money_tip)
    TextView tvPayMoneyTip;
    @BindView(R.id.tv_pre_price_tip)
    TextView tvPrePriceTip;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pre_price)
    TextView tvPrePrice;
    @BindView(R.id.ll_order_status)
    LinearLayout llOrderStatus;

    private FxOrderAdapter adapter;
    private boolean isWeiquan = false;
    /**
     * Holds the caller's map, read for the "order_num", IS_WEIQUAN and ORDER_TYPE keys. IS_WEIQUAN
     * must hold a Boolean and ORDER_TYPE an Integer, because both are cast and unboxed.
     */
    private Map<String, Object> params;
    /**
     * Paging value taken from the last response; loadMore sends it so the server returns the page
     * after it.
     */
    private String wp;
    /**
     * Status filter sent with every request. It matches the TYPE_ constant of the selected tab, so
     * "0" means all orders.
     */
    private String status = "0";
    /**
     * Time range stays empty until OrderTimeScreenReceiver fills it from a broadcast; both
     * loadData and loadMore send it.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * When non-empty, the list is a search for one order number: the status tabs are hidden and
     * the adapter is put in search mode.
     */
    private String orderNo = "";
    /**
     * Kept across view recreation so onCreateView can reuse the inflated layout instead of
     * inflating it again.
     */
    private View rootView;
    /**
     * Set before a request is sent and cleared in its callback. While it is true, loadData and
     * loadMore return without doing anything.
     */
    private boolean isLoading;
    /**
     * Records a tab change made during a request; the callback then runs one more loadData after
     * isLoading is cleared.
     */
    private boolean needReload;
    /**
     * Comes from the last response and stops the scroll listener from calling loadMore once the
     * server reports no more pages.
     */
    private boolean isEnd;
    /**
     * These values equal the status strings that resetView sends, for example TYPE_SETTLED_ORDER 3
     * sends status "3".
     */
    public static final int TYPE_ALL_ORDER = 0;
    public static final int TYPE_PAID_ORDER = 1;
    public static final int TYPE_SETTLED_ORDER = 3;
    public static final int TYPE_INVALID_ORDER = 4;

    /**
     * The public key names are used as keys of the parameter map passed to getInstance.
     */
    public static final String ORDER_STATUS = "orderStatus";
    public static final String ORDER_TYPE = "orderType";
    public static final String IS_WEIQUAN = "isWeiquan";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    private static final String ARG_PARAMS = "params";
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls come in pairs over
     * the fragment's life.
     */
    OrderTimeScreenReceiver receiver;

    private boolean isPrepared;
    private boolean isDataLoaded;

    /**
     * Each status tab maps to its TYPE_ constant, which resetView turns into a colour change and a
     * reload.
     */
    @OnClick({R.id.tv_all_order, R.id.tv_paid, R.id.tv_settled, R.id.tv_invalid})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_order:
                resetView(TYPE_ALL_ORDER);
                break;
            case R.id.tv_paid:
                resetView(TYPE_PAID_ORDER);
                break;
            case R.id.tv_settled:
                resetView(TYPE_SETTLED_ORDER);
                break;
            case R.id.tv_invalid:
                resetView(TYPE_INVALID_ORDER);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // params is already set when the fragment comes from getInstance. It is null after the
        // system recreates the fragment, so it is read back from the serialized copy in the
        // arguments. The "order_num" key must be present, or toString throws.
        if (params == null) {
            params = (Map<String, Object>) getArguments().getSerializable(ARG_PARAMS);
            orderNo = params.get("order_num").toString();
        }
        receiver = new OrderTimeScreenReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_order_screen_time_action");
        // Registered on the fragment's context; any broadcast with this action changes the time
        // range and reloads the list.
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * All four tabs get the neutral colour, then only the chosen tab is highlighted and its status
     * stored. An unknown type leaves the status unchanged but still reloads.
     */
    public void resetView(int type){
        tvAllOrder.setTextColor(getResources().getColor(R.color.text_color_10));
        tvPaid.setTextColor(getResources().getColor(R.color.text_color_10));
        tvSettled.setTextColor(getResources().getColor(R.color.text_color_10));
        tvInvalid.setTextColor(getResources().getColor(R.color.text_color_10));
        switch (type){
            case TYPE_ALL_ORDER:
                tvAllOrder.setTextColor(getResources().getColor(R.color.colorPrimary));
                status = "0";
                break;
            case TYPE_PAID_ORDER:
                tvPaid.setTextColor(getResources().getColor(R.color.colorPrimary));
                status = "1";
                break;
            case TYPE_SETTLED_ORDER:
                tvSettled.setTextColor(getResources().getColor(R.color.colorPrimary));
                status = "3";
                break;
            case TYPE_INVALID_ORDER:
                tvInvalid.setTextColor(getResources().getColor(R.color.colorPrimary));
                status = "4";
                break;
            default:
                break;
        }
        // loadData does nothing while a request is in flight, so the flag makes that request's
        // callback reload with the new status.
        if (isLoading) {
            needReload = true;
        }
        loadData();
    }

    /**
     * The map is copied into a HashMap for the arguments so it can be serialized, while the
     * caller's map is kept directly in params. "order_num" must be non-null.
     */
    public static FxOrderListFragment getInstance(Map<String, Object> param) {
        FxOrderListFragment fragment = new FxOrderListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAMS, new HashMap<String, Object>(param));
        fragment.setArguments(args);
        fragment.params = param;
        fragment.orderNo = param.get("order_num").toString();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the fragment becomes visible without data, loading starts here. Repeated
        // calls are absorbed by the isLoading guard until the adapter exists.
        if (isVisibleToUser) {
            isPrepared = true;
            if (adapter == null){
                loadData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDataLoaded = true;
        if (adapter == null){
            loadData();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        } else {
            // A view can have only one parent, so the reused rootView is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binds and sets up the views on every call, because views and listeners must be attached
        // to this fragment's current view.
        ButterKnife.bind(this, rootView);
        initViews();
        if (adapter == null){
            loadData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(receiver);
    }

    private void initViews() {
        if (!TextUtils.isEmpty(orderNo)){
            llOrderStatus.setVisibility(View.GONE);
        }
        tvPayMoneyTip.setText(context.getString(R.string.pay_money_num));
        // ORDER_TYPE must be an Integer because of the cast. Type 3 shows the effect-prediction
        // label, and any other type shows the income label.
        if ((int)params.get(ORDER_TYPE) != 3){
            tvPrePriceTip.setText(context.getString(R.string.my_income));
        } else {
            tvPrePriceTip.setText(context.getString(R.string.effect_prediction));
        }
        final LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed when no adapter exists yet, or when the first item is at
                // position 0 with its top edge at the very top, meaning the list is scrolled fully
                // up.
                return adapter == null || (llm.findFirstVisibleItemPosition() == 0 && llm.getChildAt(0).getTop() == 0);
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
                // Fetches the next page when one of the last two items is visible. For example,
                // with 20 items a last visible index of 18 or 19 (greater than 17) triggers it.
                // Lists of 2 items or fewer never page.
                if (!isEnd && adapter != null && adapter.getItemCount() > 2 && llm.findLastVisibleItemPosition() > (llm.getItemCount() - 3)) {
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
     * Swaps the list for the empty placeholder. The text is set only while the fragment is added,
     * because getString needs an attached fragment.
     */
    private void setEmptyView(){
        ptrFrameLayout.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.drawable.ic_order_empty);
        if (isAdded()) {
            tvText.setText(getString(R.string.no_order_tip));
        }
    }

    private void dealNumInfo(FxOrderList info) {
        tvOrderNum.setText("" + info.getOrderItemNum());
        String backAmount, shouldBackAmount;
        // A count of zero or less shows "0.0" for both amounts, whatever the server sent.
        // Otherwise the paid and predicted amounts are each put through the rmb_num format.
        if (info.getOrderItemNum() <= 0) {
            backAmount = "0.0";
            shouldBackAmount = "0.0";
        } else {
            backAmount = info.getPayAmount();
            shouldBackAmount = info.getPreAmount();
        }
        tvPayMoney.setText(String.format(context.getString(R.string.rmb_num), backAmount));
        tvPrePrice.setText(String.format(context.getString(R.string.rmb_num), shouldBackAmount));
    }

    /**
     * Requests the first page, because no wp value is sent. statusRole is "2" when IS_WEIQUAN is
     * true and "1" otherwise, and the current status, time range and order number go with it.
     */
    private void loadData(){
        if (!isLoading){
            isLoading = true;
            showProgress();
            NameValuePair[] basicNameValuePairs = new BasicNameValuePair[6];
            basicNameValuePairs[0] = new BasicNameValuePair("statusRole", ((Boolean)params.get(IS_WEIQUAN)) ? "2" : "1");
            basicNameValuePairs[1] = new BasicNameValuePair("orderType", "" + params.get(ORDER_TYPE));
            basicNameValuePairs[2] = new BasicNameValuePair("status", status);
            basicNameValuePairs[3] = new BasicNameValuePair("startTime", startTime);
            basicNameValuePairs[4] = new BasicNameValuePair("endTime", endTime);
            basicNameValuePairs[5] = new BasicNameValuePair("orderNo", orderNo);
            HttpConnection.getInstance().sendReq(715, FxOrderList.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    // A success with no bean shows the empty view and keeps the previous adapter.
                    if (result && msgOrBean == null){
                        setEmptyView();
                    } else if (result){
                        FxOrderList resp = (FxOrderList)msgOrBean;
                        // A success with items shows the list. Otherwise the empty view is shown,
                        // but the adapter below is still built from the response.
                        if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
                            ptrFrameLayout.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            setEmptyView();
                        }
                        // A new adapter replaces the old one, so a refresh, a tab change or a time
                        // change always restarts the list at its first page.
                        adapter = new FxOrderAdapter(getContext());
                        adapter.bindData(resp, false);
                        adapter.setOrderType((Integer) params.get(ORDER_TYPE));
                        dealNumInfo(resp);
                        if (!TextUtils.isEmpty(orderNo)){
                            adapter.setSearch(true);
                        }
                        adapter.setEnd(resp.isEnd());
                        // isEnd and wp are stored for the scroll listener and for the next
                        // loadMore request.
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On failure the second argument carries a message rather than a bean.
                        showToast(msgOrBean.toString());
                    }
                    // isLoading is cleared before the queued reload so that loadData is not
                    // skipped by its own guard. refreshComplete ends the pull-to-refresh indicator
                    // on every outcome.
                    isLoading = false;
                    hideProgress();
                    ptrFrameLayout.refreshComplete();
                    if (needReload) {
                        needReload = false;
                        loadData();
                    }
                }
            }, basicNameValuePairs);
        }
    }

    /**
     * Runs only from the scroll listener, which checks that an adapter exists. It sends the same
     * filters as loadData plus wp, and the response is appended to the existing adapter.
     */
    private void loadMore(){
        if (!isLoading){
            isLoading = true;
            showProgress();
            NameValuePair[] basicNameValuePairs = new BasicNameValuePair[7];
            basicNameValuePairs[0] = new BasicNameValuePair("statusRole", ((Boolean)params.get(IS_WEIQUAN)) ? "2" : "1");
            basicNameValuePairs[1] = new BasicNameValuePair("orderType", "" + params.get(ORDER_TYPE));
            basicNameValuePairs[2] = new BasicNameValuePair("status", status);
            basicNameValuePairs[3] = new BasicNameValuePair("wp", wp);
            basicNameValuePairs[4] = new BasicNameValuePair("startTime", startTime);
            basicNameValuePairs[5] = new BasicNameValuePair("endTime", endTime);
            basicNameValuePairs[6] = new BasicNameValuePair("orderNo", orderNo);
            HttpConnection.getInstance().sendReq(715, FxOrderList.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result){
                        FxOrderList resp = (FxOrderList)msgOrBean;
                        // The bean is cast and used without a null check, so a success here is
                        // expected to carry a bean.
                        adapter.addData(resp);
                        if (!TextUtils.isEmpty(orderNo)){
                            adapter.setSearch(true);
                        }
                        adapter.setEnd(resp.isEnd());
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    isLoading = false;
                    hideProgress();
                    // Like loadData, it hands a tab change made during this request to a fresh
                    // first-page load.
                    if (needReload) {
                        needReload = false;
                        loadData();
                    }
                }
            }, basicNameValuePairs);
        }
    }

    /**
     * Takes the new start and end times from the broadcast extras and reloads from the first page.
     * A missing extra leaves that value null.
     */
    private class OrderTimeScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("change_order_screen_time_action")) {
                startTime = intent.getStringExtra("bundle_start_time");
                endTime = intent.getStringExtra("bundle_end_time");
                loadData();
            }
        }
    }
}
