/*
 * Sends the app's HTTP requests through one shared OkHttp client and hands the results back on the
 * main thread. Each URL first gets device and app parameters plus an MD5 "_at" signature from
 * addUrlParams, may be rewritten through HttpDnsHelper, and is then enqueued asynchronously. The
 * OkHttp callbacks parse the JSON envelope into MessageHead and sort it by status code into
 * message kinds 1, 2 or 3. They fill a Bundle already attached to a Message and send it to
 * HttpHandler, which calls the caller's NetworkCallback. The sign and saveData fields on the
 * singleton feed the parameters of every request built after they are set.
 */
package com.lorridor.network.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.lorridor.BuildConfig;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.NetworkUtils;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.MessageHead;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.bean.Status;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.callback.NetworkCallbackWithCode;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.utils.DeviceInfoUtil;
import com.lorridor.utils.GsonUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.Md5Util;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Singleton; obtain it through getInstance so that all requests share one client, one cookie store
 * and one main-thread handler.
 */
public class HttpConnection {
    /**
     * Log tag used for URLs, response messages and raw response bodies.
     */
    public static final String TAG = "XsjNet";
    private static HttpConnection instance;
    /**
     * Media type of the file part in postFile's multipart body, whatever the real file type is.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Used both to parse the response envelope and to re-serialize its body so that it can be
     * parsed again into the caller's class.
     */
    private Gson gson = GsonUtils.getInstance().getGson();
    /**
     * Shared by every request, so the timeouts and cookie handler set in the constructor apply to
     * all calls, and tags set in sendPostReq make cancelReqByReqCode work.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Optional value that getSystemParams adds as the "sign" URL parameter whenever it is
     * non-empty.
     */
    private String sign;
    /**
     * Bound to the main looper; every Message built for a request targets it, so callbacks run on
     * the UI thread.
     */
    private Handler mHandler;
    /**
     * Starts from the "save_data" preference and can be changed later through setSaveData;
     * getSaveDataMode reads it.
     */
    private boolean saveData;

    /**
     * The handler is built on the application's main looper so results reach callers on the UI
     * thread, whichever OkHttp worker thread produced them. The cookie manager accepts all cookies
     * and is shared, so a cookie set by one response is sent with later requests.
     */
    private HttpConnection() {
        mHandler = new HttpHandler(XsjApp.getContext().getMainLooper());
        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        httpClient.setReadTimeout(30, TimeUnit.SECONDS);
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        httpClient.setCookieHandler(cookieManager);
        saveData = SharedPreferencesUtils.getBoolean("save_data", false);
    }

    /**
     * Lazily creates the single instance; synchronization keeps two threads from both seeing null
     * and building two clients with separate cookie stores.
     */
    public static synchronized HttpConnection getInstance() {
        if (instance == null) {
            instance = new HttpConnection();
        }
        return instance;
    }

    /**
     * Exposes the shared client, so changes made through it affect every request sent by this
     * class.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Turns a result Message into a callback call. msg.obj must hold a non-null NetworkCallback
     * and the data Bundle carries the URL, start time, message, code and payload under the
     * "bundle_" keys.
     */
    private static class HttpHandler extends Handler {
        HttpHandler(Looper looper) {
            super(looper);
        }

