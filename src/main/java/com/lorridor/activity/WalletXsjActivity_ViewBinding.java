/*
 * Binds the wallet screen's views to its activity with Butter Knife and sends clicks on six views
 * to the activity's single onClick. The constructor writes four views into the activity's fields
 * and keeps each clickable view in a private field, so unbind can detach its listener after the
 * fields are nulled. unbind may run once per binding.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class WalletXsjActivity_ViewBinding<T extends WalletXsjActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held here rather than read back from the activity because four of the six
   * clickable views have no activity field at all.
   */
  private View viewIvClose;

  private View viewTvPay;

  private View viewTvShowDetail;

  private View viewTvGiveCash;

  private View viewTvInvite;

  private View viewTvGetCash;

  @UiThread
  public WalletXsjActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method when the
    // layout lacks the id; castView throws the same way when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener drops a click that comes in the same frame as one already taken, so
    // a rapid double tap reaches onClick once; onClick must tell the six views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.rlWalletShad = Utils.findRequiredViewAsType(source, R.id.rl_wallet_shad, "field 'rlWalletShad'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_show_detail, "method 'onClick'");
    viewTvShowDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give_cash, "method 'onClick'");
    viewTvGiveCash = view;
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
    view = Utils.findRequiredView(source, R.id.tv_get_cash, "method 'onClick'");
    viewTvGetCash = view;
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
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.tvPay = null;
    target.tvCash = null;
    target.rlWalletShad = null;

    // Removing each listener releases the anonymous class that captured the activity.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewTvShowDetail.setOnClickListener(null);
    viewTvShowDetail = null;
    viewTvGiveCash.setOnClickListener(null);
    viewTvGiveCash = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewTvGetCash.setOnClickListener(null);
    viewTvGetCash = null;

    this.target = null;
  }
}
