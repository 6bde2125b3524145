/*
 * Fills the header holder's two TextView fields from the row view. unbind nulls them again and
 * releases the holder.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class CashMoneyInfoViewHolder_ViewBinding<T extends CashMoneyInfoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CashMoneyInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails right away, naming the field, if the layout lacks the id or holds a
    // different view type there.
    target.tvApplyTotal = Utils.findRequiredViewAsType(source, R.id.tv_apply_total, "field 'tvApplyTotal'", TextView.class);
    target.tvNoApplyTotal = Utils.findRequiredViewAsType(source, R.id.tv_no_apply_total, "field 'tvNoApplyTotal'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error. The first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApplyTotal = null;
    target.tvNoApplyTotal = null;

    this.target = null;
  }
}
