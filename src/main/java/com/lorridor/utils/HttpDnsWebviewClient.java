package com.lorridor.utils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 client of the app's own pages: an xsj:// link in a page opens its screen (true: taken); other links are
 * left to the caller.
 */
public class HttpDnsWebviewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL falls through. Returning false lets the WebView load any other link itself.
        if (url != null && url.startsWith(UIHelper.UI_SCHEME)) {
            UIHelper.startActivity(view.getContext(), url);
            return true;
        }
        return false;
    }
}
