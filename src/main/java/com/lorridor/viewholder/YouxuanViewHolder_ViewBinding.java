/*
 * Binds the views of a YouxuanViewHolder by id out of its item view: a Fresco SimpleDraweeView,
 * five TextViews and a nested RecyclerView. unbind later nulls those seven fields and the target.
 * The constructor must run before unbind, and unbind works only once, because it throws when the
 * target is already gone.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class YouxuanViewHolder_ViewBinding<T extends YouxuanViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public YouxuanViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so an item layout lacking any of these ids, or holding a view of
    // another type under one, makes the constructor throw rather than leave a field null.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.sdv_topic_image, "field 'imageView'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvShowDetail = Utils.findRequiredViewAsType(source, R.id.tv_show_detail, "field 'tvShowDetail'", TextView.class);
    // The nested list is bound like the other views; its adapter and layout are left to the holder
    // itself.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind. The check reads the field into a local first, so the clears
    // below all work on that one reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.tvTitle = null;
    target.tvShare = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvShowDetail = null;
    target.recyclerView = null;

    // Dropping the target lets the holder be collected and marks this binding as used up.
    this.target = null;
  }
}
