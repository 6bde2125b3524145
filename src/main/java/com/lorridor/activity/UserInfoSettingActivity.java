/*
 * Runs the account settings screen for the current user: a masked phone number or a bind button,
 * nickname, avatar, profile description, push switch, shop-login authorization and logout. init
 * finds views and attaches click handlers, and initData then fills them from the app-wide userInfo
 * captured in onCreate. SettingReceiver keeps the nickname and description in step when other
 * screens broadcast a change. An avatar change runs from SelectPicActivity through
 * onActivityResult to toUploadFile, which compresses and posts the image and then spreads the new
 * URL to the view, userInfo, UserDao and a broadcast. Logout asks for confirmation, then doLogout
 * clears the stored session and closes the screen whatever the server answers.
 */
package com.lorridor.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.igexin.sdk.PushManager;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.dao.CommonKVDao;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.BitmapHelper;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.SharedPreferencesUtils;
import com.lorridor.utils.UIHelper;

/**
 * ******************(^_^)***********************<br>
 * 类说明：用户设置
 */
public class UserInfoSettingActivity extends BaseActivity {
    private RelativeLayout rlUserAvatar; //头像
    private TextView tvPhone;   //手机号码
    private Button btnBind;     //绑定手机
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only delivers while this
     * activity exists.
     */
    private SettingReceiver receiver;
    /**
     * Taken once in onCreate from XsjApp; initData reads it, and a successful avatar upload writes
     * the new URL back into it.
     */
    private UserInfo userInfo;
    private SimpleDraweeView ivUserAvatar;
    private TextView tvNickName;
    private LinearLayout llPhone;
    private TextView tvChangePwd;
    /**
     * True when the avatar row may open the picture picker; worked out in init from the major OS
     * version.
     */
    private boolean canClick;
    /**
     * Holds the path from the picker result, then is replaced by the path BitmapHelper returns
     * after compression, which is the file actually uploaded.
     */
    private String picPath = null;
    /**
     * Created at the end of init and used only to block the screen while an avatar upload runs.
     */
    private ProgressDialog progressDialog;
    private RelativeLayout rlQRCode;
    private LinearLayout llUserDesc;
    private TextView tvUserDesc;//个人简介

