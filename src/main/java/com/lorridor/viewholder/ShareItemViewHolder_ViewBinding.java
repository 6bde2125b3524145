/*
 * Fills the share row holder's image, title, coupon price, created time and order count from the
 * row view. unbind nulls each field and drops the holder.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.ui.widget.FlowTextView;

public class ShareItemViewHolder_ViewBinding<T extends ShareItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShareItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
    // The title must be a FlowTextView in the layout, or the typed lookup throws when the row is
    // built.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FlowTextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvOrderCreatedTime = Utils.findRequiredViewAsType(source, R.id.tv_order_created_time, "field 'tvOrderCreatedTime'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding again after the first unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvImage = null;
    target.tvTitle = null;
    target.tvCouponPrice = null;
    target.tvOrderCreatedTime = null;
    target.tvOrderCount = null;

    this.target = null;
  }
}
