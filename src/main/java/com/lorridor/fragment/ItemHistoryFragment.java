/*
 * Shows a paged list of items whose ids come from the local history store: each call to loadData
 * reads up to twenty ids from the store, posts them to the server in one request, and hands the
 * returned coupon items to the list adapter. Pull-to-refresh and scrolling near the bottom both
 * drive loadData, and they share the paging fields offsets, isLoading, isEnd and isLoadMore. A
 * refresh resets these fields so the first page replaces the list. A load-more sets isLoadMore so
 * results are appended instead.
 */
package com.lorridor.fragment;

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
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.CouponItem;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.HistoryItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Arrays;
import java.util.List;

public class ItemHistoryFragment extends BaseFragment {
    private View rootView;
    private RecyclerView recyclerView;
    private ItemActivityListAdapter adapter;
    private LinearLayoutManager slm;
    private static final int PAGE_COUNT = 20;
    /**
     * Count of ids already taken from the store. It is advanced only after a successful response,
     * and a refresh resets it to 0.
     */
    private int offsets = 0;
    /**
     * Blocks overlapping requests, since every scroll event near the bottom calls loadData again.
     */
    private boolean isLoading;
    /**
     * Set when a page yields fewer ids than PAGE_COUNT or none at all. It stops further loading
     * until a refresh clears it.
     */
    private boolean isEnd;
    private boolean isLoadMore = false;

    private PtrClassicFrameLayout ptrClassicFrameLayout;

    private ImageView ivBackToTop;
    private TextView tvEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused. On reuse it must be detached from its previous
        // parent, because Android throws if a view that still has a parent is added to another
        // one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_history, container, false);
            isLoadMore = false;
            offsets = 0;
            initViews(rootView);
            loadData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View v) {
        tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        tvEmpty.setVisibility(View.GONE);

        ivBackToTop = (ImageView) v.findViewById(R.id.iv_back_top);
        ivBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBackToTop.setVisibility(View.GONE);
                // Smooth scrolling is followed 600 ms later by an instant jump, so the list still
                // ends at position 0 if the smooth scroll has not finished.
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 600);
            }
        });
        ptrClassicFrameLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_frame_layout);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        slm = new LinearLayoutManager(getActivity());

        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean isCanRefresh = false;
                // Refresh is allowed only when item 0 is visible with its top edge flush with the
                // list. With an empty adapter this returns false, so pulling does nothing until
                // something has loaded.
                if (adapter.getItemCount() >= 1) {
                    int firstVisibleItemPositions = slm.findFirstVisibleItemPosition();
                    if (firstVisibleItemPositions == 0) {
                        View firstView = slm.findViewByPosition(0);
                        if (firstView != null && firstView.getTop() == 0) {
                            isCanRefresh = true;
                        }
                    }
                }
                return isCanRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Starting from offset 0 with isLoadMore false makes the response replace the list
                // rather than extend it.
                offsets = 0;
                isEnd = false;
                isLoadMore = false;
                loadData();
            }
        });
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);

        recyclerView.setLayoutManager(slm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPositions = slm.findFirstVisibleItemPosition();
                if (!isEnd) {
                    int lastVisibleItemPositions = slm.findLastVisibleItemPosition();
                    // Loading fires once the last visible position is within the final two items.
                    // For example, with 20 items it fires at position 18 or 19. The isLoading flag
                    // absorbs the repeated scroll events that follow.
                    if (lastVisibleItemPositions > adapter.getItemCount() - 3) {
                        isLoadMore = true;
                        loadData();
                    }
                }
                onScroll(firstVisibleItemPositions, dy);
            }
        });
        adapter = new ItemActivityListAdapter(getActivity());
        adapter.setHistory(true);
        adapter.setShowTime(true);
        recyclerView.setAdapter(adapter);
    }

    public ItemActivityListAdapter getAdapter() {
        return adapter;
    }

    private void loadData() {
        if (isLoading || isEnd) return;
        isLoading = true;
        final List<String> ids = HistoryItemDao.getInstance().getItemIds(PAGE_COUNT, offsets);
        if (ids != null && ids.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            BaseReq baseReq = new BaseReq();
            Logger.e("His", Arrays.toString(ids.toArray()));
            // The ids are sent as one bracketed, comma-separated string, for example [a, b, c].
            baseReq.addContent("ids", Arrays.toString(ids.toArray()));
            HttpConnection.getInstance().sendPostReq(655, HttpType.POST,
                    HistoryItemResp.class, new NetworkCallback() {
                        @Override
                        public void onResponse(boolean result, Object msgOrBean) {
                            if (result) {
                                Logger.e("resHis", msgOrBean.toString());
                                HistoryItemResp resp = (HistoryItemResp) msgOrBean;
                                // The end is judged from the number of ids sent, not from the
                                // items returned. For example, 13 ids marks the end, while 20
                                // leaves more to fetch.
                                isEnd = ids.size() < PAGE_COUNT;
                                adapter.setEnd(isEnd);
                                if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                                    for (CouponItem item : resp.getCouponItems()) {
                                        HistoryItemDao.getInstance().getItemCreateTime(item);
                                    }
                                    if (!isLoadMore) {
                                        adapter.setCouponItems(resp.getCouponItems());
                                    } else {
                                        adapter.addCouponItems(resp.getCouponItems());
                                    }
                                }
                                // The adapter is notified even when no items came back, so the end
                                // state set above is still redrawn.
                                adapter.notifyDataSetChanged();
                                // The offset moves by the ids sent, so ids the server did not
                                // return are skipped rather than retried.
                                offsets += ids.size();
                            } else {
                                // On failure the offset and isEnd are left unchanged, so the next
                                // scroll or refresh requests the same page again.
                                showToast(msgOrBean.toString());
                            }
                            isLoading = false;
                            // Runs after both outcomes so the refresh header always stops.
                            ptrClassicFrameLayout.refreshComplete();
                        }
                    }, baseReq.getContent());
        } else {
            // No ids are left in the store. The empty message appears only if the list holds no
            // real items, so reaching the end during load-more keeps the existing rows.
            isEnd = true;
            isLoading = false;
            if (adapter.getRealItemCount() < 1) {
                adapter.setEnd(isEnd);
                tvEmpty.setText(R.string.empty_no_goods);
                tvEmpty.setVisibility(View.VISIBLE);
            }
            ptrClassicFrameLayout.refreshComplete();
        }
    }

    public void onScroll(int firstVisibleItem, int scrollY) {
        // The back-to-top button shows only while scrolling upward past the third item. For
        // example, first visible item 3 with dy -5 shows it, and any downward scroll hides it.
        if (scrollY < 0 && firstVisibleItem > 2) {
            ivBackToTop.setVisibility(View.VISIBLE);
        } else {
            ivBackToTop.setVisibility(View.GONE);
        }
    }
}
