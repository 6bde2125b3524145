/*
 * Connects JavaScript calls from a BridgeWebView to native actions and provides the share helpers
 * those pages use. Each register method attaches one named handler. The handler reads the string
 * payload and acts on it: opening the gallery or login, showing a toast or a confirm dialog,
 * forwarding a reply, or reading and writing the key-value store. It may answer through the
 * CallBackFunction. The two share methods first try to load a 150×150 thumbnail through Fresco,
 * then call SharedManager with that bitmap, or with null when there is no URL or the load fails.
 */
package com.lorridor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.Image;
import com.lorridor.database.dao.CommonKVDao;
import com.lorridor.listener.OnWebViewJsClickListener;
import com.lorridor.listener.OnWechatListener;
import com.lorridor.network.bean.XsjShowImageResp;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.DeviceInfoUtil;
import com.lorridor.utils.GsonUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.SharedManager;
import com.lorridor.utils.UIHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BridgeWebViewConfig {

    public static void registerJsHandlerGallery(final Activity activity, BridgeWebView webView) {

        // The payload is parsed by Gson into XsjShowImageResp. The page gets "OK" once the gallery
        // opens, and "failure" for an empty list or any exception, such as unparsable JSON or a
        // null image list. The index is passed on as given.
        webView.registerHandler("XSJShowImage", new BridgeHandler() {
            @Override
            public void handler(String json, final CallBackFunction function) {

                try {
                    Logger.debug("XSJShowImage json:" + json);
                    XsjShowImageResp xsjShowImageResp = GsonUtils.getInstance().getGson().fromJson(json, XsjShowImageResp.class);
                    int position = xsjShowImageResp.getIndex();
                    List<Image> imageList = xsjShowImageResp.getImages();
                    if (imageList.size() > 0) {
                        UIHelper.jumpToGalleryWithImages(activity, imageList, position);
                        function.onCallBack("OK");
                    } else {
                        function.onCallBack("failure");
                        Logger.debug("ImageList size = 0;");
                    }
                } catch (Exception e) {
                    function.onCallBack("failure");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With a non-empty URL the share waits on an asynchronous image fetch, so it happens after
     * this method returns. Without a URL it shares at once with no image. Every path catches
     * Throwable, so a failure inside the share call only reaches the log.
     */
    public static void shareToWeibo(final Activity activity, String shareImgUrl, final String shareTitle, final String shareDes, final String shareLink, final WeiboAuthListener weiboListener) {
        if (!TextUtils.isEmpty(shareImgUrl)) {
            // FULL_FETCH lets the pipeline go to the network when the image is not cached.
            // Auto-rotate applies the image's orientation, and the resize option decodes it down
            // to about 150×150 pixels.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImgUrl))
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(150, 150))
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, activity.getApplicationContext());
            // CallerThreadExecutor runs these callbacks on whichever thread delivers the result,
            // which need not be the main thread.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, bitmap, weiboListener);
                    } catch (Throwable e) {
                        Logger.p(e);
                    } finally {
                        dataSource.close();
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    try {
                        SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, null, weiboListener);
                    } catch (Throwable e) {
                        Logger.p(e);
                    } finally {
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            try {
                SharedManager.shareToWeibo(activity, shareTitle, shareDes, shareLink, null, weiboListener);
            } catch (Throwable e) {
                Logger.p(e);
            }
        }


    }

    /**
     * Follows the same flow as shareToWeibo. The flag is also passed to SharedManager, and so is
     * the image URL, even when the bitmap is null.
     */
    public static void shareToWxWithImg(final Activity activity, final int flag,
                                              String shareImgUrl, final String shareTitle,
                                              final String shareDes, final String shareLink,
                                              final OnWechatListener listener) {
        if (!TextUtils.isEmpty(shareImgUrl)) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareImgUrl))
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(150, 150))
                    .build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(request, activity.getApplicationContext());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        SharedManager.shareToWx(activity, flag, shareTitle, shareDes, shareLink, shareImgUrl, bitmap, listener);
                    } catch (Throwable e) {
                        Logger.p(e);
                    } finally {
                        dataSource.close();
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    try {
                        SharedManager.shareToWx(activity, flag, shareTitle, shareDes, shareLink, shareImgUrl, null, listener);
                    } catch (Throwable e) {
                        Logger.p(e);
                    } finally {
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            try {
                SharedManager.shareToWx(activity, flag, shareTitle, shareDes, shareLink, shareImgUrl, null, listener);
            } catch (Throwable e) {
                Logger.p(e);
            }
        }
    }

    /**
     * Turns a stored string into JSON text that can be spliced into a callback reply. Objects,
     * arrays and booleans are serialized again, a number is kept raw only if it prints back
     * unchanged, and everything else becomes a quoted string. Examples: {"a":1} stays {"a":1}, 7
     * stays 7, 1.50 becomes "1.50" because it prints back as 1.5, and hello world is quoted
     * because text remains after the first token.
     */
    private static String toJsonValue(String value) {
        try {
            JSONTokener tokener = new JSONTokener(value);
            Object parsed = tokener.nextValue();
            if (tokener.more()) {
                return JSONObject.quote(value);
            }
            // JSONObject.NULL from the text null, and bare words read as strings, fall through to
            // quoting.
            if (parsed instanceof JSONObject || parsed instanceof JSONArray || parsed instanceof Boolean) {
                return parsed.toString();
            }
            if (parsed instanceof Number && value.equals(JSONObject.numberToString((Number) parsed))) {
                return value;
            }
        } catch (JSONException e) {
            // plain text value
        }
        return JSONObject.quote(value);
    }

    /**
     * Builds an object literal with unquoted keys, for example
     * {ok:1,userId:0,deviceId:…,channel:2} when getUserInfo returns null, since userId then falls
     * back to "0".
     */
    private static String getCallBackData(boolean ok, int channel) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("ok:").append(ok ? 1 : 0).append(",");
        sb.append("userId:").append(XsjApp.getInstance().getUserInfo() == null ? "0" : XsjApp.getInstance().getUserInfo().getUserId()).append(",");
        sb.append("deviceId:").append(DeviceInfoUtil.getDeviceId(XsjApp.getContext())).append(",");
        sb.append("channel:").append(channel);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Shows the raw payload as a toast and never calls function, so the page receives no reply.
     */
    public static void registerHandlerXSJToast(final BaseActivity activity, BridgeWebView webView) {
        webView.registerHandler("XSJToast", new BridgeHandler() {
            @Override
            public void handler(String s, final CallBackFunction function) {
                try {
                    activity.showToast(s);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    /**
     * Hands the raw payload to the listener without parsing it, and sends no reply to the page.
     */
    public static void registerHandlerXSJReply(final OnWebViewJsClickListener listener, BridgeWebView webView) {
        webView.registerHandler("XSJReply", new BridgeHandler() {
            @Override
            public void handler(String s, final CallBackFunction function) {
                try {

                    Logger.debug("XSJReply:" + s);
                    listener.onJsClick(s);
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }


    /**
     * The callback is stored on the activity before the login screen is launched, so the reply is
     * left to the activity and is not sent here.
     */
    public static void registerHandlerXSJLogin(final BaseActivity activity, BridgeWebView webView) {
        webView.registerHandler("XSJLogin", new BridgeHandler() {
            @Override
            public void handler(String json, final CallBackFunction function) {
                try {
                    Logger.debug("XSJLogin:" + json);
                    activity.setJsCallBack(function);
                    UIHelper.jumpToLogin(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a confirm dialog titled by the payload's "title", or by the default confirm string. It
     * answers "0" for cancel and "1" for confirm, and dismisses the dialog either way. Only
     * JSONException is caught, so a malformed payload is logged and the page gets no answer.
     */
    public static void registerHandlerXSJAlert(final Activity activity, BridgeWebView webView) {
        webView.registerHandler("XSJAlert", new BridgeHandler() {
            @Override
            public void handler(final String json, final CallBackFunction function) {

                try {
                    Logger.i("handler", "XSJAlert");
                    JSONObject jsonObject = new JSONObject(json);
                    String title;
                    if (jsonObject.has("title")) {
                        title = jsonObject.getString("title");
                    } else {
                        title = activity.getString(R.string.make_sure);
                    }
                    // Width is three quarters of the screen width and height is three quarters of
                    // that width, in integer steps: a 1080-pixel screen gives 1080/4*3 = 810 and
                    // 810/4*3 = 606.
                    new TipDialog.Builder(activity, R.style.reportdialog,
                            activity.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
                            activity.getWindowManager().getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3)
                            .cancelable(true)
                            .tip(title)
                            .tipColor(activity.getResources().getColor(R.color.text_color_1))
                            .leftText(activity.getString(R.string.cancel))
                            .leftTextColor(activity.getResources().getColor(R.color.text_color_3))
                            .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                                @Override
                                public void callback(TipDialog tipDialog) {
                                    function.onCallBack("0");
                                    tipDialog.dismiss();
                                }
                            }).rightText(activity.getString(R.string.confirm))
                            .rightTextColor(activity.getResources().getColor(R.color.colorPrimary))
                            .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                                @Override
                                public void callback(TipDialog tipDialog) {
                                    function.onCallBack("1");
                                    tipDialog.dismiss();
                                }
                            }).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always answers with a failure message, without reading the payload.
     */
    public static void registerHandlerXSJVideo(final Activity activity, BridgeWebView webView) {
        webView.registerHandler("XSJVideo", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                function.onCallBack("{\"msg\":\"failure\"}");
            }
        });
    }

    /**
     * Gives the page a key-value store: an empty or missing "value" reads the key, and a non-empty
     * one writes it. getString turns a non-string JSON value such as 5 or true into its text, so
     * it is stored as "5" or "true".
     */
    public static void registerHandlerXSJKeyValue(final Activity activity, BridgeWebView webView) {
        webView.registerHandler("XSJKV", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                try {
                    Logger.debug("XSJKV:" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    String key = null;
                    String value = null;
                    if (jsonObject.has("key")) {
                        key = jsonObject.getString("key");
                    }
                    if (jsonObject.has("value")) {
                        value = jsonObject.getString("value");
                    }
                    if (!TextUtils.isEmpty(key)) {
                        String nativeValue = CommonKVDao.getInstance().getValueByKey(key);
                        if (TextUtils.isEmpty(value)) {
                            //获取
                            if (TextUtils.isEmpty(nativeValue)) {
                                //key不存在
                                function.onCallBack("{\"msg\":\"Failure\",\"value\":null}");
                            } else {
                                // toJsonValue keeps stored JSON as JSON, so a stored {"n":1} comes
                                // back as {"msg":"OK","value":{"n":1}}.
                                function.onCallBack("{\"msg\":\"OK\",\"value\":" + toJsonValue(nativeValue) + "}");
                            }
                        } else {
                            //存入
                            if (TextUtils.isEmpty(nativeValue)) {
                                function.onCallBack("{\"msg\":\"OK\"}");
                                CommonKVDao.getInstance().insertKeyValue(key, value);
                            } else {
                                // An equal value skips the write, and either way the page gets OK.
                                if (!nativeValue.equals(value)) {
                                    CommonKVDao.getInstance().insertKeyValue(key, value);
                                }
                                function.onCallBack("{\"msg\":\"OK\"}");
                            }

                        }
                    } else {
                        // A missing or empty key answers with this error, while invalid JSON
                        // answers with the exception message below.
                        function.onCallBack("{\"msg\":\"error:key is null\"}");
                    }
                } catch (JSONException e) {
                    function.onCallBack("{\"msg\":\"error jsonException\"}");
                    Logger.p(e);
                }
            }
        });
    }

}
