/*
 * Binds YouXuanFragment's toolbar title, empty-state layout, recycler view and pull-to-refresh
 * frame by id, and unbind clears the same four fields. Construction runs on the UI thread once the
 * layout is inflated, and the binding can be unbound only once.
 */
package com.lorridor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class YouXuanFragment_ViewBinding<T extends YouXuanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YouXuanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The title is searched for only inside source, so the toolbar_title view must be part of the
    // fragment's own layout, or this call throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; target is cleared last below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.llEmpty = null;
    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;

    this.target = null;
  }
}
