/*
 * Binds the cash-out result screen's six views, one ImageView and five TextViews, into its
 * activity's fields with no click listeners, so any handling of taps is left to the activity. A
 * missing id or wrong view class throws IllegalStateException, and unbind nulls the six fields and
 * throws if called again.
 */
package com.lorridor.activity.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class CashResultActivity_ViewBinding<T extends CashResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CashResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivResultImg = Utils.findRequiredViewAsType(source, R.id.iv_result_img, "field 'ivResultImg'", ImageView.class);
    target.tvResultTip = Utils.findRequiredViewAsType(source, R.id.tv_result_tip, "field 'tvResultTip'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The activity field is spelled tvShwoDetail, and the quoted string matches it so an error
    // names the real field.
    target.tvShwoDetail = Utils.findRequiredViewAsType(source, R.id.tv_show_detail, "field 'tvShwoDetail'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvWrongTip = Utils.findRequiredViewAsType(source, R.id.tv_wrong_tip, "field 'tvWrongTip'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivResultImg = null;
    target.tvResultTip = null;
    target.tvNum = null;
    target.tvShwoDetail = null;
    target.tvBack = null;
    target.tvWrongTip = null;

    this.target = null;
  }
}
