/*
 * Binds WeiQuanOrderListFragment's refresh frame, recycler view, order totals with their tip
 * labels, and empty-state views: ten fields in all, with no click handling. Since no listeners are
 * attached, there are none to remove, and unbind only nulls the fields and then target. The
 * constructor runs on the UI thread after inflation.
 */
package com.lorridor.fragment.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class WeiQuanOrderListFragment_ViewBinding<T extends WeiQuanOrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WeiQuanOrderListFragment_ViewBinding(T target, View source) {
    // Stored so unbind can clear the fields; a null value afterwards marks the binding as used.
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // from source or the view has the wrong class, so binding fails early on a mismatched layout.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPrePrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'tvPrePrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvPrePriceTip = Utils.findRequiredViewAsType(source, R.id.tv_pre_price_tip, "field 'tvPrePriceTip'", TextView.class);
    target.tvPayMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_tip, "field 'tvPayMoneyTip'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrFrameLayout = null;
    target.recyclerView = null;
    target.tvPayMoney = null;
    target.tvPrePrice = null;
    target.tvOrderNum = null;
    target.llEmpty = null;
    target.ivIcon = null;
    target.tvText = null;
    target.tvPrePriceTip = null;
    target.tvPayMoneyTip = null;

    // Cleared last, after every fragment field above is already null.
    this.target = null;
  }
}
