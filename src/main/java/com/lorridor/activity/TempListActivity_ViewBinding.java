/*
 * Looks up TempListActivity's pull-to-refresh frame, list and toolbar right text into its fields
 * and nulls them on unbind; there are no click bindings.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TempListActivity_ViewBinding<T extends TempListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TempListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A layout with any other class at ptr_frame_layout fails the type check when the activity
    // binds.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAddTemp = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text, "field 'tvAddTemp'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrClassicFrameLayout = null;
    target.recyclerView = null;
    target.tvAddTemp = null;

    this.target = null;
  }
}
