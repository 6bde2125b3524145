/*
 * Shows a coupon page inside a WebView through the Alibc trade SDK, with the app-wide pid as taoke
 * params, and offers an optional share button. Launch parameters come from mUriParams.
 * checkShareInfo decides whether the share button appears. Tapping it fetches coupon share details
 * once, caches them, and opens the share screen by URI with a Bundle. A broadcast receiver, and
 * one activity result, show progress and dismiss any share dialog. Back presses walk the WebView
 * history before leaving.
 */
package com.lorridor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.CouponDetailInfo;
import com.lorridor.bean.ShareInfo;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.FxzExtraResp;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.ShareDialog;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BcWebViewActivity extends BaseActivity {
    private WebView webView;
    private String url,couponUrl;
    private TextView tvShareGains;
    private ShareDialog shareDialog;
    /**
     * Share fields that checkShareInfo fills with defaults when empty.
     */
    String shareLink, shareTitle, shareDesc, shareContent, shareImage, shareUrl, activityId, itemId,shareTpwd;
    Map<String,String> shareUrlParams;

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_web;
    }
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BcWebReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BcWebReceiver();
        registerReceiver(receiver,new IntentFilter("apply_pid_success_action"));
        // A null map is replaced with an empty one, so the lookups below give null instead of
        // throwing.
        if (mUriParams == null) {
            mUriParams = new HashMap<>();
        }
        itemId = mUriParams.get("itemId");
        activityId = mUriParams.get("activityId");
        // The "url" parameter is the page that is shown; "link" is kept in url and sent later to
        // the coupon detail request.
        couponUrl = mUriParams.get("url");
        url = mUriParams.get("link");
        setTextTitle("粉丝福利购");

        try {
            // A flag of 1 skips share setup; any exception in this chain, such as a missing init
            // response, is treated like a flag other than 1.
            if (XsjApp.getInstance().getInitResp().getConfigInfo().getIsShowFxk() == 1) {

            } else {
                checkShareInfo();
            }
        } catch (Exception e) {
            checkShareInfo();
        }
        // Without a coupon URL there is nothing to show, so the screen closes.
        if (!TextUtils.isEmpty(couponUrl)){
            showAlibcPage(couponUrl);
        }else{
            Logger.error("Coupon url is null.");
            finish();
        }
    }

    private void showAlibcPage(String couponUrl) {
        // The page renders into this screen's webView, and the taoke params use the app's pid
        // rather than a per-item one.
        int result = AlibcTrade.show(BcWebViewActivity.this, webView, null, null,
                new AlibcPage(couponUrl), new AlibcShowParams(OpenType.Auto, false),
                new AlibcTaokeParams(XsjApp.getInstance().getAlmmPid(), "", ""), null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        Logger.error("交易成功:"+alibcTradeResult.toString());
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Logger.error("交易失败:"+s);
                    }
                });
        // Progress is hidden only when show returns 1; any other return value leaves the progress
        // state unchanged.
        if(result==1){
            hideProgress();
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        webView=(WebView)findViewById(R.id.web_view);
        tvShareGains = (TextView)findViewById(R.id.tv_share_gains);
        // Consumes only the back key's ACTION_DOWN while the page has history; otherwise it
        // returns false so the screen handles the key.
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {  //表示按返回键 时的操作
                    webView.goBack();   //后退
                    return true;    //已处理
                }
                return false;
            }
        });
        // The toolbar back image routes through onBackPressed, so it also steps back through web
        // history first.
        setLeftImageOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 8213 paired with resultCode 8193 triggers this; it does the same as the
        // apply_pid_success_action broadcast.
        if(requestCode==8213 && resultCode==8193){
            showProgress();
            if (shareDialog != null){
                shareDialog.dialogDismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
    }

    private void checkNetShareInfo(final boolean isReload) {
        if (!TextUtils.isEmpty(itemId)) {
            HttpConnection.getInstance().sendReq(638, FxzExtraResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean isSuccess, Object obj) {
                    shareDialog = new ShareDialog(BcWebViewActivity.this, "share_from_topic");
                    shareDialog.setItemId(itemId);
                    if (isSuccess) {
                        final FxzExtraResp fxzExtraResp = ((FxzExtraResp) obj);
                        if (XsjApp.getInstance().isLogin()) {
                            shareDialog.setShareTipTitle1(String.format(BcWebViewActivity.this.getString(R.string.share_gains_tip), fxzExtraResp.getShareGains()), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            if (TextUtils.isEmpty(XsjApp.getInstance().getUserInfo().getPid()) && fxzExtraResp.getType() != 1) {
                                shareDialog.setShareTipTitle2(BcWebViewActivity.this.getString(R.string.share_apply_fxk), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UIHelper.jumpToApplyFxk(BcWebViewActivity.this);
                                    }
                                });
                                shareDialog.setShareImgUrl(shareImage);
                                shareDialog.setShareLink(shareLink);
                                shareDialog.setShareTitle(shareTitle);
                                shareDialog.setShareDes(shareDesc);
                                shareDialog.setShareTkl(shareTpwd);
                            } else {
                                shareDialog.setShareImgUrl(fxzExtraResp.getShareImage());
                                shareDialog.setShareLink(fxzExtraResp.getShareLink());
                                shareDialog.setShareTitle(fxzExtraResp.getShareTitle());
                                shareDialog.setShareDes(fxzExtraResp.getShareDesc());
                                shareDialog.setShareTkl(fxzExtraResp.getTpwd());
                            }
                        } else {
                            shareDialog.setShareTipTitle1(BcWebViewActivity.this.getString(R.string.share_login_tip), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UIHelper.jumpToLogin(BcWebViewActivity.this);
                                }
                            });
                            shareDialog.setShareImgUrl(shareImage);
                            shareDialog.setShareLink(shareLink);
                            shareDialog.setShareTitle(shareTitle);
                            shareDialog.setShareDes(shareDesc);
                            shareDialog.setShareTkl(shareTpwd);
                        }
                        tvShareGains.setText(String.format(BcWebViewActivity.this.getString(R.string.share_fxz), fxzExtraResp.getShareGains()));
                        tvShareGains.setVisibility(View.VISIBLE);
                        tvShareGains.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dialogShow();
                            }
                        });
                        if (isReload) {
                            shareDialog.dialogShow();
                        }
                    } else {
                        checkShareInfo();
                    }
                    hideProgress();
                }
            }, new BasicNameValuePair("itemId", itemId));
        } else {
            checkShareInfo();
        }
    }

    /**
     * Cached after the first successful detail request, so later share taps open the dialog
     * without another request.
     */
    private ShareInfo shareInfo;

    private void checkShareInfo() {
        // isShareHidden "1" leaves the share button off entirely.
        String isShareHidden = mUriParams.get("isShareHidden");
        if (!"1".equals(isShareHidden)) {
            // Defaults apply only to empty fields, so any values set beforehand are kept.
            if (TextUtils.isEmpty(shareDesc)) {
                shareDesc = getString(R.string.share_default_des);
            }
            if (TextUtils.isEmpty(shareLink)) {
                shareLink = couponUrl;
            }
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = "优惠券";
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = getString(R.string.app_name);
                }
            }
            if (TextUtils.isEmpty(shareLink)) {
                shareLink = couponUrl;
            }
            // The button appears only when itemId, activityId and url are all present, because the
            // detail request sends all three.
            if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(url)) {
                setRightBackground(R.drawable.share_icon_dark);
                setRightImageOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog();
                    }
                });
            }
        }
    }

    private void showShareDialog() {
        if(shareInfo != null){
            showDialog(shareInfo);
        }else {
            NameValuePair[] nameValuePairs = {new BasicNameValuePair("itemId", itemId),
                    new BasicNameValuePair("activityId", activityId),
                    new BasicNameValuePair("url", URLDecoder.decode(url))};
            HttpConnection.getInstance().sendReq(668, CouponDetailInfo.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean isSuccess, Object obj) {
                    // A failed request or a null shareInfo opens no dialog and caches nothing, so
                    // the next tap retries.
                    if (isSuccess) {
                        CouponDetailInfo couponDetailInfo = (CouponDetailInfo) obj;
                        shareInfo = couponDetailInfo.getShareInfo();
                        if(shareInfo != null){
                            showDialog(shareInfo);
                        }
                    }
                }
            },nameValuePairs);
        }
    }

    private void showDialog(ShareInfo shareInfo){
        Bundle bundle = new Bundle();
        // The images are copied into an ArrayList because Bundle.putStringArrayList requires that
        // type.
        ArrayList<String> imgArray = new ArrayList<>();
        List<String> images = shareInfo.getShareImage();
        for(int i = 0 ;i< images.size();i++){
            imgArray.add(images.get(i));
        }
        bundle.putStringArrayList("imgUrl", imgArray);
        bundle.putString("link", shareInfo.getShareLink());
        bundle.putString("title",shareInfo.getShareTitle());
        bundle.putString("desc", shareInfo.getShareDesc());
        bundle.putString("tkl", shareInfo.getTkl());
        bundle.putString("content", shareInfo.getShareContent());
        bundle.putString("shareImgUrl", shareInfo.getNewShareImage());
        // The share screen reads these Bundle keys: imgUrl, link, title, desc, tkl, content and
        // shareImgUrl.
        UIHelper.startActivity(BcWebViewActivity.this,"xsj://sqb_share", bundle);
    }

    @Override
    protected void onDestroy() {
        // The trade SDK is released before super.onDestroy, and the receiver is unregistered last.
        AlibcTradeSDK.destory();
        super.onDestroy();
        unregisterReceiver(receiver);
    }


    private class BcWebReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to apply_pid_success_action. Any exception from the progress or dialog
            // calls is printed rather than rethrown, so the broadcast never crashes the screen.
            if (intent != null && "apply_pid_success_action".equals(intent.getAction())) {
                try {
                    showProgress();
                    if (shareDialog != null){
                        shareDialog.dialogDismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
