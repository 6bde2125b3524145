/*
 * Binds the cash detail screen's RecyclerView and pull-to-refresh frame into its activity's fields
 * through Butter Knife. Each lookup throws IllegalStateException if the id is missing or the view
 * has another class, and unbind nulls both fields once, throwing if it is called again.
 */
package com.lorridor.activity.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CashDetailActivity_ViewBinding<T extends CashDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CashDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ptrFrameLayout = null;

    this.target = null;
  }
}
