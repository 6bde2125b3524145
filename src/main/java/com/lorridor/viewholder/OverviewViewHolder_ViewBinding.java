/*
 * Binds an OverviewViewHolder's seven TextViews and its LinearLayout container to views under a
 * given root, and later releases them. The constructor stores the holder and resolves every field
 * by id. unbind nulls those fields and then the holder. Both lists have to be kept in step when
 * fields change.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class OverviewViewHolder_ViewBinding<T extends OverviewViewHolder> implements Unbinder {
  /**
   * The holder being bound. It is null once unbind has completed.
   */
  protected T target;

  @UiThread
  public OverviewViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at bind time if its id is missing or its type does not match. The quoted
    // text names the field in the message.
    target.tvOverViewName = Utils.findRequiredViewAsType(source, R.id.tv_overview_name, "field 'tvOverViewName'", TextView.class);
    target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'tvOrderSum'", TextView.class);
    target.tvIncomeTip = Utils.findRequiredViewAsType(source, R.id.tv_income_tip, "field 'tvIncomeTip'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvOrderSumPre = Utils.findRequiredViewAsType(source, R.id.tv_order_sum_pre, "field 'tvOrderSumPre'", TextView.class);
    target.tvIncomeTipPre = Utils.findRequiredViewAsType(source, R.id.tv_income_tip_pre, "field 'tvIncomeTipPre'", TextView.class);
    target.tvIncomePre = Utils.findRequiredViewAsType(source, R.id.tv_income_pre, "field 'tvIncomePre'", TextView.class);
    // The previous-month container must be a LinearLayout in the layout.
    target.llPreMonth = Utils.findRequiredViewAsType(source, R.id.ll_pre_month, "field 'llPreMonth'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOverViewName = null;
    target.tvOrderSum = null;
    target.tvIncomeTip = null;
    target.tvIncome = null;
    target.tvOrderSumPre = null;
    target.tvIncomeTipPre = null;
    target.tvIncomePre = null;
    target.llPreMonth = null;

    this.target = null;
  }
}
