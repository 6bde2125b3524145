/*
 * Connects the three text fields of TempListViewHolder to views in its item layout and releases
 * them on unbind. unbind may be called only once, and after it the holder's fields are null.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class TempListViewHolder_ViewBinding<T extends TempListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TempListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is not a
    // TextView.
    target.tvTempName = Utils.findRequiredViewAsType(source, R.id.tv_temp_name, "field 'tvTempName'", TextView.class);
    target.tvEditTemp = Utils.findRequiredViewAsType(source, R.id.tv_edit_temp, "field 'tvEditTemp'", TextView.class);
    target.tvDelTemp = Utils.findRequiredViewAsType(source, R.id.tv_del_temp, "field 'tvDelTemp'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTempName = null;
    target.tvEditTemp = null;
    target.tvDelTemp = null;

    this.target = null;
  }
}
