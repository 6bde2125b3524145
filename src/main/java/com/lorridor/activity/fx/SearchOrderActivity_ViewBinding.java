/*
 * Binds eleven views of the order search screen into its activity's fields: a
 * CustomTabPageIndicator, a ViewPager, an EditText, a RecyclerView, a pull-to-refresh frame, three
 * ImageViews, two TextViews and a LinearLayout. No listeners are attached here; unbind nulls all
 * eleven and throws on a second call.
 */
package com.lorridor.activity.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import com.lorridor.ui.widget.CustomTabPageIndicator;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SearchOrderActivity_ViewBinding<T extends SearchOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws IllegalStateException, quoting the field, if the id is missing or the view
    // is of another class, so the layout must supply all eleven ids.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'indicator'", CustomTabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The field ivBack is read from btn_search_back, not from an iv_back id, so the field and the
    // id must be renamed together.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.btn_search_back, "field 'ivBack'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivSearchClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clean, "field 'ivSearchClean'", ImageView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // ptr_frame_layout is cast to PtrClassicFrameLayout from the cube views library, so the layout
    // must use that class or a subclass.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes unbind a one-time call per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indicator = null;
    target.viewPager = null;
    target.ivBack = null;
    target.ivIcon = null;
    target.ivSearchClean = null;
    target.llEmpty = null;
    target.tvText = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.tvSearch = null;
    target.ptrFrameLayout = null;

    this.target = null;
  }
}
