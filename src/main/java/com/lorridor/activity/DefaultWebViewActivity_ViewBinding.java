/*
 * Binds three views for DefaultWebViewActivity: the constructor looks up each required view by id
 * and assigns it to the target's package-private fields, and unbind nulls those fields and drops
 * the target.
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

public class DefaultWebViewActivity_ViewBinding<T extends DefaultWebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DefaultWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llTui = Utils.findRequiredViewAsType(source, R.id.ll_tui, "field 'llTui'", LinearLayout.class);
    target.showList = Utils.findRequiredViewAsType(source, R.id.show_income_list, "field 'showList'", TextView.class);
    target.applyAgent = Utils.findRequiredViewAsType(source, R.id.tv_apply_agent, "field 'applyAgent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTui = null;
    target.showList = null;
    target.applyAgent = null;

    this.target = null;
  }
}
