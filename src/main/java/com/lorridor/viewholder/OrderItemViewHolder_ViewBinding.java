/*
 * Fills the order row holder's image, title and four text fields from the row view. unbind nulls
 * them all and releases the holder.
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

public class OrderItemViewHolder_ViewBinding<T extends OrderItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The image is looked up as a Fresco SimpleDraweeView, so the layout must use that class at
    // sdv_image.
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
    // tv_title must be a FlowTextView; a plain TextView there fails the type check when the row is
    // created.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FlowTextView.class);
    target.tvTkPrice = Utils.findRequiredViewAsType(source, R.id.tv_tk_price, "field 'tvTkPrice'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderCreatedTime = Utils.findRequiredViewAsType(source, R.id.tv_order_created_time, "field 'tvOrderCreatedTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected while the holder object still exists.
    target.sdvImage = null;
    target.tvTitle = null;
    target.tvTkPrice = null;
    target.tvOrderStatus = null;
    target.tvOrderPrice = null;
    target.tvOrderCreatedTime = null;

    this.target = null;
  }
}
