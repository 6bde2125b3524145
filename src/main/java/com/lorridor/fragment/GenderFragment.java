/*
 * Shows a two-column grid of coupon items for one category, fetched with request code 649 through
 * HttpConnection and rendered by CouponWallAdapter. The first page loads when the fragment becomes
 * visible or its view is created while no adapter exists; sort-bar taps reload the first page with
 * a chosen sort value, and pull-to-refresh reloads it with SORT_JX. Scrolling near the bottom
 * fetches the next page by sending back the wp value from the previous response. The fields
 * isLoading, wp, isEnd and adapter are shared by all three request paths, and isLoading keeps more
 * than one request from being in flight at once.
 */
package com.lorridor.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.adapter.CouponWallAdapter;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.DrawableCenterTextView;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class GenderFragment extends  BaseListFragment {

    private CouponWallAdapter adapter;
    private View sortBar;
    private DrawableCenterTextView dtvDiscount;
    private DrawableCenterTextView dtvPrice;
    private DrawableCenterTextView dtvNew;
    private GridLayoutManager llm;
    private TextView tvIntegrated;
    private View noneTip;
    /**
     * Paging value taken from each successful response and sent back as "wp" by loadMore to get
     * the page after it.
     */
    private String wp;
    /**
     * Copied from each successful response; while true, the scroll listener stops calling
     * loadMore.
     */
    private boolean isEnd;
    /**
     * Set before a request is sent and cleared at the end of its callback; while true, loadData,
     * reloadData and loadMore return without sending, so a second request is dropped rather than
     * queued.
     */
    private boolean isLoading;

    /**
     * Category id sent as "cid" with every request; stays empty unless the arguments bundle
     * supplies "cid".
     */
    private String type = "";
    /**
     * Values from here to SORT_STATUS_DISCOUNT_ASC select which drawable and tag checkSortStatus
     * puts on a tab.
     */
    public static final String SORT_STATUS_NONE = "0";
    public static final String SORT_STATUS_DISCOUNT_DESC = "1";
    public static final String SORT_STATUS_PRICE_ASC = "2";
    public static final String SORT_STATUS_PRICE_DESC = "3";
    public static final String SORT_STATUS_DISCOUNT_ASC = "5";

    /**
     * UI-only state for checkSortStatus that shows the neutral arrow and leaves the tag unchanged.
     */
    public static final String SORT_STATUS_DEF = "def";

    /**
     * Sort values sent as "sort" by the integrated, new and price tabs respectively.
     */
    public static final String SORT_JX = "6";
    public static final String SORT_NEW = "7";
    public static final String SORT_HOT = "8";

    /**
     * Toggles between "3" and "2" after each discount-tab tap, and the value read before the
     * toggle is the one sent. Example: first tap sends "3" with the descending arrow and leaves
     * "2", the next tap sends "2" with the ascending arrow and leaves "3".
     */
    private String discountSortType = SORT_STATUS_PRICE_DESC;
    private String priceSortType = SORT_STATUS_PRICE_ASC;

    /**
     * No arguments are set here, so the category id comes from whatever bundle the caller attaches
     * before onCreateView runs.
     */
    public static GenderFragment getInstance() {
        GenderFragment fragment = new GenderFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the first load when a pager shows this page and nothing has loaded yet; the
        // isLoading guard stops a duplicate request if onCreateView also calls loadData.
        if (isVisibleToUser && adapter == null) {
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle data = getArguments();

        // A non-null arguments bundle must hold "cid"; its value is turned into text with
        // toString, so any stored type works but a missing key fails here.
        if (data != null) {
            type = data.get("cid").toString();
            Logger.e("cid", type);
        }


        // The inflated view is kept across view recreation; a reused view is first detached from
        // its old parent because a View can only have one parent when the container adds it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_coupon, container, false);
            initViews(rootView);
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }

        // The adapter is only created after a non-empty successful response, so an empty or failed
        // first load is retried each time the view is created.
        if (adapter == null) {
            loadData();
        }
        return rootView;
    }


    /**
     * Positions 0 to 3 are the integrated, discount, price and new tabs. Each case selects one
     * tab, sets the arrow on the discount tab only, and sends a first-page request with that tab's
     * sort value.
     */
    private void resortRecyclerView(int position) {
        switch (position) {
            case 0:
                tvIntegrated.setSelected(true);
                dtvDiscount.setSelected(false);
                dtvNew.setSelected(false);
                dtvPrice.setSelected(false);
                // Leaving the discount tab puts its arrow back to the neutral drawable.
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                reloadData(SORT_JX);
                break;
            case 1:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(true);
                dtvPrice.setSelected(false);
                dtvNew.setSelected(false);
                reloadData(discountSortType);
                checkSortStatus(dtvDiscount, discountSortType);

                if (discountSortType.equals(SORT_STATUS_PRICE_DESC)) {
                    discountSortType = SORT_STATUS_PRICE_ASC;
                } else {
                    discountSortType = SORT_STATUS_PRICE_DESC;
                }
                break;
            case 2:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(true);
                dtvNew.setSelected(false);
                priceSortType = SORT_HOT;
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                reloadData(SORT_HOT);
                break;
            case 3:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(false);
                dtvNew.setSelected(true);
                reloadData(SORT_NEW);
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                break;

            default:
                break;
        }
        // Runs right away, before the reload response arrives, so the current list jumps to the
        // top while the new page is loading.
        recyclerView.scrollToPosition(0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets only the right-hand compound drawable. The ascending and descending cases also record
     * their sort value as the view's tag, while SORT_STATUS_DEF and SORT_STATUS_NONE leave the
     * previous tag in place; unknown values change nothing.
     */
    private void checkSortStatus(TextView tv, String sortStatus) {
        switch (sortStatus) {
            case SORT_STATUS_PRICE_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_PRICE_ASC);
                break;
            case SORT_STATUS_PRICE_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_PRICE_DESC);
                break;
            case SORT_STATUS_DEF:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_def), null);
                break;
            case SORT_STATUS_NONE:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case SORT_STATUS_DISCOUNT_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_DESC);
                break;
            case SORT_STATUS_DISCOUNT_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_ASC);
                break;

            default:
                break;
        }
    }


    /**
     * First-page request that sends SORT_JX whatever tab is selected. It is used for the initial
     * load and for pull-to-refresh.
     */
    private void loadData() {
        if (!isLoading) {
            showProgress();
            isLoading = true;
            BasicNameValuePair param0 = new BasicNameValuePair("sort", SORT_JX);
            BasicNameValuePair param1 = new BasicNameValuePair("cid", type);
            HttpConnection.getInstance().sendReq(649, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponItemResp couponItemResp = (CouponItemResp) msgOrBean;
                        // wp and isEnd are replaced from every successful response, even an empty
                        // one.
                        wp = couponItemResp.getWp();
                        isEnd = couponItemResp.isEnd();
                        if (couponItemResp.getCouponItems() != null && couponItemResp.getCouponItems().size() > 0) {
                            // A new adapter replaces the old one instead of refilling it, which
                            // drops every previously appended page.
                            adapter = new CouponWallAdapter(context);
                            recyclerView.setAdapter(adapter);
                            adapter.setCouponItems(couponItemResp.getCouponItems());
                            adapter.setEnd(isEnd);
                            sortBar.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            noneTip.setVisibility(View.GONE);

                        } else {
                            // On an empty page the old adapter and its items stay on screen under
                            // the shown tip.
                            noneTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    // Reached on success, empty result and failure alike, so the refresh header
                    // and progress indicator end in every case.
                    ptrClassicFrameLayout.refreshComplete();
                    hideProgress();
                    isLoading = false;
                }
            }, param0, param1);
        }
    }

    /**
     * Same flow as loadData, but the "sort" value comes from the tapped tab.
     */
    private void reloadData(String sort) {
        if (!isLoading) {
            showProgress();
            isLoading = true;
            BasicNameValuePair param0 = new BasicNameValuePair("sort", sort);
            BasicNameValuePair param1 = new BasicNameValuePair("cid", type);
            HttpConnection.getInstance().sendReq(649, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponItemResp couponItemResp = (CouponItemResp) msgOrBean;
                        wp = couponItemResp.getWp();
                        isEnd = couponItemResp.isEnd();
                        if (couponItemResp.getCouponItems() != null && couponItemResp.getCouponItems().size() > 0) {
                            adapter = new CouponWallAdapter(context);
                            recyclerView.setAdapter(adapter);
                            adapter.setCouponItems(couponItemResp.getCouponItems());
                            adapter.setEnd(isEnd);
                            sortBar.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            noneTip.setVisibility(View.GONE);
                        } else {
                            noneTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    ptrClassicFrameLayout.refreshComplete();
                    hideProgress();
                    isLoading = false;
                }
            }, param0, param1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any progress indicator that is still showing when the page returns to the
        // foreground.
        hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The floating buttons are checked for null because onPause can run before initViews has
        // assigned them.
        if (ivBackTop != null) {
            ivBackTop.setVisibility(View.GONE);
        }
        if (ivHistory != null) {
            ivHistory.setVisibility(View.GONE);
        }
    }


    private void initViews(View v) {

        // ivHistory and ivBackTop are assigned before any listener that reads them can run.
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
                ivBackTop.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                // The delayed jump to position 0 puts the list exactly at the top if the smooth
                // scroll has not reached it within 600 ms.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);

                    }
                }, 600);
            }
        });

        sortBar = v.findViewById(R.id.ll_sort_bar);
        // Stays hidden until a first-page response returns at least one item.
        sortBar.setVisibility(View.GONE);

        tvIntegrated = (TextView) v.findViewById(R.id.tv_integrated);
        tvIntegrated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(0);

            }
        });

        dtvDiscount = (DrawableCenterTextView) v.findViewById(R.id.tv_discount);
        dtvPrice = (DrawableCenterTextView) v.findViewById(R.id.tv_price);
        dtvDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(1);
            }
        });
        dtvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(2);
            }
        });

        dtvNew = (DrawableCenterTextView) v.findViewById(R.id.tv_new);
        dtvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(3);
            }
        });

        tvIntegrated.setSelected(true);

        // Two spans, vertical; the same manager is read by the refresh check and the scroll
        // listener below, so it must exist before they fire.
        llm = new GridLayoutManager(getActivity(), 2);
        llm.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new CouponItemDecoration());
        noneTip = v.findViewById(R.id.ll_no_message_tip);

        ptrClassicFrameLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_frame_layout);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is allowed when nothing has loaded or the grid sits at its very top: first
                // visible position 0 and that child's top edge at 0. Example: with the first row
                // scrolled 5 px up its top is -5, so the pull is refused and the list scrolls
                // instead.
                return (adapter == null
                        || (llm != null && llm.findFirstVisibleItemPosition() == 0 && llm.getChildCount() > 0
                        && llm.getChildAt(0).getTop() == 0)
                );
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads the first page with SORT_JX.
                loadData();
            }
        });

        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScroll(llm.findFirstVisibleItemPosition(), dy);

                // load the next page when nearing the end of the list
                if (!isEnd && adapter != null && (adapter.getItemCount() > 2) && llm.findLastVisibleItemPosition() > llm.getItemCount() - 3) {
                    // Example: with 20 items the threshold is 17, so once item 18 or 19 is the
                    // last one visible loadMore runs; isLoading keeps later scroll events from
                    // sending again, and lists of 2 or fewer items never page.
                    loadMore();
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * The buttons show only while scrolling upward (negative dy) past position 2, and any other
     * scroll hides them. Example: dy -10 with position 5 first shows them, dy 10 at the same place
     * hides them.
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
     * Spacing is applied only to items of view type 2; every other type gets no offset.
     */
    class CouponItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            int viewType = adapter.getItemViewType(position);
            if (viewType == 2) {
                // The first-span item gets right spacing and the second-span item left spacing, so
                // two neighbouring cards are separated by twice space_025px.
                if (spanIndex == 0) {
                    outRect.right = getResources().getDimensionPixelOffset(R.dimen.space_025px);
                } else {
                    outRect.left = getResources().getDimensionPixelOffset(R.dimen.space_025px);
                }
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.space_10px);

            }
        }
    }

    /**
     * Sends cid and the saved wp but no "sort", and appends to the current adapter instead of
     * replacing it. Does nothing until a first page has created the adapter.
     */
    private void loadMore() {
        if (!isLoading && adapter != null) {
            isLoading = true;
            BasicNameValuePair param1 = new BasicNameValuePair("cid", type);
            BasicNameValuePair param2 = new BasicNameValuePair("wp", wp);
            HttpConnection.getInstance().sendReq(649, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponItemResp couponItemResp = (CouponItemResp) msgOrBean;
                        isEnd = couponItemResp.isEnd();
                        wp = couponItemResp.getWp();
                        // The end flag reaches the adapter even when this page is empty, so it can
                        // stop showing more to load.
                        adapter.setEnd(isEnd);
                        if (couponItemResp.getCouponItems() != null && couponItemResp.getCouponItems().size() > 0) {
                            adapter.addCouponItems(couponItemResp.getCouponItems());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    // No progress indicator is shown for paging, and the refresh header is not
                    // touched because this path never starts it.
                    hideProgress();
                    isLoading = false;
                }
            }, param1, param2);
        }
    }

}
