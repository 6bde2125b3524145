/*
 * Binds TempEditActivity's list, preview text, content editor and save button into its fields. It
 * routes clicks on the save button and the tag view to target.onClick. tvPreview is read from
 * toolbar_right_text, so the layout's toolbar must carry that id.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class TempEditActivity_ViewBinding<T extends TempEditActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listeners.
   */
  private View viewTvSaveTemp;

  private View viewTvTag;

  @UiThread
  public TempEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text, "field 'tvPreview'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_temp, "field 'etContent'", EditText.class);
    // tv_save_temp is both a field and a click source: it is found once, cast to TextView for the
    // field, then given the listener. castView throws if the view is of another type.
    view = Utils.findRequiredView(source, R.id.tv_save_temp, "field 'tvSaveTemp' and method 'onClick'");
    target.tvSaveTemp = Utils.castView(view, R.id.tv_save_temp, "field 'tvSaveTemp'", TextView.class);
    viewTvSaveTemp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_tag is not kept on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_tag, "method 'onClick'");
    viewTvTag = view;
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
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvPreview = null;
    target.etContent = null;
    target.tvSaveTemp = null;

    // Removing the listeners drops the last link from these views to target.
    viewTvSaveTemp.setOnClickListener(null);
    viewTvSaveTemp = null;
    viewTvTag.setOnClickListener(null);
    viewTvTag = null;

    this.target = null;
  }
}
