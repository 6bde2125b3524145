/*
 * Builds share requests for QQ, QZone and Weibo from a title, description, link and image, and
 * hands each one to the SDK object held by XsjApp. The QQ, QZone and Weibo methods append a
 * shareto marker to the link that names the target. When no image is given, QQ and QZone fall back
 * to a PNG copy of the bundled default icon that getIconPath writes to external storage. Weibo
 * instead decodes the same resource into a 150x150 bitmap. The Weibo path wraps the caller's
 * listener so that a successful authorization is saved through WeiBoHelper before the caller is
 * told.
 */
package com.lorridor.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.activity.WeiboShareActivity;
import com.lorridor.listener.OnWechatListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SharedManager {


    /**
     * 分享到 QQ，图片地址为空时使用本地默认图标
     */
    public static void shareToQQ(Activity context, final String title, final String desc, final String shareLink, final String imgUrl, final IUiListener baseUiListener) {
        // The marker is appended with a plain &, so a link ending in ?id=5 becomes
        // ?id=5&shareto=qq.
        final String link = shareLink + "&shareto=qq";
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", link);
        // A remote imageUrl wins. Otherwise the local icon path is used, and if that path is empty
        // because the icon could not be written, no image key is set at all.
        if (!TextUtils.isEmpty(imgUrl))
            params.putString("imageUrl", imgUrl);
        else {
            String icPath = getIconPath(context);
            if (!TextUtils.isEmpty(icPath))
                params.putString("imageLocalUrl", icPath);
        }
        XsjApp.getInstance().getTencent().shareToQQ(context, params, baseUiListener);
    }


    /**
     * 分享到 QZone，图片地址为空时使用本地默认图标
     **/
    public static void shareToQZone(Activity context, final String title, final String desc, final String shareLink, final String imgUrl, final IUiListener baseUiListener) {
        final String link = shareLink + "&&shareto=qzone";
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);//必填
        params.putString("summary", desc);//选填
        params.putString("targetUrl", link);//必填
        // QZone takes images as a string list, so the single remote URL or local icon path is
        // wrapped in a one-element list. With neither, no imageUrl key is put.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(imgUrl)) {
            imageUrls.add(imgUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        } else {
            String icPath = getIconPath(context);
            if (!TextUtils.isEmpty(icPath)) {
                imageUrls.add(icPath);
                params.putStringArrayList("imageUrl", imageUrls);
            }
        }
        XsjApp.getInstance().getTencent().shareToQzone(context, params, baseUiListener);
    }


    // 目前只拼接分享链接：type 为 0 时为微信好友，否则为朋友圈
    public static void shareToWx(Activity context, int type, String title, String desc, String shareUrl, String imgUrl, Bitmap thumb, OnWechatListener listener) {
        final String shareLink;
        if (type == 0) {
            shareLink = shareUrl + "&shareto=weixin";
        } else {
            shareLink = shareUrl + "&shareto=wxzone";
        }
    }


    public static void shareToWeibo(Activity activity, String title, String desc, String shareUrl, Bitmap bitmap, final WeiboAuthListener weiboAuthListener) {
        final String shareLink = shareUrl + "&shareto=weibo";
        // Without a Weibo share API on the app object nothing is sent and the listener is never
        // called.
        if (XsjApp.getInstance().getWeiboShareAPI() != null) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            // The text, with a fixed suffix from the string resources, is attached only when a
            // title exists. An empty title sends the image alone, even if desc is set.
            if (!TextUtils.isEmpty(title)) {
                TextObject textObject = new TextObject();
                textObject.text = title + " " + desc + " " + shareLink + " " + activity.getResources().getString(R.string.share_from_lorridor);
                weiboMessage.textObject = textObject;
            }

            ImageObject imageObject = new ImageObject();
            if (bitmap != null)
                imageObject.setImageObject(bitmap);
            else {
                // With no bitmap, the default resource is decoded and scaled to 150x150. The
                // full-size decode is then recycled, since only the scaled bitmap is handed to the
                // message.
                Bitmap bitmapEnd = BitmapFactory.decodeResource(activity.getResources(), R.raw.ic_share_def);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmapEnd, 150, 150, true);
                imageObject.setImageObject(thumbBmp);
                bitmapEnd.recycle();
            }


            weiboMessage.imageObject = imageObject;
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();

            // The current time in milliseconds serves as the transaction id of this request.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;

            AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            Oauth2AccessToken accessToken = WeiBoHelper.readAccessToken(activity);
            // An empty token is passed when no access token has been saved yet.
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }

            // Wraps the caller's listener. On success the token parsed from the returned bundle is
            // stored before forwarding, while errors and cancels are forwarded unchanged. The
            // caller may pass null.
            WeiboAuthListener weiboAuthListener_new = new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    WeiBoHelper.writeAccessToken(activity, newToken);
                    if (weiboAuthListener != null)
                        weiboAuthListener.onComplete(bundle);
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    if (weiboAuthListener != null)
                        weiboAuthListener.onWeiboException(e);
                }

                @Override
                public void onCancel() {
                    Logger.e("weibo", "cancel");
                    if (weiboAuthListener != null)
                        weiboAuthListener.onCancel();
                }
            };
            Intent i = new Intent(activity, WeiboShareActivity.class);
            // The wrapper is registered on the app object before WeiboShareActivity starts and
            // before the request goes out. The same wrapper is also passed to sendRequest.
            XsjApp.getInstance().setWeiboAuthListener(weiboAuthListener_new);
            activity.startActivity(i);
            XsjApp.getInstance().getWeiboShareAPI().sendRequest(activity, request, authInfo, token, weiboAuthListener_new);
        }
    }

    /**
     * Returns the path of icxsj.png in an xsj folder on external storage, writing the default icon
     * there as a lossless PNG the first time. An existing file is reused as is. If writing fails,
     * the error is logged and an empty string is returned, which the callers treat as no image.
     */
    private static String getIconPath(Activity context) {
        String icPath = "";
        String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = sdCard + "/xsj";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        File f = new File(path + "/icxsj.png");
        if (!f.exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.ic_share_def);
                f.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // The path is set only after the file has been written and closed, so an exception
                // before that point leaves it empty.
                icPath = path + "/icxsj.png";
                bitmap.recycle();
            } catch (IOException e) {
                Logger.e("", e.toString());
                e.printStackTrace();
            } catch (Exception e) {
                Logger.e("", e.toString());
            }
        } else {
            icPath = path + "/icxsj.png";
        }
        return icPath;
    }

}
