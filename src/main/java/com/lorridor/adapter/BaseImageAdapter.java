/*
 * Inflates one item_base_image row per string in images and hands each string to FrescoUtils to
 * load into that row.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.utils.FrescoUtils;

import java.util.List;

/**
 * A column of full-width images (an item's detail pictures), each at its own aspect ratio.
 */
public class BaseImageAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The caller's list is stored as it is, not copied, so changes to it show once the adapter is
     * notified; a null list shows no rows.
     */
    private final List<String> images;

    public BaseImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the row's root view must be
        // a SimpleDraweeView because binding casts itemView to it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_base_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrescoUtils.loadSimpleDraweeViewByTag((SimpleDraweeView) holder.itemView, images.get(position));
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }
}
