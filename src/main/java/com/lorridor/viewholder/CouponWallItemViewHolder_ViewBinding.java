/*
 * Connects CouponWallItemViewHolder's annotated fields to the views of its inflated row, and
 * releases them again. ButterKnife.bind in the holder's constructor finds this class by name and
 * calls its constructor, which looks up each id in the source view and assigns the holder's fields
 * directly. unbind nulls those same fields and the stored target, so the binding can be released
 * only once; a second unbind throws.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.ui.widget.FlowTextView;

/**
 * The type parameter lets a binding for a subclass of the holder extend this one and add its own
 * fields.
 */
public class CouponWallItemViewHolder_ViewBinding<T extends CouponWallItemViewHolder> implements Unbinder {
  /**
   * Held only between construction and unbind; its being null is what detects a repeated unbind.
   */
  protected T target;

  @UiThread
  public CouponWallItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another class. A layout that drops one of these ids therefore fails when the row is
    // built, rather than leaving a null field.
    target.sdvFlag = Utils.findRequiredViewAsType(source, R.id.sdv_flag, "field 'sdvFlag'", SimpleDraweeView.class);
    target.sdvFlag1 = Utils.findRequiredViewAsType(source, R.id.sdv_flag1, "field 'sdvFlag1'", SimpleDraweeView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
    target.tvBaoyou = Utils.findRequiredViewAsType(source, R.id.tv_baoyou, "field 'tvBaoyou'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FlowTextView.class);
    target.tvCouponUsed = Utils.findRequiredViewAsType(source, R.id.tv_coupon_used, "field 'tvCouponUsed'", TextView.class);
    target.pbCoupon = Utils.findRequiredViewAsType(source, R.id.pb_coupon, "field 'pbCoupon'", ProgressBar.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.rlProgressLayout = Utils.findRequiredViewAsType(source, R.id.rl_progress_layout, "field 'rlProgressLayout'", RelativeLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvShareGains = Utils.findRequiredViewAsType(source, R.id.tv_share_gains, "field 'tvShareGains'", TextView.class);
    target.ivFinished = Utils.findRequiredViewAsType(source, R.id.iv_finished, "field 'ivFinished'", ImageView.class);
    target.llRecommond = Utils.findRequiredViewAsType(source, R.id.ll_rec_goods, "field 'llRecommond'", LinearLayout.class);
    target.tvMonthSale = Utils.findRequiredViewAsType(source, R.id.tv_month_Sales, "field 'tvMonthSale'", TextView.class);
    target.llMonthSale = Utils.findRequiredViewAsType(source, R.id.ll_month_sale, "field 'llMonthSale'", LinearLayout.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llFullUse = Utils.findRequiredViewAsType(source, R.id.ll_full_use, "field 'llFullUse'", LinearLayout.class);
    target.tvFullUse = Utils.findRequiredViewAsType(source, R.id.tv_full_use, "field 'tvFullUse'", TextView.class);
    target.llAmountPrice = Utils.findRequiredViewAsType(source, R.id.ll_reduce_price, "field 'llAmountPrice'", LinearLayout.class);
    target.double11 = Utils.findRequiredViewAsType(source, R.id.ic_double11, "field 'double11'", SimpleDraweeView.class);
    target.llBrokerage = Utils.findRequiredViewAsType(source, R.id.ll_brokerage, "field 'llBrokerage'", LinearLayout.class);
    target.tvBrokerage = Utils.findRequiredViewAsType(source, R.id.tv_brokerage, "field 'tvBrokerage'", TextView.class);
    target.llTopOrigin = Utils.findRequiredViewAsType(source, R.id.ll_top_origin_price, "field 'llTopOrigin'", LinearLayout.class);
    target.tvTopOrigin = Utils.findRequiredViewAsType(source, R.id.tv_top_origin_price, "field 'tvTopOrigin'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Holder code that still runs after this point, such as the share callback in doShare, sees
    // null views; that callback checks llShare for null before using it.
    target.sdvFlag = null;
    target.sdvFlag1 = null;
    target.sdvImage = null;
    target.tvBaoyou = null;
    target.tvTitle = null;
    target.tvCouponUsed = null;
    target.pbCoupon = null;
    target.tvCouponPrice = null;
    target.tvOriginPrice = null;
    target.rlProgressLayout = null;
    target.tvCoupon = null;
    target.tvShareGains = null;
    target.ivFinished = null;
    target.llRecommond = null;
    target.tvMonthSale = null;
    target.llMonthSale = null;
    target.llScore = null;
    target.tvScore = null;
    target.llFullUse = null;
    target.tvFullUse = null;
    target.llAmountPrice = null;
    target.double11 = null;
    target.llBrokerage = null;
    target.tvBrokerage = null;
    target.llTopOrigin = null;
    target.tvTopOrigin = null;
    target.llShare = null;

    // Clearing target last is what makes a second call reach the exception above.
    this.target = null;
  }
}
