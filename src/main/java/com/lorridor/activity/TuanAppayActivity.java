/*
 * Shows a web page about applying for a group role plus a button that checks the user's
 * application status. onCreate sets the title and button text, appends system parameters to both
 * page URLs and configures the web view; checkStartStatus then picks which URL to load from
 * request 700. A button tap sends the same request through checkStatus, and dealResult routes to
 * the home screen, the result screen or a toast. Both requests derive roleType from the user's
 * level, and dealResult compares it with the response.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.XsjApplyResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.utils.X5WebView;
import com.lorridor.utils.HttpDnsWebviewClient;
import com.lorridor.utils.UIHelper;

import java.util.Arrays;
import java.util.List;

public class TuanAppayActivity extends BaseActivity {

    @BindView(R.id.web_view)
    X5WebView webView;
    @BindView(R.id.ll_tui)
    LinearLayout llTui;
    @BindView(R.id.tv_not_agent)
    TextView tvNoAgent;

    private String url;
    /**
     * Alternative page, loaded instead of url when the status reply shows no application yet.
     */
    private String url2;
    private boolean onlyPay = false;
    private String img;
    private boolean isSpred = false;

    /**
     * Display name of the role, inserted into the title and the button label.
     */
    private String role = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tuan_apply;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        url = UIHelper.TUAN_URL;
        url2 = UIHelper.REGIMENTAL_URL;
        role = "团长";
        setTextTitle("申请成为" + role);

        // Tapping the title reloads the current page.
        getTitleView().setOnClickListener(view-> webView.reload() );


        tvNoAgent.setText("立即申请成为"+role);

        // Done after both URLs are set and before any load, so every page request carries the
        // parameters.
        url = addSystemParams(url);
        url2 = addSystemParams(url2);

        initWebView();

        checkStartStatus();

        llTui.setOnClickListener(v -> checkStatus());
    }

    /**
     * Shared by the two status requests and dealResult: level 3 maps to 1, level 5 to 2, and
     * dealResult compares it with the returned group role.
     */
    private String roleType = "";

    private void checkStartStatus() {
        if (XsjApp.getInstance().getLevel() == 3){
            roleType = "1";
        }else if (XsjApp.getInstance().getLevel() == 5){
            roleType = "2";
        }else {
            // Any other level sends no request, so neither URL is loaded and the web view stays
            // blank.
            return;
        }
        BasicNameValuePair[] param = new BasicNameValuePair[]{
                new BasicNameValuePair("type", roleType),
        };
        HttpConnection.getInstance().sendReq(700, XsjApplyResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object result) {
                if (success) {
                    XsjApplyResp resp = (XsjApplyResp) result;
                    // hasApply 1 loads url and turns the button into a details link; any other
                    // value loads url2.
                    if (resp.getHasApply() == 1){
                        webView.loadUrl(url);
                        tvNoAgent.setText("立即查看详情");
                    }else {
                        webView.loadUrl(url2);
                    }
                } else {
                    showToast(result.toString());
                }
            }
        }, param);
    }

    private void checkStatus() {
        if (XsjApp.getInstance().getLevel() == 3){
            roleType = "1";
        }else if (XsjApp.getInstance().getLevel() == 5){
            roleType = "2";
        }else {
            return;
        }
        BasicNameValuePair[] param = new BasicNameValuePair[]{
                new BasicNameValuePair("type", roleType),
        };
        HttpConnection.getInstance().sendReq(700, XsjApplyResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object result) {
                if (success) {
                    XsjApplyResp resp = (XsjApplyResp) result;
                    dealResult(resp);
                } else {
                    showToast(result.toString());
                }
            }
        }, param);
    }

    private void dealResult(XsjApplyResp resp) {
        if (resp != null) {
            // Appending an empty string turns the numeric group role into text for the comparison;
            // e.g. level 3 with group role 1 means the user already holds the role, so a toast is
            // shown and the home route opens.
            if (roleType.equals(resp.getGroupRole()+"")){
                if (roleType.equals("1")) {
                    showToast("你已经成为团长");
                }
                if (roleType.equals("2")) {
                    showToast("你已经成为军长");
                }
                UIHelper.startActivity(getBaseContext(), "xsj://index");
                return;
            }
            else if (resp.getHasApply() == 0) {
                if (resp.isStatus()) {
                    //申请
                    UIHelper.startActivity(getBaseContext(), "xsj://tuan_result");
                } else {
                    showToast("您还不满足条件");
                }
            } else {
                //申请中
                if (resp.getAppStatus() == 0) {
                    // Only appStatus 0 and 2 navigate, each passing its value as the status query
                    // parameter; other values do nothing.
                    UIHelper.startActivity(getBaseContext(), "xsj://tuan_result?status=" + 0);
                } else if (resp.getAppStatus() == 2){
                    //申请结果
                    UIHelper.startActivity(getBaseContext(), "xsj://tuan_result?status=" + 2);
                }
            }
        }
    }

    private void initWebView() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads go to whatever app handles viewing the URL; if none can, the exception
                // is printed and nothing else happens.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebViewClient(new HttpDnsWebviewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the superclass does not report the URL as handled, it is loaded in this
                // view; returning true in both cases keeps navigation out of the default handling.
                boolean xsj = super.shouldOverrideUrlLoading(view, url);
                if (!xsj) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load instead of continuing.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                showProgress();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                try {
                    // Hidden before the superclass call, so the spinner goes away even if that
                    // call throws into the catch below.
                    hideProgress();
                    super.onPageFinished(webView, url);
                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        if (!webView.getTitle().startsWith("http")) {
                            if (webView.getTitle().contains(".com")) {
                            } else {
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                try {
                    // Under 50 percent a shadowless progress indicator is shown; from 50 on it is
                    // hidden, before onPageFinished runs.
                    if (newProgress < 50) {
                        showProgressWithoutShadow();
                    } else {
                        hideProgress();
                    }
                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        if (!webView.getTitle().startsWith("http")) {
                            if (webView.getTitle().contains(".com")) {
                            } else {
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // System params are only appended to URLs on the app's own hosts
    private String addSystemParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            // host_array lists the app's hosts; the first host found anywhere in the URL triggers
            // the append and returns at once.
            List<String> xsjHosts = Arrays.asList(getResources().getStringArray(R.array.host_array));
            for (String host : xsjHosts) {
                if (url.contains(host)) {
                    url = HttpConnection.getInstance().addUrlParams(url, null, null, true);
                    return url;
                }
            }
        }
        // Empty URLs and URLs with no listed host come back unchanged.
        return url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after the activity's own teardown to release the web view's resources.
        webView.destroy();
    }
}
