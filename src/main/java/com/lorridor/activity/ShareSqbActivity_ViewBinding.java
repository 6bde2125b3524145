/*
 * Connects ShareSqbActivity to its layout. The constructor looks up the content text, the image
 * count text and the picture list into the target's fields. It also sends clicks on the copy
 * button and the three share icons to target.onClick, and unbind undoes all of it. Every view is
 * required, so a layout missing any of these ids fails at bind time with IllegalStateException.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class ShareSqbActivity_ViewBinding<T extends ShareSqbActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener, since the activity has no field for this view.
   */
  private View viewTvCopyShareContent;

  private View viewIvShareWechatFriends;

  private View viewIvShareWechatZone;

  private View viewIvShareMore;

  @UiThread
  public ShareSqbActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView; the quoted text names the field in
    // that message.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvContent'", TextView.class);
    target.checkNum = Utils.findRequiredViewAsType(source, R.id.tv_share_img_num, "field 'checkNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_select_pic, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_share_content, "method 'onClick'");
    viewTvCopyShareContent = view;
    // The debouncing wrapper drops a click that arrives before the re-enable it posted after an
    // earlier click has run, so a quick double tap calls onClick once. All four views share one
    // handler, and only the view passed in tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_friends, "method 'onClick'");
    viewIvShareWechatFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_zone, "method 'onClick'");
    viewIvShareWechatZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_more, "method 'onClick'");
    viewIvShareMore = view;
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
    // A second unbind throws instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.checkNum = null;
    target.recyclerView = null;

    // Both the listeners and the references are removed, so the views no longer hold the activity
    // through the wrappers.
    viewTvCopyShareContent.setOnClickListener(null);
    viewTvCopyShareContent = null;
    viewIvShareWechatFriends.setOnClickListener(null);
    viewIvShareWechatFriends = null;
    viewIvShareWechatZone.setOnClickListener(null);
    viewIvShareWechatZone = null;
    viewIvShareMore.setOnClickListener(null);
    viewIvShareMore = null;

    this.target = null;
  }
}
