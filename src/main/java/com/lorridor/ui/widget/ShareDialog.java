/*
 * Bottom-anchored share dialog that copies a link, text or the shareTkl string to the clipboard,
 * saves or shares a downloaded image, and hands WeChat and Weibo shares to SharedManager with an
 * optional Fresco-fetched thumbnail. The constructor inflates the layout and wires the click
 * targets. The setters only store fields that onClick reads at tap time, so they can be called
 * before or after dialogShow. Most actions set channel first, and the result callbacks (clipboard
 * copy, WeChat listener, Tencent and Weibo listener events, dialog cancel) report success with
 * that channel to the optional ShareCallBack. Copy and WeChat actions also call
 * saveSummaryToServer, which posts only for a logged-in user with itemId set.
 */
package com.lorridor.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.listener.OnWechatListener;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.utils.BitmapUtils;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.SharedManager;

import java.io.IOException;
import java.net.URL;

/**
 * Implements the click, cancel, Tencent IUiListener, OnWechatListener and WeiboAuthListener
 * interfaces so one instance receives every result event and forwards it with the current channel.
 */
public class ShareDialog implements View.OnClickListener, DialogInterface.OnCancelListener,IUiListener,OnWechatListener,
        WeiboAuthListener {

    private Activity activity;
    private Dialog dialog;
    private String shareContent;

    /**
     * Looked up in the constructor, so setTextContent works as soon as the object exists, even
     * before dialogShow.
     */
    TextView tvContent, tvTitle, tvDesp, tvTkl;
    SimpleDraweeView ivGood;
    /**
     * Share payload; each field stays null until its setter runs and is read only when a button is
     * tapped.
     */
    private String shareImgUrl, shareDes, shareLink, shareTkl, shareTitle, newShareImage;
    private View rootView;
    private TextView tvShareTitle1, tvShareTitle2;

    /**
     * Code of the last action, written in onClick or shareContent before any notification;
     * listener events that arrive later report whatever value it holds then, which is 0 until a
     * channel-setting button is tapped.
     */
    private int channel;
    private String from;
    private Context context;
    private String itemId;

    /**
     * Written only by the two WeChat buttons; callback(boolean) passes it to the result
     * statistics.
     */
    private String shareTo;

    public interface ShareCallBack {
        //是否分享成功，分享渠道
        void callBack(boolean isSuccess, int channel);
    }

    /**
     * Optional; every notify path checks it for null, so leaving it unset only silences results.
     */
    private ShareCallBack callBack;

    public void setCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * WeChat result: forwards the flag with the current channel, then records the outcome with
     * from, shareTo and shareLink in statistics whether or not a ShareCallBack is set.
     */
    @Override
    public void callback(boolean b) {
        Logger.debug("ShareCall callback channel:" + channel);
        if (callBack != null) {
            callBack.callBack(b, channel);
        }
        StatisticsUtils.addWeiXinShareResult(context, b, from, shareTo, shareLink);
    }
    //微信分享图片
    public void setShareImgUrl(String shareImgUrl){
        this.shareImgUrl = shareImgUrl;
    }
    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareTkl(String shareTkl) {
        this.shareTkl = shareTkl;
    }

    //微信分享图片
    public String getNewShareImage() {
        return newShareImage;
    }

    public void setNewShareImage(String newShareImage) {
        this.newShareImage = newShareImage;
    }

    public void setShareTipTitle1(String tipTitle1, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(tipTitle1)) {
        }
    }

    public void setShareTipTitle2(String tipTitle2, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(tipTitle2)) {
        }
    }

    /**
     * The Dialog is built lazily on the first call and reused, so content view and cancel listener
     * are attached once; later calls only re-show it.
     */
    public void dialogShow() {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.ShareDialog);
            dialog.setContentView(rootView);
            dialog.setOnCancelListener(this);
        }

        dialog.show();
        // Each show pins the window to the bottom and stretches it to the full display width.
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * The image URL goes through FrescoUtils.loadSimpleDraweeViewByTag rather than straight into
     * ivGood.
     */
    public void setTextContent(String titleText, String contentText, String despText, String imageUrlText) {
        tvContent.setText(contentText);
        tvTitle.setText(titleText);
        tvDesp.setText(despText);
        FrescoUtils.loadSimpleDraweeViewByTag(ivGood, imageUrlText);
    }

    /**
     * Does nothing if dialogShow never ran, since the Dialog is only created there.
     */
    public void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setShareContent(String shareContent1) {
        shareContent = shareContent1;
    }

    /**
     * Inflates the layout once and registers this instance as click listener on seven action
     * views; the tv_share_copytkl view is also kept as tvTkl.
     */
    public ShareDialog(Activity activity, String from) {
        this.activity = activity;
        // The application context is what callback(boolean) later hands to StatisticsUtils.
        this.context = activity.getApplicationContext();
        this.from = from;
        rootView = View.inflate(activity, R.layout.dialog_share, null);
        ButterKnife.bind(rootView);
        rootView.findViewById(R.id.tv_share_copylink).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_copytext).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_copypicture).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_pic).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_copytkl).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_wechat_friends).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_wechat_zone).setOnClickListener(this);
        tvDesp = (TextView) rootView.findViewById(R.id.tv_share_descrp);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_share_title);
        tvContent = (TextView) rootView.findViewById(R.id.tv_share_content);
        ivGood = (SimpleDraweeView) rootView.findViewById(R.id.iv_share_goodpicture);
        tvTkl = (TextView) rootView.findViewById(R.id.tv_share_copytkl);
    }

    /**
     * Dispatches by view id; copy and WeChat buttons set channel before sharing or notifying,
     * while the two image buttons leave channel unchanged and start a background bitmap load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_copytext:
                shareContent(shareContent);//复制文案
                break;
            case R.id.tv_share_copytkl:
                // An empty or null shareTkl only shows a toast: nothing is copied, reported or
                // posted.
                if (!TextUtils.isEmpty(shareTkl)) {
                    channel=7;
                    ClipboardManager cbm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    StatisticsUtils.addCopyLinkEvent(activity.getApplicationContext(), shareTkl);
                    cbm.setText(shareTkl);
                    if (callBack != null) {
                        callBack.callBack(true, channel);
                    }

                    ((BaseActivity)activity).showToast("已复制淘口令到粘贴板");
                    dialogDismiss();
                    saveSummaryToServer();
                } else {
                    ((BaseActivity)activity).showToast("淘口令为空");
                }
                break;
            case R.id.tv_share_copylink:
                // No emptiness check here: shareLink is copied as it stands and success is
                // reported on channel 5 before the toast and dismiss.
                channel=5;
                ClipboardManager cbm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                StatisticsUtils.addCopyLinkEvent(activity.getApplicationContext(), shareLink);
                cbm.setText(shareLink);
                if (callBack != null) {
                    callBack.callBack(true, channel);
                }
                saveSummaryToServer();
                ((BaseActivity)activity).showToast("已复制链接到粘贴板");
                dialogDismiss();
                break;
            case R.id.tv_share_pic://分享图片
                // Decoding happens off the UI thread in dealImage; handler then chooses save or
                // share from the message code.
                if (!TextUtils.isEmpty(newShareImage)) {
                    dealImage(SHARE_IMAGE);
                } else {
                    ((BaseActivity)activity).showToast("图片为空");
                }
                break;
            case R.id.tv_share_copypicture:
                if (!TextUtils.isEmpty(newShareImage)) {
                    dealImage(SAVE_IMAGE);
                } else {
                    ((BaseActivity)activity).showToast("图片为空");
                }
                break;
            case R.id.tv_share_wechat_friends:
                // Channel is set before shareToWxWithImg so the WeChat result callback reports 3;
                // this button passes wxFlag 0 and the zone button passes 1.
                channel=3;
                shareToWxWithImg(0);
                shareTo = "share_to_weixin_user";
                StatisticsUtils.addShareEvent(activity.getApplicationContext(), from, "share_to_weixin_user", shareLink);
                saveSummaryToServer();
                dialogDismiss();
                break;
            case R.id.tv_share_wechat_zone:
                channel=4;
                shareToWxWithImg(1);
                shareTo = "share_to_weixin_zone";
                StatisticsUtils.addShareEvent(activity.getApplicationContext(), from, "share_to_weixin_zone", shareLink);
                dialogDismiss();
                saveSummaryToServer();
                break;
        }
    }

    /**
     * 复制文案
     * @param shareContent
     */
    private void shareContent(String shareContent){
        if (!TextUtils.isEmpty(shareContent)) {
            ClipboardManager cbm1 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            channel=5;
            StatisticsUtils.addCopyLinkEvent(activity.getApplicationContext(), shareLink+"&shareto=content");
            cbm1.setText(shareContent);
            if (callBack != null) {
                callBack.callBack(true, channel);
            }
            ((BaseActivity)activity).showToast("已复制文案到粘贴板");
            dialogDismiss();
            saveSummaryToServer();
        } else {
            ((BaseActivity)activity).showToast("文案为空");
        }
    }
    //分享图片
    private int SAVE_IMAGE = 1;//保存在本地
    private int SHARE_IMAGE = 2;//分享图片到第三方
    /**
     * Starts a new thread per tap that loads newShareImage through BitmapUtils and posts the
     * bitmap to handler, where it is handled on the handler's looper thread.
     */
    private void dealImage(int type){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = type;
                message.obj = BitmapUtils.getBitMBitmap(newShareImage);
                handler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Writes through BitmapUtils.saveImage, toasts the fixed folder and closes the dialog; saving
     * fires no ShareCallBack and posts no summary.
     */
    private void saveImage(Bitmap bitmap){
        BitmapUtils.saveImage(bitmap);
        ((BaseActivity)activity).showToast("图片已保存到/sdcard/haosheng/");
        dialogDismiss();
    }
    private void  shareImage(Bitmap bitmap,int flag){
    }


    /**
     * 从网络加载图片
     * @param imageUrl 图片url
     * @return
     */
    private Drawable loadImageFromNetwork(String imageUrl)
    {
        Drawable drawable = null;
        // Opens the URL stream on the calling thread, so it must not run on the main thread; an
        // IOException leaves drawable null and only logs.
        try
        {
            drawable = Drawable.createFromStream(
                    new URL(imageUrl).openStream(), "image.jpg");
        }
        catch (IOException e)
        {
            Log.d("test", e.getMessage());
        }
        if (drawable == null) {
            Log.d("test", "null drawable");
        } else {
            Log.d("test", "not null drawable");
        }

        return drawable ;
    }


    /**
     * 分享到微信联网加载图片
     * @param wxFlag 0-分享到微信会话；1-分享到微信朋友圈
     */
    public void shareToWxWithImg(final int wxFlag){
        // With a URL, Fresco fetches a bitmap resized to 150x150 and shareToWx runs with it, or
        // with null on failure; without a URL shareToWx is called at once with null, so the share
        // is attempted in every branch.
        if (!TextUtils.isEmpty(shareImgUrl)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImgUrl))
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(150,150))
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, activity.getApplicationContext());
            // CallerThreadExecutor runs these callbacks on whichever thread delivers the result;
            // both branches close the DataSource in finally so it is released even when sharing
            // throws.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        SharedManager.shareToWx(activity,wxFlag,shareTitle,shareDes,shareLink,shareImgUrl,bitmap,
                                ShareDialog.this);
                    } catch (Throwable e) {
                        Logger.p(e);
                    } finally{
                        dataSource.close();
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>>dataSource) {
                    try {
                        SharedManager.shareToWx(activity,wxFlag,shareTitle,shareDes,shareLink,shareImgUrl,null,
                                ShareDialog.this);
                    } catch (Throwable e) {
                        Logger.p(e);
                    }finally{
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            try {
                SharedManager.shareToWx(activity,wxFlag,shareTitle,shareDes,shareLink,shareImgUrl,null,
                        ShareDialog.this);
            } catch (Throwable throwable) {
                Logger.p(throwable);
            }
        }
    }

    /**
     * Same fetch-then-share flow as shareToWxWithImg but for Weibo, with no target flag and no
     * image URL passed on; nothing in this class sets channel before it, so results report the
     * last channel.
     */
    public void shareToWeibo(){
        if (!TextUtils.isEmpty(shareImgUrl)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImgUrl))
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(150,150))
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, activity.getApplicationContext());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        SharedManager.shareToWeibo(activity,shareTitle,shareDes,shareLink,bitmap,
                                ShareDialog.this);
                    } catch (Throwable e) {
                        Logger.p(e);
                    } finally{
                        dataSource.close();
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>>dataSource) {
                    try {
                        SharedManager.shareToWeibo(activity,shareTitle,shareDes,shareLink,null,
                                ShareDialog.this);
                    } catch (Throwable e) {
                        Logger.p(e);
                    }finally{
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            try {
                SharedManager.shareToWeibo(activity,shareTitle,shareDes,shareLink,null,
                        ShareDialog.this);
            } catch (Throwable throwable) {
                Logger.p(throwable);
            }
        }
    }

    /**
     * Cancelling the dialog counts as a failed share on the current channel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.debug("ShareCall onCancel");
        if (callBack != null) {
            callBack.callBack(false, channel);
        }
    }

    /**
     * Tencent success; the Object payload is ignored and only the channel is reported.
     */
    @Override
    public void onComplete(Object o) {
        Logger.debug("ShareCall onComplete channel:" + channel);
        if (callBack != null) {
            callBack.callBack(true, channel);
        }
    }

    @Override
    public void onError(UiError uiError) {
        Logger.debug("ShareCall onError channel:" + channel);
        if (callBack != null) {
            callBack.callBack(false, channel);
        }
    }

    /**
     * Weibo success; the Bundle is ignored.
     */
    @Override
    public void onComplete(Bundle bundle) {
        Logger.debug("ShareCall Weibo onComplete channel:" + channel);
        if (callBack != null) {
            callBack.callBack(true, channel);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Logger.debug("ShareCall onWeiboException channel:" + channel);
        if (callBack != null) {
            callBack.callBack(false, channel);
        }
    }

    /**
     * Both IUiListener and WeiboAuthListener declare this no-argument onCancel, so this one method
     * handles cancellation from both SDKs.
     */
    @Override
    public void onCancel() {
        Logger.debug("ShareCall onCancel channel:" + channel);
        if (callBack != null) {
            callBack.callBack(false, channel);
        }
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    //分享后记录到服务器
    private void saveSummaryToServer() {
        // Posts only when logged in, user info is present with a non-empty pid, and itemId was
        // set; otherwise it returns silently. The outcome is only logged, never sent to
        // ShareCallBack.
        if (XsjApp.getInstance().isLogin() && XsjApp.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(XsjApp.getInstance().getUserInfo().getPid()) && !TextUtils.isEmpty(itemId)) {
            HttpConnection httpConnection = HttpConnection.getInstance();
            httpConnection.sendReq(647, BaseResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean isSuccess, Object msgOrBean) {
                    if (isSuccess) {
                        Logger.debug("saveSummaryToServer success");
                    } else {
                        Logger.error("saveSummaryToServer failure");
                    }
                }
            }, new BasicNameValuePair("itemId", itemId));
        }
    }
/**
 * Built during field initialisation, so it binds to the looper of the thread constructing the
 * dialog; bitmaps from dealImage arrive there.
 */
Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1 :
                saveImage((Bitmap) msg.obj);
                break;
            case 2 :
                // After opening the chooser, the share path also copies shareContent, which
                // dismisses this dialog; with empty text the user gets the empty-text toast
                // instead.
                showListDialog((Bitmap) msg.obj);
                shareContent(shareContent);
                break;
        }
    }
};
    /**
     * 显示选择dialog
     * @param bitmap
     */
    private void showListDialog(final Bitmap bitmap) {
        final String[] items = { "分享到微信","分享到朋友圈" };
        AlertDialog.Builder listDialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // The index of the tapped entry is passed to shareImage as its flag.
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which 下标从0开始
                shareImage(bitmap,which);
            }
        });
        listDialog.show();
    }

}