        /**
         * Kind 1 means the server answered with a non-success status, kind 2 means success, and
         * kind 3 means a transport, HTTP or parsing failure. Any other value is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NetworkCallback callback = (NetworkCallback) msg.obj;
            long endTime = System.currentTimeMillis();
            // Bundle.getLong returns 0 when the key is absent, which the startTime > 100000 check
            // below relies on.
            long startTime = msg.getData().getLong("bundle_start_time");
            String message = msg.getData().getString("bundle_resp_message");
            // Defaults to 0 unless the generic failure branch stored the server's status code, so
            // NetworkCallbackWithCode callers see 0 for 1002 and for all kind 3 failures.
            int code = msg.getData().getInt("bundle_resp_code");
            switch (msg.what) {
                // Server-reported failure: the server's status message goes to the callback, to
                // the error log and to the failure statistics together with the request URL.
                case 1:
                    if (callback instanceof NetworkCallbackWithCode) {
                        ((NetworkCallbackWithCode) callback).onResponse(false, code, msg.getData().getString("bundle_resp_message"));
                    } else {
                        callback.onResponse(false, msg.getData().getString("bundle_resp_message"));
                    }
                    Logger.e("errorMessage", "" + message);
                    StatisticsUtils.addNetworkReqFailed(XsjApp.getContext(), message, msg.getData().getString("bundle_url"));
                    break;
                // A stored "bundle_resp_head" (status 1007) takes precedence, so the callback gets
                // the whole MessageHead; otherwise it gets the parsed body bean from
                // "bundle_resp_body".
                case 2:
                    if (msg.getData().getSerializable("bundle_resp_head") != null) {
                        if (callback instanceof NetworkCallbackWithCode) {
                            ((NetworkCallbackWithCode) callback).onResponse(true, code, msg.getData().getSerializable("bundle_resp_head"));
                        } else {
                            callback.onResponse(true, msg.getData().getSerializable("bundle_resp_head"));
                        }
                    } else {
                        if (callback instanceof NetworkCallbackWithCode) {
                            ((NetworkCallbackWithCode) callback).onResponse(true, code, msg.getData().getSerializable("bundle_resp_body"));
                        } else {
                            callback.onResponse(true, msg.getData().getSerializable("bundle_resp_body"));
                        }
                    }
                    // Records the elapsed time only when a real start time was stored; a missing
                    // key reads as 0 and would otherwise record the whole epoch time as latency.
                    if (startTime > 100000) {
                        StatisticsUtils.addNetworkReqTime(XsjApp.getContext(), endTime - startTime);
                    }
                    break;
                // For transport or parsing failures the callback always gets the localized
                // slow_network text, while the technical message goes only to the log and to the
                // failure statistics.
                case 3:
                    if (callback instanceof NetworkCallbackWithCode) {
                        ((NetworkCallbackWithCode) callback).onResponse(false, code, XsjApp.getContext().getResources().getString(R.string.slow_network));
                    } else {
                        callback.onResponse(false, XsjApp.getContext().getResources().getString(R.string.slow_network));
                    }
                    Logger.e("errorMessage", "" + message);
                    StatisticsUtils.addNetworkReqFailed(XsjApp.getContext(), message, msg.getData().getString("bundle_url"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * GET shortcut for a full URL: no form body, only the given URL parameters. It signs as the
     * sqbao app because sendPostReqbyUrl always passes true to addUrlParams.
     */
    public synchronized <T> void sendReqByUrl(final String reqUrl, final Class<T> respClass, final NetworkCallback callback, NameValuePair... nameValuePair) {
        sendPostReqbyUrl(reqUrl, HttpType.GET, respClass, callback, null, nameValuePair);
    }

