/*
 * Binds FxTeamListFragment's title, expandable list, pull-to-refresh frame and empty-state icon
 * and text by id, with no click handlers, and unbind nulls those six fields. The constructor must
 * run on the UI thread with the inflated layout as source, and unbind may run only once.
 */
package com.lorridor.fragment.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import com.lorridor.ui.widget.CustomExpandListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FxTeamListFragment_ViewBinding<T extends FxTeamListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FxTeamListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list is required to be the app's own CustomExpandListView type, so any other view class
    // under this id fails the type check and throws.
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
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.listView = null;
    target.ptrFrameLayout = null;
    target.llEmpty = null;
    target.ivIcon = null;
    target.tvText = null;

    this.target = null;
  }
}
