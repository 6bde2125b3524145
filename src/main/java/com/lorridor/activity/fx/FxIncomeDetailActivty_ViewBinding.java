/*
 * Binds the income detail screen's list views into its activity: a pull-to-refresh frame, a
 * RecyclerView, and a LinearLayout, ImageView and TextView under the ids ll_empty, iv_icon and
 * tv_text. No listeners are set here.
 */
package com.lorridor.activity.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FxIncomeDetailActivty_ViewBinding<T extends FxIncomeDetailActivty> implements Unbinder {
  protected T target;

  @UiThread
  public FxIncomeDetailActivty_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is of another
    // class, so the layout must contain all five.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrFrameLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.ivIcon = null;
    target.tvText = null;

    this.target = null;
  }
}
