/*
 * Shows a web page passed in through mUriParams in a BridgeWebView, after setting or clearing the
 * login cookie to match the app's login state and appending system parameters to URLs on the app's
 * own hosts. The WebViewClient keeps outUrl pointing at the current page and uses it to block
 * plain-http subrequests on own-host pages that are not whitelisted. It also sends payment and
 * startapp URLs to outside apps and updates the title and share button after each page loads. A
 * login broadcast re-sets the cookie and reloads the page, and the share button fetches share data
 * once and caches it in shareInfo.
 */
package com.lorridor.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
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
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class PddWebViewActivity extends BaseActivity implements OnWebViewJsClickListener {

    private BridgeWebView webView;
    private TextView tvClose,tvTitle;
    private ImageView ivShare;
    private TopicH5Receiver receiver;
    /**
     * outUrl starts as the "url" parameter, gets system parameters appended before the first load,
     * and is then replaced by each http(s) URL seen in onPageStarted; inUrl keeps the starting URL
     * for the share request.
     */
    private String outUrl,firstUrl,inUrl,title;
    /**
     * Counts every back press, including the one that leaves the screen; onBackPressed reads it
     * before incrementing.
     */
    private int backCount=0;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * isHiddenShare is only assigned when the parameter is non-empty, so a missing parameter
     * leaves it null, which checkShareInfo treats as hidden.
     */
    private String itemId,activityId,isHiddenShare;
    /**
     * Host fragments from resources, matched by substring in isOwnHost.
     */
    private List<String> hostArray;
    /**
     * Cached after the first successful fetch so later taps open the share screen without a new
     * request.
     */
    private ShareInfo shareInfo;

    /**
     * Both upload callbacks are delivered once in onActivityResult and then set to null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private static final int FILE_CHOOSER_RESULT_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered here and unregistered in onDestroy, so it only lives as long
        // as this activity.
        receiver = new TopicH5Receiver();
        IntentFilter filter=new IntentFilter("user_login_action");
        registerReceiver(receiver,filter);
        hostArray = Arrays.asList(getResources().getStringArray(R.array.host_array));
        // Without parameters every URL field stays null and the share ids stay empty.
        if(mUriParams != null){
            outUrl = mUriParams.get("url");
            firstUrl = outUrl;
            inUrl = outUrl;

            itemId = mUriParams.get("itemId");
            activityId = mUriParams.get("activityId");

            if(!TextUtils.isEmpty(mUriParams.get("isShareHidden"))){
                isHiddenShare = mUriParams.get("isShareHidden");
            }
        }

        // initWebView dereferences webView, so init must have bound the views before this runs.
        initWebView();

        // Cookie setup and the first load share one try block, so an exception during cookie
        // handling also skips loading the page.
        try {

            Logger.i(getTag(),"init web view");
            // Three cases: logged in with stored login info sets the cookie; logged in without
            // stored info and logged out both wipe every cookie.
            if(XsjApp.getInstance().isLogin()){
                LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
                if(loginInfo == null){
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                    CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
                    cookieManager.removeAllCookie();// Removes all cookies.
                    Logger.i(getTag(),"is_login_remove");
                    cookieSyncManager.sync();
                }else{
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                    CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
                    // The value is URL-encoded here, so a stored value "a b" becomes "key=a+b"
                    // followed by the domain and path attributes.
                    String value = loginInfo.getCookieKey() + "=" + URLEncoder.encode(loginInfo.getCookieValue()) + ";domain=.lorridor.com;path=/";
                    cookieManager.setAcceptCookie(true);
                    // The cookie is set against the start URL before parameters are appended; its
                    // domain attribute decides which later pages receive it.
                    cookieManager.setCookie(outUrl, value);
                    Logger.i(getTag(),loginInfo.getCookieKey()+" ");
                    cookieSyncManager.sync();
                    Logger.error(""+(cookieManager.getCookie(outUrl) != null));
                }
            }else{
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
                cookieManager.removeAllCookie();// Removes all cookies.
                Logger.i(getTag(),"remove");
                cookieSyncManager.sync();
            }

            // Parameters are only appended after the cookie step, and only when isOwnHost matches.
            outUrl = addSystemParams(outUrl);
            webView.loadUrl(outUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after every page finish; the first check hides the button when the flag is empty or
     * "1", but non-empty itemId and activityId then show it anyway, and if neither applies the
     * visibility is left unchanged.
     */
    private void checkShareInfo() {
        if(TextUtils.isEmpty(isHiddenShare) || "1".equals(isHiddenShare)){
            ivShare.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(activityId)){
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
     * Uses the cached shareInfo when present; otherwise it shows progress and disables the button
     * until the request answers, so repeated taps cannot start parallel requests.
     */
    private void showShareDialog() {
        if(shareInfo != null){
            showDialog(shareInfo);
        }else{
            showProgress();
            ivShare.setClickable(false);

            NameValuePair[] req = new BasicNameValuePair[3];
            req[0] = new BasicNameValuePair("itemId",itemId);
            req[1] = new BasicNameValuePair("activityId",activityId);
            req[2] = new BasicNameValuePair("url",inUrl);
            HttpConnection.getInstance().sendReq(668,CouponDetailInfo.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if(result){
                        CouponDetailInfo couponDetailInfo = (CouponDetailInfo) msgOrBean;
                        shareInfo = couponDetailInfo.getShareInfo();

                        if(shareInfo != null){
                            showDialog(shareInfo);
                            // showDialog already hides progress and re-enables the button, so the
                            // lines below only run when the request failed or returned no share
                            // info.
                            return;
                        }
                    }
                    hideProgress();
                    ivShare.setClickable(true);
                }
            },req);
        }
    }

    /**
     * Copies the images into an ArrayList because putStringArrayList needs one, then opens the
     * share screen with every share field in the bundle.
     */
    private void showDialog(ShareInfo shareInfo) {
        hideProgress();
        // Checked because this is also reached from a network callback.
        if(ivShare != null){
            ivShare.setClickable(true);
        }

        Bundle bundle = new Bundle();
        ArrayList<String> imgArray = new ArrayList<>();

        List<String> images = shareInfo.getShareImage();
        for(int i=0;i<images.size();i++){
            imgArray.add(images.get(i));
        }
        bundle.putStringArrayList("imgUrl", imgArray);
        bundle.putString("link", shareInfo.getShareLink());
        bundle.putString("title", shareInfo.getShareTitle());
        bundle.putString("desc", shareInfo.getShareDesc());
        bundle.putString("tkl", shareInfo.getTkl());

        bundle.putString("content", shareInfo.getShareContent());
        bundle.putString("shareImgUrl", shareInfo.getNewShareImage());

        UIHelper.startActivity(this,"xsj://sqb_share",bundle);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        // The cache mode prefers cached pages even when stale, so tapping the title clears the
        // cache and reloads to get fresh content.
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
                onBackPressed();
            }
        });

        webView = (BridgeWebView) findViewById(R.id.web_view);
        webView.setBackgroundColor(getResources().getColor(R.color.bkg_a));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.topic_webview;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return null;
    }

    @Override
    protected String getTag() {
        return "WebViewActivity";
    }

    public boolean parseScheme(String url) {
        return url.contains("platformapi/startapp") || (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startapp"));
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {

        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        // Pages receive the default user agent with " lorridor" appended.
        webSettings.setUserAgentString(ua + " lorridor");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Cached copies are used whenever present, without checking freshness.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setGeolocationEnabled(true);//允许js获取地理位置


        // Removes JavaScript interfaces under these names so pages cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Hands the download URL to whichever app handles VIEW and closes this screen only when
        // that start succeeds; if it throws, the page stays open.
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

        webView.setWebChromeClient(new WebChromeClient());


        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.debug(getTag(),"shouldInterceptRequest:"+url);

                // 自有域名页面中只放行白名单内的 http 请求
                if((AlibcTrade.isAliUrl(url)) || !isOwnHost(outUrl) || !url.startsWith("http") || (url.startsWith("https") || WhiteDomainsCache.isWhiteDomain(url) || url.contains("mp4"))){
                    return super.shouldInterceptRequest(view, url);
                }else{
                    Logger.d(getTag(),url+" not in white domains");
                    // An empty response with no stream stands in for the blocked resource instead
                    // of fetching it.
                    return new WebResourceResponse("","",null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True tells the WebView not to load the URL itself; for payment URLs it stays
                // true even when no app can open them.
                boolean result = true;
                Logger.e("aliUrl",url);
                if (url.startsWith("weixin://wap/pay?") || (url.contains("alipay"))) {
                    Intent i = new Intent();
                    i.setAction("android.intent.action.VIEW");
                    i.setData(Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }else if(parseScheme(url)){
                    try {
                        // Builds the intent from the intent URI, and on any failure falls back to
                        // the bridge client's own handling.
                        Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // Clearing component and selector makes the intent resolve only through
                        // apps whose filters accept a BROWSABLE intent, not a component named in
                        // the URI.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                else {
                    // Everything else goes through BridgeWebViewClient, which handles the bridge's
                    // own URLs.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            /**
             * 页面开始加载时为自有域名的链接追加系统参数
             * @param view    view
             * @param url     url
             * @param favicon icon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d(getTag(),"onPageStarted outUrl:" + url);
                // An empty URL skips the super call as well; outUrl only changes for http(s) URLs,
                // so other schemes leave it on the last web page.
                if (!TextUtils.isEmpty(url)) {
                    url = addSystemParams(url);
                    if(url.startsWith("http")){
                        outUrl = url;
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url)   {
                try {
                    super.onPageFinished(view, url);

                    checkShareInfo();

                    if (TextUtils.isEmpty(view.getTitle()) ||
                            (view.getTitle().startsWith("http") || view.getTitle().contains(".com"))) {
                        title = getString(R.string.app_name);
                        tvTitle.setText("");
                    } else {
                        title = view.getTitle();
                        tvTitle.setText(view.getTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Uses substring matching, so an entry "example.com" matches "a.example.com" and also
     * "myexample.com"; a malformed URL, or one with an empty host, returns false.
     */
    private boolean isOwnHost(String url){
        boolean result = false;
        try {
            URL outHost = new URL(url);

            Logger.debug("host:" + outHost.getHost());
            if (!TextUtils.isEmpty(outHost.getHost())) {
               for(String host : hostArray){
                   if(outHost.getHost().contains(host)){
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

    /**
     * Leaves empty and foreign URLs unchanged and delegates own-host URLs to
     * HttpConnection.addUrlParams.
     */
    private String addSystemParams(String url) {
        if(!TextUtils.isEmpty(url) && isOwnHost(url)) {
            url = HttpConnection.getInstance().addUrlParams(url, null, null, true);
        }
        return url;
    }

    @Override
    public void onJsClick(String url) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Delivers the file choice to the API 21+ callback through parseResult, then to the older
        // callback with the data URI only on RESULT_OK (null otherwise); both are cleared so each
        // fires at most once.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            Logger.i("openFileChooser", "onActivityResult");
            if (null != filePathCallback && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Logger.i("openFileChooser", "onReceiveValue FileChooserParams");
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                filePathCallback = null;
            }

            if (mUploadMessage != null){
                Uri result = null;

                try{
                    if(intent != null && resultCode == RESULT_OK){
                        result = intent.getData();
                    }

                    Logger.i("openFileChooser", result + "");
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if(requestCode == 8213 && jsCallBack != null){
            // The JSON callback gets result true with name, userId, phone and avatar only when the
            // result code is 8193 and user info exists; every other outcome sends
            // {"result":false}.
            if(resultCode == 8193 && XsjApp.getInstance().userInfo != null){
                String result = "{\"result\":true,\"info\":{\"name\":\""+XsjApp.getInstance().userInfo.getName()+"\",\"userId\":\""+XsjApp.getInstance().userInfo.getUserId()+"\",\"phone\":\"" + XsjApp.getInstance().userInfo.getMobile()+"\",\"avatar\":\""+XsjApp.getInstance().userInfo.getAvatar()+"\"}}";
                jsCallBack.onCallBack(result);
            }else{
                String result = "{\"result\":false}";
                jsCallBack.onCallBack(result);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause and resume are forwarded to the WebView, and an exception is logged instead of
        // ending the lifecycle call.
        if(webView != null){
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

        if(webView != null){
            try {
                webView.onResume();
            } catch (Exception e) {
                Logger.p(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The count is read before the increment, so the first two presses hide the close button
        // and the third shows it and makes it finish the activity.
        if(backCount >= 2){
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            tvClose.setVisibility(View.VISIBLE);
        }else{
            tvClose.setVisibility(View.GONE);
        }

        // Walks back through the history unless there is none or the current outUrl is an Ali URL;
        // in either case the default back behaviour runs.
        if (webView.canGoBack() && (!AlibcTrade.isAliUrl(outUrl))) {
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
                // Navigates the WebView away from the current page as the activity is destroyed.
                webView.loadUrl("file:///android_asset/nonexistent.html");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * On a login broadcast it works only if the user is logged in, the activity is not finishing
     * and login info is stored. It sets the cookie on the current outUrl, with the value as stored
     * and without the URL-encoding onCreate applies. It flushes on API 21+ and reloads so the page
     * sees the new login.
     */
    class TopicH5Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            switch (action){
                case "user_login_action":
                    if(XsjApp.getInstance().isLogin() && !isFinishing()){
                        LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
                        if(loginInfo != null){
                            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(PddWebViewActivity.this);
                            CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance

                            String value = loginInfo.getCookieKey() + "=" + loginInfo.getCookieValue() + ";domain=.lorridor.com;path=/";
                            cookieManager.setAcceptCookie(true);
                            cookieManager.setCookie(outUrl, value);
                            cookieSyncManager.sync();
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                                cookieManager.flush();
                            }

                            Logger.error("outUrl:"+outUrl+"-------cookie set:"+ (cookieManager.getCookie(outUrl) != null));

                            if(webView != null){
                               webView.reload();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Opens the URL as an AlibcPage in native mode; both callbacks ignore the outcome.
     */
    private void showAlibcPage(String url) {
        final AlibcBasePage page = new AlibcPage(url);
        AlibcShowParams showParam = new AlibcShowParams(OpenType.Native, false);
        AlibcTrade.show(this, page, showParam, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }
            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
}
