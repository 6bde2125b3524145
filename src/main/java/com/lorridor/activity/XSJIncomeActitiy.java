/*
 * Shows an earning page in an X5 web view, with a bottom bar whose text and tap target depend on
 * the level stored in the app instance. onCreate builds the start address with system parameters,
 * initWebView may swap it for the group address by level, and the page then loads. A separate
 * share path fetches an image address and link with request 695 and downloads the bitmap on a
 * worker thread. It passes the bitmap to a Handler, which saves it and, for a share, copies the
 * link and opens a share chooser. The url field is shared across all of this: it holds the page
 * address at start and is overwritten by the fetched link before sharing.
 */
package com.lorridor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.BaseImageUrl;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.utils.X5WebView;
import com.lorridor.utils.BitmapUtils;
import com.lorridor.utils.HttpDnsWebviewClient;
import com.lorridor.utils.UIHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class XSJIncomeActitiy extends BaseActivity {

    @BindView(R.id.tv_show_detail)
    TextView tvShowDetail;
    @BindView(R.id.tv_isAgeny)
    TextView tvAgent;
    @BindView(R.id.web_view)
    X5WebView webView;
    @BindView(R.id.tv_not_agent)
    TextView tvNotAgent;
    @BindView(R.id.ll_test_agent)
    LinearLayout llTestAgeny;
    @BindView(R.id.tv_normal_agent)
    TextView tvNormalAgent;
    @BindView(R.id.ll_tui)
    LinearLayout llTui;

    /**
     * Page address loaded at startup; the share response overwrites it with its link, which
     * copyContent and doShare(Uri) then read.
     */
    private String url;
    private boolean isAgent = false;
    private boolean isSpred = false;
    /**
     * Image address from the share response, read by the worker thread started in saveImage.
     */
    private String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("我要赚钱");
        url = UIHelper.XSJ_SHARE_URL;
        // Parameters are added only when the address contains a configured host; see
        // addSystemParams.
        url = addSystemParams(url);
        // initWebView must run before loadUrl because levels 3 and 4 replace url with the group
        // address; in the other order those users would load the share page instead.
        initWebView();
        webView.loadUrl(url);
    }


    /**
     * Level 1 shows the not-agent text and routes taps to pay_middle. Level 2 shows the partner
     * block and routes to sqb_invite. Level 3 shows the normal-agent text, routes to tuan_apply
     * and switches url. Level 4 hides the bar and switches url. Any other level leaves the views
     * as laid out, with no tap handler.
     */
    private void initWebView() {
        tvShowDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (XsjApp.getInstance().getLevel()==1){
            tvNotAgent.setVisibility(View.VISIBLE);
            llTestAgeny.setVisibility(View.GONE);
            tvNormalAgent.setVisibility(View.GONE);

            llTui.setOnClickListener(v->{
                //普通成员
                UIHelper.startActivity(getBaseContext(),"xsj://pay_middle");
            });
        }else if(XsjApp.getInstance().getLevel()==2){
            tvNotAgent.setVisibility(View.GONE);
            llTestAgeny.setVisibility(View.VISIBLE);
            tvNormalAgent.setVisibility(View.GONE);
            tvAgent.setText("你已是合伙人");
            llTui.setOnClickListener(v->{
                UIHelper.startActivity(getBaseContext(),"xsj://sqb_invite");
            });
        }else if(XsjApp.getInstance().getLevel()==3){
            url = addSystemParams(UIHelper.TUAN_URL);
            tvNotAgent.setVisibility(View.GONE);
            llTestAgeny.setVisibility(View.GONE);
            tvNormalAgent.setVisibility(View.VISIBLE);
            tvAgent.setText("你已是合伙人");
            llTui.setOnClickListener(v->{
                UIHelper.startActivity(getBaseContext(),"xsj://tuan_apply");
            });
        }else if (XsjApp.getInstance().getLevel()==4){
            llTui.setVisibility(View.GONE);
            url = addSystemParams(UIHelper.TUAN_URL);
        }

        // Downloads are not handled inside the page; the address goes to an ACTION_VIEW intent,
        // and a failure such as no app to open it is only logged.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        webView.setWebViewClient(new HttpDnsWebviewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // If the base client does not claim the address, it loads in this same view;
                // returning true in every case keeps navigation inside this activity instead of
                // leaving it to the WebView.
                if (!super.shouldOverrideUrlLoading(webView, url)) {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load, so a page with a certificate problem stays
                // unloaded.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap
                    bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Progress is shown at each page start and hidden on finish or once loading
                // reaches 50.
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    hideProgress();
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        if (view.getTitle().startsWith("http") || view.getTitle().contains(".com")) {

                        } else {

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
                    // Below 50 a shadowless indicator shows, otherwise it is hidden; 30 shows it
                    // and 80 hides it, so it can vanish before the page finishes.
                    if (newProgress < 50) {
                        showProgressWithoutShadow();
                    } else {
                        hideProgress();
                    }
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        if (view.getTitle().startsWith("http")) {

                        } else if (view.getTitle().contains(".com")) {

                        } else {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加系统参数
     */
    private String addSystemParams(String url) {
        // A null or empty address is returned as is. The loop stops at the first configured host
        // the address contains, so parameters are added once even if several hosts match; with no
        // match the original string comes back.
        if (!TextUtils.isEmpty(url)) {
            List<String> hostList = Arrays.asList(getResources().getStringArray(R.array.host_array));
            for (String host : hostList) {
                if (url.contains(host)) {
                    url = HttpConnection.getInstance()
                            .addUrlParams(url, null, null,
                                    true);
                    break;
                }
            }
        }
        return url;
    }

    private void doShare(){

        // On success the response replaces img and url and starts the save-and-share flow with
        // code 2; on failure the returned object's text is shown as a toast.
        HttpConnection.getInstance().sendReq(695, BaseImageUrl.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean bIsSuccess, Object msgOrBean) {
                if (bIsSuccess) {
                    BaseImageUrl baseImageUrl = (BaseImageUrl) msgOrBean;
                    img = baseImageUrl.getImg();
                    url = baseImageUrl.getUrl();
                    saveImage(2);
                }else {
                    showToast(msgOrBean.toString());
                }
            }
        });
    }

    /**
     * The code picks the handler branch: 1 only saves the image, 2 saves and shares. Any code
     * other than 1 first deletes earlier saved images. The bitmap is fetched on a new thread and
     * posted to the handler with the same code, so the saving and UI work run on the handler's
     * thread.
     */
    private void saveImage(int what){
        showProgress();
        if(what != 1) {
            delExistImg();
        }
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

    private void delExistImg(){
        // Deletes the whole folder on external storage when it exists, so old images are cleared
        // before the new one is saved.
        File appDir = new File(Environment.getExternalStorageDirectory(), "com.haosheng.share");
        if(appDir.exists()) {
            BitmapUtils.deleteDir(appDir);
        }
    }

    /**
     * Built as a field while the activity is created, so messages are handled on that thread; it
     * hides the progress that saveImage showed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
            switch (msg.what) {
                case 1:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    String path = "banner";
                    //保存图片
                    File file = BitmapUtils.saveShareImage(bitmap, path);
                    Uri imageUri = Uri.fromFile(file);
                    showToast("图片保存成功");
                    break;
                case 2:
                    Bitmap codeBitmap = (Bitmap) msg.obj;
                    File shareFile = BitmapUtils.saveShareImage(codeBitmap,1);

                    Uri uri = Uri.fromFile(shareFile);
                    // The link is put on the clipboard before the chooser opens, so it can be
                    // pasted in the target app.
                    copyContent();
                    // 执行分享操作
                    doShare(uri);

                    break;
            }
            hideProgress();
        }
    };

    /**
     * Sends the saved image as EXTRA_STREAM and the current url under the "Kdescription" extra,
     * wrapped in a chooser.
     */
    private void doShare(Uri uri){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra("Kdescription",url);
        startActivity(Intent.createChooser(shareIntent, "推广二维码"));
    }



    private void copyContent(){
        // Sets the app-wide self-copy flag, then writes url to the clipboard; in the share flow
        // that is the link from request 695.
        XsjApp.getInstance().setSelfCopy(true);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(url);
        showToast("已复制链接到粘贴板");
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base class finishes its own teardown.
        webView.destroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_xsj_income;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
