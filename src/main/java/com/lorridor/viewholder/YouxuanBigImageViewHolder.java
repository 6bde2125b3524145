/*
 * Inflates cover_image3 and exposes its cover image and price text as public fields. The adapter
 * fills them, since this holder has no binding logic of its own.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class YouxuanBigImageViewHolder extends BaseViewHolder {
    public SimpleDraweeView sdvCoverImage;
    public TextView textView;

    public YouxuanBigImageViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.cover_image3);
        sdvCoverImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_feed_cover_image);
        textView = (TextView) itemView.findViewById(R.id.tv_price);
    }
}
