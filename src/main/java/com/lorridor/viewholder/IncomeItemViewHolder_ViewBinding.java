/*
 * Wires the five view fields of an IncomeItemViewHolder to views in its item layout and clears
 * them again on unbind. The constructor must run before the fields are used, and unbind may run
 * only once per binding.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class IncomeItemViewHolder_ViewBinding<T extends IncomeItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IncomeItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name only labels that error.
    target.ivPreImg = Utils.findRequiredViewAsType(source, R.id.iv_pre_img, "field 'ivPreImg'", ImageView.class);
    target.tvPreText = Utils.findRequiredViewAsType(source, R.id.tv_pre_text, "field 'tvPreText'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.item, "field 'll'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPreImg = null;
    target.tvPreText = null;
    target.tvAccount = null;
    target.tvMoney = null;
    target.ll = null;

    this.target = null;
  }
}
