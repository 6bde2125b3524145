/*
 * Binds seven views of an XSJIncomeActitiy to its fields by resource id, and clears them again on
 * unbind. The activity must declare fields with exactly these names and types. unbind nulls the
 * same seven fields, then drops the target, so a second unbind throws.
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

public class XSJIncomeActitiy_ViewBinding<T extends XSJIncomeActitiy> implements Unbinder {
  protected T target;

  @UiThread
  public XSJIncomeActitiy_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source lacks the id or the view is not of the requested
    // class. A layout missing any of these views therefore fails here, not later with a null
    // field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    target.llTui = Utils.findRequiredViewAsType(source, R.id.ll_tui, "field 'llTui'", LinearLayout.class);
    target.tvShowDetail = Utils.findRequiredViewAsType(source, R.id.tv_show_detail, "field 'tvShowDetail'", TextView.class);
    target.llTestAgeny = Utils.findRequiredViewAsType(source, R.id.ll_test_agent, "field 'llTestAgeny'", LinearLayout.class);
    target.tvNotAgent = Utils.findRequiredViewAsType(source, R.id.tv_not_agent, "field 'tvNotAgent'", TextView.class);
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_isAgeny, "field 'tvAgent'", TextView.class);
    target.tvNormalAgent = Utils.findRequiredViewAsType(source, R.id.tv_normal_agent, "field 'tvNormalAgent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.llTui = null;
    target.tvShowDetail = null;
    target.llTestAgeny = null;
    target.tvNotAgent = null;
    target.tvAgent = null;
    target.tvNormalAgent = null;

    this.target = null;
  }
}
