/*
 * Shows the user's Taobao shopping cart in an embedded WebView through the Alibaba Baichuan trade
 * SDK, or a login prompt when there is no Taobao session. onCreateView inflates the layout once,
 * reuses it later, binds the views and chooses cart or prompt by login state. A successful login
 * from the prompt switches to the cart. The WebView client, the toolbar back icon and the back-key
 * listener all work on the same WebView history.
 */
package com.lorridor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseFragment;
import com.lorridor.utils.Logger;

public class ShoppingCartFragment extends BaseFragment {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.ll_shopping_cart)
    LinearLayout llContent;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.toolbar_left_icon)
    ImageView ivBack;

    private View rootView;
    private Unbinder unbinder;
    /**
     * Runs on each page start reported to this client, and only acts on Ali URLs. Example: going
     * from the cart to an item page gives canGoBack true and a URL without "cart.html", so the
     * icon shows; returning to the cart hides it again.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            boolean isAliUrl = AlibcTrade.isAliUrl(url);
            if (isAliUrl && ivBack != null) {
                if (webView != null && webView.canGoBack() && !url.contains("cart.html")) {
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    ivBack.setVisibility(View.GONE);
                }
            }
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Only the side effect of the call is used. Any exception is logged and swallowed so
            // creation still completes.
            AlibcLogin.getInstance().getSession();
        } catch (Exception e) {
            Logger.p(e);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the icon on every start because the kept WebView may still hold history from an
        // earlier visit.
        ivBack.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreations so the WebView and its loaded page
        // survive. It must first be detached from its old parent, because adding a view that still
        // has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shopping_cart_web, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding must come before the uses of llContent, ivBack and tvTitle below. A fresh
        // Unbinder is stored on each call and released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        if (AlibcLogin.getInstance().isLogin()) {
            showShoppingCarePage();
        } else {
            llContent.setVisibility(View.VISIBLE);
        }
        // Hidden in both branches. Page-start events from the client decide later whether the icon
        // reappears.
        ivBack.setVisibility(View.GONE);
        ivBack.setImageResource(R.drawable.back_dark);
        tvTitle.setText(R.string.mine_shopping_cart);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consumes only the back key's down event, and only while the WebView has history. In
        // every other case it returns false, so the event passes on to the activity.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {   //表示按返回键
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.toolbar_left_icon)
    public void onBackClick(View view) {
        // Does nothing when there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_taobao_login)
    public void onTaoBaoLoginClick(View view) {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                // The login result can arrive after the view is destroyed. A null view means the
                // bound fields may be unbound, so the cart is not shown then.
                if (getView() == null) {
                    return;
                }
                showToast(getString(R.string.taobao_auth_success));
                showShoppingCarePage();
            }

            @Override
            public void onFailure(int i, String s) {
                // getString needs the fragment attached to a context, so it returns early when
                // detached.
                if (!isAdded()) {
                    return;
                }
                showToast(getString(R.string.taobao_auth_failure));
                Logger.error("授权登陆失败：" + s);
            }
        });
    }

    private void showShoppingCarePage() {
        // Hides the login prompt, then loads the cart page in H5 mode into this WebView. It passes
        // webViewClient so the back-icon logic runs on each page, and passes the app's pid in the
        // taoke params.
        llContent.setVisibility(View.GONE);
        AlibcTrade.show(getActivity(), webView, webViewClient, null, new AlibcMyCartsPage(), new AlibcShowParams(OpenType.H5, false), new AlibcTaokeParams(XsjApp.getInstance().getAlmmPid(), "", ""), null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                Logger.debug("onTradeSuccess:" + (tradeResult != null ? tradeResult.toString() : ""));
                // The callback may come after the views are unbound, hence the null check.
                if (ivBack != null) {
                    ivBack.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Logger.error("onFailure:" + s + "======>i:" + i);
            }
        });
    }
}
