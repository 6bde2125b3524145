/*
 * Connects IncomeListActivity to its layout. The today and 7-day texts are stored in fields and
 * also forward clicks to the activity's onClick, and the list, money and account views are stored
 * in fields only. unbind may run once: it nulls the five fields, detaches both listeners and drops
 * the target.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class IncomeListActivity_ViewBinding<T extends IncomeListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener even after target.tvToday is nulled.
   */
  private View viewTvToday;

  private View viewTv7day;

  @UiThread
  public IncomeListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both the field and the listener; castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onClick'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    viewTvToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id tv_7day maps to the field spelled tv7Day.
    view = Utils.findRequiredView(source, R.id.tv_7day, "field 'tv7Day' and method 'onClick'");
    target.tv7Day = Utils.castView(view, R.id.tv_7day, "field 'tv7Day'", TextView.class);
    viewTv7day = view;
    // Both texts share one onClick, which gets the clicked view as its argument; debouncing makes
    // a double tap count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToday = null;
    target.tv7Day = null;
    target.recyclerView = null;
    target.tvMoney = null;
    target.tvAccount = null;

    // Removing the listener releases the anonymous class holding target, so the views no longer
    // pin the activity.
    viewTvToday.setOnClickListener(null);
    viewTvToday = null;
    viewTv7day.setOnClickListener(null);
    viewTv7day = null;

    this.target = null;
  }
}
