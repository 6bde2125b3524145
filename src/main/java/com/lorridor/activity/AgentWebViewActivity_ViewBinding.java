/*
 * Connects AgentWebViewActivity to its layout by finding an X5WebView, a back image, a title text
 * and a close text and storing them in the activity's fields. No listeners are attached here, and
 * unbind, allowed once, nulls those fields.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import com.lorridor.ui.utils.X5WebView;

public class AgentWebViewActivity_ViewBinding<T extends AgentWebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AgentWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view with id toolbar_title fills the field tvTitle.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvClose = null;

    this.target = null;
  }
}
