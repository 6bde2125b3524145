/*
 * Connects AgentInvitedActivity to its layout by looking up six views, including an X5WebView, and
 * storing them in the activity's fields. No click listeners are set here, so unbind only clears
 * those fields and the stored target, and it throws if called a second time.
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

public class AgentInvitedActivity_ViewBinding<T extends AgentInvitedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AgentInvitedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view that is not the named type, makes this throw IllegalStateException
    // with the quoted field name. Fields assigned before a failing lookup stay set.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    target.llTui = Utils.findRequiredViewAsType(source, R.id.ll_tui, "field 'llTui'", LinearLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.llTestAgent = Utils.findRequiredViewAsType(source, R.id.ll_test_agent, "field 'llTestAgent'", LinearLayout.class);
    target.tvOnlyPay = Utils.findRequiredViewAsType(source, R.id.tv_only_pay, "field 'tvOnlyPay'", TextView.class);
    target.llInviteAgeny = Utils.findRequiredViewAsType(source, R.id.ll_invite_agent, "field 'llInviteAgeny'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guard against a second unbind, which would otherwise null the fields again on a target
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.llTui = null;
    target.tvPay = null;
    target.llTestAgent = null;
    target.tvOnlyPay = null;
    target.llInviteAgeny = null;

    // Cleared last, so the guard above starts failing only after all six fields are released.
    this.target = null;
  }
}
