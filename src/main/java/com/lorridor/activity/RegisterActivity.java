/*
 * Runs phone registration as a staged form: step one collects mobile, captcha and password, step
 * two a nickname, and the finish step opens the main screen. Text watchers copy each field into a
 * String field as it changes, and dealButtonClick dispatches on step to validate those fields and
 * send a request. A captcha request whose success carries a MessageHead opens a dialog; accepting
 * it sets force, which routes later captcha and register requests to the reset-password variants.
 * A successful register stores the returned user, session values and sign, broadcasts a login
 * action and may broadcast pairing data, while RegisterHandler runs the 60-second resend
 * countdown.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lorridor.BuildConfig;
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
import com.lorridor.network.bean.MessageHead;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.bean.RegisterResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.ToolUtils;
import com.lorridor.utils.UIHelper;

import java.lang.ref.WeakReference;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code for RegisterHandler; each TIME_COUNT message draws one second of the countdown
     * and schedules the next.
     */
    public static final int TIME_COUNT = 4097;
    private static final int STEP_FIRST = 0;    //手机号 密码 验证码
    private static final int STEP_SECOND = 1;   //昵称
    private static final int STEP_FINISH = 2;   //完成个人信息
    /**
     * Current stage, changed only through setStep; dealButtonClick decides what the main button
     * does from it.
     */
    private int step = STEP_FIRST;
    /**
     * Kept current by the field's text watcher; null until the first edit, which TextUtils.isEmpty
     * treats as empty.
     */
    private String mobile;
    private ImageView ivPwdEye;
    private String pwd;
    private String captcha;
    private String nickname;
    private EditText etMobile;
    private EditText etVerify;
    private EditText etPwd;
    private EditText etNickname;

    /**
     * Error text from the last failed check, shown by the caller; the && chain in dealButtonClick
     * stops at the first failing check, so msg names that one.
     */
    private String msg;
    private TextView tvTimeCountDown;

    private RegisterHandler mHandler;

    private LinearLayout llPwd;
    private LinearLayout llAgreeMent;
    private LinearLayout llUserInfoInput;

    private TextView btnRegister;

    /**
     * Set to true only by the dialog's confirm button and not reset afterwards, so once chosen
     * every later captcha and register call uses the reset variants.
     */
    private boolean force;  //忘记密码-重置密码操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        ivPwdEye = (ImageView) findViewById(R.id.iv_pwd_eye);
        ivPwdEye.setOnClickListener(this);


        llPwd = (LinearLayout) findViewById(R.id.ll_pwd);
        llUserInfoInput = (LinearLayout) findViewById(R.id.ll_user_info_input);
        llAgreeMent = (LinearLayout) findViewById(R.id.ll_agreement);

        btnRegister = (TextView) findViewById(R.id.btn_register);

        tvTimeCountDown = (TextView) findViewById(R.id.tv_verify_time_count_down);
        tvTimeCountDown.setOnClickListener(this);

        etMobile = (EditText) findViewById(R.id.et_mobile);
        etVerify = (EditText) findViewById(R.id.et_verify);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        TextView tvXsjAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvXsjAgreement.setOnClickListener(this);

        btnRegister.setOnClickListener(this);
        setTitle(R.string.register);
        force = false;

        // The handler is given only the countdown TextView, which it relabels and re-enables.
        mHandler = new RegisterHandler(tvTimeCountDown);

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mobile = etMobile.getText().toString();
            }
        });

        etVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears an error mark shown on the captcha field.
                etVerify.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                captcha = etVerify.getText().toString();
            }
        });

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                nickname = etNickname.getText().toString();
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                pwd = etPwd.getText().toString();
            }
        });

        // Starts on the first stage so the nickname field is hidden.
        setStep(STEP_FIRST);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verify_time_count_down:    //获取验证码
                // Only emptiness of the mobile is checked before asking for a captcha.
                if(checkMobile()) {
                    senCaptcha();
                }else {
                    showToast(msg);
                }
                break;
            case R.id.iv_pwd_eye:
                // Length is taken before swapping the transformation so the cursor can be put back
                // at the end of the text afterwards; a null or empty password gives 0.
                int currentPwdLength = TextUtils.isEmpty(pwd) ? 0 : pwd.length();
                // The eye icon's selected state mirrors visibility: selected means the password is
                // shown as plain text.
                if(!ivPwdEye.isSelected()) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdEye.setSelected(true);
                }else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdEye.setSelected(false);
                }
                etPwd.setSelection(currentPwdLength);
                break;
            case R.id.btn_register:     //注册
                dealButtonClick();
                break;
            case R.id.tv_agreement:
                UIHelper.jumpToAgreeMent(this);
                break;
            default:
                break;
        }
    }

    private void dealButtonClick() {
        switch (step) {
            case STEP_FIRST:
                // Checks run left to right and stop at the first failure, whose message is then
                // shown.
                if(checkMobile() && checkCaptcha() && checkPwd()) {
                    doRegister();
                }else {
                    showToast(msg);
                }
                break;
            case STEP_SECOND:
                if (TextUtils.isEmpty(nickname)) {
                    showToast(getString(R.string.input_nickname_tip));
                } else if (ToolUtils.getStrLength(nickname) < 2) {
                    showToast(getString(R.string.error_nickname_tip));
                } else {
                    doSetNickName();
                }
                break;
            case STEP_FINISH:
                // A tap while the finish stage is still on screen goes to the login index and
                // closes this screen.
                UIHelper.jumpToLoginIndex(RegisterActivity.this);
                finish();
                break;
        }
    }

    /**
     * Only requires a non-empty captcha; msg is left unchanged on success.
     */
    private boolean checkCaptcha() {
        if(TextUtils.isEmpty(captcha)) {
            msg = getString(R.string.input_verify_tip);
            return false;
        }
        return true;
    }

    /**
     * Sends request 661 with the nickname. On success the stored user and the in-memory user, when
     * present, get the new name before moving to the finish stage. Progress is hidden on both
     * outcomes.
     */
    private void doSetNickName() {
        showProgress();
        BaseReq req = new BaseReq();
        req.addContent("name", nickname);
        HttpConnection.getInstance().sendPostReq(661, HttpType.POST, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object obj) {
                if(success) {
                    UserDao.getInstance().setUserNickName(nickname);
                    if(XsjApp.getInstance().userInfo != null) {
                        XsjApp.getInstance().userInfo.setName(nickname);
                    }
                    setStep(STEP_FINISH);
                }else {
                    showToast(obj.toString());
                }
                hideProgress();
            }
        }, req.getContent());
    }

    private void doRegister() {
        // force selects the reset-password request over a normal registration.
        if(force) {
            doRegisterByResetPassword();
        }else {
            doRegisterCommon();
        }
    }

    /**
     * 普通注册
     */
    private void doRegisterCommon() {
        // Sends phone, password, captcha and the push client id as request 658.
        showProgress();
        BaseReq req = new BaseReq();
        req.addContent("phone", mobile);
        req.addContent("password", pwd);
        req.addContent("captcha", captcha);
        req.addContent("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
        HttpConnection.getInstance().sendPostReq(658, HttpType.POST, RegisterResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object obj) {
                if(success) {
                    RegisterResp resp = (RegisterResp) obj;
                    dealRegisterSuccess(resp);
                    // A new account moves on to the nickname stage only after its session has been
                    // stored by dealRegisterSuccess.
                    setStep(STEP_SECOND);
                }else {
                    showToast(obj.toString());
                }
                hideProgress();
            }
        }, req.getContent());
    }

    /**
     * 忘记密码 重置密码操作
     */
    private void doRegisterByResetPassword() {
        // Sends the same fields as a normal registration plus needInfo=1, as request 662; success
        // stores the session and closes the screen without the nickname stage.
        showProgress();
        BaseReq req = new BaseReq();
        req.addContent("phone", mobile);
        req.addContent("password", pwd);
        req.addContent("captcha", captcha);
        req.addContent("needInfo", "1");
        req.addContent("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
        HttpConnection.getInstance().sendPostReq(662, HttpType.POST, RegisterResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object obj) {
                if(success) {
                    RegisterResp resp = (RegisterResp) obj;
                    dealRegisterSuccess(resp);
                    finish();
                }else {
                    showToast(obj.toString());
                }
                hideProgress();
            }
        }, req.getContent());
    }

    private void dealRegisterSuccess(RegisterResp resp) {
        // The user is set in memory first, then saved with the cookie key, cookie value and sign,
        // and the sign is handed to HttpConnection.
        XsjApp.getInstance().userInfo = resp.getUserInfo();
        LoginInfo info = new LoginInfo();
        info.setCookieKey(resp.getCookieKey());
        info.setCookieValue(resp.getCookieValue());
        info.setSign(resp.getSign());
        UserDao.getInstance().saveUserInfo(resp.getUserInfo(), info);
        HttpConnection.getInstance().setSign(resp.getSign());
        //发送通知
        sendBroadcast(new Intent("user_login_action"));

        // Pairing data is applied only when BuildConfig.customId is empty and the response carries
        // an ActiveResp.
        if (TextUtils.isEmpty(BuildConfig.customId) && resp.getActiveResp() != null) {
            doBindCode(resp.getActiveResp());
        }
    }

    private void doBindCode(ActiveResp activeResp) {
        // Saved to the database and to the app object before the broadcast goes out.
        SqbOrderDao.getInstance().insertSqbData(activeResp);//保存到本地
        XsjApp.getInstance().setSqbInfo(activeResp);//保存到内存

        // Receivers of sqb_init get the fields in a Bundle stored under bundle_sqb_cookie, not as
        // top-level extras.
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

    private void senCaptcha() {
        if(force) {
            sendCaptchaReqForce();
        }else {
            sendCaptchaReq();
        }
    }

    private void sendCaptchaReq() {
        // Disabled while the request is in flight. Failure or the phone-exists dialog re-enables
        // it, while success hands it to the countdown, which keeps it disabled.
        tvTimeCountDown.setClickable(false);
        NameValuePair[] pairs = new NameValuePair[2];
        pairs[0] = new BasicNameValuePair("phone", mobile);
        pairs[1] = new BasicNameValuePair("type", "reg");
        HttpConnection.getInstance().sendReq(660, GetCaptchaResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object obj) {
                if(success) {
                    if(obj instanceof MessageHead) {    //提示phone已存在 是否继续重置密码
                        tvTimeCountDown.setClickable(true);
                        // Sizes passed are three quarters of the screen width and three quarters
                        // of that, using integer division: a 1080-pixel screen gives 810 and 606.
                        new TipDialog.Builder(RegisterActivity.this, R.style.reportdialog,
                                ScreenUtils.instance(RegisterActivity.this).getScreenWidth() / 4 * 3,
                                ScreenUtils.instance(RegisterActivity.this).getScreenWidth() / 4 * 3 / 4 * 3)
                                .cancelable(true).tip(getResources().getString(R.string.phone_exist_is_reset_pwd))
                                .tipColor(getResources().getColor(R.color.text_color_1)).leftText(getString(R.string.cancel))
                                .leftTextColor(getResources().getColor(R.color.text_color_3))
                                .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                                    @Override
                                    public void callback(TipDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).rightText(getString(R.string.is)).rightTextColor(getResources().getColor(R.color.colorPrimary))
                                .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                                    @Override
                                    public void callback(TipDialog dialog) {
                                        dialog.dismiss();
                                        // Confirming switches to the reset flow: force becomes
                                        // true, the button is relabelled and senCaptcha runs
                                        // again, now calling sendCaptchaReqForce.
                                        force = true;
                                        btnRegister.setText(R.string.reset_password);
                                        senCaptcha();
                                    }
                                }).show();
                    }else {
                        // The counter goes back to 60 before the first tick so a repeat request
                        // counts down in full.
                        mHandler.resetTimeCount();
                        mHandler.sendEmptyMessage(TIME_COUNT);
                    }
                }else {
                    tvTimeCountDown.setClickable(true);
                    showToast(obj.toString());
                }
            }
        }, pairs);

    }

    private void sendCaptchaReqForce() {
        // Reset form of the captcha request: type reset plus force=1 on the same request 660. Any
        // success starts the countdown, with no phone-exists branch.
        tvTimeCountDown.setClickable(false);
        NameValuePair[] pairs = new NameValuePair[3];
        pairs[0] = new BasicNameValuePair("phone", mobile);
        pairs[1] = new BasicNameValuePair("type", "reset");
        pairs[2] = new BasicNameValuePair("force", "1");
        HttpConnection.getInstance().sendReq(660, GetCaptchaResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object obj) {
                if(success) {
                    mHandler.resetTimeCount();
                    mHandler.sendEmptyMessage(TIME_COUNT);
                }else {
                    tvTimeCountDown.setClickable(true);
                    showToast(obj.toString());
                }
            }
        }, pairs);
    }

    private boolean checkPwd() {
        // Reads the field directly rather than relying on the watcher; at least 6 characters are
        // needed, and msg is cleared on success.
        pwd = etPwd.getText().toString();
        if(TextUtils.isEmpty(pwd)) {
            msg = getString(R.string.input_pwd_tip);
        }else if(pwd.length() < 6) {
            msg = getString(R.string.error_pwd_tip);
        }else {
            msg = "";
            return true;
        }
        return false;
    }

    private boolean checkMobile() {
        // Presence is the only rule; no length or format check is made here.
        if (TextUtils.isEmpty(mobile)) {
            msg = getString(R.string.input_mobile_tip);
        } else {
            msg = "";
            return true;
        }
        return false;
    }

    /**
     * Countdown for the resend button. Each TIME_COUNT message with timeCount above 0 shows the
     * number, decrements it and reposts itself after 1000 ms. Starting from 60 it shows 60 down to
     * 1, and the message that finds 0 re-enables the button with the resend label, about 60
     * seconds after the first.
     */
    static class RegisterHandler extends Handler {

        int timeCount = 60;
        TextView tvTimeCountDown;
         RegisterHandler(TextView tvTimeCountDown) {
             WeakReference<TextView> activity = new WeakReference<>(tvTimeCountDown);
             // Keeps the TextView it updates; timeCount starts at 60.
             this.tvTimeCountDown = activity.get();
         }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_COUNT:
                    if(timeCount > 0) {
                        tvTimeCountDown.setText(String.format(tvTimeCountDown.getContext().
                                getString(R.string.time_count_down_tip), timeCount));
                        timeCount --;
                        sendEmptyMessageDelayed(TIME_COUNT, 1000);
                        tvTimeCountDown.setClickable(false);
                    }else {
                        tvTimeCountDown.setClickable(true);
                        tvTimeCountDown.setText(R.string.resend_verify_code);
                    }
                    break;
            }
        }

        public void resetTimeCount() {
            // Must be called before posting the first TIME_COUNT, since a finished countdown
            // leaves timeCount at 0 and would end at once.
            timeCount = 60;
        }
    }

    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    private void setStep(int step) {
        // Stores the stage, then shows only that stage's views; STEP_FINISH opens the index screen
        // instead of changing views.
        this.step = step;
        switch (step) {
            case STEP_FIRST:
                llUserInfoInput.setVisibility(View.VISIBLE);
                etNickname.setVisibility(View.GONE);
                llPwd.setVisibility(View.VISIBLE);
                btnRegister.setText(getString(R.string.register));
                break;
            case STEP_SECOND:
                // The second stage hides the user info, agreement and password groups and leaves
                // only the nickname field visible.
                llUserInfoInput.setVisibility(View.GONE);
                llAgreeMent.setVisibility(View.GONE);
                llPwd.setVisibility(View.GONE);
                etNickname.requestFocus();
                etNickname.setVisibility(View.VISIBLE);
                btnRegister.setText(getString(R.string.register_set));
                break;
            case STEP_FINISH:
                UIHelper.jumpToIndex(this);
                // Finishing is posted on the button's view and delayed 300 ms after the index
                // screen has been started.
                btnRegister.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.register_index;
    }

    @Override
    protected String getTag() {
        return "RegisterActivity";
    }

}
