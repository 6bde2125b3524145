/*
 * Binds the order screen's views into its activity and sends clicks on four of them, iv_back,
 * iv_order_search, iv_order_screen and ll_change_order_type, to the activity's one onClick. Three
 * more views are bound for display only. unbind nulls the six activity fields, then detaches and
 * drops the four listener views, and throws if called twice.
 */
package com.lorridor.activity.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can reach each clicked view; ll_change_order_type has no activity field, so its
   * private field is its only reference here.
   */
  private View viewIvBack;

  private View viewIvOrderSearch;

  private View viewIvOrderScreen;

  private View viewLlChangeOrderType;

  @UiThread
  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This takes two steps instead of findRequiredViewAsType because the raw View is needed both
    // for the cast field and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing wrapper lets through one click per frame, and onClick decides what to do from
    // p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customBar = Utils.findRequiredViewAsType(source, R.id.status_bar_custom, "field 'customBar'", RelativeLayout.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.ivSortStatus = Utils.findRequiredViewAsType(source, R.id.iv_sort_status, "field 'ivSortStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_order_search, "field 'ivOrderSearch' and method 'onClick'");
    target.ivOrderSearch = Utils.castView(view, R.id.iv_order_search, "field 'ivOrderSearch'", ImageView.class);
    viewIvOrderSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order_screen, "field 'ivOrderScreen' and method 'onClick'");
    target.ivOrderScreen = Utils.castView(view, R.id.iv_order_screen, "field 'ivOrderScreen'", ImageView.class);
    viewIvOrderScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The quoted text names only the method, since this view is wanted for its clicks and is not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_change_order_type, "method 'onClick'");
    viewLlChangeOrderType = view;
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
    // A repeat call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.customBar = null;
    target.tvOrderType = null;
    target.ivSortStatus = null;
    target.ivOrderSearch = null;
    target.ivOrderScreen = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvOrderSearch.setOnClickListener(null);
    viewIvOrderSearch = null;
    viewIvOrderScreen.setOnClickListener(null);
    viewIvOrderScreen = null;
    viewLlChangeOrderType.setOnClickListener(null);
    viewLlChangeOrderType = null;

    this.target = null;
  }
}
