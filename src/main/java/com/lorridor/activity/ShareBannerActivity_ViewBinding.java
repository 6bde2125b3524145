/*
 * Binds ShareBannerActivity's five @BindView fields to views found by id in the source view, and
 * clears them again on unbind.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class ShareBannerActivity_ViewBinding<T extends ShareBannerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareBannerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted field name appears in that error message.
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text, "field 'tvShare'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCopyContent = Utils.findRequiredViewAsType(source, R.id.tv_copy_content, "field 'tvCopyContent'", TextView.class);
    target.tvSaveImg = Utils.findRequiredViewAsType(source, R.id.tv_save_img, "field 'tvSaveImg'", TextView.class);
    target.sdvBanner = Utils.findRequiredViewAsType(source, R.id.sdv_banner, "field 'sdvBanner'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShare = null;
    target.tvContent = null;
    target.tvCopyContent = null;
    target.tvSaveImg = null;
    target.sdvBanner = null;

    this.target = null;
  }
}