    /**
     * Sends a request to a caller-supplied URL and reports the result through callback on the main
     * thread. It is synchronized, but only request building is serialized; the network call itself
     * runs asynchronously after enqueue. postReqBody entries are form-encoded when reqType is POST
     * and are always included in the "_at" signature; urlNameValues are appended to the URL.
     * Unlike sendPostReq, no tag is set, so these calls cannot be cancelled by request code.
     */
    public synchronized <T> void sendPostReqbyUrl(String reqUrl, final HttpType reqType,
                                                  final Class<T> respClass,
                                                  final NetworkCallback callback,
                                                  List<NameValuePair> postReqBody,
                                                  NameValuePair... urlNameValues) {
        String url = reqUrl;
        // Parameters and signature are added before any host rewriting, so the signature is
        // computed over the URL as the caller gave it.
        url = addUrlParams(url, postReqBody, urlNameValues, true);
        // The URL from getURL is only used for its host, which is sent as the Host header below
        // when it is non-null.
        final URL originURL = HttpDnsHelper.getInstance().getURL(url);
        String newUrl = HttpDnsHelper.getInstance().requestHost(url);
        // When requestHost returns a non-empty string it replaces the URL that is requested; an
        // empty result keeps the signed URL.
        if(!newUrl.isEmpty()) {
            url = newUrl;
        }
        // The Bundle is attached before the call is enqueued, and the OkHttp callbacks later put
        // more keys into the same Bundle object, so those keys still reach the handler when the
        // message is sent.
        final Message msg = Message.obtain(mHandler);
        final Bundle b = new Bundle();
        msg.obj = callback;
        b.putString("bundle_url", url);
        b.putLong("bundle_start_time", System.currentTimeMillis());
        msg.setData(b);
        try {
            Request.Builder builder = new Request.Builder();
            Request request;
            // A POST whose body list is null or empty adds no body, so the builder stays a GET
            // even though POST was asked for.
            if (HttpType.POST == reqType) {
                if (postReqBody != null && postReqBody.size() > 0) {
                    FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
                    for (NameValuePair nv : postReqBody) {
                        formEncodingBuilder.add(nv.getName(), nv.getValue());
                    }
                    RequestBody requestBody = formEncodingBuilder.build();
                    builder.post(requestBody);
                }
            }
            Logger.i(TAG,"url:"+url);
            builder.url(url);
            if (originURL != null) {
                // Sends the host of the URL as it was before the rewrite, so the server still sees
                // the expected host when the URL points to another address.
                request = builder.header("User-Agent", "xiaoshijie4Android")
                        .header("host", originURL.getHost())
                        .build();

            } else {
                request = builder.header("User-Agent", "xiaoshijie4Android").build();
            }

            if (request != null) {
                // Exactly one sendToTarget runs on each path below, since a Message must not be
                // sent twice.
                httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Logger.p(e);
                        Logger.e("onFailure", e.toString());
                        msg.what = 3;
                        b.putString("bundle_resp_message", "onFailure: " + e.toString());
                        msg.sendToTarget();
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        Logger.i(TAG, response.message());
                        // Any HTTP status outside 200 to 299 becomes kind 3 without reading the
                        // body.
                        if (!response.isSuccessful()) {
                            Logger.e("onResponse", "not successful");
                            msg.what = 3;
                            b.putString("bundle_resp_message", "response.isSuccessful() == false");
                            msg.sendToTarget();
                        } else {
                            try {
                                String respBody = response.body().string();
                                Logger.d(TAG, respBody);
                                MessageHead head;
                                // Gson parses the envelope first. If it throws
                                // JsonSyntaxException, org.json reads "status.code", "status.msg"
                                // and the "result" object by hand. If there is no "status" key,
                                // the head keeps a null status and leads to the kind 3 branch
                                // below. A JSONException from this fallback is caught by the outer
                                // catch and also gives kind 3.
                                try {
                                    head = gson.fromJson(respBody, MessageHead.class);
                                } catch (JsonSyntaxException e1) {
                                    head = new MessageHead();
                                    JSONObject json = new JSONObject(respBody);
                                    if(json.has("status")){
                                        Status status = new Status();
                                        JSONObject jsonStatus = json.getJSONObject("status");
                                        status.setCode(jsonStatus.getInt("code"));
                                        status.setMsg(jsonStatus.getString("msg"));
                                        head.setStatus(status);
                                        JSONObject jsonBody = json.getJSONObject("result");
                                        head.setBody(jsonBody);
                                    }
                                }
                                if (head.getStatus() != null) {
                                    // Status 1001 is success: the body is written back to JSON and
                                    // parsed into respClass. respClass must be Serializable,
                                    // because a failing cast throws into the catch below and turns
                                    // the success into kind 3.
                                    if (head.getStatus().getCode() == 1001) {
                                        T respBean = gson.fromJson(gson.toJson(head.getBody()), respClass);
                                        msg.what = 2;
                                        b.putSerializable("bundle_resp_body", (Serializable) respBean);
                                    } else if (head.getStatus().getCode() == 1002) {
                                        XsjApp.getInstance().userInfo = null;
                                        UserDao.getInstance().clearUserInfo();
                                        XsjApp.getContext().sendBroadcast(new Intent("user_login_action"));
                                        msg.what = 1;
                                        b.putString("bundle_resp_message", head.getStatus().getMsg());
                                    } else if (head.getStatus().getCode() == 1007) {
                                        head.setBody(gson.fromJson(gson.toJson(head.getBody()), respClass));
                                        msg.what = 2;
                                        b.putSerializable("bundle_resp_head", head);
                                    } else {
                                        msg.what = 1;
                                        b.putString("bundle_resp_message", head.getStatus().getMsg());
                                        b.putInt("bundle_resp_code", head.getStatus().getCode());
                                    }
                                } else {
                                    Logger.e("onResponse", "status is null");
                                    msg.what = 3;
                                    msg.arg1 = response.code();
                                    b.putString("bundle_resp_message", "onResponse json status is null");
                                }
                            } catch (Exception e) {
                                Logger.p(e);
                                Logger.e("onResponse", e.toString());
                                b.putString("bundle_resp_message", e.getMessage());
                                msg.what = 3;
                            }
                            msg.sendToTarget();
                        }
                    }
                });
            }
        }catch (Throwable e){
            Logger.p(e);
            Logger.e("tag", e.toString());
            b.putString("bundle_resp_message", e.getMessage());
            msg.what = 3;
            msg.sendToTarget();
        }
    }

    /**
     * GET shortcut for a request identified by its request code instead of a URL.
     */
    public synchronized <T> void sendReq(final int reqCode, final Class<T> respClass, final NetworkCallback callback, NameValuePair... nameValuePair) {
        sendPostReq(reqCode, HttpType.GET, respClass, callback, null, nameValuePair);
    }

    /**
     * Same flow as sendPostReqbyUrl, but the URL is looked up from reqCode and the signing app
     * name depends on whether reqCode falls in the sqbao range.
     */
    public synchronized <T> void sendPostReq(final int reqCode,
                                             final HttpType reqType, final Class<T> respClass,
                                             final NetworkCallback callback,
                                             List<NameValuePair> postReqBody,
                                             NameValuePair... urlNameValues) {
        // Chooses "sqbao" or "lorridor" as the app name for the "_app" parameter and for the
        // signature prefix.
        boolean isnew = isSqbaoApi(reqCode);
        String url = NetworkApi.getUrlByReqCode(reqCode);
        url = addUrlParams(url, postReqBody, urlNameValues, isnew);
        final URL originURL = HttpDnsHelper.getInstance().getURL(url);
        String newUrl = HttpDnsHelper.getInstance().requestHost(url);
        if(!newUrl.isEmpty()) {
            url = newUrl;
        }
        final Message msg = Message.obtain(mHandler);
        final Bundle b = new Bundle();
        msg.obj = callback;
        b.putString("bundle_url", url);
        b.putLong("bundle_start_time", System.currentTimeMillis());
        msg.setData(b);
        try {
            Request.Builder builder = new Request.Builder();
            Request request;
            if (HttpType.POST == reqType) {
                if (postReqBody != null && postReqBody.size() > 0) {
                    FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
                    for (NameValuePair nv : postReqBody) {
                        formEncodingBuilder.add(nv.getName(), nv.getValue());
                    }
                    RequestBody requestBody = formEncodingBuilder.build();
                    builder.post(requestBody);
                }
            }
            Logger.i(TAG,"url:"+url);
            // Tagging the request with reqCode lets cancelReqByReqCode cancel all calls still in
            // flight for that code.
            builder.tag(reqCode).url(url);
            if (originURL != null) {
                request = builder.header("User-Agent", "xiaoshijie4Android")
                        .header("host", originURL.getHost())
                        .build();

            } else {
                request = builder.header("User-Agent", "xiaoshijie4Android").build();
            }

            if (request != null) {
                httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Logger.p(e);
                        Logger.e("onFailure", e.toString());
                        msg.what = 3;
                        b.putString("bundle_resp_message", "onFailure: " + e.toString());
                        msg.sendToTarget();
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        Logger.i(TAG, response.message());
                        if (!response.isSuccessful()) {
                            Logger.e("onResponse", "not successful");
                            msg.what = 3;
                            b.putString("bundle_resp_message", "response.isSuccessful() == false");
                            msg.sendToTarget();
                        } else {
                            try {
                                String respBody = response.body().string();
                                Logger.d(TAG, respBody);
                                MessageHead head;
                                try {
                                    head = gson.fromJson(respBody, MessageHead.class);
                                } catch (JsonSyntaxException e1) {
                                    head = new MessageHead();
                                    JSONObject json = new JSONObject(respBody);
                                    if(json.has("status")){
                                        Status status = new Status();
                                        JSONObject jsonStatus = json.getJSONObject("status");
                                        status.setCode(jsonStatus.getInt("code"));
                                        status.setMsg(jsonStatus.getString("msg"));
                                        head.setStatus(status);
                                        JSONObject jsonBody = json.getJSONObject("result");
                                        head.setBody(jsonBody);
                                    }
                                }
                                if (head.getStatus() != null) {
                                    if (head.getStatus().getCode() == 1001) {
                                        T respBean = gson.fromJson(gson.toJson(head.getBody()), respClass);
                                        msg.what = 2;
                                        b.putSerializable("bundle_resp_body", (Serializable) respBean);
                                    } else if (head.getStatus().getCode() == 1002) {
                                        XsjApp.getInstance().userInfo = null;
                                        UserDao.getInstance().clearUserInfo();
                                        XsjApp.getContext().sendBroadcast(new Intent("user_login_action"));
                                        msg.what = 1;
                                        b.putString("bundle_resp_message", head.getStatus().getMsg());
                                    } else if (head.getStatus().getCode() == 1007) {
                                        head.setBody(gson.fromJson(gson.toJson(head.getBody()), respClass));
                                        msg.what = 2;
                                        b.putSerializable("bundle_resp_head", head);
                                    } else {
                                        msg.what = 1;
                                        b.putString("bundle_resp_message", head.getStatus().getMsg());
                                        b.putInt("bundle_resp_code", head.getStatus().getCode());
                                    }
                                } else {
                                    Logger.e("onResponse", "status is null");
                                    msg.what = 3;
                                    msg.arg1 = response.code();
                                    b.putString("bundle_resp_message", "onResponse json status is null");
                                }
                            } catch (Exception e) {
                                Logger.p(e);
                                Logger.e("onResponse", e.toString());
                                b.putString("bundle_resp_message", e.getMessage());
                                msg.what = 3;
                            }
                            msg.sendToTarget();
                        }
                    }
                });
            }
        }catch (Throwable e){
            Logger.p(e);
            Logger.e("tag", e.toString());
            b.putString("bundle_resp_message", e.getMessage());
            msg.what = 3;
            msg.sendToTarget();
        }
    }

    public String addUrlParams(String url, List<NameValuePair> postReqBody, NameValuePair[] urlNameValues, boolean isSqbaoApi) {
        // The time is in whole seconds, for example 12345678 ms gives "12345". The same string
        // goes into "_t" and into the signature, so the two always agree.
        String time = "" + System.currentTimeMillis() / 1000;
        Context c = XsjApp.getContext();

        List<NameValuePair> params = getSystemParams(c, time, isSqbaoApi);
        StringBuilder reqBody = new StringBuilder(url);
        if (!url.contains("?")) {
            reqBody.append("?");
        } else if (!url.endsWith("&")) {
            reqBody.append("&");
        }
        if (!(urlNameValues == null || urlNameValues.length <= 0)) {
            params.addAll(Arrays.asList(urlNameValues));
        }
        // Pairs that are null or have a null name are skipped in the URL. A null or empty value is
        // written as "name=" with nothing after it, and other values are URL-encoded.
        for (NameValuePair nv : params) {
            if (nv == null || nv.getName() == null) {
                continue;
            }
            reqBody.append(nv.getName());
            reqBody.append("=");
            if (!android.text.TextUtils.isEmpty(nv.getValue())) {
                reqBody.append(URLEncoder.encode(nv.getValue()));
            } else {
                reqBody.append("");
            }
            reqBody.append("&");
        }
        // Body pairs are added only after the URL text is written, so they are signed but never
        // appear in the query string.
        if (postReqBody != null) {
            params.addAll(postReqBody);
        }
        // the "_at" signature covers the app name, the secret, the time and all url and body values
        String baseAt = (isSqbaoApi ? "sqbao" : "lorridor") + "android" + "API_SECRET_PLACEHOLDER" + time + getBaseAt(params);
        // The signature is appended only when the MD5 helper returns a non-empty digest; otherwise
        // the URL is returned without "_at".
        if (!android.text.TextUtils.isEmpty(Md5Util.getStringMD5(baseAt))) {
            String at = Md5Util.getStringMD5(baseAt).toLowerCase();
            reqBody.append("_at=");
            reqBody.append(at);
            reqBody.append("&");
        }
        return reqBody.toString();
    }

    /**
     * Builds the fixed parameters sent with every request: device, app, network, screen, OS,
     * display modes and version. The optional entries are added under these rules: appId and pid
     * only when sqb info exists, customId only for builds that define one, and sign only when it
     * is non-empty.
     */
    public List<NameValuePair> getSystemParams(Context c, String time, boolean isSqbaoApi) {
        String deviceId = DeviceInfoUtil.getDeviceId(c);
        String appName;
        if (isSqbaoApi) {
            appName = "sqbao";
        } else {
            appName = "lorridor";
        }
        String sWidth = "" + ScreenUtils.instance(c).getScreenWidth();
        List<NameValuePair> systemParams = new ArrayList<>();
        systemParams.add(new BasicNameValuePair("_did", deviceId));
        systemParams.add(new BasicNameValuePair("_app", appName));
        systemParams.add(new BasicNameValuePair("_atype", "android"));
        systemParams.add(new BasicNameValuePair("_network", DeviceInfoUtil.getNetworkType(c) + ""));
        systemParams.add(new BasicNameValuePair("_networkType", NetworkUtils.getNetworkType(c) + ""));
        systemParams.add(new BasicNameValuePair("_t", time));
        systemParams.add(new BasicNameValuePair("_swidth", sWidth));
        systemParams.add(new BasicNameValuePair("_imei", DeviceInfoUtil.getImei(c)));
        systemParams.add(new BasicNameValuePair("_manufacture", URLEncoder.encode(Build.MANUFACTURER)));
        systemParams.add(new BasicNameValuePair("_model", Build.MODEL));
        systemParams.add(new BasicNameValuePair("_osver", Build.VERSION.RELEASE));
        systemParams.add(new BasicNameValuePair("_tn", getSaveDataMode()));
        systemParams.add(new BasicNameValuePair("_st", getDayNightMode()));
        if (XsjApp.getInstance().getSqbInfo() != null) {
            systemParams.add(new BasicNameValuePair("appId", "" + XsjApp.getInstance().getSqbInfo().getAppId()));
            systemParams.add(new BasicNameValuePair("pid", XsjApp.getInstance().getSqbInfo().getPid()));
        }
        // Builds with a customId always report the channel "app25"; other builds report the
        // channel that DeviceInfoUtil gives.
        if (!TextUtils.isEmpty(BuildConfig.customId)) {
            systemParams.add(new BasicNameValuePair("customId", BuildConfig.customId));
            systemParams.add(new BasicNameValuePair("_channel", "app25"));
        } else {
            systemParams.add(new BasicNameValuePair("_channel", DeviceInfoUtil.getChannelId(c)));
        }
        if(!TextUtils.isEmpty(sign)){
            systemParams.add(new BasicNameValuePair("sign", sign));
        }
        systemParams.add(new BasicNameValuePair("versionName", BuildConfig.VERSION_NAME));
        systemParams.add(new BasicNameValuePair("_av", "" + BuildConfig.VerName));
        return systemParams;
    }

    /**
     * Sends "1" when the "night_mode" preference is on and "0" otherwise; it is read again for
     * each request.
     */
    private String getDayNightMode() {
        return SharedPreferencesUtils.getBoolean("night_mode", false)?"1":"0";
    }

    /**
     * Gives "1" only when save-data mode is on and the app's network type is not 1; in every other
     * case it gives "0".
     */
    private String getSaveDataMode() {
        String result = "0";
        if (saveData) {
            if (XsjApp.getInstance().getNetworkType() != 1) {
                result = "1";
            }
        }
        return result;
    }

    /**
     * Concatenates the values of all pairs, with null values written as nothing, after sorting
     * them by the natural order of the pair type, and returns the lowercase MD5 of that text.
     * Sorting makes the digest independent of the order in which parameters were added; names are
     * left out, so only the values count. toArray fills the pre-sized array, so the sort reorders
     * the same array that the loop reads.
     */
    private String getBaseAt(List<NameValuePair> urlNameValues) {
        NameValuePair[] pairs = new NameValuePair[urlNameValues.size()];
        urlNameValues.toArray(pairs);
        Arrays.sort(urlNameValues.toArray(pairs));
        StringBuilder sb = new StringBuilder();
        for (NameValuePair nv : pairs) {
            if (nv.getValue() == null) {
                sb.append("");
            } else {
                sb.append(nv.getValue());
            }
        }
        String values = sb.toString();
        Logger.debug(TAG, "baseAt:" + values.toLowerCase());
        return Md5Util.getStringMD5(values).toLowerCase();
    }

    /**
     * Uploads one file as a multipart form part named by name, together with any postReqBody pairs
     * as text parts, to url. The URL is signed as the sqbao app. The response is parsed like the
     * other requests, but 1002 clears the user info without a broadcast, 1007 counts as an
     * ordinary failure, no status code is stored, and kind 3 results carry no message.
     */
    public <T> void postFile(final String name,final String filePath, final Class<T> respClass,String url, final
    NetworkCallback callback, List<NameValuePair> postReqBody) {
        Logger.debug("filePath:" + filePath);
        File file = new File(filePath);
        // Body pairs are both sent as form parts and included in the signature, as in the other
        // request paths.
        final String requestUrl = addUrlParams(url, postReqBody, null, true);
        final URL originURL = null;
        final boolean needHostHeader = false;
        Logger.debug("url:"+requestUrl);
        RequestBody requestBody;
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        if (postReqBody != null) {
            for (NameValuePair nv : postReqBody) {
                multipartBuilder.addFormDataPart(nv.getName(), nv.getValue());
            }
        }
        // The part header names both the field and the file name, and the file content is streamed
        // from disk when the request is written.
        requestBody = multipartBuilder.type(MultipartBuilder.FORM)
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + name + "\";filename=\"" + file.getName() + "\";Content-Type:image/jpeg"),
                        RequestBody.create(MEDIA_TYPE_PNG, file))
                .build();


        Request request;
        if (needHostHeader) {
            request = new Request.Builder()
                    .header("User-Agent", "xiaoshijie4Android")
                    .header("host", originURL.getHost())
                    .url(requestUrl)
                    .post(requestBody)
                    .build();

        } else {
            request = new Request.Builder()
                    .header("User-Agent", "xiaoshijie4Android")
                    .url(requestUrl)
                    .post(requestBody)
                    .build();
        }

        // Unlike the other paths, the Message is obtained only after the request is built, so an
        // exception while building it reaches the caller instead of a callback.
        if (request != null) {
            final Message msg = Message.obtain(mHandler);
            msg.obj = callback;
            final Bundle b = new Bundle();
            b.putString("bundle_url", requestUrl);
            b.putLong("bundle_start_time", System.currentTimeMillis());
            msg.setData(b);
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Logger.p(e);
                    msg.what=3;
                    msg.sendToTarget();
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if(!response.isSuccessful()){
                        msg.what = 3;
                        msg.sendToTarget();
                    }else{
                        try {
                            // This new Bundle replaces the original through setData only when a
                            // status was parsed, so it lacks the URL and start time. Success then
                            // records no timing, and a failure is logged with a null URL.
                            Bundle b = new Bundle();
                            String respBody = response.body().string();
                            Logger.d(TAG, respBody);
                            MessageHead head;
                            try {
                                head = gson.fromJson(respBody, MessageHead.class);
                            } catch (JsonSyntaxException e) {
                                head = new MessageHead();
                                JSONObject json = new JSONObject(respBody);
                                if(json.has("status")){
                                    Status status = new Status();
                                    JSONObject jsonStatus = json.getJSONObject("status");
                                    status.setCode(jsonStatus.getInt("code"));
                                    status.setMsg(jsonStatus.getString("msg"));
                                    head.setStatus(status);
                                    JSONObject jsonBody = json.getJSONObject("result");
                                    head.setBody(jsonBody);
                                }
                            }
                            if (head.getStatus() != null) {
                                if (head.getStatus().getCode() == 1001) {
                                    T respBean = gson.fromJson(gson.toJson(head.getBody()), respClass);
                                    msg.what = 2;
                                    b.putSerializable("bundle_resp_body", (Serializable) respBean);
                                } else if (head.getStatus().getCode() == 1002) {
                                    XsjApp.getInstance().userInfo = null;
                                    UserDao.getInstance().clearUserInfo();
                                    msg.what = 1;
                                    b.putString("bundle_resp_message", head.getStatus().getMsg());
                                } else {
                                    msg.what = 1;
                                    b.putString("bundle_resp_message", head.getStatus().getMsg());
                                }
                                msg.setData(b);
                            } else {
                                msg.what = 3;
                            }
                        } catch (Exception e) {
                            Logger.p(e);
                            msg.what = 3;
                        }
                        msg.sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Returns the value last set through setSign, or null before any call to it.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Cancels calls tagged with this request code; only calls made through sendPostReq or sendReq
     * carry such a tag. Exceptions from the client are only logged.
     */
    public void cancelReqByReqCode(int reqCode){
        try {
            httpClient.cancel(reqCode);
        }catch (Exception e){
            Logger.p(e);
        }
    }

    /**
     * Takes effect from the next request that is built; it does not update the "save_data"
     * preference.
     */
    public void setSaveData(boolean saveData) {
        this.saveData = saveData;
    }

    // request codes 648..695 belong to the sqbao API
    private boolean isSqbaoApi(int reqCode){
        // The range is inclusive at both ends, so 648 and 695 count, which makes 48 codes.
        return reqCode >= 648 && reqCode <= 695;
    }
}
