/*
 * Lists the coupons for one tag id and type in a two-column grid, with pull-to-refresh and paging
 * as the user scrolls. getInstance stores cid and type as arguments, and onCreate reads them back.
 * onCreateView inflates the layout once and then calls loadData, which sends request 649 and
 * replaces the adapter with the first page. loadMore sends the same request plus the wp cursor
 * from the last reply and appends the items it gets. The two loaders share the isLoading flag, so
 * only one request runs at a time. isEnd stops further paging.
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

import com.lorridor.R;
import com.lorridor.adapter.CouponWallAdapter;
import com.lorridor.base.BaseFragment;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class TopicItemCouponFragment extends BaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private CouponWallAdapter adapter;
    private boolean isLoading, isEnd;
    private GridLayoutManager glm;
    private String wp;
    private String cid;
    private String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The listeners and the layout manager are set up only on the first inflate; a reused view
        // keeps them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_topic_recycle, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // loadData runs on each view creation but is skipped while a request is still pending.
        loadData();
        return rootView;
    }

    public static TopicItemCouponFragment getInstance(String cid, String type) {
        TopicItemCouponFragment fragment = new TopicItemCouponFragment();
        Bundle b = new Bundle();
        b.putString("cid", cid);
        b.putString("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here because onCreate runs before onCreateView, so cid and type
        // are set before the first request.
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
            type = getArguments().getString("type");
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame_layout);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Before any adapter exists, a pull always refreshes. After that, it refreshes
                // only when item 0 is the first visible item and the list has children, so a pull
                // from the middle of the list scrolls instead.
                return adapter == null ? true : glm != null && glm.findFirstVisibleItemPosition() == 0 && glm.getChildCount() > 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        glm = new GridLayoutManager(getActivity(), 2);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        // View types 1 and 65537 span both columns; every other type takes one column, so type 2
        // items sit two to a row.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1:
                    case 65537:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.addItemDecoration(new CouponWallItemDecoration());
        recyclerView.setLayoutManager(glm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 20 items, a last visible position of 18 is greater than 17 and starts
                // loadMore. In effect, paging starts once one of the last two items is visible.
                if (!isEnd && adapter != null && adapter.getItemCount() > 2) {
                    int lastVisibleItem = glm.findLastVisibleItemPosition();
                    if (lastVisibleItem > glm.getItemCount() - 3) loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void loadData() {
        if (!isLoading) {
            // isLoading stays true until the callback runs, so pulls and scrolls in the meantime
            // send no second request.
            showProgress();
            isLoading = true;
            BasicNameValuePair[] basicNameValuePairs = {
                    new BasicNameValuePair("type", type),
                    new BasicNameValuePair("cid", cid)};
            HttpConnection.getInstance().sendReq(649, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean b, Object obj) {
                    if (b) {
                        CouponItemResp resp = (CouponItemResp) obj;
                        // isEnd and wp are updated even when the reply holds no items, but the old
                        // adapter and its list are kept in that case.
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                            // A new adapter resets the list to the first page. With type "3", the
                            // from-type becomes "type3".
                            adapter = new CouponWallAdapter(context);
                            adapter.setFromType("type"+type);
                            recyclerView.setAdapter(adapter);
                            adapter.setCouponItems(resp.getCouponItems());
                            adapter.setEnd(isEnd);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(obj.toString());
                    }
                    // These steps run after both success and failure, so the refresh header closes
                    // and loading can start again.
                    ptrClassicFrameLayout.refreshComplete();
                    hideProgress();
                    isLoading = false;
                }
            }, basicNameValuePairs);
        }
    }

    private void loadMore() {
        // Paging needs an adapter from a first load, and it sends the wp cursor that the previous
        // reply returned.
        if (isLoading || adapter == null) return;
        isLoading = true;
        BasicNameValuePair[] basicNameValuePairs = {
                new BasicNameValuePair("type", type),
                new BasicNameValuePair("wp", wp),
                new BasicNameValuePair("cid", cid)
        };
        HttpConnection.getInstance().sendReq(649, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean b, Object obj) {
                if (b) {
                    CouponItemResp resp = (CouponItemResp) obj;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    // The end flag is passed on and the list is notified even when no new items
                    // arrive, so the adapter always holds the latest isEnd.
                    adapter.setEnd(isEnd);
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        adapter.addCouponItems(resp.getCouponItems());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(obj.toString());
                }
                hideProgress();
                // Clearing the flag here lets the next scroll past the threshold fetch the
                // following page.
                isLoading = false;
            }
        }, getUriParams(basicNameValuePairs));
    }

    class CouponWallItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // Only type 2 items get spacing. The left column (span 0) gets a right gap and the
            // right column a left gap, so the two gaps meet between the columns; each item also
            // gets a top gap.
            if (adapter.getItemViewType(position) == 2) {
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
