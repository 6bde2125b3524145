/*
 * Shows a share sheet pinned to the bottom of the screen, built from the dialog_share layout.
 * Tapped targets either copy text to the clipboard or hand the title, description, link and image
 * to SharedManager for WeChat. The same instance is the listener for dialog cancel and for QQ,
 * Weibo and WeChat results, and passes each result to the optional ShareCallBack with the channel
 * value that onClick last stored. The setters should run before a target is tapped, because
 * onClick and the share methods read the fields only at that moment. After a copy or a WeChat
 * share, saveSummaryToServer reports itemId to the server if a user is logged in.
 */
package com.lorridor.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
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
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.SharedManager;

public class NewShareDialog implements View.OnClickListener, DialogInterface.OnCancelListener, IUiListener, OnWechatListener, WeiboAuthListener {
    private Activity activity;
    private Context context;
    private Dialog dialog;
    private String shareTitle;
    private String shareDes;
    private String shareImgUrl;
    private String shareLink;
    private String shareTkl;

    /**
     * Starts at 0 and is set only in onClick (7, 5, 3 or 4). A cancel before any tap therefore
     * reports channel 0.
     */
    private int channel;
    private String from;
    /**
     * Set only by the two WeChat branches and read by callback(boolean) for statistics. It stays
     * null until a WeChat target has been tapped.
     */
    private String shareTo;

    /**
     * Optional; every use checks it for null first.
     */
    private ShareCallBack callBack;

    /**
     * Filled by ButterKnife.bind in the constructor. setTextContent depends on these views being
     * bound.
     */
    @BindView(R.id.iv_share_goodpicture)
    SimpleDraweeView ivGood;

    @BindView(R.id.tv_share_title)
    TextView tvTitle;

    @BindView(R.id.tv_share_content)
    TextView tvContent;

    @BindView(R.id.tv_share_descrp)
    TextView tvDesp;

    private String itemId;

    private View rootView;

    private TextView tvShareTitle1, tvShareTitle2;

