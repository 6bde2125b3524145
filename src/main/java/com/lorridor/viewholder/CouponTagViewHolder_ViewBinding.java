/*
 * Fills and clears the eight view fields of CouponTagViewHolder that carry BindView annotations,
 * and ButterKnife.bind uses it when the holder is built. The constructor looks up each id under
 * source, and unbind releases the references, leaving the holder's fields null again.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class CouponTagViewHolder_ViewBinding<T extends CouponTagViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponTagViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing or the view has
    // another type, and the message names the field.
    target.sdvTag1 = Utils.findRequiredViewAsType(source, R.id.sdv_1, "field 'sdvTag1'", SimpleDraweeView.class);
    target.llTag1 = Utils.findRequiredViewAsType(source, R.id.ll_tag_1, "field 'llTag1'", LinearLayout.class);
    target.sdvTag2 = Utils.findRequiredViewAsType(source, R.id.sdv_2, "field 'sdvTag2'", SimpleDraweeView.class);
    target.llTag2 = Utils.findRequiredViewAsType(source, R.id.ll_tag_2, "field 'llTag2'", LinearLayout.class);
    target.sdvTag3 = Utils.findRequiredViewAsType(source, R.id.sdv_3, "field 'sdvTag3'", SimpleDraweeView.class);
    target.llTag3 = Utils.findRequiredViewAsType(source, R.id.ll_tag_3, "field 'llTag3'", LinearLayout.class);
    target.sdvTag4 = Utils.findRequiredViewAsType(source, R.id.sdv_4, "field 'sdvTag4'", SimpleDraweeView.class);
    target.llTag4 = Utils.findRequiredViewAsType(source, R.id.ll_tag_4, "field 'llTag4'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvTag1 = null;
    target.llTag1 = null;
    target.sdvTag2 = null;
    target.llTag2 = null;
    target.sdvTag3 = null;
    target.llTag3 = null;
    target.sdvTag4 = null;
    target.llTag4 = null;

    this.target = null;
  }
}
