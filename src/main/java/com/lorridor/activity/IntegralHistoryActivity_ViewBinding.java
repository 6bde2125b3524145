/*
 * Connects IntegralHistoryActivity to its layout by storing a list, a pull-to-refresh frame and a
 * no-message tip in the activity's fields. No listeners are attached; unbind may run once and
 * nulls those three fields and the target.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class IntegralHistoryActivity_ViewBinding<T extends IntegralHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is absent or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.noneTip = Utils.findRequiredViewAsType(source, R.id.ll_no_message_tip, "field 'noneTip'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;
    target.noneTip = null;

    this.target = null;
  }
}
