/*
 * Lists share records in a RecyclerView on top of BaseRecyclerViewAdapter. The record list can be
 * replaced or extended, and either way the cached count goes stale; the next getCustomItemCount
 * rebuilds a map from position to record while tagging each position TYPE_SHARE_ITEM.
 * onBindCustomItemView then fetches the mapped record for a ShareItemViewHolder, so counting must
 * happen before binding.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.bean.ShareItemInfo;
import com.lorridor.viewholder.ShareItemViewHolder;

import java.util.List;

public class ShareListAdapter extends BaseRecyclerViewAdapter{
    public static final int TYPE_SHARE_ITEM = 2;
    List<ShareItemInfo> shareItemInfos;
    SparseArray<ShareItemInfo> itemInfoSparseArray;
    /**
     * Minus one marks the position map as stale.
     */
    private int count = -1;


    public ShareListAdapter(Context context) {
        super(context);
        itemInfoSparseArray = new SparseArray<>();
        this.context = context;
    }
    @Override
    public int getCustomItemCount() {
        if (count < 0){
            count = 0;
            itemInfoSparseArray.clear();
            // Two records fill keys 0 and 1 and return 2; a null or empty list returns 0.
            if (shareItemInfos != null && shareItemInfos.size() > 0) {
                for (ShareItemInfo info : shareItemInfos) {
                    itemInfoSparseArray.put(count,info);
                    viewTypeCache.put(count,TYPE_SHARE_ITEM);
                    count ++;
                }
            }
        }
        return count;
    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        // Only TYPE_SHARE_ITEM positions are bound.
        switch (viewTypeCache.get(position)) {
            case TYPE_SHARE_ITEM:
                bindShareItem(holder,position);
                break;
        }
    }

    private void bindShareItem(RecyclerView.ViewHolder holder, int position) {
        ShareItemViewHolder vh = (ShareItemViewHolder) holder;
        vh.bindData(itemInfoSparseArray.get(position));

    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        return new ShareItemViewHolder(context,parent);
    }

    /**
     * Returns the adapter's own list reference, so caller edits change what the next count rebuild
     * sees.
     */
    public List<ShareItemInfo> getShareItemInfos() {
        return shareItemInfos;
    }

    public void setShareItemInfos(List<ShareItemInfo> shareItemInfos) {
        count = -1;
        this.shareItemInfos = shareItemInfos;
    }

    /**
     * Adds to the current list in place, so setShareItemInfos must have supplied a list first.
     */
    public void addShareItems(List<ShareItemInfo> shareItemInfos) {
        count = -1;
        if (shareItemInfos != null) {
            this.shareItemInfos.addAll(shareItemInfos);
        }
    }

}
