/*
 * Finds the four NewShareDialog views by id inside the given root view and assigns them to its
 * fields. findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls
 * those fields and then clears target.
 */
package com.lorridor.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class NewShareDialog_ViewBinding<T extends NewShareDialog> implements Unbinder {
  protected T target;

  @UiThread
  public NewShareDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_share_goodpicture, "field 'ivGood'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvContent'", TextView.class);
    target.tvDesp = Utils.findRequiredViewAsType(source, R.id.tv_share_descrp, "field 'tvDesp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGood = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvDesp = null;

    this.target = null;
  }
}
