/*
 * Binds TopicCouponFragment's view pager and image-text indicator from the inflated layout, and
 * unbind nulls both so the fragment keeps no views after teardown.
 */
package com.lorridor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import com.lorridor.ui.ScrollIndicator.ImageTextIndicator;

public class TopicCouponFragment_ViewBinding<T extends TopicCouponFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopicCouponFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing from source or the view
    // is not a ViewPager, so a layout mismatch fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageTextIndicator.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.indicator = null;

    this.target = null;
  }
}
