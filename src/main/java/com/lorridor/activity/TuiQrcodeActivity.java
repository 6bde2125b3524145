/*
 * Fetches a list of promotional image URLs, shows them as swipeable pages, and saves or shares the
 * page on screen. getNetInfo fills urls and only then builds the pager, so each pager callback
 * relies on urls being set. Each button calls saveImage with a code. saveImage downloads the
 * current page's bitmap on a worker thread and posts it to handler. On the main thread, the
 * handler either saves the image and triggers a media scan, or writes a share file and calls
 * doShare with the same code.
 */
package com.lorridor.activity;

import android.content.ComponentName;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.BaseUrl;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.ZoomOutPageTransformer;
import com.lorridor.utils.BitmapUtils;
import com.lorridor.utils.FrescoUtils;

import java.io.File;
import java.util.List;

public class TuiQrcodeActivity extends BaseActivity {
    @BindView(R.id.sdv_qrcode)
    SimpleDraweeView sdvQrcode;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * currentItem is kept in step with the selected page and picks which URL saveImage downloads.
     * urls stays null until the request succeeds with a non-empty list.
     */
    private String newUrl, url;
    private int currentItem = 0;
    private List<String> urls;

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs on the UI
     * thread and can show toasts and start activities. Code 1 saves under the "qrcode" path. Codes
     * 2 to 5 write a share image and pass the code on to choose the share target.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
            switch (msg.what) {
                case 1:
                    Bitmap bit = (Bitmap) msg.obj;
                    String path = "qrcode";
                    Uri uri = Uri.fromFile(BitmapUtils.saveShareImage(bit, path));
                    updateMedia(uri);
                    showToast("图片保存成功");
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    File file = BitmapUtils.saveShareImage((Bitmap) msg.obj, 1);
                    Uri uri2 = Uri.fromFile(file);
                    doShare(uri2, msg.what);
                    break;
                default:
                    break;
            }
            hideProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("APP推广");
        sdvQrcode.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        // The pager is not built here; it is set up only after the URL request returns a non-empty
        // list.
        getNetInfo();
    }

    private void setViewPager() {
        // Pages are spaced 20 pixels apart, and three pages on each side of the current one are
        // kept alive.
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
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

                // Each page is a new view inflated without a parent and added to the container.
                // The view itself is returned as the page key, which is why isViewFromObject
                // compares by identity and destroyItem removes that same view.
                View view = mInflater.inflate(R.layout.viewpager_pic, null);

                SimpleDraweeView sdvView = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
                FrescoUtils.loadSimpleDraweeViewByTag(sdvView, urls.get(position));
                container.addView(view);

                return view;
            }
        });
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the page the user lands on, so saves and shares use the image on screen;
                // it starts at 0, matching setCurrentItem(0).
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.wechat, R.id.wechat_quan, R.id.qq, R.id.ll_save, R.id.more})
    public void onClick(View view) {
        // No share or save is attempted until the URL list has loaded with at least one entry.
        if (urls == null || urls.size() < 1) {
            showToast("获取二维码失败");
            return;
        }
        switch (view.getId()) {
            // Each button maps to a code that saveImage forwards through the handler: 3, 4 and 5
            // pick fixed share targets in doShare, 1 saves to storage, and 2 opens a plain share
            // chooser.
            case R.id.wechat://微信
                saveImage(3);
                break;

            case R.id.wechat_quan://微信-好友圈
                saveImage(4);
                break;

            case R.id.qq://QQ空间
                saveImage(5);
                break;
            case R.id.ll_save://保存图片
                saveImage(1);
                break;

            case R.id.more://更多
                saveImage(2);
                break;

            default:
                break;
        }
    }

    /**
     * 删除原有的分享图片
     */
    private void delExistImg() {
        // Removes the whole share directory under external storage, along with any files from
        // earlier shares.
        File appDir = new File(Environment.getExternalStorageDirectory(), "com.haosheng.share");
        if (appDir.exists()) {
            BitmapUtils.deleteDir(appDir);
        }
    }

    /**
     * 获取APP推广信息
     */
    private void getNetInfo() {
        // A failed request shows the returned message's text. A successful reply with an empty URL
        // list shows the load-failure toast and leaves the pager unbuilt.
        HttpConnection.getInstance().sendReq(680, BaseUrl.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    BaseUrl baseUrl = (BaseUrl) msgOrBean;
                    if (baseUrl != null && baseUrl.getUrls().size() > 0) {
                        urls = baseUrl.getUrls();
                        setViewPager();
                    } else {
                        showToast("获取二维码失败");
                    }
                } else {
                    showToast(msgOrBean.toString());
                }
            }
        });
    }

    /**
     * 刷新媒体库(图片)
     */
    private void updateMedia(Uri uri) {
        // Asks the media scanner to index the saved file so the image appears in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    private void doShare(Uri uri, int pos) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (pos == 3) {
            ComponentName cm = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            shareIntent.setComponent(cm);
        }
        if (pos == 4) {
            ComponentName cm = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(cm);
        }
        if (pos == 5) {
            ComponentName cm = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            shareIntent.setComponent(cm);
        }
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, "推广二维码"));
    }

    private void beginShare(Uri uri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, "推广二维码"));
    }

    /**
     * The progress indicator shown here is hidden in the handler after the bitmap arrives. Shares
     * clear earlier share files first; plain saves (code 1) do not.
     */
    private void saveImage(final int what) {
        showProgress();
        if (what != 1) {
            //分享前删除已存在的分享图片
            delExistImg();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // The bitmap is fetched off the main thread, using the page selected when the
                // worker runs, and handed back through handler with the same code.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qrcode;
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
