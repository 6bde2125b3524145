/*
 * Links the view fields of OverviewActivity to views found by id in the given source view, and
 * unbind sets those fields to null again. The constructor fills every field at once, and unbind
 * may run only once per instance.
 */
package com.lorridor.activity.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class OverviewActivity_ViewBinding<T extends OverviewActivity> implements Unbinder {
  protected T target;

  /**
   * Fails during construction if any id is missing from source, so the layout must contain all
   * thirteen views.
   */
  @UiThread
  public OverviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Looks up the view and casts it to the given class; the quoted field name is used in the
    // error message when the lookup fails.
    target.tvScollNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice_text, "field 'tvScollNotice'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvCanCashNum = Utils.findRequiredViewAsType(source, R.id.tv_can_cash_num, "field 'tvCanCashNum'", TextView.class);
    target.tvWithDrawCash = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_cash, "field 'tvWithDrawCash'", TextView.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", LinearLayout.class);
    target.l2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l2'", LinearLayout.class);
    target.l3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l3'", LinearLayout.class);
    target.t1 = Utils.findRequiredViewAsType(source, R.id.t1, "field 't1'", TextView.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
    target.t3 = Utils.findRequiredViewAsType(source, R.id.t3, "field 't3'", TextView.class);
    // The three bar views are bound as plain View, with no cast, because the activity only changes
    // their visibility.
    target.b1 = Utils.findRequiredView(source, R.id.b1, "field 'b1'");
    target.b2 = Utils.findRequiredView(source, R.id.b2, "field 'b2'");
    target.b3 = Utils.findRequiredView(source, R.id.b3, "field 'b3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second call throw here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvScollNotice = null;
    target.viewPager = null;
    target.tvCanCashNum = null;
    target.tvWithDrawCash = null;
    target.l1 = null;
    target.l2 = null;
    target.l3 = null;
    target.t1 = null;
    target.t2 = null;
    target.t3 = null;
    target.b1 = null;
    target.b2 = null;
    target.b3 = null;

    this.target = null;
  }
}
