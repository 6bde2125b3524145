/*
 * Binds FxOrderListFragment's list, empty-state, totals and status-tab views, and routes taps on
 * the four status tabs to a single fragment method. Each tab is looked up once, cast into a
 * fragment field, saved in a private field here and given a debounced listener calling
 * target.onClick. Because of this, the fragment must tell the tabs apart by the clicked view.
 * Unbind nulls all fifteen fragment fields, then uses the saved views to remove the four
 * listeners, and finally drops target.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FxOrderListFragment_ViewBinding<T extends FxOrderListFragment> implements Unbinder {
  protected T target;

  /**
   * The four saved tab views below exist only so unbind can detach their listeners; the
   * constructor sets each of them once.
   */
  private View viewTvAllOrder;

  private View viewTvPaid;

  private View viewTvSettled;

  private View viewTvInvalid;

  @UiThread
  public FxOrderListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // The description names both the field and the method, so the error for a missing id reports
    // every binding that needs it.
    view = Utils.findRequiredView(source, R.id.tv_all_order, "field 'tvAllOrder' and method 'onClick'");
    target.tvAllOrder = Utils.castView(view, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
    viewTvAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on. All four tabs share this handler, so the fragment must
        // branch on the view or its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paid, "field 'tvPaid' and method 'onClick'");
    target.tvPaid = Utils.castView(view, R.id.tv_paid, "field 'tvPaid'", TextView.class);
    viewTvPaid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settled, "field 'tvSettled' and method 'onClick'");
    target.tvSettled = Utils.castView(view, R.id.tv_settled, "field 'tvSettled'", TextView.class);
    viewTvSettled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invalid, "field 'tvInvalid' and method 'onClick'");
    target.tvInvalid = Utils.castView(view, R.id.tv_invalid, "field 'tvInvalid'", TextView.class);
    viewTvInvalid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These totals and tip views get no listeners; they are only assigned here and nulled in
    // unbind.
    target.tvPayMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_tip, "field 'tvPayMoneyTip'", TextView.class);
    target.tvPrePriceTip = Utils.findRequiredViewAsType(source, R.id.tv_pre_price_tip, "field 'tvPrePriceTip'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPrePrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'tvPrePrice'", TextView.class);
    target.llOrderStatus = Utils.findRequiredViewAsType(source, R.id.ll_order_status, "field 'llOrderStatus'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here; after the first one, target and all saved tab views are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrFrameLayout = null;
    target.recyclerView = null;
    target.tvText = null;
    target.ivIcon = null;
    target.llEmpty = null;
    target.tvAllOrder = null;
    target.tvPaid = null;
    target.tvSettled = null;
    target.tvInvalid = null;
    target.tvPayMoneyTip = null;
    target.tvPrePriceTip = null;
    target.tvOrderNum = null;
    target.tvPayMoney = null;
    target.tvPrePrice = null;
    target.llOrderStatus = null;

    // The listeners are removed so that views which outlive this binding stop holding anonymous
    // classes that capture the fragment.
    viewTvAllOrder.setOnClickListener(null);
    viewTvAllOrder = null;
    viewTvPaid.setOnClickListener(null);
    viewTvPaid = null;
    viewTvSettled.setOnClickListener(null);
    viewTvSettled = null;
    viewTvInvalid.setOnClickListener(null);
    viewTvInvalid = null;

    // Cleared last, so the guard above trips on any later unbind.
    this.target = null;
  }
}
