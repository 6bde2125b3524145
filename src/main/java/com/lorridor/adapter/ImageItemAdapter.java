package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorridor.bean.ImageItemBean;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.UIHelper;
import com.lorridor.viewholder.YouxuanImageViewHolder;

import java.util.List;

/**
 * The item pictures of a 优选 pick: price on each, a mark on an item no longer valid; a tap opens the item.
 */
public class ImageItemAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<ImageItemBean> images;

    public ImageItemAdapter(Context context, List<ImageItemBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YouxuanImageViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YouxuanImageViewHolder viewHolder = (YouxuanImageViewHolder) holder;
        final ImageItemBean bean = images.get(position);
        FrescoUtils.loadSimpleDraweeView(bean.getSmallImg(), viewHolder.sdvCoverImage);
        // A null or empty price hides the label; setText still runs, so a recycled holder drops
        // the previous row's price.
        viewHolder.textView.setVisibility(TextUtils.isEmpty(bean.getPrice()) ? View.GONE : View.VISIBLE);
        viewHolder.textView.setText(bean.getPrice());
        // Only getIsValid() == 0 shows the mark; 1 or any other value hides it, which also resets
        // a recycled holder.
        viewHolder.noEffect.setVisibility(bean.getIsValid() == 0 ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startActivity(context, "xsj://item_detail?itemId=" + bean.getItemId() + "&activityId=" + bean.getAdtivityId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never runs.
        return images == null ? 0 : images.size();
    }
}
