/*
 * Shows coupon items in a two-column grid with pull-to-refresh, a back-to-top button and
 * page-by-page loading. onCreate picks the request code, sets up the pull handler, grid spans,
 * item decoration and scroll listener, then calls initData for the first page. initData replaces
 * the adapter's items, while onLoadMore resends the same request with the wp cursor from the last
 * response and appends the result. Both share the isLoading flag so only one request runs at a
 * time. An empty wp marks the list as ended without sending a request.
 */
package com.lorridor.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorridor.R;
import com.lorridor.adapter.CouponWallAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.listener.OnLoadMoreListener;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CouponWallItemActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Request code used by both initData and onLoadMore; onCreate may replace it before the first
     * request.
     */
    private int networkReqCode = 656;
    private CouponWallAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Set before each request and cleared in its callback, so refreshes and page loads cannot
     * overlap.
     */
    private boolean isLoading;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.iv_feedback)
    ImageView ivHistory;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private String itemId;
    /**
     * Paging cursor taken from each successful response and sent back as the wp parameter by
     * onLoadMore; empty means no further page.
     */
    private String wp;
    private String youxuanId;

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("bundle_title");
            setTextTitle(title);
            // The id is stored only when non-empty, so youxuanId stays null otherwise.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("bundle_youxuan_id"))) {
                youxuanId = getIntent().getExtras().getString("bundle_youxuan_id");
            }
        }

        if (getUri() != null) {
            networkReqCode = 656;
        }
        // This check runs last, so a non-empty youxuan id overrides the default and uses 693.
        if (!TextUtils.isEmpty(youxuanId)) {
            networkReqCode = 693;
        }

        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // adapter and layoutManager are assigned further down, but this handler only runs
                // once the user drags, after onCreate has finished.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // A pull starts a refresh when the list is empty, or when item 0 is first visible
                // with its top edge exactly at 0. If the list is scrolled even slightly, the
                // gesture scrolls it instead.
                return adapter.getCustomItemCount() == 0
                        || (firstPosition == 0 && layoutManager.getChildAt(0).getTop() == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        adapter = new CouponWallAdapter(this);
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two spans, any other type takes one column, so two such items sit side by
                // side.
                int spanCount = 1;
                // these view types take the full row
                switch (adapter.getItemViewType(position)) {
                    case 1:
                    case 65537:
                        spanCount = 2;
                        break;
                }
                return spanCount;
            }
        });
        recyclerView.addItemDecoration(new CouponItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutAnimation(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                CouponWallItemActivity.this.onScroll(layoutManager.findFirstVisibleItemPosition(), dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.setOnLoadMoreListener(this);
        initData();
    }

    public void onScroll(int firstVisibleItem, int scrollY) {
        // Both buttons show only while scrolling upward past the third position. For example, dy
        // -5 with first item 3 shows them, while dy 5 or first item 2 hides them.
        if (scrollY < 0 && firstVisibleItem > 2) {
            ivBackTop.setVisibility(View.VISIBLE);
            ivHistory.setVisibility(View.VISIBLE);
        } else {
            ivBackTop.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks keep this from failing if the views were never bound.
        if (ivBackTop != null) {
            ivBackTop.setVisibility(View.GONE);
        }
        if (ivHistory != null) {
            ivHistory.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @OnClick({R.id.iv_back_top, R.id.iv_feedback})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                ivBackTop.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                // After 600 ms the list jumps straight to 0, whatever position the smooth scroll
                // has reached by then.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 600);
                break;
            case R.id.iv_feedback:
                UIHelper.jumpToHistory(this);
                break;
        }
    }

    @Override
    public void initData() {
        if (isLoading) {
            return;
        }

        // The progress view shows only when the list is empty; a pull-to-refresh relies on the
        // pull header instead.
        if (adapter.getCustomItemCount() == 0) {
            showProgress();
        }
        isLoading = true;

        HttpConnection.getInstance().sendReq(networkReqCode, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    CouponItemResp resp = (CouponItemResp) msgOrBean;
                    // wp is updated even when the page has no items.
                    wp = resp.getWp();
                    // An empty or null item list leaves the current items in place rather than
                    // clearing them.
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        adapter.setCouponItems(resp.getCouponItems());
                    }
                    adapter.setEnd(resp.isEnd());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                // The progress view, pull header and isLoading are cleared on both success and
                // failure, so a failed request does not block later ones.
                hideProgress();
                ptrFrameLayout.refreshComplete();
                isLoading = false;
            }
        }, getUriParams());
    }
    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public void onLoadMore() {
        // With no cursor, the adapter is marked as ended and no request is sent. The notify is
        // posted so it runs on a later turn of the message loop rather than inside this call.
        if (TextUtils.isEmpty(wp)) {
            adapter.setEnd(true);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            if (isLoading) {
                return;
            }
            isLoading = true;
            HttpConnection.getInstance().sendReq(networkReqCode, CouponItemResp.class
                    , new NetworkCallback() {
                        @Override
                        public void onResponse(boolean result, Object msgOrBean) {
                            // The flag is cleared first, on both outcomes. This path does not
                            // touch the progress view or the pull header.
                            isLoading = false;
                            if (result) {
                                CouponItemResp resp = (CouponItemResp) msgOrBean;
                                wp = resp.getWp();
                                // The end flag is set from every successful response, and items
                                // are appended only when the page is non-empty. For example, a
                                // page of 6 items after 20 gives 26 items.
                                adapter.setEnd(resp.isEnd());
                                if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                                    adapter.addCouponItems(resp.getCouponItems());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(msgOrBean.toString());
                            }
                        }
                    }, getUriParams(new BasicNameValuePair("wp", wp)));
        }
    }

    /**
     * Spaces out grid cells of view type 2 only; other view types get no offsets.
     */
    class CouponItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (adapter.getItemViewType(position) == 2) {
                // In the left column (span 0) the gap goes on the right, and in the right column
                // it goes on the left, so the inner gap is split between both cells. Each type-2
                // cell also gets a top inset.
                if (spanIndex == 0) {
                    outRect.right = getResources().getDimensionPixelOffset(R.dimen.space_025px);
                } else {
                    outRect.left = getResources().getDimensionPixelOffset(R.dimen.space_025px);
                }
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.space_10px);
            }
        }
    }
}
