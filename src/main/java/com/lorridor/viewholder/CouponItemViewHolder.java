/*
 * Caches every view of one coupon list row so binding code can fill titles, prices, sales, score,
 * brokerage and share areas through public fields. The constructor passes the row layout to the
 * base class and then resolves each id through the private helper, which searches only within
 * itemView. Lookups run once per holder, so a recycled holder keeps reusing the same view
 * references.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.ui.widget.FlowTextView;

public class CouponItemViewHolder extends BaseViewHolder {

  public TextView tvShareGains;

  public TextView tvBaoyou;

  public ImageView ivFinished;

  public TextView tvCouponUsed;

  public TextView tvOPrice;

  public TextView tvCouponPrice;

  public TextView tvCoupon;

  public SimpleDraweeView sdvImage;

  public SimpleDraweeView sdvFlag;

  public SimpleDraweeView sdvFlag1;

  public FlowTextView tvTitle;

  public TextView tvMonthSales;

  public LinearLayout llMonthSale;

  public LinearLayout llRecommond;

  public TextView tvRecommend;

  public TextView tvScore;

  public LinearLayout llScore;

  public SimpleDraweeView double11;

  public LinearLayout llBrokerage;

  public TextView tvBrokerage;

  public LinearLayout llTopOrigin;

  public TextView tvTopOrigin;


  public LinearLayout llShare;

  public CouponItemViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.recycler_item_coupon);

    // Each cast assumes the layout's view type: a missing id gives null, while a view of another
    // type throws ClassCastException here rather than later during binding.
    tvShareGains = (TextView) findViewById(R.id.tv_share_gains);
    tvBaoyou = (TextView) findViewById(R.id.tv_baoyou);
    ivFinished = (ImageView) findViewById(R.id.iv_finished);
    tvCouponUsed = (TextView) findViewById(R.id.tv_coupon_used);
    tvOPrice = (TextView) findViewById(R.id.tv_origin_price);
    tvCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
    tvCoupon = (TextView) findViewById(R.id.tv_coupon);
    sdvImage = (SimpleDraweeView) findViewById(R.id.sdv_image);
    sdvFlag = (SimpleDraweeView) findViewById(R.id.sdv_flag);
    sdvFlag1 = (SimpleDraweeView) findViewById(R.id.sdv_flag1);
    tvTitle = (FlowTextView) findViewById(R.id.tv_title);

    /**月销，推荐理由，积分*/
    tvMonthSales = (TextView) findViewById(R.id.tv_month_Sales);

    // The LinearLayout fields hold the containers around the sales, recommendation, score,
    // brokerage, top price and share areas, separately from the text views inside them.
    llMonthSale = (LinearLayout) findViewById(R.id.ll_month_sale);
    llRecommond = (LinearLayout) findViewById(R.id.ll_rec_goods);
    tvRecommend = (TextView) findViewById(R.id.tv_recommend);

    tvScore = (TextView) findViewById(R.id.tv_score);

    llScore = (LinearLayout) findViewById(R.id.ll_score);
    double11 = (SimpleDraweeView) findViewById(R.id.ic_double11);
    llBrokerage = (LinearLayout) this.findViewById( R.id.ll_brokerage);
    tvBrokerage = (TextView) this.findViewById( R.id.tv_brokerage);
    llTopOrigin = (LinearLayout) findViewById(R.id.ll_top_origin_price);
    tvTopOrigin = (TextView) findViewById(R.id.tv_top_origin_price);
    llShare = (LinearLayout) findViewById(R.id.ll_share);
  }

  /**
   * Delegates to itemView, so every lookup is confined to this row's view tree and returns null
   * when the id is absent from it.
   */
  private View findViewById(int viewId) {
    return itemView.findViewById(viewId);
  }
}