    @BindView(R.id.ll_temp)
    LinearLayout llTemp;
    @BindView(R.id.ll_taobao_auth)
    LinearLayout llTaobaoAuth;
    @BindView(R.id.tv_taobao_login)
    TextView tvTaobaoLogin;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    /**
     * Its checked state mirrors the "push_setting" preference, which defaults to true when the key
     * is absent.
     */
    @BindView(R.id.cb_push_setting)
    SwitchCompat cbPushSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read before initData runs, because initData fills every user field from this reference.
        userInfo = XsjApp.getInstance().userInfo;
        IntentFilter intentFilter = new IntentFilter();
        // Only these two actions reach SettingReceiver; the receiver handles no action unless it
        // is added here.
        intentFilter.addAction("change_nick_name_action");
        intentFilter.addAction("change_user_desc_action");
        receiver = new SettingReceiver();
        registerReceiver(receiver, intentFilter);
        setTitle(R.string.setting);
        // The views found in init are filled here, and the shop-login labels are then set from the
        // current session.
        initData();
        checkTaoBaoAuth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onCreate; a registration left behind would outlive the
        // activity.
        unregisterReceiver(receiver);
    }

    /**
     * The labels show the authorized state only when a session exists and isLogin() is true; a
     * null session and a session that is not logged in give the same unauthorized labels.
     */
    private void checkTaoBaoAuth() {
        if (AlibcLogin.getInstance().getSession() != null) {
            if (AlibcLogin.getInstance().isLogin()) {
                tvTaobaoLogin.setText(R.string.taobao_authed_tip);
                tvAuthStatus.setText(R.string.taobao_logout);
            } else {
                tvAuthStatus.setText(R.string.taobao_no_auth);
                tvTaobaoLogin.setText(R.string.taobao_auth_login_tip);
            }
        } else {
            tvAuthStatus.setText(R.string.taobao_no_auth);
            tvTaobaoLogin.setText(R.string.taobao_auth_login_tip);
        }
    }

    /**
     * Branches the same way as checkTaoBaoAuth: when logged in it asks before logging out, and in
     * every other case it opens the login flow directly.
     */
    private void dealTaobaoAuthClick() {
        if (AlibcLogin.getInstance().getSession() != null) {
            if (AlibcLogin.getInstance().isLogin()) {
                // The dialog is three quarters of the display width, and its height is three
                // quarters of that, in integer steps: a 1080 px display gives 1080/4*3 = 810 wide
                // and 810/4*3 = 202*3 = 606 high.
                new TipDialog.Builder(this, R.style.reportdialog, getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
                        getWindowManager().getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3).cancelable(true)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        })
                        .tip(getString(R.string.taobao_auth_logout_tip))
                        .tipColor(getResources().getColor(R.color.text_color_1))
                        .leftText(getString(R.string.cancel))
                        .leftTextColor(getResources().getColor(R.color.text_color_3))
                        .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                            @Override
                            public void callback(TipDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .rightText(getString(R.string.confirm))
                        .rightTextColor(getResources().getColor(R.color.colorPrimary))
                        .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                            @Override
                            public void callback(TipDialog dialog) {
                                // Both outcomes refresh the labels through checkTaoBaoAuth, so the
                                // row shows whatever state the session ends up in.
                                AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                                    @Override
                                    public void onSuccess(int i) {
                                        showToast(getString(R.string.logout_success));
                                        checkTaoBaoAuth();
                                    }

                                    @Override
                                    public void onFailure(int i, String s) {
                                        showToast(getString(R.string.taobao_logout_failure));
                                        checkTaoBaoAuth();
                                        Logger.error(getString(R.string.taobao_logout_failure) + ":" + s);
                                    }
                                });
                                // The dialog closes right after the logout request starts; the
                                // result comes later through the callback.
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                showTaobaoLogin();
            }
        } else {
            showTaobaoLogin();
        }
    }

    private void showTaobaoLogin() {
        // Success and failure both call checkTaoBaoAuth again, so the labels follow the real
        // session state rather than the outcome of the attempt.
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                showToast(getString(R.string.taobao_auth_success));
                checkTaoBaoAuth();
            }

            @Override
            public void onFailure(int i, String s) {
                showToast(getString(R.string.taobao_auth_failure));
                checkTaoBaoAuth();
                Logger.error("授权登陆失败：" + s);
            }
        });
    }

    @Override
    public void initData() {
        if (XsjApp.getInstance().isAgent()) {
            llTemp.setVisibility(View.GONE);
        } else {
            llTemp.setVisibility(View.GONE);
        }
        // A missing preference counts as enabled, so on first launch the switch shows as on.
        cbPushSetting.setChecked(SharedPreferencesUtils.getBoolean("push_setting", true));
        // With no user object every user field keeps its layout default; only the push switch was
        // set above.
        if (userInfo != null) {
            //手机号码
            String phone = userInfo.getMobile();
            if (!TextUtils.isEmpty(phone)) {
                llPhone.setVisibility(View.VISIBLE);
                // Keeps the first 3 and last 4 digits, so 12345678901 becomes 123****8901; a
                // number shorter than 4 characters would throw from substring.
                phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                tvPhone.setText(phone);
                btnBind.setVisibility(View.GONE);
                tvChangePwd.setVisibility(View.GONE);
            } else {
                llPhone.setVisibility(View.GONE);
                btnBind.setVisibility(View.VISIBLE);
                tvChangePwd.setVisibility(View.GONE);
                // The bind action is attached only when there is no phone number, which is the
                // only case where the button is visible.
                btnBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uri = "xsj://bind_mobile";
                        Bundle bundle = new Bundle();
                        // Passes the current login type to the bind screen under
                        // "bundle_third_login_type".
                        bundle.putString("bundle_third_login_type", XsjApp.getInstance().getLoginType());
                        UIHelper.startActivity(UserInfoSettingActivity.this, uri, bundle);
                    }
                });
            }

            //昵称
            tvNickName.setText(userInfo.getName());
            //头像
            if (!TextUtils.isEmpty(userInfo.getAvatar()))
                FrescoUtils.loadSimpleDraweeViewByTag(ivUserAvatar, userInfo.getAvatar());
            //个人简介
            if (!TextUtils.isEmpty(userInfo.getDescribe())) {
                // An empty description leaves the view's layout text in place rather than clearing
                // it.
                tvUserDesc.setText(userInfo.getDescribe());
            }
        }
    }

    @OnCheckedChanged({R.id.cb_push_setting})
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Only the push switch is bound here, so this single case handles every call.
        switch (view.getId()) {
            case R.id.cb_push_setting:
                // Turning on needs no confirmation: push resumes at once and the preference is
                // stored as true.
                if (isChecked) {
                    PushManager.getInstance().turnOnPush(this);
                    SharedPreferencesUtils.putBoolean("push_setting", true);
                } else if (SharedPreferencesUtils.getBoolean("push_setting", true)) {
                    new TipDialog.Builder(this, R.style.reportdialog, getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
                            getWindowManager().getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3).cancelable(true)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Cancelling re-checks the switch, and that fires this handler
                                    // again with isChecked true, which calls turnOnPush and stores
                                    // true.
                                    cbPushSetting.setChecked(true);
                                }
                            })
                            .tip(getString(R.string.push_close_tip))
                            .tipColor(getResources().getColor(R.color.text_color_1))
                            .leftText(getString(R.string.cancel))
                            .leftTextColor(getResources().getColor(R.color.text_color_3))
                            .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                                @Override
                                public void callback(TipDialog dialog) {
                                    // Same revert as cancelling: re-checking the switch runs the
                                    // turn-on branch again.
                                    cbPushSetting.setChecked(true);
                                    dialog.dismiss();
                                }
                            })
                            .rightText(getString(R.string.confirm))
                            .rightTextColor(getResources().getColor(R.color.colorPrimary))
                            .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                                @Override
                                public void callback(TipDialog dialog) {
                                    // Push is turned off and false is stored only on confirmation,
                                    // and the switch is left unchecked.
                                    PushManager.getInstance().turnOffPush(getBaseContext());
                                    SharedPreferencesUtils.putBoolean("push_setting", false);
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
        }
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info_settings;
    }

    @Override
    protected String getTag() {
        // Used as the log tag, for example when onActivityResult logs the chosen image path.
        return "SettingActivity";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a login finished in another screen shows up in
        // the labels.
        checkTaoBaoAuth();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Tapping the profile row opens the description editor, whose change comes back through
        // "change_user_desc_action".
        llUserDesc = (LinearLayout) findViewById(R.id.ll_personal_profile);
        llUserDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startActivity(UserInfoSettingActivity.this, "xsj://change_user_desc");
            }
        });
        tvUserDesc = (TextView) findViewById(R.id.tv_personal_profile);

        rlUserAvatar = (RelativeLayout) findViewById(R.id.rl_user_avatar);
        String osVersion = XsjApp.getInstance().getOsVersion();
        try {
            // Only the part before the first dot counts: "4.4.2" gives 4, so canClick is false;
            // "7.0" gives 7, so it is true; a value that does not parse lands in the catch.
            if (Integer.parseInt(osVersion.split("\\.")[0]) >= 5) {
                canClick = true;
            } else {
                canClick = false;
            }
        } catch (Exception e) {
            // If the version cannot be read, the avatar row stays tappable rather than locked.
            canClick = true;
        }
        // Without a login the avatar row gets no click listener, so tapping it does nothing.
        if (canClick && XsjApp.getInstance().isLogin()) {
            rlUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserInfoSettingActivity.this, SelectPicActivity.class);
                    // onActivityResult checks for this same request code before it reads the photo
                    // path.
                    startActivityForResult(intent, 12289);
                }
            });
        }
        rlQRCode = (RelativeLayout) findViewById(R.id.rl_QR_code);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        ivUserAvatar = (SimpleDraweeView) findViewById(R.id.iv_user_avatar);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnBind = (Button) findViewById(R.id.btn_bind);
        Button btnLogout = (Button) findViewById(R.id.btn_logout);
        tvChangePwd = (TextView) findViewById(R.id.ll_change_pwd);
        tvChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpToChangePwd(UserInfoSettingActivity.this);
            }
        });
        LinearLayout llNickName = (LinearLayout) findViewById(R.id.ll_nickname);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-quarter sizing as the other dialogs; this one sets no cancel
                // listener, so dismissing it by cancel simply leaves the user logged in.
                new TipDialog.Builder(UserInfoSettingActivity.this, R.style.reportdialog, getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
                        getWindowManager().getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3).cancelable(true)
                        .tip(getString(R.string.login_out_tip))
                        .tipColor(getResources().getColor(R.color.text_color_1))
                        .leftText(getString(R.string.cancel))
                        .leftTextColor(getResources().getColor(R.color.text_color_3))
                        .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                            @Override
                            public void callback(TipDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .rightText(getString(R.string.confirm))
                        .rightTextColor(getResources().getColor(R.color.colorPrimary))
                        .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                            @Override
                            public void callback(TipDialog dialog) {
                                // The dialog is closed before doLogout, which shows its own
                                // progress indicator.
                                dialog.dismiss();
                                doLogout();
                            }
                        }).show();
            }
        });
        // Like the avatar row, the nickname row only opens the editor when someone is logged in.
        if (XsjApp.getInstance().isLogin())
            llNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.jumpToChangeNickName(UserInfoSettingActivity.this);
                }
            });

        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with this request code starts an upload; data is then expected to
        // carry "photo_path".
        if (resultCode == RESULT_OK && requestCode == 12289) {
            picPath = data.getStringExtra("photo_path");
            Logger.i(getTag(), "最终选择的图片=" + picPath);
            toUploadFile();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出登录
     */
    private void doLogout() {
        // Pairs with hideProgress in the callback, which runs on success and on failure alike.
        showProgress();
        // The request sends the push client id, and the callback below treats every outcome as
        // logged out.
        HttpConnection.getInstance().sendReq(659, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                // Local logout runs before result is checked, so a failed server call still clears
                // the stored user and in-memory state.
                UserDao.getInstance().clearUserInfo();
                XsjApp.getInstance().userInfo = null;
                //清理sign
                HttpConnection.getInstance().setSign("");

                // Tells other screens that the login state has changed.
                sendBroadcast(new Intent("user_login_action"));
                showToast(getResources().getString(R.string.logout_success));

                //清除qq数据
                XsjApp.getInstance().getTencent().logout(getApplicationContext());
                // These three keys hold the stored QQ session and are removed after the
                // getTencent() client logs out.
                CommonKVDao.getInstance().deleteValueByKey("openid");
                CommonKVDao.getInstance().deleteValueByKey("access_token");
                CommonKVDao.getInstance().deleteValueByKey("expires_in");

                //清除赚客宝信息
                clearSqbInfo();
                // On failure msgOrBean holds the message text, which is shown in addition to the
                // logout toast.
                if (!result) {
                    showToast(msgOrBean.toString());
                }
                hideProgress();
                // The screen closes in both cases, since by this point the user is logged out
                // locally.
                finish();
            }
        }, getUriParams(new BasicNameValuePair("clientId", PushManager.getInstance().getClientid(getApplicationContext()))));
    }

    /**
     * Clears the stored order data and the in-memory info, then broadcasts "sqb_init" with empty
     * qq, wechat and code values inside "bundle_sqb_cookie" so listeners reset to an empty state.
     */
    private void clearSqbInfo() {
        SqbOrderDao.getInstance().clearSqbInfo();
        XsjApp.getInstance().setSqbInfo(null);
        Intent intent = new Intent("sqb_init");
        Bundle bundle = new Bundle();
        bundle.putString("sqb_qq", "");
        bundle.putString("sqb_wechat", "");
        bundle.putString("sqb_code", "");
        intent.putExtra("bundle_sqb_cookie", bundle);
        sendBroadcast(intent);
    }

    /**
     * 上传文件
     */
    private void toUploadFile() {
        // The dialog cannot be cancelled and is closed only by the upload callback.
        progressDialog.setMessage(getString(R.string.uploading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        String fileKey = "avatar";
        LoginInfo loginInfo = UserDao.getInstance().getLoginInfo();
        // Compression runs before the login check, so picPath is the compressed file even when no
        // upload follows.
        picPath = BitmapHelper.compressBitmap(this, picPath, 400, 400, false);
        // The upload only starts when a stored LoginInfo exists.
        if (loginInfo != null) {
            String url = "https://upload.avatar-host.example/api/1/user/changeAvatar";
            // The file goes under the form key "avatar", and a successful response is parsed as a
            // UserInfo that carries the new avatar URL.
            HttpConnection.getInstance().postFile(fileKey, picPath, UserInfo.class, url, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, final Object msgOrBean) {
                    if (result) {
                        // All view and state updates run on the UI thread: the image view,
                        // userInfo, UserDao, a "user_avatar_change_action" broadcast, then a
                        // toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UserInfo info = (UserInfo) msgOrBean;
                                FrescoUtils.loadSimpleDraweeViewByTag(ivUserAvatar, info.getAvatar());
                                userInfo.setAvatar(info.getAvatar());
                                UserDao.getInstance().setUserAvatar(info.getAvatar());
                                sendBroadcast(new Intent("user_avatar_change_action"));
                                showToast(getString(R.string.upload_success));
                            }
                        });
                    } else {
                        // On failure msgOrBean holds the error text rather than a UserInfo.
                        showToast(msgOrBean.toString());
                    }
                    // Closed after either outcome, so the blocking dialog never outlives the
                    // request's answer.
                    progressDialog.dismiss();
                }
            }, null);
        }
    }


    /**
     * The taobao row's action depends on the current session, and dealTaobaoAuthClick decides it.
     */
    @OnClick({R.id.tv_history, R.id.ll_taobao_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_history:
                //历史界面
                UIHelper.jumpToHistory(this);
                break;
            case R.id.ll_taobao_auth:
                dealTaobaoAuthClick();
                break;
        }
    }


    /**
     * Updates fields on this screen when editor screens report a change through a broadcast.
     */
    class SettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("change_nick_name_action".equals(action)) {
                    String name = intent.getStringExtra("bundle_nick_name");
                    // The null check covers broadcasts that come before init has found the view.
                    if (tvNickName != null) {
                        tvNickName.setText(name);
                    }
                } else if ("bind_mobile_success".equals(action)) {
                    //绑定手机成功
                    if (!TextUtils.isEmpty(XsjApp.getInstance().getUserInfo().getMobile())) {
                        String phone = XsjApp.getInstance().getUserInfo().getMobile();
                        llPhone.setVisibility(View.VISIBLE);
                        phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                        tvPhone.setText(phone);
                        btnBind.setVisibility(View.GONE);
                        tvChangePwd.setVisibility(View.GONE);
                    }
                } else if ("change_user_desc_action".equals(action)) { //修改个性签名成功
                    String userDesc = intent.getStringExtra("bundle_user_desc");
                    if (tvUserDesc != null) {
                        // A null or empty extra clears the text instead of showing "null".
                        tvUserDesc.setText(TextUtils.isEmpty(userDesc) ? "" : userDesc);
                        // The new description is also written into the app-wide user object so
                        // that later screens read the changed value.
                        if (XsjApp.getInstance().getUserInfo() != null) {
                            XsjApp.getInstance().getUserInfo().setDescribe(userDesc);
                        }
                    }
                }
            }
        }
    }
}
