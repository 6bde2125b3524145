/*
 * An earnings screen that loads a web page above two action buttons whose labels and targets
 * depend on whether the signed-in user is an agent. onCreate picks the page URL from URI
 * parameters, adds system parameters for recognized hosts and loads it. checkInfo then asks the
 * server for the user's status to set up the buttons. The right button may start a share: doShare
 * fetches an image address and a link, saveImage downloads the bitmap on a worker thread, and
 * handler saves it, copies the link and opens the share chooser. isAgent, isSpred, img and url are
 * the state these steps share.
 */
package com.lorridor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.tencent.smtt.sdk.WebViewClient;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.BaseImageUrl;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.utils.X5WebView;
import com.lorridor.utils.BitmapUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

import java.io.File;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

public class IncomeActitiy extends BaseActivity {

    /**
     * Set by checkInfo's response and read by both button handlers; it stays false until that
     * response arrives.
     */
    private boolean isAgent = false;
    /**
     * True when the page was opened with a "join" URI parameter; rightClick then navigates instead
     * of sharing.
     */
    private boolean isSpred = false;
    /**
     * img and url are filled by the share request. img is the image address downloaded in
     * saveImage, and url is the link copied to the clipboard and attached to the share intent.
     */
    private String img;
    private String url;

    @BindView(R.id.web_view)
    X5WebView webView;
    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.ll_tui)
    LinearLayout llTui;

    /**
     * Created with the activity on the main thread, so the bitmap from saveImage's worker thread
     * is handled on the main thread. what 1 saves the image under the name "banner" and only shows
     * a toast. what 2 saves it, copies url and opens the share chooser.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
            switch (msg.what) {
                case 1:
                    Bitmap bit = (Bitmap) msg.obj;
                    File file = BitmapUtils.saveShareImage(bit, "banner");
                    Uri uri = Uri.fromFile(file);
                    showToast("图片保存成功");
                    break;
                case 2:
                    File file2 = BitmapUtils.saveShareImage((Bitmap) msg.obj, 1);
                    Uri uri2 = Uri.fromFile(file2);
                    copyContent();
                    doShare(uri2);
                    break;
            }
            hideProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setTextTitle("我要赚钱");
        // This local url hides the field of the same name; the field is only set later by the
        // share response.
        String url = "http://api.mall.example/api/1/distribute/fission";

        // agentUrl is checked after join, so when both are present the decoded agentUrl wins,
        // although isSpred stays true.
        if (mUriParams != null) {
            if (mUriParams.get("join") != null) {
                url = "http://api.mall.example/api/1/distribute/spread";
                isSpred = true;
            }
            if (mUriParams.get("agentUrl") != null) {
                url = URLDecoder.decode(mUriParams.get("agentUrl"));
            }
        }
        url = addSystemParams(url);
        Logger.e("fission", url);

        initWebView();
        webView.loadUrl(url);
        checkInfo();
    }

    private void initWebView() {
        // Downloads are not handled inside the page. The URL is handed to any app that can view
        // it, and an exception from startActivity, such as no matching app, is caught and printed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        webView.setWebViewClient(new WebViewClient() {

            // Always returns true, so the page keeps each link click in this view. The URL is
            // loaded here only when the base class does not already claim it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                if (!super.shouldOverrideUrlLoading(webView, url)) {
                    webView.loadUrl(url);
                }
                return true;

            }

            // Cancelling means a page with a certificate error fails to load instead of being
            // shown.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }


            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                //这个方法在WebView显示之前调用
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //页面下载完成
                try {
                    super.onPageFinished(view, url);
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        if (!view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
                        }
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
                    // The spinner shows while progress is under 50 and is hidden from 50 on. For
                    // example, an update of 30 shows it and 60 hides it, and each later update
                    // reapplies one of the two states.
                    if (newProgress < 50) {
                        showProgressWithoutShadow();
                    } else {
                        hideProgress();
                    }
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        if (!view.getTitle().startsWith("http") && !view.getTitle().contains(".com")) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns url unchanged when it is empty, has no host, or its host matches no entry of
     * host_array. Otherwise HttpConnection adds its parameters once, stopping at the first
     * matching host.
     */
    private String addSystemParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            List<String> hosts = Arrays.asList(getResources().getStringArray(R.array.host_array));
            String urlHost = Uri.parse(url).getHost();

            for (String host : hosts) {
                if (urlHost != null && TopicWebViewActivity.hostMatches(urlHost, host)) {
                    url = HttpConnection.getInstance().addUrlParams(url, null, null, true);
                    break;
                }
            }
        }
        return url;
    }

    private void checkInfo() {
        btnLeft.setClickable(false);
        btnRight.setClickable(false);
        // The response only drives the buttons for a logged-in user. An openAgent other than 1
        // hides llTui, and a showAgent of 1 marks the user as an agent both here and on the app
        // object. A missing userInfo counts as not an agent, and a failed request hides llTui and
        // logs the message.
        HttpConnection.getInstance().sendReq(654, InitResp.class,
                new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            InitResp resp = (InitResp) msgOrBean;
                            if (XsjApp.getInstance().isLogin()) {
                                if (1 != resp.getOpenAgent()) {
                                    llTui.setVisibility(View.GONE);
                                }
                                if (resp.getUserInfo() != null) {
                                    if (1 == resp.getUserInfo().getShowAgent()) {
                                        XsjApp.getInstance().setAgent(true);
                                        isAgent = true;
                                        btnLeft.setText("进入合伙人系统");
                                        btnRight.setText("邀请好友");
                                    } else {
                                        XsjApp.getInstance().setAgent(false);
                                        isAgent = false;
                                        btnLeft.setText("查看收入榜单");
                                        btnRight.setText("立即申请");
                                    }
                                } else {
                                    XsjApp.getInstance().setAgent(false);
                                    isAgent = false;
                                    btnLeft.setText("查看收入榜单");
                                    btnRight.setText("立即申请");
                                }
                                btnLeft.setClickable(true);
                                btnRight.setClickable(true);
                            }

                        } else {
                            llTui.setVisibility(View.GONE);
                            Logger.error(msgOrBean.toString());
                        }

                    }

                }
        );

        // Reads isAgent at click time, so the target follows the latest checkInfo response: the
        // partner H5 page for agents and the income list for everyone else.
        btnLeft.setOnClickListener(v -> {
            if (isAgent) {
                //去往分销二期
                UIHelper.jumpFxH5(getBaseContext());
            } else {
                //去往收入榜单
                UIHelper.startActivity(getBaseContext(), "xsj://income_list");
            }
        });
        btnRight.setOnClickListener(IncomeActitiyRightClickListener.create(this));
    }

    /**
     * Static and package-visible so IncomeActitiyRightClickListener can call it; it reads the
     * activity's private flags through the passed instance. Agents who came in via join go to the
     * income page, other agents start the share flow, and non-agents go to the agent application
     * page.
     */
    static void rightClick(IncomeActitiy activity, View v) {
        if (activity.isAgent) {
            // 邀请好友
            if (activity.isSpred) {
                // 进赚钱页面分享
                UIHelper.startActivity(activity.getBaseContext(), "xsj://income");
            } else {
                activity.doShare();
            }
        } else {
            // 成为合伙人
            UIHelper.startActivity(activity.getBaseContext(), "xsj://apply_agent");
        }
    }

    /**
     * Request 695 returns the image address and the link. On success the flow continues in
     * saveImage with what 2; on failure the message is shown as a toast.
     */
    private void doShare() {
        HttpConnection.getInstance().sendReq(695, BaseImageUrl.class,
                new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            BaseImageUrl baseImageUrl = (BaseImageUrl) msgOrBean;
                            img = baseImageUrl.getImg();
                            url = baseImageUrl.getUrl();
                            saveImage(2);

                        } else {
                            showToast(msgOrBean.toString());
                        }
                    }
                }
        );
    }

    /**
     * 保存分享图片
     *
     * @param what
     */
    private void saveImage(final int what) {
        // Progress shown here is hidden in handler, which the worker thread always posts to. For
        // any what other than 1, the share folder is cleared first so the image is made again.
        showProgress();
        if (what != 1) {
            //只有分享需要 删除之前存好的 重新生成
            delExistImg();
        }
        // The bitmap is fetched off the main thread. img is read when run executes, so it must be
        // set before saveImage is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bitmap bitmap = BitmapUtils.getBitMBitmap(img);
                msg.what = what;
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 删除之前存在的图片
     */
    private void delExistImg() {
        // Removes the whole share folder under external storage, if it exists, before a new share
        // image is saved.
        File appDir = new File(Environment.getExternalStorageDirectory(), "com.haosheng.share");
        if (appDir.exists()) {
            BitmapUtils.deleteDir(appDir);
        }
    }

    /**
     * Shares one image through a chooser; the link in url travels as the "Kdescription" extra next
     * to the image stream.
     */
    private void doShare(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Kdescription", url);
        startActivity(Intent.createChooser(intent, "推广二维码"));
    }

    private void copyContent() {
        // The app-wide self-copy flag is set before url is written to the clipboard.
        XsjApp.getInstance().setSelfCopy(true);
        ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setText(url);
        showToast("已复制链接到粘贴板");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_income;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }


}
