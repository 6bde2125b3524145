/*
 * Shows a page in a JsBridge WebView and keeps the login cookie, the URL parameters, upload
 * requests and the title bar in step with it. onCreate registers a login broadcast receiver, reads
 * the "url" launch parameter into outUrl, configures the view, syncs the cookie, adds an optional
 * share button, appends system parameters for own hosts and then loads the page. The WebViewClient
 * rewrites outUrl as navigation proceeds, and isOwnHost and addSystemParams read it to decide
 * which URLs get extra parameters and which plain-http requests are blocked. The chrome client
 * parks the page's upload callback in mUploadMessage or filePathCallback, and onActivityResult
 * answers it and clears it. Subclasses hook in through checkOtherViews and addShareClickStatic,
 * and their layout must contain R.id.web_view.
 */
package com.lorridor.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.LoginInfo;
import com.lorridor.cache.WhiteDomainsCache;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.ShareDialog;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ToolUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class BaseWebViewActivity extends BaseActivity {

    protected BridgeWebView webView;
    /**
     * URL of the current page. It starts as the launch parameter and is overwritten by
     * shouldOverrideUrlLoading and onPageStarted. It is the URL that cookies are set against and
     * whose host decides request blocking.
     */
    protected String outUrl;
    /**
     * Host fragments from R.array.host_array; isOwnHost treats a host as its own when the host
     * contains any of them as a substring.
     */
    protected List<String> hostArray;
    /**
     * Upload callback from the legacy openFileChooser overloads; onActivityResult answers it once
     * and then sets it back to null.
     */
    protected ValueCallback<Uri> mUploadMessage;
    /**
     * Upload callback from onShowFileChooser; it is answered and cleared the same way as
     * mUploadMessage.
     */
    protected ValueCallback<Uri[]> filePathCallback;
    /**
     * Request code shared by every chooser launch, so onActivityResult cannot tell the launches
     * apart and simply answers whichever callback is pending.
     */
    protected static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * True when the last intercepted URL contained both "login" and "taobao"; while set, the back
     * key leaves the activity instead of going back in history.
     */
    protected boolean isLoginPage;
    /**
     * Number of back presses; this class never resets it.
     */
    protected int backCount = 0;
    protected WebReceiver webReceiver;
    /**
     * Set when an intercepted URL equals the outUrl already recorded.
     */
    private boolean otherPage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver must be registered before the early return below, because onDestroy
        // unregisters it unconditionally.
        webReceiver = new WebReceiver();
        IntentFilter intentFilter = new IntentFilter("user_login_action");
        // From API 33 on, registering at run time needs an export flag; RECEIVER_NOT_EXPORTED
        // limits delivery to this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(webReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(webReceiver, intentFilter);
        }

        // Loaded before any URL work, because isOwnHost loops over this list.
        hostArray = Arrays.asList(getResources().getStringArray(R.array.host_array));
        webView = (BridgeWebView) findViewById(R.id.web_view);
        // Without the view nothing is loaded. The pause, resume and destroy handlers guard against
        // this null.
        if (webView == null) {
            Logger.error("WebView is Null.");
            return;
        }
        if (mUriParams != null) {
            outUrl = mUriParams.get("url");
        }
        // Order matters here. Settings and clients are in place before loading, the cookie is set
        // against the raw launch URL, and share parameters are read before addSystemParams
        // rewrites outUrl.
        initWebView();
        checkCookie();
        checkShareInfo();
        outUrl = addSystemParams(outUrl);
        try {
            webView.loadUrl(outUrl);
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * Adds a share button only when shareDesc, shareImage, shareTitle and link are all non-empty
     * in outUrl's query. For example, "?shareTitle=A&shareDesc=B&shareImage=C&link=D" shows the
     * button, while the same URL without link adds nothing.
     */
    private void checkShareInfo() {
        Map<String, String> params = ToolUtils.parseUri(outUrl);
        final String shareDesc = params.get("shareDesc");
        final String shareImage = params.get("shareImage");
        final String shareTitle = params.get("shareTitle");
        final String shareLink = params.get("link");
        if (!TextUtils.isEmpty(shareDesc) && !TextUtils.isEmpty(shareImage) && !TextUtils.isEmpty(shareTitle)
                && !TextUtils.isEmpty(shareLink)) {
            final ShareDialog shareDialog = new ShareDialog(this, "share_from_topic");
            shareDialog.setShareImgUrl(shareImage + "");
            shareDialog.setShareLink(shareLink + "");
            shareDialog.setShareTitle(shareTitle + "");
            shareDialog.setShareDes(shareDesc + "");
            setRightBackground(R.drawable.share_icon_dark);
            setRightImageOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subclass hook runs before the dialog opens, on every click.
                    addShareClickStatic();
                    shareDialog.dialogShow();
                }
            });
        }
    }

    /**
     * Called on each share click; it does nothing here.
     */
    protected void addShareClickStatic() {
    }

    /**
     * Has three outcomes. Logged in with stored LoginInfo sets that cookie; logged in without
     * stored info clears every cookie; logged out also clears every cookie. sync() flushes each
     * change, and any exception is only logged, so the page still loads.
     */
    protected void checkCookie() {
        try {
            Logger.i(getTag(), "init web view");
            if (XsjApp.getInstance().isLogin()) {
                LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
                if (loginInfo == null) {
                    CookieSyncManager localCookieSyncManager = CookieSyncManager.createInstance(this);
                    CookieManager localCookieManager = CookieManager.getInstance();
                    localCookieManager.removeAllCookie();
                    Logger.i(getTag(), "is_login_remove");
                    localCookieSyncManager.sync();
                } else {
                    CookieSyncManager localCookieSyncManager = CookieSyncManager.createInstance(this);
                    CookieManager localCookieManager = CookieManager.getInstance();
                    // The value is URL-encoded with the platform default charset, so key "sid"
                    // with value "a b" becomes "sid=a+b" followed by the domain and path
                    // attributes.
                    String str = loginInfo.getCookieKey() + "="
                            + URLEncoder.encode(loginInfo.getCookieValue())
                            + ";domain=.shopapp.example;path=/";
                    localCookieManager.setAcceptCookie(true);
                    // Set against outUrl; the domain attribute extends the cookie to that whole
                    // domain.
                    localCookieManager.setCookie(outUrl, str);
                    Logger.i(getTag(), loginInfo.getCookieKey() + " ");
                    localCookieSyncManager.sync();
                }
            } else {
                CookieSyncManager localCookieSyncManager = CookieSyncManager.createInstance(this);
                CookieManager localCookieManager = CookieManager.getInstance();
                localCookieManager.removeAllCookie();
                Logger.i(getTag(), "remove");
                localCookieSyncManager.sync();
            }
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    protected void initWebView() {
        WebSettings localWebSettings = webView.getSettings();
        String ua = localWebSettings.getUserAgentString();
        // Pages see the default user agent with " lorridor" appended.
        localWebSettings.setUserAgentString(ua + " lorridor");
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setUseWideViewPort(true);
        // -1 is WebSettings.LOAD_DEFAULT.
        localWebSettings.setCacheMode(-1);
        localWebSettings.setLoadWithOverviewMode(true);
        // Uses a hardware layer from KitKat on and a software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setBackgroundColor(getResources().getColor(R.color.bkg_a));
        webView.requestFocus(View.FOCUS_DOWN);
        // Removes these three names from the JavaScript interfaces exposed to the page.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Downloads are not stored. The URL goes to an ACTION_VIEW intent limited to this app's
        // package, and the activity finishes; if no activity handles it, the error is printed and
        // the page stays open.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    intent.setPackage(getPackageName());
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Extends the bridge's client; each override calls super so that bridge messages keep
        // working.
        this.webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.d(getTag(), "shouldInterceptRequest:" + url);
                WebResourceResponse wrp;
                if (isOwnHost(outUrl) && url.startsWith("http") && !url.startsWith("https") && !WhiteDomainsCache.isWhiteDomain(url) && !url.contains("mp4")) {
                    Logger.d(getTag(), url + " not in white domains");
                    wrp = new WebResourceResponse("", "", null);
                } else {
                    wrp = super.shouldInterceptRequest(view, url);
                }
                return wrp;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs the bridge's client consumes are left to it; every other URL is handled
                // here.
                if (!super.shouldOverrideUrlLoading(webView, url)) {
                    if (url.equals(outUrl)) {
                        otherPage = true;
                    }
                    // Recorded before the filters below, so even a swallowed download URL becomes
                    // outUrl.
                    outUrl = url;
                    Logger.d(getTag(), "shouldOverrideUrlLoading:" + url);
                    if (url.startsWith("http") || url.startsWith("https")) {
                        if ((url.contains("taobao") || url.contains("tb") || url.contains("alibaba") || url.contains("TB") || url.contains("tmail") || url.contains("tm")) && (url.contains("download") || url.contains("apk") || url.contains("downLoadAnroidSimple"))) {
                            return true;
                        }
                        isLoginPage = url.contains("login") && url.contains("taobao");
                        checkOtherViews(url);
                        // The page is loaded by hand with the system parameters added. Returning
                        // true stops the WebView from loading the URL a second time without them.
                        url = addSystemParams(url);
                        try {
                            webView.loadUrl(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any URL not starting with "http" goes to an ACTION_VIEW intent within
                        // this package in a new task; failures are only logged.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setPackage(getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            Logger.p(e);
                        }
                    }
                }
                // Returns true on every path, so the WebView never loads an intercepted URL by
                // itself.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page never shows.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d(getTag(), "onPageStarted outUrl:" + url);
                // The progress indicator appears only when the page starting is exactly the
                // recorded outUrl.
                if (!TextUtils.isEmpty(outUrl) && outUrl.equals(url)) {
                    showProgress();
                }
                // outUrl takes the parameterised form, and checkOtherViews sees it before the
                // bridge's own onPageStarted runs.
                url = addSystemParams(url);
                outUrl = url;
                checkOtherViews(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
                        setTextTitle(view.getTitle());
                    } else {
                        setTextTitle("");
                    }
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Legacy openFileChooser overloads sit outside the public WebChromeClient API, hence
            // no @Override. This one offers images only.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setPackage(getPackageName());
                i.setType("image/*");
                try {
                    startActivityForResult(
                            Intent.createChooser(i, getString(R.string.file_chooser)),
                            FILECHOOSER_RESULTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Raw callback type; accepts any file type.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setPackage(getPackageName());
                i.setType("*/*");
                try {
                    startActivityForResult(
                            Intent.createChooser(i, getString(R.string.file_chooser)),
                            FILECHOOSER_RESULTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Image chooser without the package restriction the other two overloads set.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                try {
                    startActivityForResult(
                            Intent.createChooser(i, getString(R.string.file_chooser)),
                            FILECHOOSER_RESULTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Before Lollipop it returns false, so the WebView handles the request itself. The
                // parameter shadows the field, so the outer instance is named explicitly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    BaseWebViewActivity.this.filePathCallback = filePathCallback;
                    try {
                        Intent intent = fileChooserParams.createIntent();
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.file_chooser)),
                                FILECHOOSER_RESULTCODE);
                    } catch (Exception e) {
                        Logger.p(e);
                    }
                    // Returning true commits this activity to answering the callback in
                    // onActivityResult.
                    return true;
                }
                return false;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 51 and above hides the indicator, and below 50 the title shows the
                // loading text. At exactly 50 the indicator stays while the title already follows
                // the page-title rules.
                if (newProgress > 50) {
                    hideProgress();
                }
                if (newProgress < 50) {
                    setTextTitle(getString(R.string.loading));
                } else {
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
                        setTextTitle(view.getTitle());
                    } else {
                        setTextTitle("");
                    }
                }
            }

        });

    }

    /**
     * Parses the URL and checks whether its host contains a hostArray entry; host "m.foo.com"
     * matches entry "foo.com". A malformed URL or an empty host gives false.
     */
    private boolean isOwnHost(String url) {
        boolean isOwnHost = false;
        URL mURL;
        try {
            mURL = new URL(url);
            Logger.debug("host:" + mURL.getHost());
            if (!TextUtils.isEmpty(mURL.getHost())) {
                for (String host : hostArray) {
                    if (mURL.getHost().contains(host)) {
                        isOwnHost = true;
                        break;
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return isOwnHost;
    }

    /**
     * Hook called with each URL at interception and at page start; it does nothing here.
     */
    protected void checkOtherViews(String url) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause on to the WebView; webView is null only if the layout lacked it.
        if (webView != null) {
            try {
                webView.onPause();
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume on to the WebView, with the same null guard as onPause.
        if (webView != null) {
            try {
                webView.onResume();
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    /**
     * Appends the app's standard parameters through HttpConnection, and only for non-empty
     * own-host URLs. Every other URL, including null, comes back unchanged.
     */
    private String addSystemParams(String url) {
        if (!TextUtils.isEmpty(url) && isOwnHost(url)) {
            url = HttpConnection.getInstance().addUrlParams(url, null, null, true);
        }
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both callbacks are tried. The Lollipop one gets parseResult, which is null on cancel.
        // The legacy one gets the data URI only when the result is RESULT_OK and data is present,
        // and null otherwise. Clearing each after use means it is answered once.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            Logger.i("openFileChooser", "onActivityResult");
            if (null != filePathCallback && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger.i("openFileChooser", "onReceiveValue FileChooserParams");
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            }
            if (null != mUploadMessage) {
                try {
                    Uri result = null;
                    if (data != null && resultCode == RESULT_OK)
                        result = data.getData();
                    Logger.i("openFileChooser", "" + result);
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From the second press onward, the left title text becomes a close button that finishes
        // the activity.
        backCount++;
        if (backCount >= 2) {
            setLeftText(getString(R.string.close), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Goes back in WebView history unless there is none or the current page is a login page.
        if (webView.canGoBack() && !isLoginPage) {
            webView.goBack();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // Navigates the view to a local asset URL once the activity is being destroyed.
                webView.loadUrl("file:///android_asset/nonexistent.html");
            } catch (Exception e) {
                Logger.p(e);
            }
        }
        // Paired with the registration in onCreate.
        unregisterReceiver(webReceiver);
    }

    @Override
    protected String getTag() {
        return "BaseWebViewActivity";
    }

    /**
     * Applies cookies sent with the login broadcast to the current outUrl. Unlike checkCookie, it
     * does not URL-encode the value.
     */
    class WebReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Logger.i("cookie_on_receiver", "recevier");
                String action = intent.getAction();
                // Acts only on the login action, and only while the app reports a login and the
                // activity is not finishing.
                if ("user_login_action".equals(action) && XsjApp.getInstance().isLogin() && !isFinishing()) {
                    Logger.i("cookie_on_receiver", "receiver_login");
                    // The key and value come from the nested "bundle_cookie" bundle; a missing
                    // bundle means nothing is set.
                    if (intent.getExtras() != null && intent.getExtras().getBundle("bundle_cookie") != null) {
                        Bundle bundle = intent.getExtras().getBundle("bundle_cookie");
                        if (bundle != null) {
                            try {
                                String key = bundle.getString("bundle_cookie_key");
                                String value = bundle.getString("bundle_cookie_value");
                                CookieSyncManager localCookieSyncManager = CookieSyncManager.createInstance(BaseWebViewActivity.this);
                                CookieManager localCookieManager = CookieManager.getInstance();
                                String str = key + "=" + value + ";domain=.shopapp.example;path=/";
                                localCookieManager.setAcceptCookie(true);
                                localCookieManager.setCookie(outUrl, str);
                                Logger.i("cookie_on_receiver", key + " ");
                                localCookieSyncManager.sync();
                                Logger.i("cookie", key);
                            } catch (Exception e) {
                                Logger.p(e);
                            }
                        }
                    }
                }
            }
        }
    }
}
