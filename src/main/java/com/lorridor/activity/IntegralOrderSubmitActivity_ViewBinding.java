/*
 * Connects IntegralOrderSubmitActivity to its layout: an order-number input, two tip texts, a
 * submit text and a clear image, all stored in activity fields, plus a help view. The submit,
 * clear and help views all send clicks to the activity's onClick, which receives the clicked view.
 * unbind may run once, nulls the five fields and detaches the three listeners.
 */
package com.lorridor.activity;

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

public class IntegralOrderSubmitActivity_ViewBinding<T extends IntegralOrderSubmitActivity> implements Unbinder {
  protected T target;

  /**
   * Listener views are kept here so unbind can still detach them after the matching activity
   * fields are nulled.
   */
  private View viewBtnSubmit;

  private View viewClearOrder;

  private View viewBtnHelp;

  @UiThread
  public IntegralOrderSubmitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup gives both the field and the listener; castView throws IllegalStateException if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etOrderNum = Utils.findRequiredViewAsType(source, R.id.et_order_num, "field 'etOrderNum'", EditText.class);
    // The clear view is cast to ImageView; a layout giving this id another type fails here.
    view = Utils.findRequiredView(source, R.id.clear_order, "field 'clearOrder' and method 'onClick'");
    target.clearOrder = Utils.castView(view, R.id.clear_order, "field 'clearOrder'", ImageView.class);
    viewClearOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvScoreTip = Utils.findRequiredViewAsType(source, R.id.tv_score_tip, "field 'tvScoreTip'", TextView.class);
    target.tvMaxScore = Utils.findRequiredViewAsType(source, R.id.tv_max_score, "field 'tvMaxScore'", TextView.class);
    // The help view is used only for its listener and is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onClick'");
    viewBtnHelp = view;
    // Debounced, so a fast double tap on help reaches onClick once.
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
    // A second unbind throws here, before touching the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmit = null;
    target.etOrderNum = null;
    target.clearOrder = null;
    target.tvScoreTip = null;
    target.tvMaxScore = null;

    // Detaching each listener releases the anonymous class that captures target.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewClearOrder.setOnClickListener(null);
    viewClearOrder = null;
    viewBtnHelp.setOnClickListener(null);
    viewBtnHelp = null;

    this.target = null;
  }
}
