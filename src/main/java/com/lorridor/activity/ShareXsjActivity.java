/*
 * Shows a swipeable set of promotional images with matching caption text, fetched from the
 * network, and lets the user save the current image or share it to other apps. getNetInfo fills
 * the parallel urls and texts lists and only then builds the pager, so every button handler first
 * checks that the lists exist. A button press runs saveImage, which downloads the current image on
 * a worker thread and posts it to the handler with an action code from 1 to 5. Code 1 saves to
 * storage and triggers a media scan, while codes 2 to 5 copy the caption to the clipboard and open
 * a share chooser.
 */
package com.lorridor.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.ImageDoc;
import com.lorridor.bean.MiniBaseUrl;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.ZoomOutPageTransformer;
import com.lorridor.utils.BitmapUtils;
import com.lorridor.utils.FrescoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareXsjActivity extends BaseActivity {
    /**
     * Index of the selected pager page, updated by onPageSelected; saveImage and copyContent use
     * it to pick the image and caption.
     */
    private int currentItem = 0;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tv_share_content)
    TextView tvShareContent;

    /**
     * Built together in getNetInfo, so the same index gives an image URL and its caption; both
     * stay null until a non-empty response arrives.
     */
    private List<String> urls, texts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("分享好友");
        viewPager.setVisibility(View.VISIBLE);
        // The pager is configured only inside the network callback, because the adapter and
        // caption both read the lists it fills.
        getNetInfo();
    }

    private void setViewPager() {
        viewPager.setPageMargin(20);
        // Keeping three pages off-screen on each side avoids reloading nearby images while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads urls directly, so this adapter must not be set before getNetInfo has
                // filled the list.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page inflates a fresh view and loads its URL with Fresco; destroyItem
                // removes it from the container when it leaves the retained range.
                View view = mInflater.inflate(R.layout.viewpager_pic_xsj, null);
                SimpleDraweeView sdvView = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
                FrescoUtils.loadSimpleDraweeView(urls.get(position), sdvView);
                container.addView(view);
                return view;
            }
        });
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setCurrentItem(0);
        // Safe only because getNetInfo calls this method after checking that the response holds at
        // least one entry.
        tvShareContent.setText(texts.get(0));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                tvShareContent.setText(texts.get(currentItem));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Created with no Looper argument while the activity is built, so messages are handled on the
     * main thread, where the saved file can be used to update the UI and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
            switch (msg.what) {
                // Action 1 is the plain save: the bitmap is written under the "qrcode" name and
                // the media scanner is notified so it appears in the gallery.
                case 1:
                    Bitmap bit = (Bitmap) msg.obj;
                    String path = "qrcode";
                    File file = BitmapUtils.saveShareImage(bit, path);
                    Uri uri = Uri.fromFile(file);
                    updateMedia(uri);
                    showToast("图片保存成功");
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    // Actions 2 to 5 share the same save step, then pass the code on so doShare
                    // can choose a target.
                    File file2 = BitmapUtils.saveShareImage((Bitmap) msg.obj, 1);
                    Uri uri2 = Uri.fromFile(file2);
                    doShare(uri2, msg.what);
                    break;
            }
            hideProgress();
        }
    };

    @OnClick({R.id.ll_save, R.id.more, R.id.qq, R.id.wechat, R.id.wechat_quan})
    public void onClick(View view) {
        // Before the network response arrives, or after a failure, urls is null, so any button
        // only shows the failure toast.
        if (urls == null || urls.size() < 1) {
            showToast("获取二维码失败");
            return;
        }
        switch (view.getId()) {
            // Each button maps to an action code that saveImage passes through as Message.what: 1
            // save, 2 general share, 3 to 5 specific share targets.
            case R.id.ll_save:
                saveImage(1);
                break;
            case R.id.more:
                saveImage(2);
                break;
            case R.id.wechat:
                saveImage(3);
                break;
            case R.id.wechat_quan:
                saveImage(4);
                break;
            case R.id.qq:
                saveImage(5);
                break;
        }
    }

    private void delExistImg() {
        File appDir = new File(Environment.getExternalStorageDirectory(), "com.haosheng.share");
        if (appDir.exists()) {
            // Clears earlier share images from this external folder before writing a new one.
            BitmapUtils.deleteDir(appDir);
        }
    }

    private void getNetInfo() {
        HttpConnection.getInstance().sendReq(703, MiniBaseUrl.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    MiniBaseUrl baseUrl = (MiniBaseUrl) msgOrBean;
                    // An empty list counts as a failure, which keeps texts.get(0) in setViewPager
                    // in range.
                    if (baseUrl != null && baseUrl.getUrls().size() > 0) {
                        urls = new ArrayList<>();
                        texts = new ArrayList<>();
                        for (ImageDoc imageDoc : baseUrl.getUrls()) {
                            urls.add(imageDoc.getImg());
                            texts.add(imageDoc.getDoc());
                        }
                        setViewPager();
                    } else {
                        showToast("获取二维码失败");
                    }
                } else {
                    // On failure the callback passes an error message object instead of a bean, so
                    // its text is shown.
                    showToast(msgOrBean.toString());
                }
            }
        });
    }

    private void updateMedia(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    //分享到微信、qq或其他应用
    private void doShare(Uri uri, int pos) {
        // The caption for the current page goes to the clipboard before the chooser opens, so the
        // user can paste it with the image.
        copyContent();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Codes 3, 4 and 5 name a fixed package and activity as the explicit target, while code 2
        // sets no component and leaves the choice to the user.
        if (pos == 3)
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        if (pos == 4)
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        if (pos == 5)
            intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "推广二维码"));
    }

    private void beginShare(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "推广二维码"));
    }

    private void saveImage(final int what) {
        showProgress();
        // Only share actions clear old images; a plain save keeps files saved earlier.
        if (what != 1) {
            delExistImg();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // The download runs off the main thread, and currentItem is read when the thread
                // runs; the handler then gets the bitmap and action code.
                Bitmap bitmap = BitmapUtils.getBitMBitmap(urls.get(currentItem));
                msg.what = what;
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void copyContent() {
        // Sets a flag on the app singleton before the clipboard is written.
        XsjApp.getInstance().setSelfCopy(true);
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(texts.get(currentItem));
        showToast("已复制文案到粘贴板");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_xsj_qrcode;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean getScrollToFinish() {
        return false;
    }
}
