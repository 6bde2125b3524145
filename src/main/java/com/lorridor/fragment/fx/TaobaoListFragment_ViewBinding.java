/*
 * Binds TaobaoListFragment's tab indicator and view pager by id; unbind nulls both fields and then
 * drops the fragment reference.
 */
package com.lorridor.fragment.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import com.lorridor.ui.widget.CustomTabPageIndicator;

public class TaobaoListFragment_ViewBinding<T extends TaobaoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TaobaoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These ids are view_pager_indicator and viewpager, not the view_pager used elsewhere, so the
    // layout must use exactly these names or binding throws.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'indicator'", CustomTabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
