/*
 * Binds TempPreviewActivity's toolbar right text, image and content text into its fields; unbind
 * sets all three back to null and releases the target.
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

public class TempPreviewActivity_ViewBinding<T extends TempPreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TempPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text, "field 'tvPreview'", TextView.class);
    // Requires Fresco's SimpleDraweeView at sdv_image; a plain ImageView there fails the type
    // check.
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPreview = null;
    target.sdvImage = null;
    target.tvContent = null;

    this.target = null;
  }
}
