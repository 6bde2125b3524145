/*
 * Shows a two-column grid of coupon items for a search, with a sort bar and paging as the user
 * scrolls. The host sets the initial list, paging token, end flag, key, mode flag and next-page
 * URL through the setters before the view is built, because initViews reads them once. Scrolling
 * near the bottom loads the next page in one of two ways: it downloads nextUrl and posts the body
 * to API 685, or it calls API 649 or 676 with wp. Both ways append to the adapter. Sort taps call
 * API 649 with the key and a sort code and replace the adapter.
 */
package com.lorridor.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.adapter.CouponWallAdapter;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.CouponItem;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.DrawableCenterTextView;
import com.lorridor.utils.UIHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SearchCouponFragment extends BaseFragment {

    /**
     * SORT_HOT and SORT_NEW are sent as the sort parameter by the price and new tabs.
     */
    public static final String SORT_HOT = "8";//热销
    public static final String SORT_NEW = "7";//最新
    public static final String SORT_JX = "6";//精选
    /**
     * These status codes choose the arrow icon in checkSortStatus, and the two PRICE values are
     * also the sort codes that the discount tab alternates between.
     */
    public static final String SORT_STATUS_DEF = "def";//默认
    public static final String SORT_STATUS_NONE = "1";  //none
    public static final String SORT_STATUS_PRICE_DESC = "3";  //价格降序
    public static final String SORT_STATUS_PRICE_ASC = "2";   //价格升序
    public static final String SORT_STATUS_DISCOUNT_ASC = "5";  //优惠升序
    public static final String SORT_STATUS_DISCOUNT_DESC = "4";   //优惠降序

    /**
     * Initial result list handed in by setCoupon; initViews gives it to the first adapter and
     * hides the grid and sort bar when it is null or empty.
     */
    private List<CouponItem> couponItems;

    protected ImageView ivBackTop;
    protected ImageView ivHistory;
    private TextView tvIntegrated;
    private DrawableCenterTextView dtvDiscount;
    private DrawableCenterTextView dtvPrice;
    /**
     * Paging token sent by loadMore and requestPubItem and replaced by each successful response
     * from them or from reloadData.
     */
    private String wp;
    private int searchApi;
    private String key;
    /**
     * True once a response reports no more pages; it stops the scroll listener from loading more
     * and is passed to the adapter.
     */
    private boolean isEnd;
    private DrawableCenterTextView dtvNew;
    private RecyclerView recyclerView;
    private View noneTip;
    private View sortBar;
    private boolean isPrepared;
    private boolean isDataLoaded;
    /**
     * Index of the selected sort tab, 0 to 3; tab 0 swaps in the integrated list only when this
     * differs from the tapped tab.
     */
    private int currentSelectPosition;
    /**
     * List shown by the first sort tab, supplied through setIntegratedCouponItems rather than
     * fetched.
     */
    private List<CouponItem> integratedCouponItems;
    private List<CouponItem> discountCouponItems;//优惠券排序
    private List<CouponItem> priceCouponItems;//价格排序排序
    private CouponWallAdapter adapter;
    private GridLayoutManager llm;
    /**
     * Switches between the two result modes: when true the sort bar can show, loadMore uses API
     * 649, URL paging is skipped, and the decoration pads below items instead of above.
     */
    private boolean checkNormal;
    /**
     * Prevents overlapping page loads; it is set before a request and cleared in that request's
     * callback.
     */
    private boolean isLoading;
    /**
     * Bumped by each reloadData, so loadMore callbacks started before a resort see a different
     * value and are dropped.
     */
    private int reqSeq;
    private boolean isRefresh;
    /**
     * Next page address for URL paging; it is used only while non-empty and checkNormal is false.
     */
    private String nextUrl;
    /**
     * Sort code the next discount tap will send; it flips between PRICE_DESC and PRICE_ASC after
     * each tap.
     */
    private String discountSortType = SORT_STATUS_PRICE_DESC;
    private String priceSortType = SORT_STATUS_PRICE_ASC;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View v) {
        sortBar = v.findViewById(R.id.ll_sort_bar);
        // The sort bar starts hidden outside checkNormal mode, and the checks at the end of
        // initViews show it again only in that mode.
        if(!checkNormal){
            sortBar.setVisibility(View.GONE);
        }
        tvIntegrated = (TextView) v.findViewById(R.id.tv_integrated);
        tvIntegrated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(0);
            }
        });
        // The integrated tab starts selected, matching currentSelectPosition 0.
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
        dtvNew = (DrawableCenterTextView) v.findViewById(R.id.tv_new);
        dtvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(3);
            }
        });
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
                // Both floating buttons hide before the grid scrolls back to the top.
                ivBackTop.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                // The delayed instant scroll, 600 ms later, lands on position 0 even if the smooth
                // scroll has not finished by then.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 600);
            }
        });
        // Vertical two-column grid (orientation 1 is vertical); regular items take one column
        // each.
        llm = new GridLayoutManager(getActivity(), 2);
        llm.setOrientation(1);
        llm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 1;
                // View types 0x00010001 and 1 take both columns so they fill a full row; adapter
                // is read here at layout time, so it must be assigned before the RecyclerView lays
                // out.
                switch (adapter.getItemViewType(position)) {
                    case 0x00010001: //footerview
                    case 1: //header
                        spanCount = 2;
                        break;
                }
                return spanCount;
            }
        });
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noneTip = v.findViewById(R.id.ll_empty);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new CouponItemDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging starts only while more pages exist and the adapter has more than two
                // rows; the next check fires when the last visible position is within the final
                // two, e.g. with 20 rows at position 18 or 19.
                if (!isEnd && adapter != null && adapter.getItemCount() > 2) {
                    if (llm.findLastVisibleItemPosition() > llm.getItemCount() - 3) { //快滑到底部
                        // URL paging is used when a next-page address exists outside checkNormal
                        // mode, otherwise the wp-based API is called; isLoading in both keeps
                        // repeated scroll events from stacking requests.
                        if (!TextUtils.isEmpty(nextUrl) && !checkNormal) {
                            loadUrlMore();
                        } else {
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
        adapter = new CouponWallAdapter(getActivity());
        adapter.setEnd(isEnd);
        adapter.setSuper(!checkNormal);
        adapter.setCouponItems(couponItems);
        recyclerView.setAdapter(adapter);
        noneTip.setVisibility(View.GONE);
        // Empty state: the tip replaces the grid when the adapter has no items, and the sort bar
        // also hides when the list is null or empty.
        if (adapter.getCustomItemCount() < 1) {
            noneTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (couponItems == null || couponItems.size() < 1) {
            noneTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            sortBar.setVisibility(View.GONE);

        } else if (checkNormal) {
            noneTip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            sortBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Downloads the raw page at nextUrl with a new OkHttpClient, whose callbacks run off the main
     * thread, then hands the body to requestPubItem; an empty body or a network failure shows a
     * toast and clears isLoading.
     */
    private void loadUrlMore() {
        if (isLoading || adapter == null) {
            return;
        }
        isLoading = true;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request
                .Builder()
                .url(nextUrl)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("服务器开小差了");
                isLoading = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                isLoading = false;
                // string() reads the whole body once, and the text is forwarded unparsed.
                String json = response.body().string();
                if (TextUtils.isEmpty(json)) {
                    showToast("搜索失败");
                } else {
                    requestPubItem(json);
                }
            }
        });
    }

    /**
     * Posts the downloaded page content plus wp to API 685 and appends the returned items; the
     * response also updates isEnd, wp and nextUrl for the next scroll.
     */
    private void requestPubItem(String json){
        isLoading = true;
        BaseReq req = new BaseReq();
        req.addContent("contents", json);
        req.addContent("wp", wp);
        HttpConnection.getInstance().sendPostReq(685, HttpType.POST, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    // Results are dropped in checkNormal mode, which pages through loadMore
                    // instead.
                    if (checkNormal) {
                        return;
                    }
                    CouponItemResp resp = (CouponItemResp) msgOrBean;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    nextUrl = resp.getNextPageUrl();
                    adapter.setEnd(isEnd);
                    // An empty or missing page adds nothing but still refreshes the adapter's end
                    // state.
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        adapter.addCouponItems(resp.getCouponItems());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                isLoading = false;
            }
        }, req.getContent());
    }

    /**
     * Fetches the next page by wp and appends it; the API depends on checkNormal, 649 when true
     * and 676 otherwise.
     */
    private void loadMore() {
        if (isLoading || adapter == null) {
            return;
        }
        isLoading = true;
        // Captures reqSeq so that a response arriving after a resort, which has bumped reqSeq, is
        // ignored and cannot append old-sort items to the new adapter.
        final int seq = reqSeq;
        if (checkNormal) { //显示通用优惠券
            searchApi = 649;
        } else {
            searchApi = 676;
        }
        HttpConnection.getInstance().sendReq(searchApi, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (seq != reqSeq) return;
                if (result) {
                    CouponItemResp resp = (CouponItemResp) msgOrBean;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    adapter.setEnd(isEnd);
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        adapter.addCouponItems(resp.getCouponItems());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                hideProgress();
                isLoading = false;
            }
        }, new BasicNameValuePair("wp", wp));
    }

    /**
     * True when the grid is fully at the top: the first visible row is position 0 and its top edge
     * is at 0.
     */
    public boolean isTop() {
        return adapter != null && llm.findFirstVisibleItemPosition() == 0 && llm.getChildAt(0).getTop() == 0;
    }

    /**
     * Returns the size of the initial list, not the list itself, and 0 when none was set.
     */
    public int getCouponItems() {
        return couponItems == null ? 0 : couponItems.size();
    }

    /**
     * Stores the initial list for the next initViews and jumps an existing grid to the top; it
     * does not pass the list to the current adapter.
     */
    public void setCoupon(List<CouponItem> couponItems) {
        this.couponItems = couponItems;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public void setEnd(boolean end) {
        isEnd = end;

    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Must be called before the view is created, because initViews reads it to set up the sort bar
     * and the adapter's mode.
     */
    public void setCheckNormal(boolean checkNormal) {
        this.checkNormal = checkNormal;
    }

    public void setUrlItem(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    /**
     * Applies a sort-tab tap: marks the tapped tab as selected, fetches or swaps data, updates the
     * discount tab's arrow, scrolls to the top and records the tab.
     */
    private void resortRecyclerView(int position) {
        switch (position) {
            case 0:

                tvIntegrated.setSelected(true);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(false);
                dtvNew.setSelected(false);
                // Tab 0 uses the preset integrated list without a request, and swaps it in only
                // when coming from another tab.
                if (currentSelectPosition != position) { //数据不同更新
                    adapter.setCouponItems(integratedCouponItems);
                    adapter.notifyDataSetChanged();
                }
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                break;
            case 1:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(true);
                dtvPrice.setSelected(false);
                dtvNew.setSelected(false);
                // The discount tab sends its current code, shows its arrow, then flips the code,
                // so taps alternate: first "3" with the desc icon, then "2" with the asc icon.
                reloadData(1, discountSortType);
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
                // The price and new tabs send fixed codes and reset the discount arrow to its
                // default icon.
                reloadData(2, SORT_HOT);
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                break;
            case 3:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(false);
                dtvNew.setSelected(true);
                reloadData(3, SORT_NEW);
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                break;
        }
        // Runs after every tab; while reloadData is in flight this refreshes the old adapter,
        // which the response later replaces.
        recyclerView.scrollToPosition(0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentSelectPosition = position;
    }

    /**
     * 给 sortbar 选项卡添加图标
     *
     * @param sortStatus 排序类型
     */
    private void checkSortStatus(TextView tv, String sortStatus) {
        // Each status sets a single right-side drawable; the four sorted statuses also store the
        // status as the view's tag, DEF leaves the tag unchanged, NONE clears the icon, and
        // unknown values change nothing.
        switch (sortStatus) {
            case SORT_STATUS_NONE:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case SORT_STATUS_DEF:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_def), null);
                break;
            case SORT_STATUS_DISCOUNT_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_ASC);
                break;
            case SORT_STATUS_DISCOUNT_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_DESC);
                break;
            case SORT_STATUS_PRICE_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_PRICE_ASC);
                break;
            case SORT_STATUS_PRICE_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_PRICE_DESC);
                break;
        }
    }

    /**
     * 按条件刷新
     */
    private void reloadData(final int postion, String sort) {
        // Starts a new sorted query: bumping reqSeq invalidates pending loadMore responses, and
        // isLoading blocks scroll paging until this returns.
        reqSeq++;
        isLoading = true;
        // The progress indicator shows unless isRefresh is set, and the flag is reset so that it
        // affects only one call.
        if (!isRefresh) {
            showProgress();
        }
        isRefresh = false;
        // Sends the stored key with the sort code but no wp; the wp in the response becomes the
        // cursor for later loadMore calls.
        NameValuePair[] req = {new BasicNameValuePair("search", key), new BasicNameValuePair("sort", sort)};
        HttpConnection.getInstance().sendReq(649, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    CouponItemResp resp = (CouponItemResp) msgOrBean;
                    isDataLoaded = true;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    // On success a new adapter is created and attached, so pages appended earlier
                    // are discarded; when the response has no items the new adapter stays empty.
                    adapter = new CouponWallAdapter(getActivity());
                    recyclerView.setAdapter(adapter);
                    adapter.setEnd(isEnd);
                    // Position 1 stores into discountCouponItems, and positions 2 and 3 both store
                    // into priceCouponItems.
                    if (postion == 1) {//优惠排序
                        discountCouponItems = resp.getCouponItems();
                    } else {
                        priceCouponItems = resp.getCouponItems();
                    }
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        adapter.setCouponItems(resp.getCouponItems());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                isLoading = false;
                hideProgress();
            }
        }, req);
    }

    public List<CouponItem> getIntegratedCouponItems() {
        return integratedCouponItems;
    }

    public void setIntegratedCouponItems(List<CouponItem> integratedCouponItems) {
        this.integratedCouponItems = integratedCouponItems;
    }

    /**
     * Adds spacing around type 2 items only: the left column gets a right inset and the right
     * column a left inset, which leaves a gap between them; vertical space goes below each item in
     * checkNormal mode and above it otherwise.
     */
    class CouponItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemPosition = parent.getChildAdapterPosition(view);
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // Span index 0 is the left column.
            int spanIndex = params.getSpanIndex(); //左右边
            int viewType = adapter.getItemViewType(itemPosition);
            switch (viewType) {
                case 2:
                    if (spanIndex == 0) {
                        outRect.right = getResources().getDimensionPixelOffset(R.dimen.space_025px);
                    } else {
                        outRect.left = getResources().getDimensionPixelOffset(R.dimen.space_025px);
                    }
                    if(checkNormal){
                        outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.space_10px);
                    }else {
                        outRect.top = getResources().getDimensionPixelOffset(R.dimen.space_10px);
                    }
                    break;
            }
        }
    }

}
