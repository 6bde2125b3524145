/*
 * Binds an IncomeDetailViewHolder's seven TextViews and two LinearLayouts to views under a given
 * root, and later releases them. The constructor stores the holder and resolves every field by id.
 * unbind nulls those same fields and then the holder. Both lists must be kept in step when the
 * holder's bound fields change.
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

public class IncomeDetailViewHolder_ViewBinding<T extends IncomeDetailViewHolder> implements Unbinder {
  /**
   * The bound holder. It is null once unbind has run.
   */
  protected T target;

  @UiThread
  public IncomeDetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is absent or the view has the wrong type. The
    // quoted string names the field in the message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCashTip = Utils.findRequiredViewAsType(source, R.id.tv_cash_tip, "field 'tvCashTip'", TextView.class);
    target.tvOrderIncome = Utils.findRequiredViewAsType(source, R.id.tv_order_income, "field 'tvOrderIncome'", TextView.class);
    target.tvSubsidy = Utils.findRequiredViewAsType(source, R.id.tv_subsidy, "field 'tvSubsidy'", TextView.class);
    target.tvWeiquanOld = Utils.findRequiredViewAsType(source, R.id.tv_weiqun_back_old, "field 'tvWeiquanOld'", TextView.class);
    target.tvWeiquanNew = Utils.findRequiredViewAsType(source, R.id.tv_weiqun_back_new, "field 'tvWeiquanNew'", TextView.class);
    target.tvToatalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvToatalIncome'", TextView.class);
    // The two row containers are checked as LinearLayout, not TextView. The layout must use that
    // type for these ids.
    target.llOld = Utils.findRequiredViewAsType(source, R.id.ll_old, "field 'llOld'", LinearLayout.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.tvCashTip = null;
    target.tvOrderIncome = null;
    target.tvSubsidy = null;
    target.tvWeiquanOld = null;
    target.tvWeiquanNew = null;
    target.tvToatalIncome = null;
    target.llOld = null;
    target.llNew = null;

    this.target = null;
  }
}
