/*
 * Shows coupons from request 649 in a two-column pull-to-refresh grid, filtered by the "type"
 * argument and the app's group type sent as "gender". The first page loads when the view is
 * created, or when the fragment becomes visible with no adapter yet. loadData installs a new
 * adapter, and loadMore, called by the scroll listener near the end, appends pages using the wp
 * token from the last response. isLoading keeps requests from overlapping, isEnd stops paging, and
 * the scroll direction toggles back-to-top and history buttons.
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

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.CouponWallAdapter;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ZdmCouponFragment extends BaseListFragment {


    /**
     * Returns a new fragment with no arguments, so type keeps its empty default unless the caller
     * sets a bundle.
     */
    public static ZdmCouponFragment getInstance(){
        ZdmCouponFragment instance;
        instance = new ZdmCouponFragment();
        return  instance;
    }

    private CouponWallAdapter adapter;
    private GridLayoutManager llm;
    private boolean isEnd;
    private boolean isLoading;

    /**
     * Sent as the "type" parameter on every request; stays empty when no arguments bundle is
     * present.
     */
    private String type = "";
    private String wp;
    private View noneTip;

    private View sortBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the first page the first time the fragment is shown with nothing loaded; with the
        // same check in onCreateView, isLoading keeps the two triggers from sending two requests.
        if(isVisibleToUser && adapter == null){
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if(bundle != null){
            // When a bundle is present it must hold a "type" entry, since toString is called on
            // the value directly.
            type = bundle.get("type").toString();
            Logger.e("types", type);
        }
        // initViews runs only on first inflation; on reuse the cached view is detached from its
        // old parent and keeps the listeners already attached.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_home_coupon, container, false);
            initViews(rootView);
        }else{
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if(null != parent){
                parent.removeView(rootView);
            }
        }
        if(adapter == null){
            loadData();
        }
        return rootView;
    }

    private void loadData() {
        if(!isLoading){
            showProgress();
            isLoading = true;
        	// The first page sends type and gender but no wp.
        	BasicNameValuePair[] basicNameValuePairs = new BasicNameValuePair[] {
    				new BasicNameValuePair("type", type),
    				new BasicNameValuePair("gender", XsjApp.getInstance().getGroupType())};
            HttpConnection.getInstance().sendReq(649,
                    CouponItemResp.class, new NetworkCallback() {
                        @Override
                        public void onResponse(boolean result, Object msgOrBean) {
                            if (result){
                                CouponItemResp resp = (CouponItemResp) msgOrBean;
                                isEnd = resp.isEnd();
                                wp = resp.getWp();
                                // Only a non-empty list replaces the adapter; an empty result
                                // shows noneTip and leaves any earlier adapter in place.
                                if (resp.getCouponItems() != null
                                		&& resp.getCouponItems().size() > 0) {
                                	adapter = new CouponWallAdapter(context);
                                	recyclerView.setAdapter(adapter);
                                	adapter.setCouponItems(resp.getCouponItems());
                                	adapter.setEnd(isEnd);
                                	adapter.notifyDataSetChanged();
                                	noneTip.setVisibility(View.GONE);
                                } else {
                                    noneTip.setVisibility(View.VISIBLE);
                                }
                            }else{
                                showToast(msgOrBean.toString());
                            }
                            // Runs on every outcome, so the refresh header and progress indicator
                            // close and later loads are allowed.
                            ptrClassicFrameLayout.refreshComplete();
                            hideProgress();
                            isLoading = false;
                        }
                    }, basicNameValuePairs);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both floating buttons are hidden whenever the fragment pauses; the null checks cover a
        // pause before initViews has assigned them.
        if (ivBackTop != null) {
            ivBackTop.setVisibility(View.GONE);
        }
        if (ivHistory != null) {
            ivHistory.setVisibility(View.GONE);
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
        ivBackTop= (ImageView) v.findViewById(R.id.iv_back_top);
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBackTop.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                // The smooth scroll may still be running over a long list, so after 600 ms a
                // direct jump puts the list at position 0.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 600);
            }
        });
        sortBar = v.findViewById(R.id.ll_sort_bar);
        sortBar.setVisibility(View.GONE);
        // Two spans per row, laid out vertically; the decoration below relies on span indices 0
        // and 1.
        llm = new GridLayoutManager(getActivity(), 2);
        llm.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new CouponItemDecoration());
        noneTip = v.findViewById(R.id.ll_no_message_tip);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_frame_layout);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed with nothing loaded, or when position 0 is visible with its
                // top edge at exactly 0 px, so a pull in mid-list scrolls the grid instead.
                return adapter == null
                        || (llm != null
                            && llm.findFirstVisibleItemPosition() ==0
                            && llm.getChildCount() > 0
                            && llm.getChildAt(0).getTop() == 0);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is passed as scrollY; a negative value means the user is scrolling up.
                onScroll(llm.findFirstVisibleItemPosition(), dy);
                // Same threshold as a list: with 20 items, getItemCount() - 3 is 17, so a last
                // visible position of 18 or 19 requests the next page.
                if(!isEnd && adapter != null
                		&& adapter.getItemCount() > 2
                		&& llm.findLastVisibleItemPosition() > llm.getItemCount() - 3){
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
     * Buttons show only while scrolling up past the third item: dy -5 with first visible 4 shows
     * them, while dy +5, or first visible 2, hides them.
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

    private void loadMore() {
        // Paging appends to the existing adapter, so nothing is sent before the first page has
        // installed one.
        if(!isLoading && adapter != null){
            isLoading = true;
        	BasicNameValuePair[] basicNameValuePairs = new BasicNameValuePair[] {
    				new BasicNameValuePair("type", type),
    				new BasicNameValuePair("wp", wp),
    				new BasicNameValuePair("gender", XsjApp.getInstance().getGroupType())};
            // The parameters pass through getUriParams before sending, whereas loadData passes its
            // array directly.
            HttpConnection.getInstance().sendReq(649,
                    CouponItemResp.class, new NetworkCallback() {
                        @Override
                        public void onResponse(boolean result, Object msgOrBean) {
                            if (result) {
                                CouponItemResp resp = (CouponItemResp) msgOrBean;
                                isEnd = resp.isEnd();
                                wp = resp.getWp();
                                // The end flag is passed on even when the page brings no items,
                                // and the adapter redraws in either case.
                                adapter.setEnd(isEnd);
                                if (resp.getCouponItems() != null
                                		&& resp.getCouponItems().size() > 0) {
                                	adapter.addCouponItems(resp.getCouponItems());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(msgOrBean.toString());
                            }
                            hideProgress();
                            isLoading = false;
                        }
                    }, getUriParams(basicNameValuePairs));
        }
    }

    /**
     * Adds spacing only to items of view type 2: the left column gets a right offset and the right
     * column a left offset of space_025px, so the gap between columns is twice that, plus
     * space_10px above each item. Other view types get no offsets.
     */
    class CouponItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Items are laid out only after an adapter is set, so adapter is non-null when this
            // runs.
            int position = parent.getChildAdapterPosition(view);
            int spanIndex = ((GridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();
            // View type 2 items sit in the two-column grid and get spacing between columns
            if(adapter.getItemViewType(position) == 2) {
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
