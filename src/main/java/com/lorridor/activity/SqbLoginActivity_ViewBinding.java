/*
 * Connects SqbLoginActivity's three view fields to views looked up by id in the given root, and
 * clears them again on unbind; a second unbind throws because target is already null.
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

public class SqbLoginActivity_ViewBinding<T extends SqbLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SqbLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.tvSqbPhone = Utils.findRequiredViewAsType(source, R.id.et_sqb_phone, "field 'tvSqbPhone'", EditText.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump_captcha, "field 'tvJump'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSqbPhone = null;
    target.tvJump = null;
    target.tvTitle = null;

    this.target = null;
  }
}
