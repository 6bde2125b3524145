/*
 * Builds a share screen for a list of image URLs plus text. It has a horizontal strip of
 * selectable thumbnails run by CheckImageAdapter, a full-screen PopupWindow with a ViewPager
 * preview, and buttons to copy, save or share. The selected URLs live in imgList, which the
 * adapter's listener replaces whenever the selection changes. currentItem holds the previewed
 * index and is shared by the thumbnails, pager, checkbox and save button. downLoadImg fetches
 * bitmaps on a background thread and posts them to handler. The handler writes files on the main
 * thread, then either scans them into the gallery (what 0) or sends them as a multi-image share
 * (what 1 to 3).
 */
package com.lorridor.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.CheckImageAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.utils.BitmapUtils;
import com.lorridor.utils.FrescoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareSqbActivity extends BaseActivity {
    @BindView(R.id.tv_share_content)
    TextView tvContent;
    @BindView(R.id.tv_share_img_num)
    TextView checkNum;
    @BindView(R.id.rcl_select_pic)
    RecyclerView recyclerView;

    /**
     * Read from intent extras in onCreate. shareImg is the full image URL list; qrShareImg, when
     * present, becomes its first entry.
     */
    private String shareContent, shareTitle, shareDesc, shareLink, shareTkl, qrShareImg;
    private TextView tvNum, tvHide, tvTotal, tvSave;
    /**
     * Index into shareImg of the image shown in the preview pager. A thumbnail tap sets it, and so
     * does a page swipe.
     */
    private int currentItem = 0;
    private CheckBox checkBox;
    private ViewPager viewPager;
    private PicAdapter picAdapter;
    private View preview;
    /**
     * One prebuilt page per shareImg entry, in the same order, so a pager position equals a
     * shareImg index.
     */
    private List<View> viewList;
    private LinearLayout llCheckBox;
    private PopupWindow popupWindow;
    CheckImageAdapter adapter;
    /**
     * Selected URLs as reported by the adapter. A subset of shareImg, used for the checkbox state
     * and for the share downloads.
     */
    List<String> imgList;
    List<String> shareImg;
    LinearLayoutManager llManager;

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_sqb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("创建分享");
        if (getIntent() != null && getIntent().getExtras() != null) {
            shareContent = getIntent().getExtras().getString("content");
            shareTitle = getIntent().getExtras().getString("title");
            shareImg = getIntent().getExtras().getStringArrayList("imgUrl");
            qrShareImg = getIntent().getExtras().getString("shareImgUrl");
            shareDesc = getIntent().getExtras().getString("desc");
            shareTkl = getIntent().getExtras().getString("tkl");
            shareLink = getIntent().getExtras().getString("link");
            // Prepending puts the QR image at index 0, so every URL from the "imgUrl" list shifts
            // up by one in thumbnails and pages.
            if (!TextUtils.isEmpty(qrShareImg)) {
                shareImg.add(0, qrShareImg);
            }
        }

        // initView creates the adapter and the initial imgList that the popup's listeners read.
        // The adapter's listener later writes to tvTotal, which initPopWindow creates.
        initView();
        initPopWindow();

    }

    private void initPopWindow() {
        // Inflated with a null parent. Its size comes from the PopupWindow width and height set
        // below.
        preview = LayoutInflater.from(getBaseContext()).inflate(R.layout.activity_preview_pic, null);
        viewPager = (ViewPager) preview.findViewById(R.id.view_pager);
        checkBox = (CheckBox) preview.findViewById(R.id.checkbox);
        llCheckBox = (LinearLayout) preview.findViewById(R.id.ll_checkBox);
        tvNum = (TextView) preview.findViewById(R.id.tv_total_pic);
        tvHide = (TextView) preview.findViewById(R.id.tv_back);
        tvTotal = (TextView) preview.findViewById(R.id.tv_total_check);
        tvSave = (TextView) preview.findViewById(R.id.tv_save);

        popupWindow = new PopupWindow(preview);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        // Outside taps are not consumed by the popup; it closes through the back button, tvHide or
        // onBackPressed.
        popupWindow.setOutsideTouchable(false);    //设置PopupWindow外部区域是否可触摸
        viewList = new ArrayList<>();
        // Every page is built and starts its image load up front, one per URL, before the popup is
        // ever shown.
        for (String picUrl : shareImg) {
            View view = inflateView(R.layout.view_pic);
            SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
            FrescoUtils.loadSimpleDraweeView(picUrl, sdv);//展示图,大图
            viewList.add(view);

        }
        picAdapter = new PicAdapter();
        viewPager.setAdapter(picAdapter);//数据源
        setClickEvent();
    }

    private void showPopWindow() {
        // Syncs the preview checkbox with the thumbnail selection for the page about to be shown.
        if (imgList.contains(shareImg.get(currentItem)))  //选中界面和选择界面的单选框的显示
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
        // Evaluated left to right, so the int addition happens first: currentItem 2 with 5 images
        // gives 2 + 1 = 3 and then "3/5".
        tvNum.setText(currentItem + 1 + "/" + shareImg.size());
        viewPager.setCurrentItem(currentItem);
        // Anchored below the toolbar. Because width and height are MATCH_PARENT, the popup covers
        // the rest of the window.
        popupWindow.showAsDropDown(toolbar);

    }

    private void setClickEvent() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("正在下载");
                // Passing 0 downloads only the currently previewed image, whatever the selection
                // is.
                downLoadImg(0);

            }
        });
        tvHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        checkBox.setChecked(false);
        llCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter holds the selection. Adding or removing the current URL there, then
                // notifyDataSetChanged, keeps the thumbnail checks in step with this checkbox.
                if (checkBox.isChecked()){
                checkBox.setChecked(false);
                adapter.delCheckList(shareImg.get(currentItem)); //删除选中项
                }
                else{
                    adapter.addCheckList(shareImg.get(currentItem)); //添加项
                    checkBox.setChecked(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The same 1-based "n/total" counter as in showPopWindow, e.g. position 0 of 4
                // shows "1/4".
                tvNum.setText(position + 1 + "/" + shareImg.size());
                if (imgList.contains(shareImg.get(position))) {
                    checkBox.setChecked(true);
                } else
                    checkBox.setChecked(false);
                // Keeps currentItem on the visible page, so the save button and the checkbox row
                // act on that image.
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    private void updateMedia(Uri uri) {
        Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent2.setData(uri);
        sendBroadcast(intent2);

    }

    private void initView() {
        checkNum.setText("0");
        tvContent.setText(shareContent);
        llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llManager);
        adapter = new CheckImageAdapter(this, shareImg);
        // Seeds the selection before any listener fires, so showPopWindow and downLoadImg have a
        // list to read.
        imgList = adapter.getSelectCount(); //获取初始选中项
        adapter.setCheckoutList(new CheckImageAdapter.SetCheckListener() { //数据更新监听
            @Override
            public void getCheckCount(List<String> list) {
                imgList = new ArrayList<>();
                // From here on imgList is the list the adapter passed in, not a copy, so both
                // counters show its size.
                imgList = list;
                checkNum.setText("" + list.size());
                tvTotal.setText("已选" + list.size() + "张");
            }

            @Override
            public void startPreview(int position) {
                // A thumbnail tap opens the preview at that thumbnail's index.
                currentItem = position;
                showPopWindow();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged(); //通知刷新

    }


    @OnClick({R.id.tv_copy_share_content, R.id.iv_share_wechat_friends, R.id.iv_share_wechat_zone,
            R.id.iv_share_more})
    public void onClick(View view) {
        // The share directory is cleared on every click here, including the copy-text button,
        // before the chosen action runs.
        File appDir = new File(Environment.getExternalStorageDirectory(), "com.haosheng.share");
        if (appDir.exists()) {
            BitmapUtils.deleteDir(appDir);  //每次分享前清除之前的缓存图片
        }
        switch (view.getId()) {
            case R.id.tv_copy_share_content:
                copyContent();
                break;
            // Codes 1, 2 and 3 reach handler as msg.what and pick the share target there.
            case R.id.iv_share_wechat_friends:
                downLoadImg(1);
                break;
            case R.id.iv_share_wechat_zone:
                downLoadImg(2);
                break;
            case R.id.iv_share_more:
                downLoadImg(3);
                break;
        }
    }

    private void copyContent() {
        XsjApp.getInstance().setSelfCopy(true);
        ClipboardManager cbm1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cbm1.setText(shareContent);
        showToast("已复制文案到粘贴板");
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            ArrayList<Bitmap> bitList;
            ArrayList<Uri> uriList = new ArrayList<>();
            // msg.obj is always the ArrayList<Bitmap> built in downLoadImg, in the same order as
            // the URLs it fetched.
            bitList = (ArrayList<Bitmap>) msg.obj;
            if (msg.what == 0) {
                for (Bitmap bitmap : bitList) {
                    // Save mode writes each bitmap under the save directory name and asks the
                    // media scanner to index it.
                    File file = BitmapUtils.saveShareImage(bitmap, "com.haosheng.save");
                    Uri uri = Uri.fromFile(file);
                    updateMedia(uri);
                }
                hideProgress();
                showToast( "图片已保存到相册");
            } else {
                // Share files are numbered from 1. Three bitmaps give saveShareImage(b, 1), (b, 2)
                // and (b, 3), and the Uris keep that order.
                int num = 1;
                for (Bitmap bitmap : bitList) {
                    File file = BitmapUtils.saveShareImage(bitmap, num);
                    Uri uri = Uri.fromFile(file);
                    uriList.add(uri);
                    num++;
                }
                hideProgress();
                switch (msg.what) {
                    case 1:
                        shareToWeChat(uriList, "com.tencent.mm.ui.tools.ShareImgUI", true);
                        // Cases 1 and 3 copy the text after starting the share; case 2 does not
                        // copy it.
                        copyContent();
                        break;
                    case 2:
                        shareToWeChat(uriList, "com.tencent.mm.ui.tools.ShareToTimeLineUI", true);
                        break;
                    case 3:
                        // An empty activity name with isWx false sets no component, so the system
                        // chooser offers every app that accepts the intent.
                        shareToWeChat(uriList, "", false);
                        copyContent();
                        break;
                }
            }
        }
    };

    private void downLoadImg(int what) {
        // Save (0) skips the selection check. Share codes need at least one selected image,
        // otherwise only a toast is shown.
        if (what == 0 || imgList.size() >= 1) {
            showProgress();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    Bitmap bitmap;
                    if (what == 0) {
                        // Save fetches just shareImg[currentItem]; share fetches every URL in
                        // imgList in order.
                        bitmap = BitmapUtils.getBitMBitmap(shareImg.get(currentItem));
                        bitmaps.add(bitmap);
                    } else {
                        for (String imgurl : imgList) {
                            bitmap = BitmapUtils.getBitMBitmap(imgurl);
                            bitmaps.add(bitmap);
                        }
                    }
                    msg.what = what;
                    msg.obj = bitmaps;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            showToast("请选择图片");
        }
    }

    /**
     * Sends the given Uris as one multi-image share. The component is set only when isWx is true,
     * pointing at the given activity class in the fixed package.
     */
    private void shareToWeChat(ArrayList<Uri> uris, String activity, boolean isWx) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (isWx)
            intent.setComponent(new ComponentName("com.tencent.mm", activity));

        // This replaces ACTION_SEND set above, so the intent is always SEND_MULTIPLE.
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.setType("image/*");
        // EXTRA_STREAM is attached only for a non-empty list, so an empty download produces a
        // share with text only.
        if (uris.size() > 0)
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("Kdescription", shareContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, shareTitle));

    }

    //判断微信是否已安装
    public boolean isWeixinAvilible(Context context) {
        // Scans every installed package and returns true at the first name match. It returns false
        // when the list is null or has no match.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }


        return false;
    }
    @Override
    public void onBackPressed() {
        // Back first closes the preview popup. Only when it is already hidden does the activity
        // handle back normally.
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        else
        super.onBackPressed();
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }


    /**
     * Serves the prebuilt pages in viewList instead of inflating new ones. instantiateItem returns
     * the page view itself as the key, so isViewFromObject is an identity check. destroyItem
     * detaches the view but leaves it in viewList for reuse.
     */
    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
