/*
 * Binds TuiQrcodeActivity's QR code image and pager into its fields and sends clicks on the
 * wechat, wechat_quan, qq, ll_save and more views to target.onClick through debouncing wrappers.
 * unbind clears the two fields, detaches the five listeners and drops the target. A second call
 * then throws.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class TuiQrcodeActivity_ViewBinding<T extends TuiQrcodeActivity> implements Unbinder {
  protected T target;

  /**
   * These five references exist only so unbind can remove the listeners.
   */
  private View viewWechat;

  private View viewWechatQuan;

  private View viewQq;

  private View viewLlSave;

  private View viewMore;

  @UiThread
  public TuiQrcodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required; a missing id or a wrong type stops binding with an
    // IllegalStateException that names the field.
    target.sdvQrcode = Utils.findRequiredViewAsType(source, R.id.sdv_qrcode, "field 'sdvQrcode'", SimpleDraweeView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onClick'");
    viewWechat = view;
    // Butter Knife's debouncing wrapper keeps its enabled flag static, shared by every such
    // listener. A tap on any debounced view right after another is ignored until the posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_quan, "method 'onClick'");
    viewWechatQuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onClick'");
    viewLlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same target.onClick receives all five views; only the view argument tells them apart.
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    viewMore = view;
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
    // Refuses a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvQrcode = null;
    target.viewPager = null;

    // After the listeners are detached, later clicks no longer reach the released target.
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewWechatQuan.setOnClickListener(null);
    viewWechatQuan = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewLlSave.setOnClickListener(null);
    viewLlSave = null;
    viewMore.setOnClickListener(null);
    viewMore = null;

    this.target = null;
  }
}
