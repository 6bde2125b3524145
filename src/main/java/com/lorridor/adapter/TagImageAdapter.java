/*
 * Displays a list of image address strings, loading each into a CouponCoverImageViewHolder's
 * drawee view through FrescoUtils.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorridor.utils.FrescoUtils;
import com.lorridor.viewholder.CouponCoverImageViewHolder;

import java.util.List;

public class TagImageAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Read directly from the caller's list rather than a copy, so it must be non-null for
     * getItemCount.
     */
    private List<String> imgs;

    public TagImageAdapter(Context context, List<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponCoverImageViewHolder viewHolder = (CouponCoverImageViewHolder) holder;
        // The cast holds because onCreateViewHolder only ever builds CouponCoverImageViewHolder.
        FrescoUtils.loadSimpleDraweeView(imgs.get(position),viewHolder.sdvCoverImage);

    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponCoverImageViewHolder(context, parent);
    }

}
