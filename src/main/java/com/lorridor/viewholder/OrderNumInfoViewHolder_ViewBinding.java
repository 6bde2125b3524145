/*
 * Binds an OrderNumInfoViewHolder's five TextViews to views under a given root, and later clears
 * them. The constructor resolves each field by id. unbind nulls the same fields and then the
 * holder reference. Both lists must change together.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class OrderNumInfoViewHolder_ViewBinding<T extends OrderNumInfoViewHolder> implements Unbinder {
  /**
   * The holder being bound. It becomes null after unbind.
   */
  protected T target;

  @UiThread
  public OrderNumInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if its id is missing or the view is not a TextView.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPrePrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'tvPrePrice'", TextView.class);
    target.tvPayMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_tip, "field 'tvPayMoneyTip'", TextView.class);
    target.tvPrePriceTip = Utils.findRequiredViewAsType(source, R.id.tv_pre_price_tip, "field 'tvPrePriceTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNum = null;
    target.tvPayMoney = null;
    target.tvPrePrice = null;
    target.tvPayMoneyTip = null;
    target.tvPrePriceTip = null;

    this.target = null;
  }
}
