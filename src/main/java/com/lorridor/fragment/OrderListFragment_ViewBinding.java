/*
 * Fills OrderListFragment's four view fields with widgets found by id in the inflated layout, and
 * clears them again when unbind is called. The constructor must run on the UI thread with the
 * fragment's root view as source. Unbind may run only once, and afterwards the fragment holds no
 * views.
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

public class OrderListFragment_ViewBinding<T extends OrderListFragment> implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; it becomes null after unbind, which marks the
   * binding as used.
   */
  protected T target;

  @UiThread
  public OrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.llNoMessageTip = Utils.findRequiredViewAsType(source, R.id.ll_no_message_tip, "field 'llNoMessageTip'", LinearLayout.class);
    target.tvNoMessageTip = Utils.findRequiredViewAsType(source, R.id.tv_no_message_tip, "field 'tvNoMessageTip'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ptrFrameLayout = null;
    target.llNoMessageTip = null;
    target.tvNoMessageTip = null;

    this.target = null;
  }
}
