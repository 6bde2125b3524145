/*
 * Shows a list of tags in a RecyclerView and forwards taps to an OnItemClick callback supplied at
 * construction. setTemplateEntities replaces the list and marks the count stale;
 * getCustomItemCount then fills a position-to-tag map and tags each position as TYPE_TAG. Holders
 * are created only for TYPE_TAG, and binding passes both the tag and the callback to the holder.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.bean.TagBean;
import com.lorridor.viewholder.TempTagViewHolder;

import java.util.List;

public class TemplateEditAdapter extends BaseRecyclerViewAdapter {

    public static final int TYPE_TAG = 65538;
    public static final int TYPE_TAG_TITLE = 65538;

    private Context context;
    private List<TagBean> list;
    private SparseArrayCompat<TagBean> templateSparseArray = new SparseArrayCompat<>();
    /**
     * Minus one means the map needs rebuilding on the next count request.
     */
    private int viewCount = -1;
    private OnItemClick onItemClick;

    /**
     * Receives the tag bound to the tapped row.
     */
    public interface OnItemClick {
        void onTagClick(TagBean tag);
    }

    public TemplateEditAdapter(Context context, OnItemClick onItemClick) {
        super(context);
        this.context = context;
        this.onItemClick = onItemClick;
    }

    public void setTemplateEntities(List<TagBean> list) {
        viewCount = -1;
        this.list = list;
    }

    @Override
    public int getCustomItemCount() {
        if (viewCount < 0) {
            viewCount = 0;
            // Each tag lands at its list index, so two tags fill keys 0 and 1 and give a count of
            // 2.
            if (list != null && list.size() > 0) {
                for (TagBean info : list) {
                    templateSparseArray.put(viewCount, info);
                    viewTypeCache.put(viewCount, TYPE_TAG);
                    viewCount++;
                }
            }

        }
        return viewCount;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_TAG:
                holder = new TempTagViewHolder(context, parent);
                break;
            default:
                // Any view type other than TYPE_TAG yields no holder.
                holder = null;
                break;

        }

        return holder;
    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        // Reads the type through getItemViewType, and only TYPE_TAG positions are bound.
        switch (getItemViewType(position)) {
            case TYPE_TAG:
                TempTagViewHolder viewHolder = (TempTagViewHolder) holder;
                viewHolder.bindData(templateSparseArray.get(position),onItemClick);
                break;
            default:
                break;
        }

    }


}
