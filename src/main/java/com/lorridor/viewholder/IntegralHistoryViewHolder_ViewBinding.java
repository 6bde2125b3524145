/*
 * Fills the history holder's six TextView fields from the row view. unbind nulls each field and
 * then drops the holder.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class IntegralHistoryViewHolder_ViewBinding<T extends IntegralHistoryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralHistoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Some field names differ from their ids: tvIntNum uses tv_intregral_name, tvStatus uses
    // tv_order_status and tvTime uses tv_order_time. A layout id change must keep these exact
    // strings.
    target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_alipay_name, "field 'tvAliPay'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvIntNum = Utils.findRequiredViewAsType(source, R.id.tv_intregral_name, "field 'tvIntNum'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target check guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAliPay = null;
    target.tvUserName = null;
    target.tvIntNum = null;
    target.tvRemark = null;
    target.tvStatus = null;
    target.tvTime = null;

    this.target = null;
  }
}
