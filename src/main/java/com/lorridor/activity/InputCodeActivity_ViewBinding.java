/*
 * ButterKnife binding for InputCodeActivity: the constructor looks up six views under the given
 * root by id and assigns them to the activity's fields, and unbind clears those fields and the
 * target reference.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class InputCodeActivity_ViewBinding<T extends InputCodeActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has another
   * type; the quoted field name goes into that error message.
   */
  @UiThread
  public InputCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_sqb_code, "field 'etCode'", EditText.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan_image, "field 'scan'", ImageView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump_captcha, "field 'tvJump'", TextView.class);
    target.tipOne = Utils.findRequiredViewAsType(source, R.id.tv_tip_one, "field 'tipOne'", TextView.class);
    target.tipTwo = Utils.findRequiredViewAsType(source, R.id.tv_tip_two, "field 'tipTwo'", TextView.class);
    target.tvInputTip = Utils.findRequiredViewAsType(source, R.id.tv_input_code_tip, "field 'tvInputTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCode = null;
    target.scan = null;
    target.tvJump = null;
    target.tipOne = null;
    target.tipTwo = null;
    target.tvInputTip = null;

    this.target = null;
  }
}
