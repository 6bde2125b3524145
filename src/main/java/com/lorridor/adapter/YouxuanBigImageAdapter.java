/*
 * Shows share images in a RecyclerView, loading each thumbnail with Fresco, showing an optional
 * price label and reporting taps by position to an ImgsClickListener set after construction.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorridor.bean.YouxuanShareImageBean;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.viewholder.YouxuanBigImageViewHolder;

import java.util.List;

public class YouxuanBigImageAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<YouxuanShareImageBean> imgs;
    /**
     * Must be set via setListener before any image is tapped, since the click handler calls it
     * without a check.
     */
    public ImgsClickListener listener;

    public YouxuanBigImageAdapter(Context context, List<YouxuanShareImageBean> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    public void setListener(ImgsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YouxuanBigImageViewHolder viewHolder = (YouxuanBigImageViewHolder) holder;

        FrescoUtils.loadSimpleDraweeView(imgs.get(position).getMini(),viewHolder.sdvCoverImage);

        // The position is captured when the row is bound and passed to the listener on tap.
        viewHolder.sdvCoverImage.setOnClickListener(v -> listener.onImageClick(position));

        // Visibility is set in both branches because holders are reused, so a priced row's label
        // must not carry over to an unpriced one.
        if(!TextUtils.isEmpty(imgs.get(position).getPrice())){
            viewHolder.textView.setVisibility(View.VISIBLE);
            viewHolder.textView.setText(imgs.get(position).getPrice());
        }else {
            viewHolder.textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YouxuanBigImageViewHolder(context, parent);
    }

    /**
     * Implemented by the caller to react to the index in imgs of a tapped image.
     */
    public interface ImgsClickListener{
        void onImageClick(int position);
    }
}
