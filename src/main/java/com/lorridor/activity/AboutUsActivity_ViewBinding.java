/*
 * Connects AboutUsActivity to its layout. The constructor looks up four views by id, stores them
 * in the activity's fields, and routes clicks on the clear-cache row and the check-version text to
 * the activity's onClick. unbind reverses all of this and may run only once, after which those
 * activity fields are null.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener; this view is not stored in any activity
   * field.
   */
  private View viewLlClearCache;

  private View viewTvCheckVersion;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so a layout change fails here.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.sdvQrcode = Utils.findRequiredViewAsType(source, R.id.sdv_qrcode, "field 'sdvQrcode'", SimpleDraweeView.class);
    target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
    viewLlClearCache = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread runs its
    // posted reset, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_version, "method 'onClick'");
    viewTvCheckVersion = view;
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
    // A null target means unbind already ran, and throwing here avoids calling setOnClickListener
    // on the listener views, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCacheSize = null;
    target.tvVersion = null;
    target.sdvQrcode = null;
    target.llQrcode = null;

    // Removing the listener drops the anonymous class that holds target, so the view no longer
    // keeps the activity reachable.
    viewLlClearCache.setOnClickListener(null);
    viewLlClearCache = null;
    viewTvCheckVersion.setOnClickListener(null);
    viewTvCheckVersion = null;

    this.target = null;
  }
}
