/*
 * Shows templates in a two-column grid with pull-to-refresh and paging. initView wires a span
 * lookup, a refresh handler, a spacing decoration and a scroll listener to one adapter and
 * GridLayoutManager. Pull-to-refresh calls loadData, and scrolling near the end calls loadMore
 * until isEnd is set. wp holds the paging cursor between those calls.
 */
package com.lorridor.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.adapter.TempListAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.TempListResp;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class TempListActivity extends BaseActivity {
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_right_text)
    TextView tvAddTemp;

    private GridLayoutManager glm;
    private String wp;//翻页下标
    /**
     * Once true, the scroll listener stops requesting further pages.
     */
    private boolean isEnd;
    private TempListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // loadData runs before initView, so the adapter and layout manager are still null at that
        // point.
        loadData();
        setTitle();
        initView();
    }

    private void setTitle() {
        toolbar.setTitle(getString(R.string.share_temp));
        tvAddTemp.setText(getString(R.string.add));
        tvAddTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
        tvAddTemp.setTextColor(getResources().getColor(R.color.text_color_5));
    }

    private void loadData() {
    }

    private void loadMore() {
    }

    private void initView() {
        adapter = new TempListAdapter(getBaseContext());
        // Two spans per row; the span lookup decides whether an item fills one column or the whole
        // row.
        glm = new GridLayoutManager(this, 2);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 65537 returns 2, so it takes the full row of 2 spans. Every other type
                // takes one column.
                switch (adapter.getItemViewType(position)) {
                    case 65537:
                        // 该类型占满整行
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list is at its very top: the first visible
                // position is 0 and its view's top edge is at 0. A null adapter allows it
                // unconditionally. If the first row is scrolled even partly up, its top is
                // negative and the pull goes to the list instead.
                return adapter == null
                        || (glm != null
                        && glm.findFirstVisibleItemPosition() == 0
                        && glm.getChildCount() > 0
                        && glm.getChildAt(0).getTop() == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new TempItemDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requests the next page once the last visible position is among the final two.
                // For example, with 10 items the threshold is 7, so a last visible position of 8
                // or 9 calls loadMore. Lists of two items or fewer never page.
                if (!isEnd
                        && adapter != null
                        && adapter.getItemCount() > 2
                        && glm.findLastVisibleItemPosition() > glm.getItemCount() - 3) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void setData(TempListResp tempListResp) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_temp_list;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Adds gutters around grid cells of view type 65538 only; other types, such as the full-width
     * type, get no offsets.
     */
    class TempItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // The span index tells which column the cell is in, 0 for left and 1 for right, so
            // each side gets the right outer margin.
            int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            int viewType = adapter.getItemViewType(position);
            // 只给普通模板项加间距
            if (viewType == 65538) {
                // The left column gets space_20px on its outer edge and space_10px on its inner
                // edge, and the right column gets the mirror image. The gap between the two
                // columns is therefore two space_10px, which is meant to match the outer margin.
                if (spanIndex == 0) {
                    //0号item
                    outRect.left = getResources().getDimensionPixelOffset(R.dimen.space_20px);
                    outRect.right = getResources().getDimensionPixelOffset(R.dimen.space_10px);
                } else {
                    //1号item
                    outRect.left = getResources().getDimensionPixelOffset(R.dimen.space_10px);
                    outRect.right = getResources().getDimensionPixelOffset(R.dimen.space_20px);
                }
                // Top and bottom each get space_10px, so two stacked rows are separated by twice
                // that amount.
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.space_10px);
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.space_10px);
            }
        }
    }
}
