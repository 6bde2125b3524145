/*
 * Stand-in for Alibaba Baichuan's trade entry (not served by any registry): it opens the Taobao page it is given,
 * in the WebView it is given, or else with the system's VIEW intent. No trade happens here, so no trade result is
 * reported; a page that nothing can open is reported as a failure.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    private static final String[] ALI_HOSTS = {"taobao.com", "tmall.com", "alibaba.com", "tb.cn", "alimama.com"};

    public static boolean isAliUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host != null) {
            for (String ali : ALI_HOSTS) {
                if (host.equals(ali) || host.endsWith("." + ali)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int show(Activity activity, WebView webView, WebViewClient webViewClient,
                           WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.loadUrl(page.getUrl());
        return 0;
    }

    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())));
            return 0;
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-1, "no app can open " + page.getUrl());
            return -1;
        }
    }
}
