/*
 * Shows a web page named by the "url" URI parameter inside a JS-bridge web view, adding a login
 * cookie and system query parameters when the page's host matches the configured host list.
 * onCreate registers a login broadcast receiver, reads the URI parameters, sets up the web view
 * clients through initWebView, writes or clears cookies and loads the first page. The web view
 * client then routes every navigation itself and keeps outUrl pointing at the current page. outUrl
 * is shared by request filtering, back handling and the login receiver. File chooser callbacks are
 * kept in fields until onActivityResult answers them, and share info is fetched once from the
 * server and then cached.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.auth.third.ui.webview.BridgeWebChromeClient;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lorridor.BuildConfig;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.CouponDetailInfo;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.ShareInfo;
import com.lorridor.cache.WhiteDomainsCache;
import com.lorridor.database.dao.UserDao;
import com.lorridor.listener.OnWebViewJsClickListener;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.BridgeWebViewConfig;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ToolUtils;
import com.lorridor.utils.UIHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TopicWebViewActivity extends BaseActivity implements OnWebViewJsClickListener {

    /**
     * Assigned in init; initWebView and onCreate's cookie code dereference it, so init must have
     * run before onCreate reaches initWebView.
     */
    private BridgeWebView webView;
    /**
     * inUrl and firstUrl keep the launch URL unchanged; outUrl starts equal to them but is
     * overwritten with each page the view starts or is sent to, with system parameters added for
     * own-host pages.
     */
    private String inUrl, outUrl, firstUrl, itemId, activityId, title;
    /**
     * Host entries from the host_array resource, matched by hostMatches; a leading dot in an entry
     * is ignored.
     */
    private List<String> hostArray;
    private TextView tvTitle, tvClose;
    private TopicH5Receiver receiver;
    private ImageView ivShare;
    private ShareInfo shareInfo;
    /**
     * Stays null unless the isShareHidden parameter is non-empty; null and "1" both hide the share
     * icon in checkShareInfo.
     */
    private String isHiddenShare;
    /**
     * Counts back presses over the activity's life; it is never reset, so from the third press
     * onward the close button stays visible.
     */
    private int backCount = 0;

    /**
     * Reacts only to the "user_login_action" broadcast that onCreate registers for.
     */
    class TopicH5Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case "user_login_action":
                        // Skips the update if the user is not logged in or the activity is already
                        // closing, so a dying view is not reloaded.
                        if (XsjApp.getInstance().isLogin() && !isFinishing()) {
                            LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
                            if (loginInfo != null) {
                                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(TopicWebViewActivity.this);
                                CookieManager cookieManager = CookieManager.getInstance();
                                String cookie = loginInfo.getCookieKey() + "=" + loginInfo.getCookieValue() + ";domain=.lorridor.com;path=/";
                                cookieManager.setAcceptCookie(true);
                                // The cookie is stored against whatever page is current; its
                                // domain attribute is what lets it reach the app's other hosts.
                                cookieManager.setCookie(outUrl, cookie);
                                cookieSyncManager.sync();
                                // flush persists the cookie on Lollipop and later, and the older
                                // CookieSyncManager.sync call is issued on every version.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    cookieManager.flush();
                                }
                                Logger.error("outUrl:" + outUrl);

                                if (webView != null) {
                                    // Reloading makes the current page send the new login cookie.
                                    webView.reload();
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("activity", "TopicWebActivity");

        // Registered before anything else and unregistered in onDestroy, so each activity instance
        // pairs one register with one unregister.
        receiver = new TopicH5Receiver();
        IntentFilter intentFilter = new IntentFilter("user_login_action");
        registerReceiver(receiver, intentFilter);

        // Arrays.asList gives a fixed-size list, which is enough because the list is only
        // iterated.
        hostArray = Arrays.asList(getResources().getStringArray(R.array.host_array));
        if (mUriParams != null) {
            outUrl = mUriParams.get("url");
            firstUrl = outUrl;
            inUrl = outUrl;
            itemId = mUriParams.get("itemId");
            activityId = mUriParams.get("activityId");
            if (!TextUtils.isEmpty(mUriParams.get("isShareHidden"))) {
                isHiddenShare = mUriParams.get("isShareHidden");
            }
        }

        // Has to come after outUrl is read, because initWebView decides from outUrl whether to
        // register the JS handlers.
        initWebView();
        try {
            Logger.i(getTag(), "init web view");

            // Three cases: logged in with stored info sets the session cookie, while logged in
            // without info and logged out both wipe every cookie.
            if (XsjApp.getInstance().isLogin()) {
                LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
                if (loginInfo == null) {// logged in but no stored login info: clear cookies
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(TopicWebViewActivity.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    Logger.i(getTag(), "is_login_remove");
                    cookieSyncManager.sync();
                } else {
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(TopicWebViewActivity.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Here the cookie value is URL-encoded before it is joined into the cookie
                    // string.
                    String cookie = loginInfo.getCookieKey() + "=" + URLEncoder.encode(loginInfo.getCookieValue()) + ";domain=.lorridor.com;path=/";
                    cookieManager.setAcceptCookie(true);
                    cookieManager.setCookie(outUrl, cookie);
                    Logger.i(getTag(), loginInfo.getCookieKey() + " ");
                    cookieSyncManager.sync();
                }
            } else {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(TopicWebViewActivity.this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                Logger.i(getTag(), "remove");
                cookieSyncManager.sync();
            }

            // The cookie is set against the bare URL first; system parameters are then appended
            // only for own-host URLs, and the result becomes outUrl before loading.
            outUrl = addSystemParams(outUrl);
            webView.loadUrl(outUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after every page finish. It first hides the icon when the flag is empty or "1", but
     * having both itemId and activityId shows it anyway. For example, isShareHidden "1" with both
     * ids set ends with the icon visible.
     */
    private void checkShareInfo() {
        if (TextUtils.isEmpty(isHiddenShare) || "1".equals(isHiddenShare)) {
            ivShare.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(activityId)) {
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog();
                }
            });
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses a cached ShareInfo; otherwise it asks the server and disables the icon while the
     * request is pending so repeated taps cannot send duplicates.
     */
    private void showShareDialog() {
        if (null != shareInfo) {
            showDialog(shareInfo);
        } else {
            showProgress();
            ivShare.setClickable(false);
            // Sends inUrl, the launch URL, not the page currently shown.
            NameValuePair[] req = new BasicNameValuePair[]{new BasicNameValuePair("itemId", itemId), new BasicNameValuePair("activityId", activityId), new BasicNameValuePair("url", inUrl)};
            HttpConnection.getInstance().sendReq(668, CouponDetailInfo.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    // On success with share info the result is cached and showDialog re-enables
                    // the icon; any failure or missing share info falls through to hide the
                    // progress and re-enable it here.
                    if (result) {
                        CouponDetailInfo couponDetailInfo = (CouponDetailInfo)msgOrBean;
                        shareInfo = couponDetailInfo.getShareInfo();
                        if (null != shareInfo) {
                            showDialog(shareInfo);
                            return;
                        }
                    }
                    hideProgress();
                    ivShare.setClickable(true);
                }
            }, req);
        }
    }

    /**
     * Packs the share fields into a Bundle under the keys the share route reads and opens that
     * route.
     */
    private void showDialog(ShareInfo shareInfo) {
        hideProgress();
        if (null != ivShare) {
            ivShare.setClickable(true);
        }
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList because Bundle.putStringArrayList takes only that
        // type.
        ArrayList<String> imgArray = new ArrayList<>();
        List<String> images = shareInfo.getShareImage();
        for (int i = 0; i < images.size(); ++i) {
            imgArray.add(images.get(i));
        }
        bundle.putStringArrayList("imgUrl", imgArray);
        bundle.putString("link", shareInfo.getShareLink());
        bundle.putString("title", shareInfo.getShareTitle());
        bundle.putString("desc", shareInfo.getShareDesc());
        bundle.putString("tkl", shareInfo.getTkl());
        bundle.putString("content", shareInfo.getShareContent());
        bundle.putString("shareImgUrl", shareInfo.getNewShareImage());
        UIHelper.startActivity(this, "xsj://sqb_share", bundle);
    }

    /**
     * Looks up the views that later methods depend on and wires the toolbar actions.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvClose = (TextView) findViewById(R.id.tv_close);

        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        // Tapping the title clears the web view cache and reloads the page.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.clearCache(true);
                webView.reload();
            }
        });
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        // The back icon goes through onBackPressed, so it shares the back-count and history
        // handling.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = (BridgeWebView) findViewById(R.id.web_view);
        webView.setBackgroundColor(getResources().getColor(R.color.bkg_a));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Appends a marker to the existing user agent so pages can tell they run inside the app.
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + " " + "lorridor");
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // Removes the named JavaScript interfaces that older system WebViews add on their own.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A download hands its URL to another app and finishes this activity; if no app can open
        // it the exception is caught and the activity stays.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.d(getTag(), "shouldInterceptRequest:" + url);
                WebResourceResponse webResourceResponse;
                if (AlibcTrade.isAliUrl(url)) {
                    webResourceResponse = super.shouldInterceptRequest(view, url);
                } else if (isOwnHost(outUrl) && url.startsWith("http") && !url.startsWith("https") && !WhiteDomainsCache.isWhiteDomain(url) && !url.contains("mp4")) {
                    Logger.d(getTag(), url + " not in white domains");
                    webResourceResponse = new WebResourceResponse("", "", null);
                } else {
                    webResourceResponse = super.shouldInterceptRequest(view, url);
                }

                return webResourceResponse;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                // Bridge-scheme URLs are swallowed when the page that issued them is not an own
                // host.
                if (isBlockedBridgeUrl(view, url)) {
                    return true;
                }
                // The rest runs only when the parent bridge client did not consume the URL. Every
                // path returns true, so the WebView never navigates by itself; all loading goes
                // through loadUrl here.
                if (!super.shouldOverrideUrlLoading(webView, url)) {
                    if (url.startsWith("http")) {
                        // Any http or https target becomes the current page before it is routed.
                        outUrl = url;
                    }

                    // URLs containing "banner_item" open an app screen instead of loading here.
                    if (url.contains("banner_item")) {
                        UIHelper.startActivity(getApplicationContext(), url);
                    } else if (url.contains("bc_coupon") && TextUtils.isEmpty(BuildConfig.customId)) {
                        url = ToolUtils.parseMiddlePageUrl(url).get("url");
                        showAlibcPage(url);
                    } else {
                        // With a customId the inner URL is loaded here, and the extracted URL then
                        // goes through the checks below.
                        if (url.contains("bc_coupon") && !TextUtils.isEmpty(BuildConfig.customId)) {
                            url = ToolUtils.parseMiddlePageUrl(url).get("url");
                            webView.loadUrl(url);
                        }
                        Logger.d(getTag(), "shouldOverrideUrlLoading:" + url);
                        if (url.startsWith("http") || url.startsWith("https")) {
                            // A URL needs one of the name substrings and one of the download
                            // substrings to be dropped; a URL that contains a name substring but
                            // none of the download substrings loads normally.
                            if ((url.contains("taobao") || url.contains("tb") || url.contains("alibaba") || url.contains("TB")
                                    || url.contains("tmail") || url.contains("tm"))
                                    && (url.contains("download") || url.contains("apk") || url.contains("downLoadAnroidSimple"))) {
                                return true;
                            } else {
                                String tempUrl = url;
                                // Only own-host URLs get the system parameters before loading.
                                if (isOwnHost(tempUrl)) {
                                    tempUrl = addSystemParams(url);
                                }
                                try {
                                    webView.loadUrl(tempUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Non-http schemes are offered to other apps; if none handles them the
                            // failure is only logged.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                Logger.p(e);
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, so such a page never shows.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d(getTag(), "onPageStarted outUrl:" + url);
                // An empty URL skips both the bookkeeping and the parent call. Otherwise the
                // parameter-enriched URL becomes outUrl and is passed on to the parent.
                if (!TextUtils.isEmpty(url)) {
                    url = addSystemParams(url);
                    if (url.startsWith("http")) {
                        outUrl = url;
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);

                    checkShareInfo();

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

        // The three openFileChooser overloads serve older WebView versions. Each stores the
        // single-Uri callback and starts a chooser, and onActivityResult answers it.
        webView.setWebChromeClient(new BridgeWebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Logger.i("openFileChooser", "3.0+");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // The one-argument and four.1 forms ask for images only, while the two-argument
                // form accepts any type.
                i.setType("image/*");
                try {
                    startActivityForResult(Intent.createChooser(i, getString(R.string.file_chooser)), FILE_CHOOSER_RESULT_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                Logger.i("openFileChooser", "3.0+2");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                try {
                    startActivityForResult(Intent.createChooser(i, getString(R.string.file_chooser)), FILE_CHOOSER_RESULT_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //For Android 4.1
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Logger.i("openFileChooser", "4.1");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                try {
                    startActivityForResult(Intent.createChooser(i, getString(R.string.file_chooser)), FILE_CHOOSER_RESULT_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                boolean result = true;
                Logger.i("openFileChooser", "onShowFileChooser");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    TopicWebViewActivity.this.filePathCallback = filePathCallback;
                    Intent intent;
                    try {
                        intent = fileChooserParams.createIntent();
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.file_chooser)), FILE_CHOOSER_RESULT_CODE);
                    } catch (Exception e) {
                        Logger.p(e);
                    }
                } else {
                    result = false;
                }
                return result;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                try {
                    // The spinner shows below 50 percent and hides from 50 on, so it can flicker
                    // if progress is reported in several steps.
                    if (newProgress < 50) {
                        showProgressWithoutShadow();
                    } else {
                        hideProgress();
                    }
                    // Same title test as in onPageFinished, but an unfit title clears the field to
                    // an empty string here rather than the app name.
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
                        title = view.getTitle();
                    } else {
                        title = "";
                    }
                    tvTitle.setText(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 外部页面不注册JS调用
        if (isOwnHost(outUrl)) {
            webView.setDefaultHandler(new DefaultHandler());
            BridgeWebViewConfig.registerHandlerXSJReply(this, webView);
            BridgeWebViewConfig.registerHandlerXSJLogin(this, webView);
            BridgeWebViewConfig.registerJsHandlerGallery(this, webView);
            BridgeWebViewConfig.registerHandlerXSJAlert(this, webView);
            BridgeWebViewConfig.registerHandlerXSJToast(this, webView);
            BridgeWebViewConfig.registerHandlerXSJKeyValue(this, webView);
        }
    }

    private boolean isOwnHost(String url) {
        boolean result = false;
        try {
            URL netUrl = new URL(url);
            Logger.debug("host:" + netUrl.getHost());
            if (!TextUtils.isEmpty(netUrl.getHost())) {
                for (String host : hostArray) {
                    if (hostMatches(netUrl.getHost(), host)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return result;
    }

    private boolean isBlockedBridgeUrl(WebView view, String url) {
        // The blocking depends on the URL the view is showing, not on the bridge URL itself.
        return url != null && url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA) && !isOwnHost(view.getUrl());
    }

    /**
     * Strips one leading dot and compares case-insensitively. The host must equal the domain or
     * end with a dot plus the domain. For example, the entry ".host.tld" matches "host.tld" and
     * "m.host.tld" but not "myhost.tld".
     */
    static boolean hostMatches(String urlHost, String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String domain = (host.startsWith(".") ? host.substring(1) : host).toLowerCase(Locale.US);
        String h = urlHost.toLowerCase(Locale.US);
        return h.equals(domain) || h.endsWith("." + domain);
    }

    /**
     * Leaves empty and foreign URLs unchanged; only own-host URLs go through
     * HttpConnection.addUrlParams.
     */
    private String addSystemParams(String url) {
        if (!TextUtils.isEmpty(url) && isOwnHost(url)) {
            url = HttpConnection.getInstance().addUrlParams(url, null, null, true);
        }
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Both chooser styles share request code 1, so this branch answers whichever callback
        // field is set and clears it, so each request gets one answer.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            Logger.i("openFileChooser", "onActivityResult");
            if (null != filePathCallback && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger.i("openFileChooser", "onReceiveValue FileChooserParams");
                Uri[] results;
                // parseResult turns a cancelled or empty pick into null, and the web page receives
                // that null.
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }

            // A legacy callback gets the picked Uri only on RESULT_OK with data; every other
            // outcome delivers null.
            if (null == mUploadMessage) return;
            Uri result = null;
            try {
                if (null != intent && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                Logger.i("openFileChooser", "" + result);
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 8213) {
            if (null != jsCallBack) {
                String json = null;
                if (resultCode == 8193 && null != XsjApp.getInstance().userInfo) {
                    // The JSON is built by concatenation, so each field value is placed between
                    // the quotes as it stands.
                    json = "{" +
                            "\"result\":true," +
                            "\"info\":{" +
                            "\"name\":\"" + XsjApp.getInstance().userInfo.getName() +
                            "\",\"userId\":\"" + XsjApp.getInstance().userInfo.getUserId() +
                            "\",\"phone\":\"" + XsjApp.getInstance().userInfo.getMobile() +
                            "\",\"avatar\":\"" + XsjApp.getInstance().userInfo.getAvatar() +
                            "\"" +
                            "}" +
                            "}";
                    jsCallBack.onCallBack(json);
                } else {
                    json = "{" +
                            "\"result\":false" +
                            "}";
                    jsCallBack.onCallBack(json);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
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
        if (null != webView) {
            try {
                webView.onResume();
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (backCount >= 2) {
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicWebViewActivity.this.finish();
                }
            });
            tvClose.setVisibility(View.VISIBLE);
        } else {
            tvClose.setVisibility(View.GONE);
        }
        if (webView.canGoBack() && !AlibcTrade.isAliUrl(outUrl)) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        // Counted after the visibility decision, so the press that moves the count to 2 still
        // hides the button.
        backCount++;
    }

    @Override
    protected void onDestroy() {
        // The web view is pointed at a local asset path to leave the current page before the
        // receiver registered in onCreate is released.
        super.onDestroy();
        if (webView != null) {
            try {
                webView.loadUrl("file:///android_asset/nonexistent.html");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Pairs with the registration in onCreate, which runs on every creation.
        unregisterReceiver(receiver);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.topic_webview;
    }

    @Override
    protected String getTag() {
        return "WebViewActivity";
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return null;
    }

    @Override
    public void onJsClick(String jsonStr) {

    }

    private void showAlibcPage(String taokeUrl) {
        // Wraps the extracted coupon URL in a trade page and shows it with the Native open type
        // through the trade SDK.
        AlibcBasePage alibcBasePage = new AlibcPage(taokeUrl);
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        AlibcTrade.show(TopicWebViewActivity.this, alibcBasePage, alibcShowParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * One request code serves every chooser path; onActivityResult tells them apart by which
     * callback field is non-null.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Single-Uri callback used by the legacy openFileChooser overloads.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array callback used by onShowFileChooser on Lollipop and later.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public boolean hasToolbar() {
        return false;
    }
}
