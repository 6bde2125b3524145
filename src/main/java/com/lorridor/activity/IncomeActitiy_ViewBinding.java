/*
 * Connects IncomeActitiy to its layout by storing an X5WebView, left and right text buttons and a
 * container in the activity's fields. No click handling is wired here, so unbind, which may run
 * only once, just nulls the four fields and the stored target.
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
import com.lorridor.ui.utils.X5WebView;

public class IncomeActitiy_ViewBinding<T extends IncomeActitiy> implements Unbinder {
  protected T target;

  @UiThread
  public IncomeActitiy_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing from source or the view
    // has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.llTui = Utils.findRequiredViewAsType(source, R.id.ll_tui, "field 'llTui'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Repeated unbind throws rather than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.llTui = null;

    this.target = null;
  }
}
