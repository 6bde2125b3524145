/*
 * Holds one cover image view for a list row, looked up once from itemView so binding code can load
 * an image into it without searching the view tree again.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class CouponCoverImageViewHolder extends BaseViewHolder {

  public SimpleDraweeView sdvCoverImage;

  public CouponCoverImageViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.cover_image);

    sdvCoverImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_feed_cover_image);
  }
}
