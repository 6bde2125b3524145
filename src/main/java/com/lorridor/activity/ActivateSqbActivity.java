/*
 * Runs a screen that binds a "sqb" code to the user, either directly or after a phone-and-SMS
 * login, depending on a mode read from the launch URI. Text watchers copy the three inputs into
 * fields, and the click handler reads those fields to pick the network request. A login success
 * stores user and cookie data, then either binds right away or falls back to showing code entry.
 * Every successful bind ends in doBindCodeSuccess, which saves the result, broadcasts it and
 * finishes the activity. A nested handler runs a once-per-second countdown on the resend button
 * after a code request succeeds.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.activity.CaptureActivity;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.LoginInfo;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.ActiveResp;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.GetCaptchaResp;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ToolUtils;

import java.lang.ref.WeakReference;

public class ActivateSqbActivity extends BaseActivity {

    /**
     * Message id the countdown handler posts to itself each second; sendCaptcha and
     * sendCaptchaReqForce post it once to start the countdown.
     */
    public static final int TIME_COUNT = 0x1001;

    @BindView(R.id.btn_sqb_sure)
    TextView btnSure;
    @BindView(R.id.btn_sqb_get_validate)
    TextView btnValidate;
    @BindView(R.id.ll_sqb_code)
    LinearLayout llCode;
    @BindView(R.id.ll_sqb_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_sqb_validate)
    LinearLayout llValidate;
    @BindView(R.id.et_sqb_code)
    EditText etCode;
    @BindView(R.id.et_sqb_phone)
    EditText etPhone;
    @BindView(R.id.et_sqb_validate)
    EditText etValidate;
    @BindView(R.id.im_activate_sqb)
    ImageView ivAct;
    @BindView(R.id.scan_image)
    ImageView scan;
    /**
     * Kept in step with the edit texts by the watchers in onCreate and read by the click paths;
     * each stays null until the user types in its field.
     */
    private String code;
    private String nickname;
    private String mobile;
    private String captcha;
    /**
     * Request code passed to startActivityForResult in dealScan and checked again in
     * onActivityResult.
     */
    private int REQUEST_CODE = 1;
    /**
     * Result code onActivityResult accepts from the scan screen; inside this class it hides the
     * inherited Activity.RESULT_OK.
     */
    private int RESULT_OK = 0xA1;

    private RegisterHandler mHandler;
    /**
     * Error text left by checkMobile for its caller to toast; it is set to an empty string when
     * the check passes.
     */
    private String msg;
    private final String ACTIVITY_TYPE_BIND_ORDER = "1";
    private final String ACTIVITY_TYPE_LOGIN = "2";
    /**
     * Mode "1" shows the code entry and "2" shows phone login; loginSuccess switches it back to
     * "1".
     */
    private String currentType = ACTIVITY_TYPE_BIND_ORDER;

    Captcha mCaptcha = null;
    private CaptchaTask mcaptchaTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "type" entry in the launch URI parameters replaces the default bind-order mode before
        // initView picks the layout.
        if (mUriParams != null) {
            currentType = mUriParams.get("type");
        }
        if(mCaptcha == null) {
            mCaptcha = new Captcha(this);
        }
        // Captcha id, listener, debug flag and timeout are set on every create, even when an
        // existing Captcha instance is reused.
        mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
        mCaptcha.setCaListener(myCaptchaListener);
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);
        ButterKnife.bind(this);
        setTextTitle(getResources().getString(R.string.order_account));

        // Built after ButterKnife.bind so that btnValidate is already a bound view; before bind
        // the field is still null.
        mHandler = new RegisterHandler(btnValidate);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the text on each edit so that doBindCode(code) in onClick sees the latest
                // input without reading the view.
                code = etCode.getText().toString();

            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = etPhone.getText().toString();
            }
        });
        etValidate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears any error marker on the captcha field as soon as the user edits it.
                etValidate.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                captcha = etValidate.getText().toString();
            }
        });
        initView();
    }

    private void initView() {
        // Mode "2" shows phone and captcha rows and hides the code row, and mode "1" does the
        // reverse; any other value leaves the layout as inflated.
        if (currentType.equals(ACTIVITY_TYPE_LOGIN)) {
            llPhone.setVisibility(View.VISIBLE);
            llValidate.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.GONE);
        } else if (currentType.equals(ACTIVITY_TYPE_BIND_ORDER)) {
            llPhone.setVisibility(View.GONE);
            llValidate.setVisibility(View.GONE);
            llCode.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_sqb_sure, R.id.btn_sqb_get_validate, R.id.scan_image})
    public void onClick(View view) {
        // The confirm button acts on the current mode; the get-code button first needs a non-empty
        // phone number; the scan image opens the QR scanner.
        switch (view.getId()) {
            case R.id.btn_sqb_sure:
                if (currentType.equals(ACTIVITY_TYPE_LOGIN)) {
                    doCaptchaLogin();
                } else if (currentType.equals(ACTIVITY_TYPE_BIND_ORDER)) {
                    doBindCode(code);
                }
                break;
            case R.id.btn_sqb_get_validate:
                if (checkMobile()) {
                    sendCaptcha();
                } else {
                    showToast(msg);
                }
                break;
            case R.id.scan_image:
                dealScan();
                break;
        }
    }

    private void dealScan() {
        Intent intent = new Intent(ActivateSqbActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Checks only that the phone number is non-empty, not its format, and leaves the toast text in
     * msg as a side effect.
     */
    private boolean checkMobile() {
        boolean ret = false;
        if (TextUtils.isEmpty(mobile)) {
            msg = getString(R.string.input_mobile_tip);
        } else {
            ret = true;
            msg = "";
        }
        return ret;
    }

    private void sendCaptcha() {
        // The button is disabled before the request so repeated taps cannot send twice; only the
        // failure branch turns it back on.
        btnValidate.setClickable(false);
        NameValuePair[] nameValuePairs = new BasicNameValuePair[]{
                new BasicNameValuePair("phone", mobile),
                new BasicNameValuePair("type", "bind")
        };
        // Request 660 with the phone number and type "bind". On success the countdown restarts
        // from 60; on failure the error object is shown as text.
        HttpConnection.getInstance().sendReq(660, GetCaptchaResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if(result){
                    // Resetting first matters because a finished countdown leaves timeCount at 0,
                    // which would re-enable the button at once.
                    mHandler.resetTimeCount();
                    mHandler.sendEmptyMessage(TIME_COUNT);
                }else {
                    btnValidate.setClickable(true);
                    String errMsg = msgOrBean.toString();
                    showToast(errMsg);
                }
            }
        }, nameValuePairs);
    }

    /**
     * Asks for an SMS code a second time, passing force=1 and the token the captcha listener got
     * back. It handles the result the same way sendCaptcha does.
     */
    private void sendCaptchaReqForce(String verifyCode) {
        btnValidate.setClickable(false);
        NameValuePair[] nameValuePairs = new BasicNameValuePair[]{
                new BasicNameValuePair("phone", mobile),
                new BasicNameValuePair("type", "bind"),
                new BasicNameValuePair("force", "1"),
                new BasicNameValuePair("validate", verifyCode)
        };
        HttpConnection.getInstance().sendReq(679, GetCaptchaResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if(result){
                    mHandler.resetTimeCount();
                    mHandler.sendEmptyMessage(TIME_COUNT);
                }else {
                    btnValidate.setClickable(true);
                    String errMsg = msgOrBean.toString();
                    showToast(errMsg);
                }
            }
        }, nameValuePairs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_activate_sqb;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Checks the phone number before the captcha, so only the first failing check is toasted. The
     * POST body is built through BaseReq and sent as request 665.
     */
    private void doCaptchaLogin() {
        if (!checkMobile()) {
            showToast(msg);
        } else if (checkCaptchaCode()) {
            BaseReq req = new BaseReq();
            req.addContent("phone", mobile);
            req.addContent("captcha", captcha);
            HttpConnection.getInstance().sendPostReq(665, HttpType.POST, LoginResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        LoginResp resp = (LoginResp) msgOrBean;
                        loginSuccess(resp);
                    } else {
                        showToast(msgOrBean.toString());
                    }
                }
            }, req.getContent());
        }
    }

    /**
     * Sets global agent and fee flags only when the server sends exactly 1, then saves user and
     * cookie data and passes the sign to the shared connection. It then binds or shows code entry,
     * and finally broadcasts the cookies.
     */
    private void loginSuccess(LoginResp resp) {
        // Returns the screen to bind-order mode so that a later tap on confirm binds a code
        // instead of logging in again.
        currentType = ACTIVITY_TYPE_BIND_ORDER;
        showToast(getString(R.string.login_success));
        if(1 == resp.getUserInfo().getShowAgent()) {
            XsjApp.getInstance().setAgent(true);
        }else {
            XsjApp.getInstance().setAgent(false);
        }
        if(1 == resp.getUserInfo().getShowFee()) {
            XsjApp.getInstance().setShowFee(true);
        }else {
            XsjApp.getInstance().setShowFee(false);
        }
        XsjApp.getInstance().userInfo = resp.getUserInfo();
        final LoginInfo loginInfo = new LoginInfo();
        loginInfo.setCookieKey(resp.getCookieKey());
        loginInfo.setCookieValue(resp.getCookieValue());
        loginInfo.setSign(resp.getSign());
        UserDao.getInstance().saveUserInfo(resp.getUserInfo(), loginInfo);

        HttpConnection.getInstance().setSign(resp.getSign());
        // A non-empty value stored under "sqb_group_name" in the "sqb_group" preferences is sent
        // to the server as the gender.
        final SharedPreferences preferences = getSharedPreferences("sqb_group", 0);
        final String gender = preferences.getString("sqb_group_name", "");
        if (!TextUtils.isEmpty(gender)) {
            bindGender(gender);
        }
        // If the login response already has bind data, it is applied right away. Otherwise a bind
        // already held by the app is renewed through doBindNoCode, or else the code-entry row is
        // shown.
        if (resp.getActiveResp() != null) {
            XsjApp.getInstance().sqbInfo = resp.getActiveResp();

            doBindCodeSuccess(resp.getActiveResp());
        } else if (!TextUtils.isEmpty("")) {
            doBindCode("");
        } else if(XsjApp.getInstance().getSqbInfo() != null) {
            doBindNoCode();
        } else {
            dealBindCode();
        }
        // Sent even when doBindCodeSuccess above has called finish(), because finish only
        // schedules the close and this method keeps running; setPackage limits delivery to this
        // app.
        Intent intent = new Intent("user_login_action");
        intent.setPackage(getPackageName());
        Bundle cookieBundle = new Bundle();
        cookieBundle.putString("bundle_cookie_key", resp.getCookieKey());
        cookieBundle.putString("bundle_cookie_value", resp.getCookieValue());
        intent.putExtra("bundle_cookie", cookieBundle);
        sendBroadcast(intent);
    }

    /**
     * Does nothing unless the app reports a logged-in user. Request 678 is sent with the gender
     * value, and its response is ignored.
     */
    private void bindGender(String gender) {
        if (XsjApp.getInstance().isLogin()) {
            NameValuePair[] req = new BasicNameValuePair[]{
                    new BasicNameValuePair("gender", gender)};
            HttpConnection.getInstance().sendReq(678, BaseResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                }
            }, req);
        }
    }

    /**
     * Only checks that the SMS code is non-empty; unlike checkMobile it shows its own toast.
     */
    private boolean checkCaptchaCode() {
        boolean ret = true;
        String text = null;
        if (TextUtils.isEmpty(captcha)) {
            text = getString(R.string.input_verify_tip);
        }
        if (text != null) {
            showToast(text);
            ret = false;
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scan result must carry a non-empty "qr_scan_result" extra that contains "sqbkl". It
        // is parsed as a URI, and the value of its "sqbkl" parameter becomes the bind code.
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String code = data.getExtras().getString("qr_scan_result");
                if (code == null || "".equals(code)) {
                    showToast(getString(R.string.scan_fail));
                } else {
                    if (!code.contains("sqbkl")) {
                        showToast(getString(R.string.invalid_scan));
                    } else {
                        String dCode = "";
                        try {
                            // Replaces the inherited mUriParams with the scanned URI's parameters,
                            // so the launch parameters are gone after a scan.
                            mUriParams = ToolUtils.parseUri(code);
                            if (mUriParams == null) {
                                showToast(getString(R.string.invalid_scan));
                                return;
                            } else {
                                dCode = mUriParams.get("sqbkl");
                            }
                        } catch (Exception e) {
                            showToast(getString(R.string.scan_fail));
                        }
                        // Runs after a parse exception too; dCode is still empty then, so
                        // doBindCode also shows its empty-code toast after the scan-fail toast.
                        doBindCode(dCode);
                    }
                }
            }
        }
    }

    /**
     * Shows only the code row without changing currentType, so the next confirm binds whatever
     * code is typed.
     */
    private void dealBindCode() {
        llPhone.setVisibility(View.GONE);
        llValidate.setVisibility(View.GONE);
        llCode.setVisibility(View.VISIBLE);
    }

    /**
     * Request 666 without a code parameter, used when the app already holds bind data. A success
     * goes through doBindCodeSuccess like a code bind.
     */
    private void doBindNoCode() {
        HttpConnection.getInstance().sendReq(666, LoginResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    LoginResp loginResp = (LoginResp) msgOrBean;
                    ActiveResp resp = loginResp.getActiveResp();
                    doBindCodeSuccess(resp);
                    showToast("省钱口令绑定成功");
                } else {
                    showToast(msgOrBean.toString());
                }
            }
        });
    }

    private void doBindCode(String code) {
        // Empty or null codes never reach the network. For example, tapping confirm before typing
        // leaves the field code null and only shows the not-null tip.
        if(!"".equals(code) && code != null) {
            HttpConnection.getInstance().sendReq(666, LoginResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if(result) {
                        LoginResp loginResp = (LoginResp)msgOrBean;
                        ActiveResp resp = loginResp.getActiveResp();
                        doBindCodeSuccess(resp);
                        showToast("省钱口令绑定成功");
                    }else {
                        showToast(msgOrBean.toString());
                    }
                }
            },new BasicNameValuePair("code", code));
        }else {
            showToast(getString(R.string.order_account_not_null_tip));
        }
    }

    /**
     * Saves the bind to the local table and the app object, starts a refresh through checkFxInfo,
     * broadcasts the bind fields within this package, then closes the screen. The refresh callback
     * can arrive after finish().
     */
    private void doBindCodeSuccess(ActiveResp resp) {
        SqbOrderDao.getInstance().insertSqbData(resp);
        XsjApp.getInstance().setSqbInfo(resp);
        checkFxInfo();
        Intent intent = new Intent("sqb_init");
        intent.setPackage(getPackageName());
        Bundle cookieBundle = new Bundle();
        cookieBundle.putInt("sqb_appid", resp.getAppId());
        cookieBundle.putString("sqb_logo", resp.getLogo());
        cookieBundle.putString("sqb_name", resp.getName());
        cookieBundle.putString("sqb_pid", resp.getPid());
        cookieBundle.putString("sqb_qq", resp.getQq());
        cookieBundle.putString("sqb_wechat", resp.getWechat());
        cookieBundle.putString("sqb_code", resp.getCode());
        intent.putExtra("bundle_sqb_cookie", cookieBundle);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Request 654 refreshes the app-wide flags and, when bind data exists, rebuilds it from the
     * init response and writes it to both the table and the app object. A failure is only logged.
     */
    private void checkFxInfo() {
        HttpConnection.getInstance().sendReq(654, InitResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    InitResp resp = (InitResp) msgOrBean;
                    // Agent and fee flags change only for a logged-in user, and missing user info
                    // counts as false.
                    if (XsjApp.getInstance().isLogin()) {
                        if(resp.getUserInfo() != null && 1 == resp.getUserInfo().getShowAgent()) {
                            XsjApp.getInstance().setAgent(true);
                        }else {
                            XsjApp.getInstance().setAgent(false);
                        }
                        if(resp.getUserInfo() != null && 1 == resp.getUserInfo().getShowFee()) {
                            XsjApp.getInstance().setShowFee(true);
                        }else {
                            XsjApp.getInstance().setShowFee(false);
                        }
                    }

                    if(resp.getOpenAgent() == 1) {
                        XsjApp.getInstance().setOpenAgent(true);
                    }else {
                        XsjApp.getInstance().setOpenAgent(false);
                    }

                    Intent intent = new Intent("sqb_agent");
                    sendBroadcast(intent);

                    if (XsjApp.getInstance().getSqbInfo() != null) {
                        ActiveResp activeResp = new ActiveResp();
                        activeResp.setAppId(resp.getAppId());
                        activeResp.setLogo(resp.getLogo());
                        activeResp.setPid(resp.getPid());
                        activeResp.setName(resp.getName());
                        activeResp.setQq(resp.getQq());
                        activeResp.setWechat(resp.getWechat());
                        activeResp.setCode(resp.getCode());
                        // Also updates this activity's code field, even though the screen may
                        // already be finishing.
                        code = resp.getCode();
                        activeResp.setScoreStatus(resp.getScoreStatus());
                        SqbOrderDao.getInstance().insertSqbData(activeResp);
                        XsjApp.getInstance().setSqbInfo(activeResp);
                    }
                } else {
                    Logger.error(msgOrBean.toString());
                }
            }
        });
    }

    /**
     * Holds a 60-step countdown for the resend button. Each TIME_COUNT message shows the remaining
     * value and posts the next one a second later.
     */
    static class RegisterHandler extends Handler {
        int timeCount = 60;
        TextView btnValidate;
        RegisterHandler(TextView textView) {
            WeakReference<TextView> registerActivity = new WeakReference<>(textView);
            btnValidate = registerActivity.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_COUNT:
                    // Starting at 60, the button shows 60, 59, … down to 1, one value a second.
                    // The message after the one that shows 1 sees 0, turns the button back on and
                    // shows the resend text.
                    if (timeCount > 0) {
                        btnValidate.setText(String.format(btnValidate.getContext().getString(R.string.time_count_down_tip), timeCount));
                        timeCount--;
                        // Posts itself again, so the countdown continues until timeCount reaches 0
                        // and does not depend on any caller.
                        this.sendEmptyMessageDelayed(TIME_COUNT, 1000);
                        btnValidate.setClickable(false);
                    } else {
                        btnValidate.setClickable(true);
                        btnValidate.setText(R.string.resend_verify_code);
                    }
                    break;
            }
        }

        /**
         * Must be called before the first TIME_COUNT message of each new countdown.
         */
        public void resetTimeCount() {
            timeCount = 60;
        }
    }

    /**
     * Receives the captcha result. A non-empty validate token triggers the forced SMS request;
     * otherwise the SDK message is toasted, or a default string when that message is empty.
     */
    CaptchaListener myCaptchaListener = new CaptchaListener() {
        @Override
        public void onValidate(String result, String validate, String message) {
            if (validate.length() > 0) {
                // 二次校验通过，将validate发送到后端重新请求验证码
                sendCaptchaReqForce(validate);
            } else {
                // 二次校验没有通过，做提示处理
                String tipMsg = message.isEmpty() ? getString(R.string.yidun_captcha_failed) : message;
                showToast(tipMsg);
            }
        }

        @Override
        public void closeWindow() {
        }

        @Override
        public void onError(String errormsg) {
        }

        @Override
        public void onCancel() {
            //取消请求时回调，终止异步请求线程
            if (mcaptchaTask != null && mcaptchaTask.getStatus() == AsyncTask.Status.RUNNING) {
                Log.i("", "stop mLoginTask");
                mcaptchaTask.cancel(true);
            }
        }

        @Override
        public void onReady(boolean ret) {
        }
    };

    /**
     * Runs checkParams on a background thread and gets the result back on the UI thread in
     * onPostExecute. There, Validate is started only when the check passed.
     */
    public class CaptchaTask extends AsyncTask<Void, Void, Boolean> {

        CaptchaTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            Boolean result = mCaptcha.checkParams();
            return result;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (success) {
                mCaptcha.Validate();
            } else {
                Log.i("ActivateSqbActivity", "check captcha failed");
            }
        }

        @Override
        protected void onCancelled() {
            // Clears the shared reference when the task is cancelled, which the listener's
            // onCancel checks before calling cancel.
            mcaptchaTask = null;
        }
    }
}
