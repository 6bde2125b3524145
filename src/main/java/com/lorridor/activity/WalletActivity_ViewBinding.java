/*
 * Binds WalletActivity's agent and non-agent layouts, cash text and wallet image into its fields.
 * It routes taps on tv_show_detail, tv_get_cash, tv_invite and tv_apply_agent to target.onClick.
 * unbind undoes both, and a non-null target is the sign that unbind has not run yet.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for detaching listeners, since the activity has no fields for these four views.
   */
  private View viewTvShowDetail;

  private View viewTvGetCash;

  private View viewTvInvite;

  private View viewTvApplyAgent;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both ll_not_agent and ll_agent are bound; nothing in this class chooses which one is shown.
    target.llNotAgent = Utils.findRequiredViewAsType(source, R.id.ll_not_agent, "field 'llNotAgent'", LinearLayout.class);
    target.llAgent = Utils.findRequiredViewAsType(source, R.id.ll_agent, "field 'llAgent'", LinearLayout.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_detail, "method 'onClick'");
    viewTvShowDetail = view;
    // Debounced: a second tap on any of the four views is dropped if it comes before the wrapper's
    // posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_cash, "method 'onClick'");
    viewTvGetCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onClick'");
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_agent, "method 'onClick'");
    viewTvApplyAgent = view;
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
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llNotAgent = null;
    target.llAgent = null;
    target.tvCash = null;
    target.ivWallet = null;

    // Removing each listener drops the anonymous wrapper, which captured target.
    viewTvShowDetail.setOnClickListener(null);
    viewTvShowDetail = null;
    viewTvGetCash.setOnClickListener(null);
    viewTvGetCash = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewTvApplyAgent.setOnClickListener(null);
    viewTvApplyAgent = null;

    this.target = null;
  }
}
