/*
 * Inflates cover_image2 and exposes its cover image, price text and the noEffect image view as
 * public fields. The adapter sets their content and visibility, because this holder binds no data
 * itself.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class YouxuanImageViewHolder extends BaseViewHolder {
    public SimpleDraweeView sdvCoverImage;
    public TextView textView;
    public ImageView noEffect;

    public YouxuanImageViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.cover_image2);
        sdvCoverImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_feed_cover_image);
        textView = (TextView) itemView.findViewById(R.id.tv_price);
        noEffect = (ImageView) itemView.findViewById(R.id.iv_no_effect);
    }
}
