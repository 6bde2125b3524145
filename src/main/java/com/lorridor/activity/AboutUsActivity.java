/*
 * Shows the app's about screen: it displays the version, reports and clears the image cache size,
 * checks for an upgrade on demand and fetches a QR code image from the server. onCreate binds the
 * views, hides the QR block when the app has no sqb info, and starts the QR request. onResume
 * starts a background cache-size task, guarded by the isChecking flag. Clicks either start a
 * background cache-clear task or run checkUpgrade, which can open a dialog whose right button
 * enqueues an APK download with the system DownloadManager.
 */
package com.lorridor.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.BuildConfig;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.BaseUrl;
import com.lorridor.bean.Notice;
import com.lorridor.bean.Upgrade;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.DeviceInfoUtil;
import com.lorridor.utils.FileUtil;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.SharedPreferencesUtils;

import java.io.File;

/*
版本更新
显示接口返回的二维码,如果没有二维码的话就不显示
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.sdv_qrcode)
    SimpleDraweeView sdvQrcode;
    @BindView(R.id.ll_qrcode)
    LinearLayout llQrcode;
    /**
     * Holds the QR image URL from the latest successful server reply; it is set only when that URL
     * is non-empty.
     */
    private String url;
    /**
     * True while a cache-size task is running, so that repeated onResume calls do not start
     * overlapping tasks.
     */
    private boolean isChecking;
    private DownloadManager downloadManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("关于" + getString(R.string.app_name));
        // The block is hidden here first; getNetInfo only ever makes it visible again when sqb
        // info is present.
        if (XsjApp.getInstance().getSqbInfo() == null){
            llQrcode.setVisibility(View.GONE);
        }
        tvVersion.setText(getString(R.string.app_name) + BuildConfig.VERSION_NAME);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        getNetInfo();
    }

    @OnClick({R.id.ll_clear_cache,R.id.tv_check_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_clear_cache:
                clearCache();
                break;
            case R.id.tv_check_version:// 手动检查当前版本是否最新
                InitResp initResp = XsjApp.getInstance().getInitResp();
                checkUpgrade(initResp,true);
                break;
        }
    }

    public void checkUpgrade(InitResp initResp, final boolean isCheck) {
        if (initResp == null || initResp.getNotice() == null){
            return;
        }
        Notice notice = initResp.getNotice();
        // The installed version code is divided with integer division before the comparison: code
        // 1219 gives 121, so a latest version of 122 leads to the upgrade dialog, while 121 counts
        // as up to date.
        if (notice.getLatestVersion() > DeviceInfoUtil.getAppVersionCode(this) / 10) {//如果最新版本比当前版本高
            //更新
            if (notice.getUpgrade() != null && notice.getUpgrade().isShow()){
                final Upgrade upgrade = notice.getUpgrade();
                // A manual check shows the dialog at once; otherwise the dialog waits getDelay()
                // seconds, so a delay of 3 posts after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both sizes come from the screen width W with integer steps: the width is
                        // W/4*3 and the height is three quarters of that, so W=1080 gives 810 by
                        // 606.
                        new TipDialog.Builder(AboutUsActivity.this, R.style.reportdialog,
                                getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
                                (getWindowManager().getDefaultDisplay().getWidth() / 4) * 3 / 4 * 3).cancelable(false)
                                .tip(upgrade.getMessage())
                                .tipColor(getResources().getColor(R.color.text_color_1))
                                .leftText(upgrade.getLeftBtnText())
                                .leftTextColor(getResources().getColor(R.color.text_color_3))
                                .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                                    @Override
                                    public void callback(TipDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .rightText(upgrade.getRightBtnText())
                                .rightTextColor(getResources().getColor(R.color.colorPrimary))
                                .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                                    @Override
                                    public void callback(TipDialog dialog) {
                                        // Any error from the download is caught, so the dialog is
                                        // still dismissed on the next line.
                                        try {
                                            // Nothing is downloaded unless the upgrade entry
                                            // allows it.
                                            if (upgrade.isDownload()) {
                                                downloadApk(upgrade.getUrl());
                                                showToast("开始下载");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();

                    }
                },isCheck ? 0 : 1000 * upgrade.getDelay());
            }
        }else {
            if (isCheck){
                showToast("已经是最新版本");
            }
        }
    }

    //通过系统下载管理器下载更新安装包
    private void downloadApk(String url) {
        // Any earlier package at the same fixed destination is deleted before the new one is
        // enqueued to that path.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.lorridor/" + getString(R.string.app_name_en) + "_1.2.1.0.apk");
        if (file.exists()) {
            file.delete();
        }
        Uri resource = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);//下载的方式
        request.setAllowedOverRoaming(false);
        //在通知栏中显示
        request.setTitle(getString(R.string.app_name));
        request.setDescription(FileUtil.getRootPath(getApplicationContext()));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "com.lorridor/" + getString(R.string.app_name_en) + "_1.2.1.0.apk");//保存在外部公共目录
        // enqueue returns the id of the system download task; it is saved under
        // upgrade_download_id so it can be looked up later.
        long downLoadId = downloadManager.enqueue(request);
        SharedPreferencesUtils.putLong("upgrade_download_id", downLoadId);//存储下载的downLoadId,只是管理当前下载的任务
    }

    /**
     * Measures the image cache on a background thread and writes a readable size into the TextView
     * passed to execute.
     */
    private class CheckImageCacheTask extends AsyncTask<TextView, Void, String> {
        private TextView textView;

        @Override
        protected String doInBackground(TextView... params) {
            textView = params[0];
            // The TextView is captured here, so the task must be started with exactly one view.
            return FileUtil.getAutoFilesSize(FileUtil.getImageCacheFile(getBaseContext()));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (!TextUtils.isEmpty(s)) {
                    textView.setText(String.format(getString(R.string.cache_used), s));
                } else {
                    // An empty size string is shown as "0M" rather than as the formatted label.
                    textView.setText("0M");
                }
                // Clearing the flag lets the next onResume start a new measurement.
                isChecking = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the image cache directory in the background; on success it shows a toast and resets
     * the size label.
     */
    private class ClearImageCacheTask extends AsyncTask<TextView, Void, Boolean> {
        private TextView textView;
        private long showTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The start time is taken before the background work so onPostExecute can measure the
            // total elapsed time.
            showTime = System.currentTimeMillis();
        }

        @Override
        protected Boolean doInBackground(TextView... params) {
            textView = params[0];
            File cacheFile = FileUtil.getImageCacheFile(getBaseContext());
            return FileUtil.deleteDirectory(cacheFile);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                try {
                    showToast(getString(R.string.clear_cache_success));
                    textView.setText("0M");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // When the work finished in under 300 ms, a post is scheduled for the
                    // remainder: 120 ms elapsed gives a 180 ms delay.
                    if (System.currentTimeMillis() - showTime < 300) {
                        textView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 300 - (System.currentTimeMillis() - showTime));
                    }

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Measuring on every resume keeps the label current after returning to this screen.
        if (!isChecking) {
            isChecking = true;
            new CheckImageCacheTask().execute(tvCacheSize);   //计算当前缓存大小
        }

    }

    private void clearCache() {
        new ClearImageCacheTask().execute(tvCacheSize);
    }

    private void getNetInfo(){
        // Request 688 is parsed into a BaseUrl; the callback either shows the QR image or, on
        // failure, shows the returned message as a toast.
        HttpConnection.getInstance().sendReq(688, BaseUrl.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object msgOrBean) {
                if (success){
                    BaseUrl baseUrl = (BaseUrl)msgOrBean;
                    // A missing reply or an empty URL hides the QR block, whatever the sqb info
                    // state.
                    if (baseUrl == null || TextUtils.isEmpty(baseUrl.getUrl())) {
                        llQrcode.setVisibility(View.GONE);
                    }else{
                        url = baseUrl.getUrl();
                        if (XsjApp.getInstance().getSqbInfo() != null){
                            llQrcode.setVisibility(View.VISIBLE);
                        }
                        FrescoUtils.loadSimpleDraweeView(url, sdvQrcode);
                    }
                }else{
                    showToast(msgOrBean.toString());
                }

            }
        });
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
