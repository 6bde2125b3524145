/*
 * Connects AgentApplyActivity to its layout. The constructor looks up each view by id, stores it
 * in the matching activity field, and attaches click listeners that forward to onClick. unbind
 * undoes all of this and may run only once.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class AgentApplyActivity_ViewBinding<T extends AgentApplyActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131689639;

  private View view2131689641;

  private View view2131689643;

  @UiThread
  public AgentApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or of the wrong type, and the
    // description string names the field in that error.
    target.llInputInfo = Utils.findRequiredViewAsType(source, R.id.ll_input_info, "field 'llInputInfo'", LinearLayout.class);
    target.llApplyFail = Utils.findRequiredViewAsType(source, R.id.ll_apply_fail, "field 'llApplyFail'", LinearLayout.class);
    target.llApplySuccess = Utils.findRequiredViewAsType(source, R.id.ll_apply_success, "field 'llApplySuccess'", LinearLayout.class);
    target.llApplyWait = Utils.findRequiredViewAsType(source, R.id.ll_apply_wait, "field 'llApplyWait'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_agent_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_agent_password, "field 'etPassword'", EditText.class);
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_agent_wechat, "field 'etWechat'", EditText.class);
    target.etQQ = Utils.findRequiredViewAsType(source, R.id.et_agent_qq, "field 'etQQ'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_agent_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131689639 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on submit triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_again, "method 'onClick'");
    view2131689641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_fx, "method 'onClick'");
    view2131689643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llInputInfo = null;
    target.llApplyFail = null;
    target.llApplySuccess = null;
    target.llApplyWait = null;
    target.etAccount = null;
    target.etPassword = null;
    target.etWechat = null;
    target.etQQ = null;
    target.etReason = null;

    // Clearing the listeners drops the references the anonymous listeners hold to the activity.
    view2131689639.setOnClickListener(null);
    view2131689639 = null;
    view2131689641.setOnClickListener(null);
    view2131689641 = null;
    view2131689643.setOnClickListener(null);
    view2131689643 = null;

    this.target = null;
  }
}
