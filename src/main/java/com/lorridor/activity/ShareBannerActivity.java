/*
 * Shows one banner image with a title-and-link caption taken from intent extras, and offers three
 * actions: copy the caption, save the image, or share it. Save and share both download the bitmap
 * on a background thread and post it as a Message to handler, which runs on the main thread. The
 * handler writes the bitmap to a file and then branches on msg.what. For 1 it asks the media
 * scanner to index the file; for 2 it copies the caption and opens a share chooser. Sharing first
 * deletes the external share directory, so only the new file is left there.
 */
package com.lorridor.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.utils.BitmapUtils;
import com.lorridor.utils.FrescoUtils;

import java.io.File;

public class ShareBannerActivity extends BaseActivity{
    /**
     * Filled from intent extras in onCreate. They stay null when the activity starts without
     * extras.
     */
    private String title, img, url;
    @BindView(R.id.sdv_banner)
    SimpleDraweeView sdvBanner;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_copy_content)
    TextView tvCopyContent;
    @BindView(R.id.tv_save_img)
    TextView tvSaveImg;
    @BindView(R.id.toolbar_right_text)
    TextView tvShare;
    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_banner;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // With no extras the three strings stay null, and string concatenation then renders them
        // as the text "null" in the caption.
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
            img = getIntent().getExtras().getString("img");
            url = getIntent().getExtras().getString("url");
        }
        initView();
    }

    private void initView() {
        setTextTitle(getString(R.string.share_article));
        setRightText(getString(R.string.share), 0);
        // setBackground(Drawable) exists only from API 16, which is ICE_CREAM_SANDWICH_MR1 + 1.
        // Older devices get a plain background colour instead.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            rightView.setBackground(getResources().getDrawable(R.drawable.border_white));
        else
            rightView.setBackgroundColor(getResources().getColor(R.color.bkg_a));
        rightView.setTextColor(getResources().getColor(R.color.text_color_20));

        // The numbers passed here become msg.what in handler: 2 saves and shares, 1 only saves.
        rightView.setOnClickListener(v -> saveImage(2));
        tvSaveImg.setOnClickListener(v -> saveImage(1));
        tvCopyContent.setOnClickListener(v -> copyContent());
        // The same title + "\n\r" + url string is used for the clipboard and for the share
        // description, so all three stay identical.
        tvContent.setText(title + "\n\r" + url);
        FrescoUtils.loadSimpleDraweeViewByTag(sdvBanner, img);
    }

    private void updateMedia(Uri uri) {
        Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent2.setData(uri);
        sendBroadcast(intent2);
    }

    private void delExistImg() {
        File appDir = new File(Environment.getExternalStorageDirectory(), "com.haosheng.share");
        if (appDir.exists()) {
            BitmapUtils.deleteDir(appDir);
        }
    }


    /**
     * Any value other than 1 clears the share directory before the download starts. showProgress
     * is paired with hideProgress in handler, which runs only after the background download posts
     * its message.
     */
    private void saveImage(int what) {
        showProgress();
        if (what != 1)
            delExistImg();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The download runs off the main thread. The file write and UI work happen in
                // handler, which was created on the main thread.
                Message msg = new Message();
                Bitmap bitmap = BitmapUtils.getBitMBitmap(img);
                msg.what = what;
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        }).start();

    }

    private void doShare(Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // FLAG_ACTIVITY_NEW_TASK starts the chooser in a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Kdescription", title + "\n\r" + url);
        startActivity(Intent.createChooser(intent, "推广二维码"));
    }

    private void copyContent() {
        // The app-wide self-copy flag is set before the clipboard write, so it is already set when
        // the clipboard changes.
        XsjApp.getInstance().setSelfCopy(true);
        ClipboardManager cbm1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cbm1.setText(title + "\n\r" + url);
        showToast("已复制文案到粘贴板");
    }
    /**
     * No-arg Handler binds to the Looper of the thread that builds the activity, so handleMessage
     * runs there and may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            hideProgress();
            switch (msg.what) {
                case 1:
                    Bitmap bit = (Bitmap) msg.obj;
                    // Save uses the String-name overload of saveShareImage. Share (case 2) uses
                    // the int overload with index 1.
                    String path = "banner";
                    File file;
                    file = BitmapUtils.saveShareImage(bit, path);
                    Uri uri = Uri.fromFile(file);
                    updateMedia(uri);
                    showToast("图片保存成功");
                    break;
                case 2:
                    file = BitmapUtils.saveShareImage((Bitmap) msg.obj, 1);
                    uri = Uri.fromFile(file);
                    // The caption is copied before the chooser opens, so it is already on the
                    // clipboard when the user picks a target.
                    copyContent();
                    doShare(uri);
                    break;
            }
            hideProgress();
        }
    };
}