    /**
     * The application context is kept only for the statistics call in callback(boolean). The
     * activity is used for inflation, the clipboard, the window, the image fetch and toasts, so it
     * must be a BaseActivity for the toast casts in onClick to succeed.
     */
    public NewShareDialog(Activity mActivity, String from) {
        activity = mActivity;
        context = mActivity.getApplicationContext();
        this.from = from;

        // The view is inflated with no parent because the Dialog takes it as its content view
        // later. The inflate must come before bind so the @BindView fields can be resolved inside
        // rootView.
        rootView = View.inflate(activity, R.layout.dialog_share, null);
        ButterKnife.bind(this, rootView);

        // All buttons share this as their listener, and onClick tells them apart by view id.
        rootView.findViewById(R.id.tv_share_copylink).setOnClickListener(this);

        rootView.findViewById(R.id.tv_share_copytext).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_copytkl).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_wechat_friends).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_wechat_zone).setOnClickListener(this);

    }



    public void setCallBack(ShareCallBack callback) {
        this.callBack = callback;
    }

    public void setShareImgUrl(String shareImgUrl) {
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
    }

    public void setShareTipTitle1(String text, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
        }
    }

    public void setShareTipTitle2(String text, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
        }
    }

    /**
     * Creates the Dialog only on the first call and reuses it and rootView afterwards. The layout
     * params are applied after every show(), so the sheet sits at the bottom and the display width
     * is read again on each call.
     */
    public void dialogShow() {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.ShareDialog);
            dialog.setContentView(rootView);
            dialog.setOnCancelListener(this);
        }
        dialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Needs the views bound in the constructor. The icon is loaded through FrescoUtils by URL.
     */
    public void setTextContent(String title, String content, String descrp, String iconUrl) {
            tvContent.setText(content);
            tvTitle.setText(title);
            tvDesp.setText(descrp);
            FrescoUtils.loadSimpleDraweeViewByTag(ivGood, iconUrl);
    }

    /**
     * Does nothing if dialogShow was never called.
     */
    public void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_copytkl:
                // Acts only when shareTkl is non-empty; otherwise the tap does nothing and the
                // sheet stays open.
                if (!TextUtils.isEmpty(shareTkl)) {
                    channel = 7;
                    ClipboardManager cbm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The appended "&shareto=..." suffix lets statistics tell the copy targets
                    // apart for the same link.
                    StatisticsUtils.addCopyLinkEvent(activity.getApplicationContext(), shareLink + "&shareto=tkl");
                    cbm.setText("复制这条信息，打开「手机淘宝」即可看到 【" + shareTitle + " " + shareDes + " 】" + shareTkl);
                    // A clipboard copy finishes at once, so success is reported right away instead
                    // of waiting for a listener.
                    if (callBack != null) {
                        callBack.callBack(true, channel);
                    }
                    ((BaseActivity) activity).showToast("已复制淘口令到粘贴板");
                    dialogDismiss();
                    saveSummaryToServer();
                }
                break;
            case R.id.tv_share_copylink:
                channel = 5;
                ClipboardManager cbm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                StatisticsUtils.addCopyLinkEvent(activity.getApplicationContext(), shareLink + "&shareto=clipboard");
                // Joins the fields with spaces. For example, title "Bag", description "50% off"
                // and link "L" give "Bag 50% off L&shareto=clipboard"; a null field appears as
                // "null" through string concatenation.
                cbm.setText(shareTitle + " " + shareDes + " " + shareLink + "&shareto=clipboard");
                if (callBack != null) {
                    callBack.callBack(true, channel);
                }
                saveSummaryToServer();
                ((BaseActivity) activity).showToast("已复制到粘贴板");
                dialogDismiss();
                break;
            case R.id.tv_share_wechat_friends:
                // The channel is stored before the share starts, so a later callback(boolean)
                // reports 3. The share result is not known here; it arrives through
                // callback(boolean).
                channel = 3;
                shareToWxWithImg(0);//微信好友
                shareTo = "share_to_weixin_user";
                StatisticsUtils.addShareEvent(activity.getApplicationContext(), from, "share_to_weixin_user", shareLink);
                saveSummaryToServer();
                // The sheet closes without waiting for the WeChat result. Dialog.dismiss does not
                // fire the OnCancelListener, so no failure is reported at this point.
                dialogDismiss();
                break;
            case R.id.tv_share_wechat_zone:
                channel = 4;
                shareToWxWithImg(1); //微信朋友圈
                shareTo = "share_to_weixin_zone";
                StatisticsUtils.addShareEvent(activity.getApplicationContext(), from, "share_to_weixin_zone", shareLink);
                dialogDismiss();
                saveSummaryToServer();
                break;
            default:
                break;
        }
    }

    /**
     * With an image URL, fetches a decoded thumbnail and shares once the fetch ends: with the
     * bitmap on success, or with a null bitmap on failure. Without a URL it shares straight away
     * with no bitmap. Any Throwable from SharedManager is logged and not rethrown.
     */
    public void shareToWxWithImg(final int wxFlag) {
        if (!TextUtils.isEmpty(shareImgUrl)) {
            // FULL_FETCH allows a network download. ResizeOptions caps the decode at about 150x150
            // pixels, which keeps the bitmap small.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImgUrl))
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(150, 150))
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, activity.getApplicationContext());
            // CallerThreadExecutor runs these callbacks on whichever thread completes the data
            // source, so shareToWx may be called off the main thread.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        SharedManager.shareToWx(activity, wxFlag, shareTitle, shareDes, shareLink, shareImgUrl, bitmap, NewShareDialog.this);
                    } catch (Throwable throwable) {
                        Logger.p(throwable);
                    } finally {
                        // Closing releases the image reference, so the bitmap must not be kept
                        // after this call returns.
                        dataSource.close();
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    try {
                        SharedManager.shareToWx(activity, wxFlag, shareTitle, shareDes, shareLink, shareImgUrl, null, NewShareDialog.this);
                    } catch (Throwable throwable) {
                        Logger.p(throwable);
                    } finally {
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            // Runs synchronously on the caller's thread.
            try {
                SharedManager.shareToWx(activity, wxFlag, shareTitle, shareDes, shareLink, shareImgUrl, null, this);
            } catch (Throwable throwable) {
                Logger.p(throwable);
            }
        }
    }

    /**
     * Follows the same fetch, fallback and close pattern as shareToWxWithImg, but passes no image
     * URL to SharedManager. The outcome arrives through onComplete(Bundle), onWeiboException or
     * onCancel().
     */
    public void shareToWeibo() {
        if (!TextUtils.isEmpty(shareImgUrl)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImgUrl))
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(150, 150))
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, activity.getApplicationContext());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, bitmap, NewShareDialog.this);
                    } catch (Throwable throwable) {
                        Logger.p(throwable);
                    } finally {
                        dataSource.close();
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    try {
                        SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, null, NewShareDialog.this);
                    } catch (Throwable throwable) {
                        Logger.p(throwable);
                    } finally {
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            try {
                SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, null, this);
            } catch (Throwable throwable) {
                Logger.p(throwable);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Fires when the sheet is cancelled, for example by back or an outside touch, and reports
        // failure with the current channel.
        Logger.debug("ShareCall onCancel");
        if (callBack != null) {
            callBack.callBack(false, channel);
        }
    }

    //------------------------------------ QQ分享的回调------------------------------
    @Override
    public void onComplete(Object o) {
        // QQ share success.
        Logger.debug("ShareCall onComplete channel:" + channel);
        if (callBack != null) {
            callBack.callBack(true, channel);
        }
    }

    @Override
    public void onError(UiError uiError) {
        // QQ share failure.
        Logger.debug("ShareCall onError channel:" + channel);
        if (callBack != null) {
            callBack.callBack(false, channel);
        }
    }

    //---------------------------------微博分享的回调-------------------------------------------------
    @Override
    public void onComplete(Bundle bundle) {
        // Weibo success.
        Logger.debug("ShareCall Weibo onComplete channel:" + channel);
        if (callBack != null) {
            callBack.callBack(true, channel);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // Weibo failure.
        Logger.debug("ShareCall onWeiboException channel:" + channel);
        if (callBack != null) {
            callBack.callBack(false, channel);
        }
    }

    @Override
    public void onCancel() {
        // A Weibo cancel counts as failure.
        Logger.debug("ShareCall onCancel channel:" + channel);
        if (callBack != null) {
            callBack.callBack(false, channel);
        }
    }

    @Override
    public void callback(boolean result) {
        // WeChat result from SharedManager. It is passed through unchanged, together with the
        // channel set in onClick.
        Logger.debug("ShareCall callback channel:" + channel);
        if (callBack != null) {
            callBack.callBack(result, channel);
        }
        // Recorded even when no ShareCallBack is set. It uses the shareTo value from the last
        // WeChat tap.
        StatisticsUtils.addWeiXinShareResult(context, result, from, shareTo, shareLink);
    }

    /**
     * 分享回调
     */
    public interface ShareCallBack {
        /**
         * result is true for success. channel is the value stored by the last onClick, or 0 if
         * there was none.
         */
        public void callBack(boolean result, int channel);

    }

    public void setItemId(String itemId){
        // Without an item id, saveSummaryToServer sends nothing.
        this.itemId = itemId;
    }


    /**
     * Sends only when a user is logged in, has user info with a non-empty pid, and itemId is set.
     * The request carries itemId as its single parameter. The response is only logged, and nothing
     * waits on it.
     */
    private void saveSummaryToServer(){
        if (XsjApp.getInstance().isLogin() && XsjApp.getInstance().getUserInfo() != null && !TextUtils.isEmpty(XsjApp.getInstance().getUserInfo().getPid())) {
            if (!TextUtils.isEmpty(itemId)) {
                HttpConnection.getInstance().sendReq(647, BaseResp.class, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean success, Object msgOrBean) {
                        if (success) {
                            Logger.debug("saveSummaryToServer success");
                        } else {
                            Logger.error("saveSummaryToServer failure");
                        }
                    }
                }, new BasicNameValuePair("itemId", itemId));
            }
        }
    }
}
