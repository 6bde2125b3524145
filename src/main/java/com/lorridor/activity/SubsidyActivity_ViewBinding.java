/*
 * Looks up SubsidyActivity's recycler_view into target.recyclerView and clears it on unbind; no
 * clicks are bound.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class SubsidyActivity_ViewBinding<T extends SubsidyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SubsidyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if recycler_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
