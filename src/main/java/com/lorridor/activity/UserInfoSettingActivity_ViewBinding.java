/*
 * Binds UserInfoSettingActivity's layouts, login and status texts and push switch into its fields.
 * Clicks on ll_taobao_auth and tv_history go to target.onClick, and check changes on
 * cb_push_setting go to target.onCheckedChanged. unbind removes both kinds of listener and nulls
 * every field.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class UserInfoSettingActivity_ViewBinding<T extends UserInfoSettingActivity> implements Unbinder {
  protected T target;

  private View viewLlTaobaoAuth;

  /**
   * Stored as a plain View, so unbind must cast it back to CompoundButton to remove the check
   * listener.
   */
  private View viewCbPushSetting;

  private View viewTvHistory;

  @UiThread
  public UserInfoSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llTemp = Utils.findRequiredViewAsType(source, R.id.ll_temp, "field 'llTemp'", LinearLayout.class);
    // Found once and used twice: cast for the field, then given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_taobao_auth, "field 'llTaobaoAuth' and method 'onClick'");
    target.llTaobaoAuth = Utils.castView(view, R.id.ll_taobao_auth, "field 'llTaobaoAuth'", LinearLayout.class);
    viewLlTaobaoAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two texts are fields only; no handlers are bound to them.
    target.tvTaobaoLogin = Utils.findRequiredViewAsType(source, R.id.tv_taobao_login, "field 'tvTaobaoLogin'", TextView.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    // Gets a check listener, not a click listener, and it is not debounced. It also fires when
    // code calls setChecked after binding.
    view = Utils.findRequiredView(source, R.id.cb_push_setting, "field 'cbPushSetting' and method 'onCheckedChanged'");
    target.cbPushSetting = Utils.castView(view, R.id.cb_push_setting, "field 'cbPushSetting'", SwitchCompat.class);
    viewCbPushSetting = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    viewTvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws if the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTemp = null;
    target.llTaobaoAuth = null;
    target.tvTaobaoLogin = null;
    target.tvAuthStatus = null;
    target.cbPushSetting = null;

    // Each listener is removed by the same setter that added it; the switch needs the
    // CompoundButton cast again because it is stored as a View.
    viewLlTaobaoAuth.setOnClickListener(null);
    viewLlTaobaoAuth = null;
    ((CompoundButton) viewCbPushSetting).setOnCheckedChangeListener(null);
    viewCbPushSetting = null;
    viewTvHistory.setOnClickListener(null);
    viewTvHistory = null;

    this.target = null;
  }
}
