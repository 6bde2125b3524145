/*
 * Binds eleven views of the team search screen into its activity's fields: an EditText, three
 * ImageViews, two TextViews, a CustomTabPageIndicator, a ViewPager, a CustomExpandListView, a
 * pull-to-refresh frame and a LinearLayout. It sets no listeners; unbind nulls all eleven fields
 * in binding order and throws if run twice.
 */
package com.lorridor.activity.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import com.lorridor.ui.widget.CustomExpandListView;
import com.lorridor.ui.widget.CustomTabPageIndicator;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SearchTeamActivity_ViewBinding<T extends SearchTeamActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchTeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing id or mismatched class throws
    // IllegalStateException quoting that field.
    target.ivSearchClean = Utils.findRequiredViewAsType(source, R.id.iv_search_clean, "field 'ivSearchClean'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // ivBack comes from the btn_search_back id, the same id the order search binding uses for its
    // ivBack.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.btn_search_back, "field 'ivBack'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'indicator'", CustomTabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // listView comes from expand_list_view and must be a CustomExpandListView, where the order
    // search screen binds a RecyclerView instead.
    target.listView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'listView'", CustomExpandListView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throwing on a null target stops a second unbind from running after the activity's fields are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearchClean = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.ivBack = null;
    target.indicator = null;
    target.viewPager = null;
    target.listView = null;
    target.ptrFrameLayout = null;
    target.llEmpty = null;
    target.ivIcon = null;
    target.tvText = null;

    this.target = null;
  }
}
