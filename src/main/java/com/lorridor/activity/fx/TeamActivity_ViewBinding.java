/*
 * Binds eight views of the team screen into its activity's fields: a RelativeLayout at
 * status_bar_custom, a LinearLayout, three ImageViews, a CustomTabPageIndicator, a ViewPager and a
 * TextView. No click listeners are set, so the ImageViews at iv_back, iv_order_search and
 * iv_order_screen get no handler from this binding.
 */
package com.lorridor.activity.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import com.lorridor.ui.widget.CustomTabPageIndicator;

public class TeamActivity_ViewBinding<T extends TeamActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.customBar = Utils.findRequiredViewAsType(source, R.id.status_bar_custom, "field 'customBar'", RelativeLayout.class);
    target.llRem = Utils.findRequiredViewAsType(source, R.id.ll_rem, "field 'llRem'", LinearLayout.class);
    target.ivOrderSearch = Utils.findRequiredViewAsType(source, R.id.iv_order_search, "field 'ivOrderSearch'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivOrderScreen = Utils.findRequiredViewAsType(source, R.id.iv_order_screen, "field 'ivOrderScreen'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'indicator'", CustomTabPageIndicator.class);
    // This ViewPager's id is viewpager, without the underscore of the view_pager id the search
    // screens use.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // tvRemPeo is read from tv_recommend_people, so the field and id names differ.
    target.tvRemPeo = Utils.findRequiredViewAsType(source, R.id.tv_recommend_people, "field 'tvRemPeo'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customBar = null;
    target.llRem = null;
    target.ivOrderSearch = null;
    target.ivBack = null;
    target.ivOrderScreen = null;
    target.indicator = null;
    target.viewPager = null;
    target.tvRemPeo = null;

    this.target = null;
  }
}
