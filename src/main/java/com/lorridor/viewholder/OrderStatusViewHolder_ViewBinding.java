/*
 * Binds the four status tabs: all orders, paid, settled and invalid. Each tab view fills a field
 * and gets a debouncing listener that passes the clicked view to the holder's one onClick. The
 * binding keeps its own reference to each view, so unbind can remove the listeners after nulling
 * the holder's fields.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class OrderStatusViewHolder_ViewBinding<T extends OrderStatusViewHolder> implements Unbinder {
  protected T target;

  /**
   * These references are separate from the target's fields, which unbind nulls first. They are
   * still needed to remove each listener.
   */
  private View viewTvAllOrder;

  private View viewTvPaid;

  private View viewTvSettled;

  private View viewTvInvalid;

  @UiThread
  public OrderStatusViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns the plain View that gets the listener. castView then checks it is a
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_all_order, "field 'tvAllOrder' and method 'onClick'");
    target.tvAllOrder = Utils.castView(view, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
    viewTvAllOrder = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one onClick serves all four tabs.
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
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAllOrder = null;
    target.tvPaid = null;
    target.tvSettled = null;
    target.tvInvalid = null;

    // The listeners are removed, so views that outlive the binding no longer call into the
    // released holder.
    viewTvAllOrder.setOnClickListener(null);
    viewTvAllOrder = null;
    viewTvPaid.setOnClickListener(null);
    viewTvPaid = null;
    viewTvSettled.setOnClickListener(null);
    viewTvSettled = null;
    viewTvInvalid.setOnClickListener(null);
    viewTvInvalid = null;

    this.target = null;
  }
}
