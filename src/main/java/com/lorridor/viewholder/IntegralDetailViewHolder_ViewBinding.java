/*
 * Connects the twelve view fields of IntegralDetailViewHolder to views in its item layout and
 * releases them on unbind. The constructor looks up every view at once against the given source
 * view, so all twelve ids must exist in that layout. unbind nulls the same fields in turn and then
 * drops the target, after which the binding cannot be reused.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class IntegralDetailViewHolder_ViewBinding<T extends IntegralDetailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralDetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if an id is missing or
    // the view has a different class, so a layout change surfaces here rather than as a later
    // null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvTitle'", TextView.class);
    target.tvIntNum = Utils.findRequiredViewAsType(source, R.id.tv_integrated_num, "field 'tvIntNum'", TextView.class);
    target.tvIntNum2 = Utils.findRequiredViewAsType(source, R.id.tv_integrated_num_pre, "field 'tvIntNum2'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvStatus'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvTime'", TextView.class);
    target.tvMath = Utils.findRequiredViewAsType(source, R.id.tv_add_or_reduce, "field 'tvMath'", TextView.class);
    target.tvMath2 = Utils.findRequiredViewAsType(source, R.id.tv_add_or_reduce_pre, "field 'tvMath2'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_order_time_pre, "field 'tvTime2'", TextView.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order_info, "field 'rlOrder'", RelativeLayout.class);
    target.rlOrder2 = Utils.findRequiredViewAsType(source, R.id.rl_order_info2, "field 'rlOrder2'", RelativeLayout.class);
    target.rlOrder3 = Utils.findRequiredViewAsType(source, R.id.rl_order_info3, "field 'rlOrder3'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind; the first call sets target to null, so any second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvIntNum = null;
    target.tvIntNum2 = null;
    target.tvStatus = null;
    target.tvOrderNum = null;
    target.tvTime = null;
    target.tvMath = null;
    target.tvMath2 = null;
    target.tvTime2 = null;
    target.rlOrder = null;
    target.rlOrder2 = null;
    target.rlOrder3 = null;

    // Clearing target last lets the guard above detect the next call.
    this.target = null;
  }
}
