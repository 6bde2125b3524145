/*
 * Opens the page named by the url parameter of the launching URI in an X5 web view, using its own
 * title bar instead of the base toolbar. Common request parameters are appended to any non-empty
 * address, and every link stays in this view. The title label follows the page title unless the
 * title looks like an address. Back steps through the web history, and from the third press a
 * close button appears that finishes the activity.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.utils.X5WebView;
import com.lorridor.utils.Logger;

public class AgentWebViewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    X5WebView webView;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    @BindView(R.id.tv_close)
    TextView tvClose;

    private String outUrl;
    private String title;

    @Override
    protected int getLayoutResId() {
        return R.layout.agent_webview;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if(mUriParams!=null) {
            // Without URI parameters outUrl stays null, and addSystemParams returns it unchanged.
            outUrl = mUriParams.get("url");
        }
        initWebView();
        outUrl=addSystemParams(outUrl);

        Logger.e("outUrl",outUrl);
        webView.loadUrl(outUrl);
    }


    private void initWebView(){

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);

                return true;
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    CookieSyncManager.createInstance(getBaseContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    // After every finished page, all cookies in the platform CookieManager are
                    // removed.
                    cookieManager.removeAllCookie();
                    // A title that is empty, starts with http or contains .com is treated as an
                    // address and hidden. In that case the field falls back to the app name while
                    // the label is cleared.
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
                        title = view.getTitle();
                        tvTitle.setText(view.getTitle());
                    } else {
                        title = getString(R.string.app_name);
                        tvTitle.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                try {
                    if (newProgress < 50) {
                        showProgressWithoutShadow();
                    } else {
                        hideProgress();
                    }
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
                        title = view.getTitle();
                    } else {
                        title = "";
                    }
                    // Here the fallback is an empty string, and the label updates on each progress
                    // step, so it can change before onPageFinished runs.
                    tvTitle.setText(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvTitle.setOnClickListener(v -> {

            // Tapping the title drops the cache, disk files included, and reloads the current
            // page.
            webView.clearCache(true);
            webView.reload();
        });

        ivBack.setOnClickListener(v -> onBackPressed());
    }

    private int backCount=0;
    @Override
    public void onBackPressed() {

        // backCount is checked before it is incremented. Presses one and two see 0 and 1 and keep
        // the close button hidden, while the third sees 2 and shows it. The listener is set again
        // on each later press.
        if(backCount>=2){
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    scrollToFinishActivity();
                }
            });

            tvClose.setVisibility(View.VISIBLE);
        }else {
            tvClose.setVisibility(View.GONE);
        }

        // With no web history left, the press falls through to the base activity's back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

        backCount++;
    }

    private String addSystemParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Unlike the invite screen, parameters are added whatever the host.
        url = HttpConnection.getInstance().addUrlParams(url, null, null, true);

        return url;
    }
}
