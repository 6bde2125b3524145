/*
 * Binds ShoppingCartFragment's web view, content layout, toolbar title and back icon, and sends
 * two taps to fragment methods. The constructor saves both clickable views in private fields and
 * gives each a debounced listener that calls back into target. Unbind needs those saved views to
 * remove the listeners.
 */
package com.lorridor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class ShoppingCartFragment_ViewBinding<T extends ShoppingCartFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener, which captures target.
   */
  private View viewToolbarLeftIcon;

  private View viewTvTaobaoLogin;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart, "field 'llContent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    // Looked up once and reused for both the cast into 'ivBack' and the click listener, so one id
    // serves the field and onBackClick.
    view = Utils.findRequiredView(source, R.id.toolbar_left_icon, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.toolbar_left_icon, "field 'ivBack'", ImageView.class);
    viewToolbarLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    // Only a listener is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_taobao_login, "method 'onTaoBaoLoginClick'");
    viewTvTaobaoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaoBaoLoginClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.llContent = null;
    target.tvTitle = null;
    target.ivBack = null;

    viewToolbarLeftIcon.setOnClickListener(null);
    viewToolbarLeftIcon = null;
    viewTvTaobaoLogin.setOnClickListener(null);
    viewTvTaobaoLogin = null;

    this.target = null;
  }
}
