/*
 * Shows the invite page inside an X5 web view, with native buttons beside it that open other app
 * screens through scheme URIs passed to UIHelper.startActivity. onCreate takes
 * UIHelper.INVITED_URL, runs it through addSystemParams, installs every web view callback in
 * initWebView and only then loads the page. The level and intern time held in the XsjApp singleton
 * decide which button row is visible and which toolbar title is used. ApplyResultActivity
 * refreshes those values from the server.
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
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.utils.X5WebView;
import com.lorridor.utils.HttpDnsWebviewClient;
import com.lorridor.utils.UIHelper;

import java.util.Arrays;
import java.util.List;

public class AgentInvitedActivity extends BaseActivity {

    @BindView(R.id.web_view)
    X5WebView webView;

    @BindView(R.id.ll_tui)
    LinearLayout llTui;

    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.ll_test_agent)
    LinearLayout llTestAgent;

    @BindView(R.id.tv_only_pay)
    TextView tvOnlyPay;

    @BindView(R.id.ll_invite_agent)
    LinearLayout llInviteAgeny;

    private String url;


    private boolean onlyPay = false;

    private boolean isSpred = false;
    private String img;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_invited;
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

        String url = UIHelper.INVITED_URL;
        if (mUriParams != null) {
            if (mUriParams.get("only_pay") != null && "1".equals(mUriParams.get("only_pay"))) {

                onlyPay = true;
            }
        }
        // Common request parameters are added only when the address contains one of the configured
        // hosts; otherwise it loads unchanged.
        url = addSystemParams(url);

        // Clients and listeners must be set before loadUrl, or the first page would load without
        // the link, SSL and progress handling below.
        initWebView();

        webView.loadUrl(url);
    }

    private void initWebView() {


        // Only level 2 with an intern time of zero or less gets the pay-only button and the ended
        // title. For example, level 2 with intern time 0 shows tvOnlyPay, while level 2 with 5, or
        // level 1 with any time, shows the test-agent row.
        if(XsjApp.getInstance().getLevel()==2&&XsjApp.getInstance().getInternTime()<=0){

            tvOnlyPay.setVisibility(View.VISIBLE);
            llTestAgent.setVisibility(View.GONE);


            setTextTitle("见习期已结束");


        }else {

            tvOnlyPay.setVisibility(View.GONE);
            llTestAgent.setVisibility(View.VISIBLE);

            setTextTitle("合伙人");
        }

        // The test-agent row opens the share screen, while both pay buttons below open the same
        // agent_pay scheme URI.
        llTestAgent.setOnClickListener(v -> {

            UIHelper.startActivity(getBaseContext(),"xsj://xsj_share");
        });

        tvOnlyPay.setOnClickListener(v -> {

            UIHelper.startActivity(getBaseContext(),"xsj://agent_pay");

        });

        tvPay.setOnClickListener(v -> {

            UIHelper.startActivity(getBaseContext(),"xsj://agent_pay");

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Files are not downloaded in the web view: the URL goes to whatever app handles
                // ACTION_VIEW, and a missing handler is caught and only logged.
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
                // The parent HttpDnsWebviewClient gets the first chance at each link. When it
                // returns false the link loads in this same view, and returning true in every case
                // stops the default navigation.
                boolean covert = super.shouldOverrideUrlLoading(view, url);
                if (!covert) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Pages with a certificate error are not shown, because cancelling stops the load
                // instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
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
                    // The spinner shows while progress is below 50 and hides from 50 on, so a
                    // value of 30 shows it and 80 hides it.
                    if (newProgress < 50) {
                        showProgressWithoutShadow();
                    } else {
                        hideProgress();
                    }
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns empty or null input unchanged. Otherwise it scans host_array in order and asks
     * HttpConnection to append parameters for the first host found anywhere in the URL as a
     * substring.
     */
    private String addSystemParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        List<String> hostList = Arrays.asList(getResources().getStringArray(R.array.host_array));
        for (String host : hostList) {
            if (url.contains(host)) {
                url = HttpConnection.getInstance().addUrlParams(url, null, null, true);
                // Stopping at the first match keeps the parameters from being appended again when
                // the URL contains several listed hosts.
                break;
            }
        }
        return url;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
