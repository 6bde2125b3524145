/*
 * Binds CashActivity's name and account fields, submit text and two clear icons by resource id,
 * and releases them on unbind. The activity's field names and types must match. unbind nulls the
 * same five fields, then drops the target, so calling it twice throws.
 */
package com.lorridor.activity.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Binding fails immediately if the layout lacks this id or the view is not of the requested
    // class.
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etAliAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAliAccount'", EditText.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.close1 = Utils.findRequiredViewAsType(source, R.id.iv_close_1, "field 'close1'", ImageView.class);
    target.close2 = Utils.findRequiredViewAsType(source, R.id.iv_close_2, "field 'close2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etRealName = null;
    target.etAliAccount = null;
    target.tvBind = null;
    target.close1 = null;
    target.close2 = null;

    this.target = null;
  }
}
