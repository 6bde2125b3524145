/*
 * Holds the title text view and image view of one topic row, found once in itemView after the base
 * constructor gets the layout resource.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class CouponTopicViewHolder extends BaseViewHolder {

  public SimpleDraweeView sdvImage;
  public TextView tvTitle;

  public CouponTopicViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.recycler_item_coupon_topic);

    tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
    // The image field is looked up under the iv_image id even though its type is SimpleDraweeView.
    sdvImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
  }
}
