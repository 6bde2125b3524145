/*
 * Connects InputXSJAgentActivity to its layout by storing a WeChat-id input field and an apply
 * text in the activity's fields. No listeners are set, and unbind, allowed once, nulls both
 * fields.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class InputXSJAgentActivity_ViewBinding<T extends InputXSJAgentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InputXSJAgentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the view is missing or has the wrong type.
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
    target.tvApplyAgent = Utils.findRequiredViewAsType(source, R.id.tv_apply_agent, "field 'tvApplyAgent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etWechat = null;
    target.tvApplyAgent = null;

    this.target = null;
  }
}
