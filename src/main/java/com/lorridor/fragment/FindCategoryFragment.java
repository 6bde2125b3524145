/*
 * Lists the coupon items of one category id, with three sort tabs, pull-to-refresh, paging on
 * scroll, and floating back-to-top and history buttons. loadData fetches the default list with
 * only the category id. reloadData fetches it again with a sort value for the chosen tab. loadMore
 * appends the next page using the wp token from whichever reply came last. isLoading, reqSeq and
 * currentSelectPosition coordinate these calls: each reloadData raises reqSeq, so page replies
 * started before it are discarded, and a pull repeats the request of the selected tab. The view
 * hierarchy is inflated once and reused when the fragment's view is created again.
 */
package com.lorridor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.adapter.ItemActivityListAdapter;
import com.lorridor.bean.CouponItem;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.DrawableCenterTextView;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class FindCategoryFragment extends BaseListFragment {
    /**
     * These sort-indicator states are read by checkSortStatus. NONE clears the drawable. Each DESC
     * or ASC state sets the descending or ascending arrow and tags the view with that state.
     */
    public static final String SORT_STATUS_NONE = "0";
    public static final String SORT_STATUS_DISCOUNT_DESC = "1";
    public static final String SORT_STATUS_DISCOUNT_ASC = "2";
    public static final String SORT_STATUS_PRICE_DESC = "3";
    public static final String SORT_STATUS_PRICE_ASC = "4";

    /**
     * Shows the neutral sort drawable, and is the starting value of both per-tab sort types.
     */
    public static final String SORT_STATUS_DEF = "def";


    /**
     * Sort values sent by resortRecyclerView: SORT_JX for the integrated tab, SORT_NEW for the
     * discount tab and SORT_HOT for the price tab.
     */
    public static final String SORT_JX = "6";
    public static final String SORT_NEW = "7";
    public static final String SORT_HOT = "8";


    private ItemActivityListAdapter adapter;

    private TextView tvIntegrated;

    private DrawableCenterTextView dtvPrice;

    private DrawableCenterTextView dtvDiscount;

    /**
     * Read from the "cat" argument in onCreate and sent as cid with every request.
     */
    private String catId;
    /**
     * Index of the selected tab: 0 is integrated, 1 is discount and 2 is price. It decides which
     * request a pull-to-refresh repeats.
     */
    private int currentSelectPosition;

    private View noneTip;

    private List<CouponItem> priceCouponItems;

    /**
     * Filled by reloadData only when postion is 1.
     */
    private List<CouponItem> discountCouponItems;

    /**
     * Set by loadData only when its reply holds at least one item.
     */
    private List<CouponItem> integratedCouponItems;

    private boolean isLoading;

    /**
     * Raised by each reloadData. loadMore captures it, and ignores its reply once the value has
     * changed.
     */
    private int reqSeq;

    private LinearLayoutManager llm;

    private View sortBar;

    private boolean isEnd;

    private String wp;

    /**
     * Set when a pull starts, so the next request skips the progress dialog. Every request clears
     * it before sending.
     */
    private boolean isRefresh;

    /**
     * resortRecyclerView sets these before currentSelectPosition moves to their tab. A refresh
     * therefore resends the value last chosen for that tab, not the default.
     */
    private String discountSortType = SORT_STATUS_DEF;
    private String priceSortType = SORT_STATUS_DEF;

    public FindCategoryFragment() {
        // Required empty public constructor
    }



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FindCategoryFragment.
     */
    public static FindCategoryFragment getInstance(String catId) {
        FindCategoryFragment fragment = new FindCategoryFragment();
        Bundle b = new Bundle();
        b.putString("cat", catId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            catId = getArguments().getString("cat");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs only on the first inflation; a reused root keeps its listeners and view
        // references.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_coupon, container, false);
            initViews(rootView);
        } else {
            // A reused root may still sit in its old parent, and adding it again would throw, so
            // it is removed first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Both gate flags become true here, so once a view exists, loadData depends only on
        // isLoading. Before this point loadData does nothing.
        isPrepared = true;
        isDataLoaded = true;
        // The first request goes out only until some reply, from loadData or reloadData, has
        // created an adapter.
        if (null == adapter) {
            Logger.e("TAG2", "" + isDataLoaded + isLoading + isPrepared + isRefresh);
            loadData();
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The dialog appears as soon as the fragment attaches, before any view or request exists.
        // A reply callback hides it.
        showProgress();
    }


    /**
     * Both are false until onCreateView sets them, and loadData needs both.
     */
    private boolean isPrepared;
    private boolean isDataLoaded;

    private void loadData() {
        if (isPrepared && isDataLoaded && !isLoading) {
            // During a pull the frame's header already shows progress, so the dialog is skipped.
            // Clearing the flag right away limits its effect to this one request.
            if (!isRefresh) showProgress();
            isRefresh = false;
            isLoading = true;
            Logger.e("catIds",catId);
            HttpConnection.getInstance().sendReq(648, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponItemResp resp = (CouponItemResp) msgOrBean;
                        isDataLoaded = true;
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        // A null or empty list leaves any existing adapter in place and only shows
                        // the no-data tip.
                        if (null != resp.getCouponItems() && resp.getCouponItems().size() > 0) {
                            adapter = new ItemActivityListAdapter(context);
                            recyclerView.setAdapter(adapter);
                            adapter.setCouponItems(resp.getCouponItems());
                            adapter.setCouponBanner(resp.getCouponBanners());
                            adapter.setEnd(isEnd);
                            integratedCouponItems = resp.getCouponItems();
                            // If slide banners come back, the sort bar is hidden and the banners,
                            // plus the promotion when present, go to the adapter. Otherwise the
                            // sort bar shows.
                            if (null != resp.getSlideBanners() && resp.getSlideBanners().size() > 0) {
                                sortBar.setVisibility(View.GONE);
                                adapter.setSlideBanners(resp.getSlideBanners());
                                if (null != resp.getFxPromotion()) {
                                    adapter.setFxPromotion(resp.getFxPromotion());
                                }
                            } else {
                                sortBar.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            noneTip.setVisibility(View.GONE);
                        } else {
                            noneTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    // Runs on success and on failure: it ends the pull animation, hides the dialog
                    // and then frees the guard.
                    ptrClassicFrameLayout.refreshComplete();
                    hideProgress();
                    isLoading = false;
                }
            }, new BasicNameValuePair("cid", catId));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends whatever isLoading holds and then sets it. Raising reqSeq first makes any loadMore
     * reply still pending be discarded.
     */
    private void reloadData(int postion, String sort) {
        reqSeq++;
        isLoading = true;
        if (!isRefresh) showProgress();
        isRefresh = false;

        // Sends the category id plus the chosen sort value, and no wp token.
        NameValuePair[] req = new BasicNameValuePair[]{new BasicNameValuePair("cid",catId),
                new BasicNameValuePair("sort", sort)};

        HttpConnection.getInstance().sendReq(648, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    CouponItemResp resp = (CouponItemResp) msgOrBean;
                    isDataLoaded = true;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    // Every success replaces the adapter, even when the reply holds no items, in
                    // which case none are set on the new one.
                    adapter = new ItemActivityListAdapter(context);
                    recyclerView.setAdapter(adapter);
                    adapter.setEnd(isEnd);
                    // A postion of 1 stores the list as discount items. Any other value, including
                    // 0 from the integrated tab, stores it as price items.
                    if (postion == 1) {
                        discountCouponItems = resp.getCouponItems();
                    } else {
                        priceCouponItems = resp.getCouponItems();
                    }
                    if (null != resp.getCouponItems() && resp.getCouponItems().size() > 0) {
                        adapter.setCouponItems(resp.getCouponItems());
                    }
                    // Only a flag reaches the adapter here; the promotion object itself is not
                    // passed.
                    if (null != resp.getFxPromotion()) {
                        adapter.setAddBanner(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                ptrClassicFrameLayout.refreshComplete();
                isLoading = false;
                hideProgress();
            }
        }, req);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides both floating buttons and forwards the pause to the adapter, if one exists.
        if (null != ivBackTop) {
            ivBackTop.setVisibility(View.GONE);
        }
        if (null != ivHistory) {
            ivHistory.setVisibility(View.GONE);
        }
        if (null != adapter) {
            adapter.onPause();
        }
    }

    private void initViews(View v) {

        ivHistory = (ImageView) v.findViewById(R.id.iv_history);
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpToHistory(getActivity());
            }
        });

        ivBackTop = (ImageView) v.findViewById(R.id.iv_back_top);
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons hide at once. After the smooth scroll, a delayed task 600 ms later
                // jumps the list to position 0, wherever the animation ended.
                ivBackTop.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                        recyclerView.scrollToPosition(0);

                    }
                }, 600);
            }
        });

        sortBar = v.findViewById(R.id.ll_sort_bar);

        tvIntegrated = (TextView) v.findViewById(R.id.tv_integrated);
        tvIntegrated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(0);
            }
        });
        // The integrated tab starts out selected, matching the first request, which loadData sends
        // without a sort value.
        tvIntegrated.setSelected(true);
        currentSelectPosition = 0;
        dtvDiscount = (DrawableCenterTextView) v.findViewById(R.id.tv_discount);
        dtvDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(1);
            }
        });
        dtvPrice = (DrawableCenterTextView) v.findViewById(R.id.tv_price);
        dtvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(2);
            }
        });
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noneTip = v.findViewById(R.id.ll_no_message_tip);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_frame_layout);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start with no adapter yet, or when item 0 is the first visible item
                // and its top sits at 0. For example, item 0 visible with its top at -12 px
                // refuses the pull.
                return adapter == null || (llm != null && llm.findFirstVisibleItemPosition() == 0 && llm.getChildCount() > 0 && llm.getChildAt(0).getTop() == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The flag makes the repeated request skip the dialog. The switch resends the
                // selected tab's request with that tab's stored sort value.
                isRefresh = true;
                switch (currentSelectPosition) {
                    case 0:
                        loadData();
                        break;
                    case 1:
                        reloadData(1, discountSortType);
                        break;
                    case 2:
                        reloadData(2, priceSortType);
                        break;
                }
            }
        });

        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScroll(llm.findFirstVisibleItemPosition(), dy);
                // Load the next page when close to the end of the list
                if (!isEnd) {
                    // Lists of two items or fewer never trigger paging.
                    if (null != adapter && adapter.getItemCount() > 2) {
                        int lastPosition = llm.findLastVisibleItemPosition();
                        // Fires when the last visible position is among the final two items. With
                        // 20 items, getItemCount() - 3 is 17, so positions 18 and 19 trigger a
                        // load.
                        if (lastPosition > llm.getItemCount() - 3) {
                            // loadMore ignores calls while a request is pending, so a burst of
                            // scroll events sends only one page request.
                            loadMore();
                        }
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
     * Shows both buttons only while scrolling back up (scrollY below 0) and the first visible
     * index is above 2. Any other call hides them. For example, index 5 with dy -10 shows them,
     * while dy 0 hides them.
     */
    public void onScroll(int firstVisibleItem, int scrollY) {
        if (scrollY < 0 && firstVisibleItem > 2) {
            ivBackTop.setVisibility(View.VISIBLE);
            ivHistory.setVisibility(View.VISIBLE);
        } else {
            ivBackTop.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the tapped tab selected and the others not, records its sort value and requests it.
     * The jump to the top and the notify act on the current adapter right away, before the reply
     * replaces it. currentSelectPosition changes last, so a later refresh repeats the new tab.
     */
    private void resortRecyclerView(int position) {
        switch (position) {
            case 0:
                tvIntegrated.setSelected(true);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(false);
                reloadData(0, SORT_JX);
                break;
            case 1:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(true);
                dtvPrice.setSelected(false);
                discountSortType = SORT_NEW;
                reloadData(1, SORT_NEW);
                break;
            case 2:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(true);
                priceSortType = SORT_HOT;
                reloadData(2, SORT_HOT);
                break;
        }
        recyclerView.scrollToPosition(0);
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        currentSelectPosition = position;
    }

    /**
     * Maps a state string to the drawable on the right side of tv. The four directional states
     * also set the tag; NONE and DEF leave the tag as it is. Any other string changes nothing.
     */
    private void checkSortStatus(TextView tv, String sortStatus) {
        switch (sortStatus) {
            case SORT_STATUS_NONE:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case SORT_STATUS_DISCOUNT_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_DESC);
                break;
            case SORT_STATUS_DISCOUNT_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_ASC);
                break;
            case SORT_STATUS_PRICE_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_PRICE_DESC);
                break;
            case SORT_STATUS_PRICE_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_PRICE_ASC);
                break;
            case SORT_STATUS_DEF:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_def), null);
                break;
        }
    }

    /**
     * Runs only when an adapter exists to append to and no request is pending. It sends catId with
     * the current wp token.
     */
    private void loadMore() {
        if (!isLoading && null != adapter) {
            isLoading = true;
            // A snapshot of reqSeq. If a reloadData starts before the reply arrives, the reply is
            // discarded without touching any field or view.
            final int seq = reqSeq;
            NameValuePair[] req = new BasicNameValuePair[]{new BasicNameValuePair("cid",catId),
                    new BasicNameValuePair("wp", wp)};
            HttpConnection.getInstance().sendReq(648, CouponItemResp.class, new com.lorridor.network.callback.NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (seq != reqSeq) return;
                    if (result) {
                        CouponItemResp resp = (CouponItemResp) msgOrBean;
                        isDataLoaded = true;
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        adapter.setEnd(isEnd);
                        // An empty page still updates the end flag and the token, but appends
                        // nothing.
                        if (null != resp.getCouponItems() && resp.getCouponItems().size() > 0) {
                            adapter.addCouponItems(resp.getCouponItems());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    hideProgress();
                    isLoading = false;
                }
            }, req);
        }
    }
}
