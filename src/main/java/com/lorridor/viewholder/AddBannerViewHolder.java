/*
 * Holds the single banner image view of its row, found once in itemView after the base constructor
 * gets the layout resource, so binding code can read it through the public field.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class AddBannerViewHolder extends BaseViewHolder {
  public SimpleDraweeView imageView;
  public AddBannerViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.vh_add_banner);
    imageView = (SimpleDraweeView) itemView.findViewById(R.id.img_banner_tui);
  }
}
