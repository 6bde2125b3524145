/*
 * Stand-in for lzyzsd's JsBridge BridgeWebView (not served by any registry), a small working replacement: once a page
 * has loaded it has XSJBridge.callHandler(name, data, callback); the call reaches the web view's client as a yy:// URL,
 * and BridgeWebViewClient hands it to the handler registered under that name (else the default handler) with its
 * data, and what the handler answers goes back to the page's callback.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** The page's side: callHandler hands the call to the native object xsjBridge; answer calls the callback back. */
    static final String PAGE_SIDE = "window.XSJBridge=window.XSJBridge||{n:0,callbacks:{},"
            + "callHandler:function(name,data,callback){var id=callback?'cb'+(++this.n):'';"
            + "if(callback){this.callbacks[id]=callback;}"
            + "xsjBridge.call(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "answer:function(id,data){var callback=this.callbacks[id];delete this.callbacks[id];"
            + "if(callback){callback(data);}}};";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    /**
     * Sets no BridgeWebViewClient, unlike JsBridge's, which installs its own: page calls reach
     * whatever client the app sets.
     */
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageCalls(), "xsjBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    void addPageSide() {
        evaluateJavascript(PAGE_SIDE, null);
    }

    void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = handlers.containsKey(name) ? handlers.get(name) : defaultHandler;
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (!TextUtils.isEmpty(callbackId)) {
                    evaluateJavascript("XSJBridge.answer(" + JSONObject.quote(callbackId) + ","
                            + JSONObject.quote(answer) + ")", null);
                }
            }
        });
    }

    /** What the page's script reaches; its calls arrive off the main thread and go to the client on it. */
    private class PageCalls {
        @JavascriptInterface
        public void call(final String name, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    String call = new Uri.Builder().scheme("yy").authority("call").appendQueryParameter("name", name)
                            .appendQueryParameter("data", data).appendQueryParameter("callback", callbackId).build().toString();
                    getWebViewClient().shouldOverrideUrlLoading(BridgeWebView.this, call);
                }
            });
        }
    }
}
