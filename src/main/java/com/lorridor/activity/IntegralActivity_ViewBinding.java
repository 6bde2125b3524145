/*
 * Connects IntegralActivity to its layout. Five text views are stored in the activity's fields,
 * and five other views only forward clicks to the activity's single onClick, which receives the
 * clicked view. The listener views are held here, not in the activity, so unbind can detach each
 * of them. unbind may run only once and nulls everything it set.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class IntegralActivity_ViewBinding<T extends IntegralActivity> implements Unbinder {
  protected T target;

  /**
   * The five view fields exist only for unbind; no activity field refers to these views.
   */
  private View viewTvIntegratedDetail;

  private View viewTvIntegratedExchange;

  private View viewBtnSunOrder;

  private View viewTvIntegralHelp;

  private View viewBtnApply;

  @UiThread
  public IntegralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each of these finds throws IllegalStateException naming the quoted field if the id is
    // missing or the view is not a TextView.
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_integrated_num, "field 'tvAllNum'", TextView.class);
    // The id tv_history_intrgral is used exactly as spelled in the layout resources.
    target.tvHisNum = Utils.findRequiredViewAsType(source, R.id.tv_history_intrgral, "field 'tvHisNum'", TextView.class);
    target.tvListNum = Utils.findRequiredViewAsType(source, R.id.tv_order_list_num, "field 'tvListNum'", TextView.class);
    target.tvPriNum = Utils.findRequiredViewAsType(source, R.id.tv_order_pri_num, "field 'tvPriNum'", TextView.class);
    target.tvpreNum = Utils.findRequiredViewAsType(source, R.id.tv_pre_integral, "field 'tvpreNum'", TextView.class);
    // The description says method only, since the view is found for its listener and not stored in
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_integrated_detail, "method 'onClick'");
    viewTvIntegratedDetail = view;
    // Debounced, so a repeat click arriving before the main thread runs the listener's reset is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integrated_exchange, "method 'onClick'");
    viewTvIntegratedExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All five listeners call the same onClick, so any new clickable id added here also needs
    // handling in that method.
    view = Utils.findRequiredView(source, R.id.btn_sun_order, "method 'onClick'");
    viewBtnSunOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral_help, "method 'onClick'");
    viewTvIntegralHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
    viewBtnApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind; without it the listener views below would be null and fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAllNum = null;
    target.tvHisNum = null;
    target.tvListNum = null;
    target.tvPriNum = null;
    target.tvpreNum = null;

    // Each listener is removed before its reference is dropped; detaching releases the anonymous
    // class holding target.
    viewTvIntegratedDetail.setOnClickListener(null);
    viewTvIntegratedDetail = null;
    viewTvIntegratedExchange.setOnClickListener(null);
    viewTvIntegratedExchange = null;
    viewBtnSunOrder.setOnClickListener(null);
    viewBtnSunOrder = null;
    viewTvIntegralHelp.setOnClickListener(null);
    viewTvIntegralHelp = null;
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;

    // Nulled last, so the guard starts failing only after every field and listener is released.
    this.target = null;
  }
}
