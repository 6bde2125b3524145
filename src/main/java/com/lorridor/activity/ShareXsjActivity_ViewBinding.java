/*
 * Binds ShareXsjActivity's pager and share text into its fields and wires the ll_save, more, qq,
 * wechat and wechat_quan views to target.onClick. unbind releases all of them. Every id is looked
 * up under source, so binding must follow the layout being set, and a missing id throws.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class ShareXsjActivity_ViewBinding<T extends ShareXsjActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which checks it so that a second call is refused.
   */
  protected T target;

  /**
   * Held only for listener removal, since the activity takes none of these five views as fields.
   */
  private View viewLlSave;

  private View viewMore;

  private View viewQq;

  private View viewWechat;

  private View viewWechatQuan;

  @UiThread
  public ShareXsjActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The pager and the text are the only views the activity receives as fields.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onClick'");
    viewLlSave = view;
    // Each click passes through the debouncing wrapper, so a quick repeat tap on any of the five
    // reaches onClick only after the wrapper's posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    viewMore = view;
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
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onClick'");
    viewWechat = view;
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
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second call with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvShareContent = null;

    // Each listener is detached before its reference is dropped; the wrapper captured target, so a
    // listener left in place would keep the activity reachable from the view.
    viewLlSave.setOnClickListener(null);
    viewLlSave = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewWechatQuan.setOnClickListener(null);
    viewWechatQuan = null;

    this.target = null;
  }
}
