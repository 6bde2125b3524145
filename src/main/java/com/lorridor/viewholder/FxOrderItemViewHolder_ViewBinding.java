/*
 * Binds an FxOrderItemViewHolder's ten TextView fields to views under a given root, and later
 * clears them. The constructor keeps the holder and looks up each view by resource id. unbind then
 * nulls the same fields in the same order. When a field is added or renamed, the lookup list and
 * the clearing list must both change together.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class FxOrderItemViewHolder_ViewBinding<T extends FxOrderItemViewHolder> implements Unbinder {
  /**
   * This is the holder being bound. It is set to null at the end of unbind, and that null is what
   * unbind's guard checks.
   */
  protected T target;

  @UiThread
  public FxOrderItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails at bind time if the id is missing under source or the view is not a
    // TextView. The quoted text names the field in that error.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderNumLater = Utils.findRequiredViewAsType(source, R.id.tv_order_num_later, "field 'tvOrderNumLater'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPreEffect = Utils.findRequiredViewAsType(source, R.id.tv_pre_effect, "field 'tvPreEffect'", TextView.class);
    target.tvPayMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_tip, "field 'tvPayMoneyTip'", TextView.class);
    target.tvPreEffectTip = Utils.findRequiredViewAsType(source, R.id.tv_pre_effect_tip, "field 'tvPreEffectTip'", TextView.class);
    target.tvCreatedTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreatedTime'", TextView.class);
    target.tvSettledTime = Utils.findRequiredViewAsType(source, R.id.tv_settled_time, "field 'tvSettledTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNum = null;
    target.tvOrderNumLater = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.tvPayMoney = null;
    target.tvPreEffect = null;
    target.tvPayMoneyTip = null;
    target.tvPreEffectTip = null;
    target.tvCreatedTime = null;
    target.tvSettledTime = null;

    // Dropping the holder reference is what makes any later unbind call fail.
    this.target = null;
  }
}
