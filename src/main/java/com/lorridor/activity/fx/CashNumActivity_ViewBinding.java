/*
 * Binds the cash-out amount screen's seven views into its activity's fields and sends clicks on
 * three of them, tv_cash, tv_change and iv_close, to the activity's one onClick. unbind nulls all
 * seven fields, then detaches the three listeners kept in private fields, and throws if run a
 * second time.
 */
package com.lorridor.activity.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class CashNumActivity_ViewBinding<T extends CashNumActivity> implements Unbinder {
  protected T target;

  private View viewTvCash;

  private View viewTvChange;

  private View viewIvClose;

  @UiThread
  public CashNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that only display are found and cast in one call; the clickable ones below take two
    // steps so the raw view can also be kept for unbind.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvCanNum = Utils.findRequiredViewAsType(source, R.id.tv_can_cash_num, "field 'tvCanNum'", TextView.class);
    target.tvAliAccount = Utils.findRequiredViewAsType(source, R.id.tv_ali_account, "field 'tvAliAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cash, "field 'tvCash' and method 'onClick'");
    target.tvCash = Utils.castView(view, R.id.tv_cash, "field 'tvCash'", TextView.class);
    viewTvCash = view;
    // Each listener forwards to the same onClick, which branches on the view passed in; clicks
    // within one frame after the first are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWrongTip = Utils.findRequiredViewAsType(source, R.id.tv_wrong_tip, "field 'tvWrongTip'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local lets the null check and the clearing that follows act on one
    // value; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNum = null;
    target.tvCanNum = null;
    target.tvAliAccount = null;
    target.tvCash = null;
    target.tvChange = null;
    target.ivClose = null;
    target.tvWrongTip = null;

    // Listeners are removed only for the three views that got one; the display fields need nulling
    // alone.
    viewTvCash.setOnClickListener(null);
    viewTvCash = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
