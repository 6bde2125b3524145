/*
 * Connects CouponWallItemActivity to its layout: a list, a pull-to-refresh frame, an empty-state
 * block with its text, and two image buttons. Both buttons are stored in activity fields and also
 * send clicks to the activity's onViewClick, which receives the clicked view. unbind, allowed
 * once, nulls the six fields and detaches both listeners.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CouponWallItemActivity_ViewBinding<T extends CouponWallItemActivity> implements Unbinder {
  protected T target;

  /**
   * The two listener-holding views are kept apart from the activity fields so unbind can still
   * reach them after those fields are nulled.
   */
  private View viewIvBackTop;

  private View viewIvFeedback;

  @UiThread
  public CouponWallItemActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the listener. castView then throws
    // IllegalStateException if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onViewClick'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    viewIvBackTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The view with id iv_feedback fills the field named ivHistory; the quoted name appears in any
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_feedback, "field 'ivHistory' and method 'onViewClick'");
    target.ivHistory = Utils.castView(view, R.id.iv_feedback, "field 'ivHistory'", ImageView.class);
    viewIvFeedback = view;
    // Clicks are debounced, so a fast double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here; without this check it would fail later on the already-nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ivBackTop = null;
    target.ivHistory = null;
    target.llEmpty = null;
    target.ptrFrameLayout = null;
    target.tvEmpty = null;

    // Detaching the listeners releases the anonymous classes that capture target.
    viewIvBackTop.setOnClickListener(null);
    viewIvBackTop = null;
    viewIvFeedback.setOnClickListener(null);
    viewIvFeedback = null;

    this.target = null;
  }
}
