/*
 * Signs a user in with phone and password or through QQ, WeChat or Weibo, and sends the result to
 * the app's server. Password login goes through doLogin; the three social paths end in
 * loginToServer, which posts the provider's JSON as bindInfo. Both requests carry the push client
 * id. A successful LoginResp goes to loginSuccess, which stores the user and cookie, installs the
 * request sign, broadcasts the cookie and closes the screen. QQ and Weibo flows start here through
 * their SDK listeners, while WeChat results arrive as a broadcast caught by LoginReceiver.
 */
package com.lorridor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorridor.BuildConfig;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.base.BaseUiListener;
import com.lorridor.bean.LoginInfo;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.ActiveResp;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.GsonUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;
import com.lorridor.utils.WeiBoHelper;
import com.lorridor.weiboapi.UserModel;
import com.lorridor.weiboapi.UsersAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etMobile, etPwd;
    /**
     * mobile and pwd mirror the two input fields through text watchers; msg holds the last
     * validation message written by checkMobile or checkPwd and shown by login.
     */
    private String mobile, pwd, msg;

    /**
     * Kept as a field because onActivityResult must pass the Weibo SSO result to the same handler
     * that started authorize; it stays null until the Weibo row is first tapped.
     */
    private SsoHandler ssoHandler;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private LoginReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new LoginReceiver();
        // From API 33 the export flag can be passed; marking the receiver not exported keeps other
        // apps' broadcasts from reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter("wei_xin_login_success_action"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("wei_xin_login_success_action"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so this depends on the
        // registration in onCreate having run.
        unregisterReceiver(receiver);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        View btnLogin = findViewById(R.id.btn_login);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        TextView tvNewUserRegister = (TextView) findViewById(R.id.tv_new_user_register);
        TextView tvForgotPwd = (TextView) findViewById(R.id.tv_forgot_pwd);
        btnLogin.setOnClickListener(this);
        setTitle(R.string.login);
        tvNewUserRegister.setOnClickListener(this);
        tvForgotPwd.setOnClickListener(this);

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caches the phone text for checkMobile; it stays null until the first edit, and
                // TextUtils.isEmpty treats null as empty.
                mobile = etMobile.getText().toString();
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the password, though checkPwd rereads the view itself before validating.
                pwd = etPwd.getText().toString();
            }
        });


        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_weixin_login);

        LinearLayout llQQ = (LinearLayout) findViewById(R.id.ll_qq_login);
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doQQLogin();
            }
        });

        LinearLayout llWeiBo = (LinearLayout) findViewById(R.id.ll_weibo_login);
        // The Weibo row is made visible here whatever its visibility in the layout.
        llWeiBo.setVisibility(View.VISIBLE);
        llWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWeiboLogin();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Hides the keyboard when the screen pauses; any failure is only logged, so this block
            // cannot make onPause throw.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPwd.getWindowToken(), 0);
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * Runs QQ login in two steps: login returns a token JSON, then UserInfo fetches the profile,
     * and the two JSON objects are merged into one string for loginToServer.
     */
    private void doQQLogin() {
        IUiListener listener = new BaseUiListener() {
            @Override
            public void onComplete(Object response) {
                // A null or empty response gives the user an error toast and makes no server call.
                if (null == response) {
                    Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                final JSONObject jsonResponse = (JSONObject) response;
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stores the token and open id on the shared Tencent instance first, so the
                // QQToken passed to UserInfo below carries them.
                initOpenIdAndToken(jsonResponse);
                UserInfo info = new UserInfo(LoginActivity.this, XsjApp.getInstance().getTencent().getQQToken());
                info.getUserInfo(new BaseUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        super.onComplete(o);
                        try {
                            // Joins the two objects by replacing the seam between them with a
                            // comma; for example {"a":1} and {"b":2} become {"a":1,"b":2}. A null
                            // profile throws here and the exception is only printed.
                            String s = jsonResponse.toString() + o.toString();
                            loginToServer(s.replace("}{", ","), "qq");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        };
        // Starts QQ authorization with scope all; the listener above receives the token JSON.
        XsjApp.getInstance().getTencent().login(this, "all", listener);
    }

    /**
     * Shared by the QQ, WeChat and Weibo paths: sends the provider's JSON as bindInfo along with
     * the provider type. On failure it shows the server's message. Unlike doLogin, it shows no
     * progress dialog.
     */
    private void loginToServer(String msg, final String type) {
        BaseReq req = new BaseReq();
        req.addContent("bindInfo", msg);
        req.addContent("type", type);
        req.addContent("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
        HttpConnection.getInstance().sendPostReq(540, HttpType.POST, LoginResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    // Records which provider was used; doLogin never calls this.
                    XsjApp.getInstance().setLoginType(type);
                    loginSuccess((LoginResp) msgOrBean);
                } else {
                    showToast(msgOrBean.toString());
                }
            }
        }, req.getContent());
    }

    /**
     * Flattens the Weibo profile into a JSON object with Gson, adding type as a field as well, and
     * sends it along the same bindInfo path as QQ and WeChat.
     */
    private void weiboLoginToServer(UserModel model, final String type) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", model.id);
        map.put("nickname", model.name);
        map.put("location", model.location);
        map.put("gender", model.gender);
        map.put("avatarHD", model.avatar_hd);
        map.put("type", type);
        String msg = GsonUtils.getInstance().getGson().toJson(map);
        loginToServer(msg, type);
    }

    /**
     * getString throws if any of the three keys is missing; that exception is only logged, and the
     * Tencent instance is left unchanged because the setters come after all three reads.
     */
    public void initOpenIdAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // All three values must be non-empty before either setter runs, so a token is never
            // stored without its open id.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                XsjApp.getInstance().getTencent().setAccessToken(token, expires);
                XsjApp.getInstance().getTencent().setOpenId(openId);
            }
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * checkMobile runs first and short-circuits, so when both fields are empty the phone message
     * is shown and the password is not checked.
     */
    private void login() {
        if (checkMobile() && checkPwd()) {
            doLogin();
        } else {
            showToast(msg);
        }
    }

    private void doLogin() {
        // Progress is hidden in the callback on both outcomes; on success hideProgress runs after
        // loginSuccess has already called finish.
        showProgress();
        BaseReq req = new BaseReq();
        req.addContent("phone", mobile);
        req.addContent("password", pwd);
        req.addContent("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
        HttpConnection.getInstance().sendPostReq(657, HttpType.POST, LoginResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    loginSuccess((LoginResp) msgOrBean);
                } else {
                    showToast(msgOrBean.toString());
                }
                hideProgress();
            }
        }, req.getContent());
    }

    /**
     * Order matters: the user info is set on the app and saved with the cookie and sign. The sign
     * is then installed on HttpConnection for later requests. Only then does the user_login_action
     * broadcast carry the cookie pair to its listeners.
     */
    private void loginSuccess(LoginResp resp) {
        showToast(getString(R.string.login_success));
        XsjApp.getInstance().userInfo = resp.getUserInfo();
        LoginInfo info = new LoginInfo();
        info.setCookieKey(resp.getCookieKey());
        info.setCookieValue(resp.getCookieValue());
        info.setSign(resp.getSign());
        UserDao.getInstance().saveUserInfo(resp.getUserInfo(), info);
        HttpConnection.getInstance().setSign(resp.getSign());
        Intent intent = new Intent("user_login_action");
        Bundle bundle = new Bundle();
        bundle.putString("bundle_cookie_key", resp.getCookieKey());
        bundle.putString("bundle_cookie_value", resp.getCookieValue());
        intent.putExtra("bundle_cookie", bundle);
        sendBroadcast(intent);
        // Activation data is stored and broadcast only when the build has an empty customId and
        // the server returned an ActiveResp.
        if (TextUtils.isEmpty(BuildConfig.customId) && resp.getActiveResp() != null) {
            doBindCode(resp.getActiveResp());
        }
        // Closing last lets the overridden finish choose its result code after the user info has
        // been stored.
        finish();
    }

    /**
     * Saves the activation response to the database and to app state, then sends each of its
     * fields under bundle_sqb_cookie with the sqb_init action.
     */
    private void doBindCode(ActiveResp activeResp) {
        SqbOrderDao.getInstance().insertSqbData(activeResp);
        XsjApp.getInstance().setSqbInfo(activeResp);
        Intent intent = new Intent("sqb_init");
        Bundle bundle = new Bundle();
        bundle.putInt("sqb_appid", activeResp.getAppId());
        bundle.putString("sqb_logo", activeResp.getLogo());
        bundle.putString("sqb_name", activeResp.getName());
        bundle.putString("sqb_pid", activeResp.getPid());
        bundle.putString("sqb_qq", activeResp.getQq());
        bundle.putString("sqb_wechat", activeResp.getWechat());
        bundle.putString("sqb_code", activeResp.getCode());
        intent.putExtra("bundle_sqb_cookie", bundle);
        sendBroadcast(intent);
    }

    @Override
    public void finish() {
        // The caller gets 8193 when isLogin reports a user and 8192 otherwise. The register and
        // forgot-password links also finish, so they return 8192 unless a session already exists.
        if(XsjApp.getInstance().isLogin()) {
            setResult(8193, new Intent());
        } else {
            setResult(8192, new Intent());
        }
        super.finish();
    }

    /**
     * Reads the field directly rather than the cached pwd. An empty value and a short one get
     * different messages; for example "abc12" (5 characters) fails and "abc123" passes. On success
     * msg is cleared.
     */
    private boolean checkPwd() {
        boolean result = false;
        pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            msg = getString(R.string.input_pwd_tip);
        } else if (pwd.length() < 6) {
            msg = getString(R.string.error_pwd_tip);
        } else {
            msg = "";
            result = true;
        }
        return result;
    }

    /**
     * Only requires a non-empty phone from the cached mobile field; no format is enforced.
     */
    private boolean checkMobile() {
        boolean result = false;
        if (TextUtils.isEmpty(mobile)) {
            msg = getString(R.string.input_mobile_tip);
        } else {
            msg = "";
            result = true;
        }
        return result;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_index;
    }

    @Override
    protected String getTag() {
        return "LoginActivity";
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public void onClick(View v) {
        // Register and forgot-password open their screens and close this one; the login button
        // keeps this screen open until a request succeeds.
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_new_user_register:
                UIHelper.jumpToRegisterIndex(this);
                finish();
                break;
            case R.id.tv_forgot_pwd:
                UIHelper.jumpToFindPwdIndex(this);
                finish();
                break;

        }
    }

    /**
     * Takes the token JSON from the WeChat broadcast and calls the WeChat userinfo endpoint with
     * its access_token and openid. The reply is merged into that JSON before loginToServer.
     * Malformed JSON or a missing key is only printed, so nothing appears on screen.
     */
    private void getWeiXinUserInfo(final String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            String token = jsonObject.getString("access_token");
            String openid = jsonObject.getString("openid");
            // Both values are URL-encoded so characters such as & or = cannot break the query
            // string.
            String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + Uri.encode(token) + "&openid=" + Uri.encode(openid);
            Request request = new Request.Builder().url(url).build();
            HttpConnection.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Logger.error("Get weixin userInfo error");
                    // OkHttp callbacks run off the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // A non-2xx reply shows the error toast on the UI thread and stops.
                    if (!response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // OkHttp lets the body be read only once, and string() reads all of it.
                    String msg = response.body().string();
                    Logger.debug(msg);
                    try {
                        // Same merge as the QQ path: the token JSON and the profile JSON become
                        // one object by replacing the }{ seam with a comma.
                        String s = info + msg;
                        loginToServer(s.replace("}{", ","), "weixin");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the Weibo auth info from the redirect URL and the requested scopes. The handler is
     * stored in the field so that onActivityResult can finish the flow.
     */
    private void doWeiboLogin() {
        // 创建授权认证信息
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(LoginActivity.this, authInfo);
        ssoHandler.authorize(new AuthListener());
    }

    /**
     * Acts only on the WeChat success action; the token JSON under bundle_weixin_token_info starts
     * the profile fetch.
     */
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("wei_xin_login_success_action".equals(action)) {
                    String info = intent.getStringExtra("bundle_weixin_token_info");
                    getWeiXinUserInfo(info);
                }
            }
        }
    }

    /**
     * Handles the Weibo SSO result. A valid token is saved through WeiBoHelper, and its uid is
     * used to fetch the profile with UsersAPI. The parsed UserModel then goes to
     * weiboLoginToServer. Each failure branch in onComplete shows authorize_failed, and cancelling
     * does nothing.
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {

            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                WeiBoHelper.writeAccessToken(LoginActivity.this, mAccessToken);
                String sina_uid = mAccessToken.getUid();
                Logger.i("sina_uid", sina_uid);
                if (!TextUtils.isEmpty(sina_uid)) {
                    RequestListener mListener = new RequestListener() {

                        @Override
                        public void onComplete(String response) {
                            if (!TextUtils.isEmpty(response)) {
                                Logger.i("LoginWeibo", response);
                                UserModel user = UserModel.parse(response);
                                if (user != null) {
                                    Logger.i("sina", user.id + " - " + user.name + " - " + user.toString());
                                    weiboLoginToServer(user, "weibo");
                                } else {
                                    showToast(getResources().getString(R.string.authorize_failed));
                                }
                            } else {
                                showToast(getResources().getString(R.string.authorize_failed));
                            }
                        }

                        @Override
                        public void onWeiboException(WeiboException e) {
                            Logger.e("LoginWeibo", e.getMessage());
                            showToast(getResources().getString(R.string.authorize_failed));
                        }
                    };
                    UsersAPI mUsersAPI = new UsersAPI(LoginActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
                    // If the uid text is not a number, parsing fails, the error is logged and the
                    // profile request is made with uid 0.
                    long lUid = 0;
                    try {
                        lUid = Long.parseLong(sina_uid);
                    } catch (Exception e) {
                        Logger.e("", e.toString());
                    }
                    mUsersAPI.show(lUid, mListener);
                } else {
                    showToast(getResources().getString(R.string.authorize_failed));
                }
            } else {
                // An invalid session is logged with the bundle's code, or with empty text when
                // there is none.
                String code = values.getString("code", "");
                Logger.e("weibo auth failed code = ", code);
                showToast(getResources().getString(R.string.authorize_failed));
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // An SDK error shows the generic login error rather than authorize_failed.
            Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
        }
    }
}
