/*
 * Shows a full-screen progress indicator with a click-absorbing overlay, and exchanges an
 * authorization code for an access token over HTTP. onCreate adds the progress layout first and
 * the transparent overlay second, and showProgress and hideProgress switch both at once so touches
 * are swallowed while the spinner shows. The token request runs asynchronously on the shared HTTP
 * client. Its response handling moves to the UI thread; a body holding access_token is broadcast
 * as raw JSON within the app package, and the activity then finishes.
 */
package com.lorridor.lorridor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorridor.R;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.MyProgressBar;

import java.io.IOException;

import org.json.JSONObject;

public class WXEntryActivity extends Activity {
    /**
     * Ends in "?" so requestToken can append the query parameters directly.
     */
    private static final String GET_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?";

    private MyProgressBar mProgressBar;

    private View mShadowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the overlay is added after the progress layout, so it sits above it and
        // catches touches first when visible.
        initProgressBar();
        initShadowView();
    }

    private void initProgressBar() {
        // Inflated with a null parent, so the root's own layout params are dropped and the
        // MATCH_PARENT params given to addContentView apply instead.
        View vg = LayoutInflater.from(this).inflate(R.layout.progress_layout, null);
        mProgressBar = (MyProgressBar) vg.findViewById(R.id.progress_bar);
        addContentView(vg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
    }

    private void initShadowView() {
        mShadowView = new View(this);
        // Fully transparent, so nothing changes visually; setClickable(true) makes it consume taps
        // so views beneath do not react while it is visible.
        mShadowView.setBackgroundColor(0x00000000);
        mShadowView.setVisibility(View.GONE);
        mShadowView.setClickable(true);
        addContentView(mShadowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
    }

    public void hideProgress() {
        hideShadowView();
        if (mProgressBar != null) {
            mProgressBar.hideProgress();
        }
    }

    public void showProgress() {
        showShadowView();
        if (mProgressBar != null) {
            mProgressBar.showProgress();
        }
    }

    /**
     * mShadowView is only assigned in initShadowView, so this and showShadowView depend on
     * onCreate having run.
     */
    public void hideShadowView() {
        mShadowView.setVisibility(View.GONE);
    }

    public void showShadowView() {
        mShadowView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        try {
            // Replacing the stored intent makes later getIntent() calls see the newest launch data
            // instead of the intent the activity was created with.
            setIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestToken(String code) {
        // Query is appid, secret, the caller's code and grant_type=authorization_code, appended
        // after the "?" of GET_TOKEN.
        String url = GET_TOKEN + "appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
                + code + "&grant_type=authorization_code";
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue runs the call on the client's worker thread, so both callbacks start off the UI
        // thread and post toasts and view work through runOnUiThread.
        HttpConnection.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                hideProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
                finish();
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // The body is read here on the worker thread because reading it is blocking I/O;
                // it stays null when the status is unsuccessful or the read fails.
                String body = null;
                try {
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the Runnable below can capture it.
                final String responseBody = body;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), getString(R.string
                                    .login_error_tip), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            try {
                                final String accessToken = responseBody;
                                // A null or malformed body makes this throw, which lands in the
                                // catch below and shows the error toast.
                                JSONObject obj = new JSONObject(accessToken);
                                if (obj.has("access_token")) {
                                    // Sends the whole JSON response text, not just the token;
                                    // setPackage restricts delivery to receivers in this app's
                                    // package.
                                    Intent intent = new Intent("wei_xin_login_success_action");
                                    intent.setPackage(getPackageName());
                                    intent.putExtra("bundle_weixin_token_info", accessToken);
                                    sendBroadcast(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string
                                            .login_error_tip), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), getString(R.string
                                        .login_error_tip), Toast.LENGTH_SHORT).show();
                            }
                            // Reached on success, on a missing token and on a parse failure alike,
                            // so any successful HTTP response ends with the overlay hidden and the
                            // activity closed.
                            hideProgress();
                            finish();
                        }
                    }
                });
            }
        });

    }
}
