package com.lorridor.weiboapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorridor.network.connection.HttpConnection;

import java.io.IOException;

/**
 * The users part of Weibo's open API: asks Weibo for a user's profile; the answer comes on the main thread.
 */
public class UsersAPI {
    private static final String SERVER_URL = "https://api.weibo.com/2/users/show.json";

    private final String appKey;
    private final Oauth2AccessToken accessToken;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void show(long uid, final RequestListener listener) {
        String url = SERVER_URL + "?source=" + appKey + "&access_token=" + accessToken.getToken() + "&uid=" + uid;
        Request request = new Request.Builder().url(url).build();
        HttpConnection.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onWeiboException(new WeiboException(String.valueOf(e.getMessage())));
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            listener.onComplete(body);
                        } else {
                            listener.onWeiboException(new WeiboException(body));
                        }
                    }
                });
            }
        });
    }
}
