/*
 * Runs an in-app browser on an X5 WebView. It takes a start URL from the activity's URI parameters
 * and reads flags from that URL's query: share visibility, banner share and the agent menu. It
 * then writes or clears the login cookie and loads the URL, adding system parameters when the host
 * is in the app's host list. A WebViewClient intercepts every navigation: app, coupon and non-web
 * links are sent elsewhere, and everything else is loaded by the view itself. Page-start and
 * progress callbacks refresh the share icon and the title, while back presses walk the page
 * history and reveal a close button after repeated use.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.CouponDetailInfo;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.ShareInfo;
import com.lorridor.database.dao.UserDao;
import com.lorridor.listener.OnWebViewJsClickListener;
import com.lorridor.network.bean.BannerShare;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.utils.X5WebView;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ToolUtils;
import com.lorridor.utils.UIHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultWebViewActivity extends BaseActivity implements OnWebViewJsClickListener {

    private X5WebView webView;
    private WebView clientWebView;
    /**
     * The start URL exactly as received, before system parameters are added; it is sent with the
     * coupon share request.
     */
    private String inUrl;
    /**
     * Latest http(s) URL loaded or navigated to; at start the login cookie is set for it before
     * system parameters are appended.
     */
    private String outUrl;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    private final static int FILE_CHOOSER_RESULT_CODE = 1;
    private String itemId;//分享时需要的东西
    private String activityId;
    private ShareInfo shareInfo;
    private ImageView ivShare;
    private TextView tvClose;
    private TextView tvTitle;
    private String title;
    private String firstUrl;
    /**
     * Back presses handled so far; onBackPressed shows the close button from the third press on.
     */
    private int backCount = 0;
    /**
     * Value of the start URL's isShareHidden query parameter; the share icon is shown only when it
     * is non-empty and not "1".
     */
    private String isHiddenShare;
    /**
     * Query parameters of the start URL, used for the flags below and for the banner share's id
     * and channel.
     */
    private Map<String, String> urlParams;
    /**
     * Host fragments from the host_array resource; a URL whose host contains any one of them is
     * treated as the app's own.
     */
    private List<String> hostArray;
    /**
     * "1" makes the share icon request banner share data instead of coupon share data; overridden
     * by the isBanner query parameter.
     */
    private String isBanner = "0";
    /**
     * "1" shows the income-list/apply-agent menu; overridden by the isTui query parameter.
     */
    private String isTui = "0";
    @BindView(R.id.ll_tui)
    LinearLayout llTui;
    @BindView(R.id.show_income_list)
    TextView showList;
    @BindView(R.id.tv_apply_agent)
    TextView applyAgent;


    @Override
    protected int getLayoutResId() {
        return R.layout.default_webview;
    }

    @Override
    protected String getTag() {
        return "WebViewActivity";
    }

    @Override
    protected BackButtonStyle getBackButton() {
        // No base back button and no toolbar: this screen uses its own header views (iv_back,
        // toolbar_title, tv_close, iv_share).
        return null;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        webView = (X5WebView) findViewById(R.id.web_view);
        clientWebView = (WebView) findViewById(R.id.client_web_view);
        initWebViewSettings();
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        // Tapping the title clears the WebView cache, including disk files, and reloads the
        // current page.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.clearCache(true);
                webView.reload();
            }
        });
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the back icon steps through page history and
                // counts presses like the hardware key.
                onBackPressed();
            }
        });

        webView.setBackgroundColor(getResources().getColor(R.color.bkg_a));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before dealMenu below, which touches the bound llTui, showList and
        // applyAgent views.
        ButterKnife.bind(this);
        Logger.i("activity", "TopicWebActivity");
        hostArray = Arrays.asList(getResources().getStringArray(R.array.host_array));
        // mUriParams comes from the base activity; when it is null no URL is read and
        // webView.loadUrl gets a null outUrl.
        if (mUriParams != null) {
            outUrl = mUriParams.get("url");
            inUrl = outUrl;
            Logger.e("startUrl", outUrl);
            itemId = mUriParams.get("itemId");
            activityId = mUriParams.get("activityId");
            firstUrl = outUrl;
            if (!TextUtils.isEmpty(outUrl)) {
                urlParams = new HashMap<>();
                // Replaces the empty map just created; a null result is turned back into an empty
                // map so later get calls work.
                urlParams = ToolUtils.parseUri(outUrl);
                if (urlParams == null) {
                    urlParams = new HashMap<>();
                }
                if (!TextUtils.isEmpty(urlParams.get("isShareHidden"))) {
                    isHiddenShare = urlParams.get("isShareHidden");
                }
                if (!TextUtils.isEmpty(urlParams.get("isBanner"))) {
                    isBanner = urlParams.get("isBanner");
                }
                // dealMenu only runs when isTui is present, so without it the menu keeps the
                // visibility set in the layout.
                if (!TextUtils.isEmpty(urlParams.get("isTui"))) {
                    isTui = urlParams.get("isTui");
                    dealMenu();
                }
            }

        }
        initWebView();
        try {
            Logger.i(getTag(), "init web view");
            // Three cookie cases: logged in with stored login info sets one cookie, while logged
            // in without info or logged out clears all cookies.
            if (XsjApp.getInstance().isLogin()) {
                LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
                if (loginInfo == null) {
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    Logger.i(getTag(), "is_login_remove");
                    cookieSyncManager.sync();
                } else {
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Cookie string is key=URL-encoded value, scoped to a fixed domain with path
                    // "/", and set against the unmodified start URL.
                    String value = loginInfo.getCookieKey() + "=" + URLEncoder.encode(loginInfo.getCookieValue()) + ";domain=.appsite.example;path=/";
                    cookieManager.setAcceptCookie(true);
                    cookieManager.setCookie(outUrl, value);
                    Logger.i(getTag(), loginInfo.getCookieKey() + " ");
                    cookieSyncManager.sync();
                    Logger.error("cookie synced");
                }
            } else {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                Logger.i(getTag(), "remove");
                cookieSyncManager.sync();
            }
            // System parameters are appended only for own-host URLs; any exception in this block
            // is printed and the page is not loaded.
            outUrl = addSystemParams(outUrl);
            webView.loadUrl(outUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the menu only for isTui "1"; the two click handlers route to app pages through
     * UIHelper.
     */
    private void dealMenu() {
        if (isTui.equals("1")) {
            llTui.setVisibility(View.VISIBLE);
        } else {
            llTui.setVisibility(View.GONE);
        }
        showList.setOnClickListener(v -> {
            UIHelper.startActivity(getBaseContext(), "xsj://income_list");
        });
        applyAgent.setOnClickListener(v -> {
            UIHelper.startActivity(getBaseContext(), "xsj://apply_agent");
        });
    }

    /**
     * Opens a coupon or shop link through AlibcTrade in native mode; success and failure results
     * are ignored.
     */
    private void showAlibcPage(String couponUrl) {
        AlibcBasePage page = new AlibcPage(couponUrl);
        AlibcShowParams params = new AlibcShowParams(OpenType.Native, false);
        AlibcTrade.show(
                this,
                page,
                params,
                null,
                null,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    private void initWebView() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Any download is handed to an ACTION_VIEW intent and this screen finishes; if no
                // app handles it, the exception is printed and the screen stays open.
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

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                // Always returns true, so the WebView never navigates on its own: each followed
                // link is either sent elsewhere, dropped, or loaded again via loadUrl.
                if (!super.shouldOverrideUrlLoading(webView, url)) {
                    // Only web URLs are recorded in outUrl; custom schemes opened through intents
                    // don't replace the current page URL.
                    if (url.startsWith("http")) {
                        outUrl = url;
                    }
                    // Links containing banner_item are app routes and go to UIHelper instead of
                    // the WebView.
                    if (url.contains("banner_item")) {
                        UIHelper.startActivity(getApplicationContext(), url);
                    } else if (url.contains("bc_coupon") || AlibcTrade.isAliUrl(url)) {
                        if (url.contains("bc_coupon")) {
                            // For bc_coupon links the real target is the "url" value that
                            // ToolUtils.parseMiddlePageUrl extracts from the link.
                            url = (String) ToolUtils.parseMiddlePageUrl(url).get("url");
                        }
                        showAlibcPage(url);
                    } else {
                        Logger.d(getTag(), "shouldOverrideUrlLoading:" + url);
                        // Non-web schemes are offered to other apps; if none can handle them, the
                        // failure is only logged.
                        if (!url.startsWith("http") && !url.startsWith("https")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                Logger.p(e);
                            }
                        } else {
                            // Taobao download links are swallowed
                            if ((url.contains("taobao") || url.contains("tb") || url.contains("alibaba")
                                    || url.contains("TB") || url.contains("tmail") || url.contains("tm")) && (url.contains("download") || url.contains("apk") || url.contains("downLoadAnroidSimple"))) {
                                return true;
                            }
                            // Own-host links get system parameters on every navigation, not just
                            // for the first page.
                            if (isOwnHost(url)) {
                                url = addSystemParams(url);
                            }
                            try {
                                webView.loadUrl(url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load, so pages with certificate problems are not
                // shown.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Runs on every page start, so the share icon and its click handler are reset for
                // each navigation.
                checkShareInfo();
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                try {
                    super.onPageFinished(webView, url);
                    // A title that is empty, starts with "http" or contains ".com" is treated as a
                    // URL rather than a real title; the header is then blank and title falls back
                    // to the app name.
                    if (!TextUtils.isEmpty(webView.getTitle()) && !webView.getTitle().startsWith("http") && !webView.getTitle().contains(".com")) {
                        title = webView.getTitle();
                        tvTitle.setText(webView.getTitle());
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
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                try {
                    // Progress below 50 shows the loading indicator and 50 or more hides it, so
                    // the page is shown half loaded.
                    if (newProgress < 50) {
                        showProgressWithoutShadow();
                    } else {
                        hideProgress();
                    }
                    // Same title test as onPageFinished, but here the fallback stores an empty
                    // title rather than the app name.
                    if (!TextUtils.isEmpty(webView.getTitle()) && !webView.getTitle().startsWith("http") && !webView.getTitle().contains(".com")) {
                        title = webView.getTitle();
                    } else {
                        title = "";
                    }
                    tvTitle.setText(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isOwnHost(outUrl)) {
                }
            }

        });

    }

    private void checkShareInfo() {
        // An absent flag also hides the icon, so sharing must be turned on explicitly in the start
        // URL.
        if (TextUtils.isEmpty(isHiddenShare) || ("1").equals(isHiddenShare)) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
            // Banner share takes priority; coupon share needs both itemId and activityId, and if
            // neither case applies the icon is visible with no listener set here.
            if (!TextUtils.isEmpty(isBanner) && "1".equals(isBanner)) {
                ivShare.setOnClickListener(v -> dealBannerShare());
            } else if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(activityId)) {
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog();
                    }
                });
            }
        }
    }

    private void dealBannerShare() {
        showProgress();
        // Both id and channel come from the start URL's query; if either is missing, an error
        // toast is shown and no request is made.
        String topicId = urlParams.get("id");
        String channel = urlParams.get("channel");
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(channel)) {
            showToast("获取分享信息失败");
            hideProgress();
        } else {
            NameValuePair[] req = new BasicNameValuePair[]{
                    new BasicNameValuePair("topicId", topicId),
                    new BasicNameValuePair("channel", channel)
            };
            // Request 689 expects a BannerShare bean; on failure msgOrBean carries the message
            // shown as a toast, and the progress is hidden in both cases.
            HttpConnection.getInstance().sendReq(689, BannerShare.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        BannerShare share = ((BannerShare) msgOrBean);
                        doShare(share);
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    hideProgress();
                }
            }, req);
        }
    }

    private void doShare(BannerShare info) {
        Bundle bundle = new Bundle();
        bundle.putString("img", info.getImg());
        bundle.putString("title", info.getTitle());
        bundle.putString("url", info.getUrl());
        // Passes image, title and link to the banner_share route in a Bundle.
        UIHelper.startActivity(getBaseContext(), "xsj://banner_share", bundle);
    }

    private void showShareDialog() {
        // Share info is cached after the first successful fetch, so later taps open the share
        // screen without another request.
        if (shareInfo != null) {
            showDialog(shareInfo);
        } else {
            showProgress();
            // The icon is disabled while request 668 is pending so repeated taps don't send
            // duplicates; every response path below enables it again.
            ivShare.setClickable(false);
            NameValuePair[] req = new BasicNameValuePair[]{
                    new BasicNameValuePair("itemId", itemId),
                    new BasicNameValuePair("activityId", activityId),
                    new BasicNameValuePair("url", inUrl)
            };
            HttpConnection.getInstance().sendReq(668, CouponDetailInfo.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponDetailInfo couponDetailInfo = (CouponDetailInfo) msgOrBean;
                        shareInfo = couponDetailInfo.getShareInfo();
                        if (shareInfo != null) {
                            showDialog(shareInfo);
                            // Returns early because showDialog already hides the progress and
                            // re-enables the icon.
                            return;
                        }
                    }
                    hideProgress();
                    if (ivShare != null) {
                        ivShare.setClickable(true);
                    }
                }
            }, req);
        }
    }

    private void showDialog(ShareInfo shareInfo) {
        hideProgress();
        if (ivShare != null) {
            ivShare.setClickable(true);
        }
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because Bundle.putStringArrayList needs that type.
        ArrayList<String> imgArray = new ArrayList<>();
        List<String> images = shareInfo.getShareImage();
        for (int i = 0; i < images.size(); i++) {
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

    private void initWebViewSettings() {
        // These settings are applied to clientWebView, the platform WebView, not to the X5 webView
        // that loads the pages.
        WebSettings webSetting = clientWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onJsClick(String message) {

    }


    /**
     * Host matching is by substring, so host "m.shop.example" matches an entry "shop"; a malformed
     * URL or an empty host gives false.
     */
    private boolean isOwnHost(String url) {
        boolean isOwnHost = false;
        try {
            URL netUrl = new URL(url);
            Logger.debug("host:" + netUrl.getHost());
            if (!TextUtils.isEmpty(netUrl.getHost())) {
                for (String s : hostArray) {
                    if (netUrl.getHost().contains(s)) {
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
     * Returns the URL unchanged when it is empty or not on an own host; otherwise
     * HttpConnection.addUrlParams appends the parameters.
     */
    private String addSystemParams(String url) {
        if (!TextUtils.isEmpty(url) && isOwnHost(url)) {
            url = HttpConnection.getInstance().addUrlParams(url, null, null, true);
        }
        return url;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                // Forwards the activity's lifecycle so the X5 view pauses its page; errors are
                // only logged.
                webView.onPause();
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            try {
                webView.onResume();
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The check runs before the increment: presses one and two keep the close button hidden,
        // press three (backCount 2) shows it and wires it to finish().
        if (backCount >= 2) {
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            tvClose.setVisibility(View.VISIBLE);
        } else {
            tvClose.setVisibility(View.GONE);
        }
        // Steps back through page history while there is any; only when none is left does the
        // activity itself go back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        backCount++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // Loads a local asset URL in place of the current page as the activity is
                // destroyed; failures are printed.
                webView.loadUrl("file:///android_asset/nonexistent.html");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
