/*
 * Holds the views of one banner row: three image views and their enclosing LinearLayout, each
 * looked up once in itemView after the base constructor receives the banner layout resource.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class ActiveBannerViewHolder extends BaseViewHolder {

  public SimpleDraweeView sdv1;
  public SimpleDraweeView sdv2;
  public SimpleDraweeView sdv3;
  public LinearLayout activtyBanner;


  public ActiveBannerViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.vh_active_banner);

    // A missing id leaves the field null here, and the failure only shows when binding code uses
    // that field.
    sdv1 = (SimpleDraweeView) itemView.findViewById(R.id.sdv1);
    sdv2 = (SimpleDraweeView) itemView.findViewById(R.id.sdv2);
    sdv3 = (SimpleDraweeView) itemView.findViewById(R.id.sdv3);
    activtyBanner = (LinearLayout) itemView.findViewById(R.id.activity_banner);
  }
}
