/* Stand-in for lzyzsd's JsBridge BridgeWebViewClient (not served by any registry): gives each loaded page the bridge's page side and hands
 * the page's calls (yy:// URLs) to their handlers. */
package com.github.lzyzsd.jsbridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        Uri call = Uri.parse(url);
        webView.dispatch(call.getQueryParameter("name"), call.getQueryParameter("data"), call.getQueryParameter("callback"));
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.addPageSide();
    }
}
