/*
 * RecyclerView adapter that appends one footer row after the items supplied by a subclass. It
 * handles load-more paging through that row. getItemCount records the footer's position in
 * viewTypeCache, and getItemViewType and onBindViewHolder both read that cache to route each
 * position. Subclasses supply the item count, the item holders and the item binding. When the
 * footer is bound and the list is not at its end, it shows a loading tip and calls the load-more
 * listener. Otherwise it shows a no-more tip.
 */
package com.lorridor.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.listener.OnLoadMoreListener;
import com.lorridor.viewholder.FooterViewHolder;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * The value must not match any view type that a subclass stores for its own rows.
     */
    public static final int TYPE_FOOTER = 65537;

    protected Context context;
    /**
     * Maps adapter position to view type. SparseIntArray returns 0 for any position it has no
     * entry for, so every item row has type 0 unless a subclass puts its own types here. This
     * class only adds entries and never removes them.
     */
    protected SparseIntArray viewTypeCache = new SparseIntArray();
    /**
     * On by default. Turning it off makes getItemCount report only the subclass's items.
     */
    private boolean useFooter = true;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isEnd;

    protected BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer holder is created here; every other view type goes to the subclass.
        return viewType == TYPE_FOOTER ? onCreateFooterViewHolder(parent, viewType)
                : onCreateCustomItemViewHolder(parent, viewType);
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the same cache as getItemViewType, so a row is bound the same way it was created.
        if (viewTypeCache.get(position) == TYPE_FOOTER) {
            onBindFooterView(holder, position);
        } else {
            onBindCustomItemView(holder, position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return viewTypeCache.get(position);
    }

    @Override
    public final int getItemCount() {
        int count = getCustomItemCount();
        // Example: with 3 items and the footer on, position 3 is stored as TYPE_FOOTER and the
        // method returns 4. With 0 items no footer is added and it returns 0.
        if (count > 0 && isUseFooter()) {
            viewTypeCache.put(count, TYPE_FOOTER);
            count++;
        }
        // A negative count from the subclass is reported as 0.
        if (count < 0) count = 0;
        return count;
    }


    public abstract int getCustomItemCount();

    protected abstract void onBindCustomItemView(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType);

    private RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return new FooterViewHolder(context, parent);
    }

    private void onBindFooterView(RecyclerView.ViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Makes the footer span every column when the layout is a staggered grid.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder vh = (FooterViewHolder) holder;
            // Hides the footer if the subclass now reports no items, even though a footer entry is
            // still cached.
            if (getCustomItemCount() < 1) {
                vh.rvFooter.setVisibility(View.GONE);
            } else {
                vh.rvFooter.setVisibility(View.VISIBLE);
                if (!isEnd) {
                    vh.pb.setVisibility(View.VISIBLE);
                    vh.tipText.setText(context.getResources().getString(R.string.load_more));
                    // Runs each time the footer is bound while isEnd is false, which usually means
                    // each time it scrolls into view. Callers call setEnd(true) once there is no
                    // more data, which switches the footer to the no-more tip.
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                } else {
                    vh.pb.setVisibility(View.GONE);
                    vh.tipText.setText(context.getResources().getString(R.string.no_more_tip));
                }
            }

        }

    }

    public boolean isUseFooter() {
        return useFooter;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        this.isEnd = end;
    }

    public void setUseFooter(boolean useFooter) {
        this.useFooter = useFooter;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
