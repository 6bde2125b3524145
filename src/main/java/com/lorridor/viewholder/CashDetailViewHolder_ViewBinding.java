/*
 * Fills the holder's three TextView fields from the inflated row when it is constructed. unbind
 * nulls those fields and drops the target reference.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class CashDetailViewHolder_ViewBinding<T extends CashDetailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CashDetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The error
    // message names the field.
    target.tvCashNum = Utils.findRequiredViewAsType(source, R.id.tv_cash_num, "field 'tvCashNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCashNum = null;
    target.tvTime = null;
    target.tvStatus = null;

    this.target = null;
  }
}
