/*
 * Binds TuanAppayActivity's web view, ll_tui layout and tv_not_agent text into its fields, with no
 * click handlers, and clears them on unbind.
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

public class TuanAppayActivity_ViewBinding<T extends TuanAppayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TuanAppayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The layout must declare X5WebView itself at web_view, or the type check throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    target.llTui = Utils.findRequiredViewAsType(source, R.id.ll_tui, "field 'llTui'", LinearLayout.class);
    // The field tvNoAgent is filled from the id tv_not_agent, so a rename on either side must keep
    // this pairing.
    target.tvNoAgent = Utils.findRequiredViewAsType(source, R.id.tv_not_agent, "field 'tvNoAgent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.llTui = null;
    target.tvNoAgent = null;

    this.target = null;
  }
}
