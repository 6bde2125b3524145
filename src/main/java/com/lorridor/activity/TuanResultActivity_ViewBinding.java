/*
 * Binds TuanResultActivity's fail, wait and invite layouts and the apply-again text into its
 * fields; unbind nulls all four and the target.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class TuanResultActivity_ViewBinding<T extends TuanResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TuanResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    // Bound as a field only; no click handler is attached here.
    target.tvApplyAgain = Utils.findRequiredViewAsType(source, R.id.tv_apply_again, "field 'tvApplyAgain'", TextView.class);
    // The field llInvited is filled from id ll_invite, so the two names differ.
    target.llInvited = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvited'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFail = null;
    target.llWait = null;
    target.tvApplyAgain = null;
    target.llInvited = null;

    this.target = null;
  }
}
