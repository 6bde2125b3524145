/*
 * Lets the user bind an invitation code, either typed into the text field or read from a scanned
 * QR code. Both paths end in doBindCode, which sends request 666 with the code. On success,
 * doBindCodeSuccess stores the returned ActiveResp in SqbOrderDao and the XsjApp singleton, starts
 * checkFxInfo, broadcasts the data as "sqb_init" and jumps to the index screen. checkFxInfo then
 * copies flags from request 654 into XsjApp and saves a refreshed ActiveResp, because bound info
 * has just been set. The back key never leaves directly; it opens a confirmation dialog. Texts
 * switch whenever XsjApp reports the Xiaoqun variant.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.activity.CaptureActivity;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.network.bean.ActiveResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ToolUtils;
import com.lorridor.utils.UIHelper;

/**
 * 邀请码绑定页面
 */
public class InputCodeActivity extends BaseActivity {

    @BindView(R.id.et_sqb_code)
    EditText etCode;
    @BindView(R.id.scan_image)
    ImageView scan;
    @BindView(R.id.tv_jump_captcha)
    TextView tvJump;
    @BindView(R.id.tv_tip_one)
    TextView tipOne;
    @BindView(R.id.tv_tip_two)
    TextView tipTwo;
    @BindView(R.id.tv_input_code_tip)
    TextView tvInputTip;
    /**
     * Request code passed to the scanner; onActivityResult ignores results that carry any other
     * request code.
     */
    private int REQUEST_CODE = 1; // 扫码页面的请求码
    /**
     * This field hides Activity.RESULT_OK, so onActivityResult accepts only result code 161, not
     * the platform value -1.
     */
    private int RESULT_OK = 161; // 扫码页面返回成功的结果码

    protected boolean useThemestatusBarColor = false;// 是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view field is touched; it fills etCode, scan, tvJump and the
        // three tip views through the generated InputCodeActivity_ViewBinding.
        ButterKnife.bind(this);
        setStatusBar();
        // In the Xiaoqun variant the _xq strings and a literal hint replace the default texts;
        // tvInputTip receives the same string as tipOne.
        if (XsjApp.getInstance().isXiaoqun()) {
            tipOne.setText(getString(R.string.back_tip_input_code_xq));
            tipTwo.setText(getString(R.string.get_code_help_xq));
            tvInputTip.setText(getString(R.string.back_tip_input_code_xq));
            etCode.setHint("输入邀请码");
        }

        scan.setOnClickListener(view -> dealScan());

        tvJump.setOnClickListener(v -> {
            // Input is trimmed before both the empty check and the bind call, so whitespace-only
            // input counts as empty and is never sent.
            if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                if (XsjApp.getInstance().isXiaoqun())
                    showToast("邀请码不能为空");
                else
                    showToast("口令不能为空");
            } else
                doBindCode(etCode.getText().toString().trim());
        });
    }

    /**
     * Lets content draw under the status bar. On Lollipop and above the bar colour follows
     * useThemestatusBarColor; on KitKat the translucent-status flag is ORed into the window flags,
     * keeping the existing ones.
     */
    protected void setStatusBar() {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {//21
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.text_color_1));//设置颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//全透明
            }
        }else if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {//设置沉浸
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = ( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // setSystemUiVisibility replaces the earlier flags rather than adding to them, so on
        // Marshmallow and above LAYOUT_STABLE is dropped and the light-status-bar flag is set
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void dealScan() {
        // The scanner's result comes back in onActivityResult under REQUEST_CODE.
        Intent openCameraIntent = new Intent(this, CaptureActivity.class);
        startActivityForResult(openCameraIntent, REQUEST_CODE);
    }

    /**
     * Shared by the button path and the scan path; the scan path can pass an empty or null value,
     * so emptiness is checked again here.
     */
    private void doBindCode(String code) {
        // "".equals(null) returns false, so a null code passes the first test, fails the null
        // check and falls to the else branch.
        if (!"".equals(code) && code != null)
            HttpConnection.getInstance().sendReq(666, LoginResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        LoginResp loginResp = (LoginResp) msgOrBean;
                        ActiveResp resp = loginResp.getActiveResp();
                        // Stores and broadcasts the bound info before the toast; doBindCodeSuccess
                        // also navigates away from this screen.
                        doBindCodeSuccess(resp);
                        if (XsjApp.getInstance().isXiaoqun())
                            showToast("邀请码绑定成功");
                        else
                            showToast("省钱口令绑定成功");
                    } else {
                        // On failure the server message is shown through toString().
                        showToast(msgOrBean.toString());
                    }
                }
            }, new BasicNameValuePair("code", code));
        else {
            // The empty-code message differs by variant; the default one comes from a string
            // resource, not a literal.
            if (XsjApp.getInstance().isXiaoqun())
                showToast("邀请码不能为空");
            else
                showToast(getString(R.string.order_account_not_null_tip));
        }
    }

    /**
     * Order matters: setSqbInfo runs before checkFxInfo, so when that callback later tests
     * getSqbInfo() for null it sees the info just bound and saves a refreshed copy.
     */
    private void doBindCodeSuccess(ActiveResp resp) {
        SqbOrderDao.getInstance().insertSqbData(resp);
        XsjApp.getInstance().setSqbInfo(resp);
        checkFxInfo();  // 绑定成功后重新获取FX数据
        // Receivers of the "sqb_init" action get the bound fields in a Bundle under
        // "bundle_sqb_cookie", with the app id as an int and the rest as strings.
        Intent intentSqb = new Intent("sqb_init");
        Bundle bundleSqbCookie = new Bundle();
        bundleSqbCookie.putInt("sqb_appid", resp.getAppId());
        bundleSqbCookie.putString("sqb_logo", resp.getLogo());
        bundleSqbCookie.putString("sqb_name", resp.getName());
        bundleSqbCookie.putString("sqb_pid", resp.getPid());
        bundleSqbCookie.putString("sqb_qq", resp.getQq());
        bundleSqbCookie.putString("sqb_wechat", resp.getWechat());
        bundleSqbCookie.putString("sqb_code", resp.getCode());
        intentSqb.putExtra("bundle_sqb_cookie", bundleSqbCookie);
        sendBroadcast(intentSqb);
        // Moves to the index, then calls scrollToFinishActivity to leave this screen.
        UIHelper.jumpToIndex(this);
        scrollToFinishActivity();
    }

    /**
     * 请求FX接口，解析成功后重置FX开关
     */
    private void checkFxInfo() {
        // Request 654 is sent with no parameters; its InitResp refreshes app-wide settings held in
        // XsjApp.
        HttpConnection.getInstance().sendReq(654, InitResp.class, new NetworkCallback() {

            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    InitResp resp = (InitResp) msgOrBean;
                    if (resp != null) {
                        // An empty value leaves the current base URL unchanged.
                        if (!TextUtils.isEmpty(resp.getBaseUrl())) {
                            XsjApp.getInstance().setBaseUrl(resp.getBaseUrl()); // 设置baseUrl
                        }
                        // Only "1" and "0" change the native flag; any other non-empty value keeps
                        // the previous setting.
                        if (!TextUtils.isEmpty(resp.getShowNative())) {
                            if (resp.getShowNative().equals("1")) {
                                XsjApp.getInstance().setShowNative(true); // 设置可召唤原生应用
                            } else if (resp.getShowNative().equals("0")) {
                                XsjApp.getInstance().setShowNative(false); // 设置不可召唤原生应用
                            }
                        }

                        if (resp != null) {
                            // Likewise, only 1 or 0 changes the new-user flag, and other values
                            // keep the old state.
                            if (resp.getIsNewUserActivity() == 1)
                                XsjApp.getInstance().setNewUserActivity(true);
                            else if (resp.getIsNewUserActivity() == 0)
                                XsjApp.getInstance().setNewUserActivity(false);
                        }
                        // The agent, fee, Lorridor-agent, intern-time and level values are updated
                        // only for a logged-in user; a missing UserInfo turns the agent and fee
                        // flags off.
                        if (XsjApp.getInstance().isLogin()) {
                            if (resp.getUserInfo() != null && 1 == resp.getUserInfo().getShowAgent()) {
                                XsjApp.getInstance().setAgent(true);
                            } else {
                                XsjApp.getInstance().setAgent(false);
                            }
                            if (resp.getUserInfo() != null && 1 == resp.getUserInfo().getShowFee()) {
                                XsjApp.getInstance().setShowFee(true);
                            } else {
                                XsjApp.getInstance().setShowFee(false);
                            }
                            if (resp.getIsLorridorAgent() == 1) {
                                XsjApp.getInstance().setLorridorAgent(true);
                            } else {
                                XsjApp.getInstance().setLorridorAgent(false);
                            }
                            XsjApp.getInstance().setInternTime(resp.getInternTime());
                            XsjApp.getInstance().setLevel(resp.getLevel());
                        }
                        // The remaining fields apply whether or not the user is logged in; any
                        // value other than 1 turns openAgent off.
                        if (resp.getOpenAgent() == 1) {
                            XsjApp.getInstance().setOpenAgent(true);
                        } else {
                            XsjApp.getInstance().setOpenAgent(false);
                        }
                        XsjApp.getInstance().setDefaultHead(resp.getLogo());

                        XsjApp.getInstance().setOpenMiniProgram(resp.getIsOpenMiniProgram());
                        // Sent after all flags above are written, with no extras, so a receiver
                        // reading XsjApp sees the new values.
                        Intent intentAgent = new Intent("sqb_agent");
                        sendBroadcast(intentAgent);


                        // Runs only when bound info exists. It builds a new ActiveResp from the
                        // init fields, including scoreStatus, which the "sqb_init" broadcast does
                        // not carry, and saves it to both the DAO and XsjApp.
                        if (XsjApp.getInstance().getSqbInfo() != null) {
                            ActiveResp activeResp = new ActiveResp();
                            activeResp.setAppId(resp.getAppId());
                            activeResp.setLogo(resp.getLogo());
                            activeResp.setPid(resp.getPid());
                            activeResp.setName(resp.getName());
                            activeResp.setQq(resp.getQq());
                            activeResp.setWechat(resp.getWechat());
                            activeResp.setCode(resp.getCode());
                            activeResp.setScoreStatus(resp.getScoreStatus());
                            SqbOrderDao.getInstance().insertSqbData(activeResp);
                            XsjApp.getInstance().setSqbInfo(activeResp);
                        }


                    }
                } else {
                    // Failures are only logged; no message is shown to the user.
                    Logger.error(msgOrBean.toString());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and any result code other than 161, are ignored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            String code = data.getExtras().getString("qr_scan_result");
            if (code != null && !"".equals(code)) {
                // A scan is accepted only if its text contains "sqbkl" somewhere; otherwise an
                // invalid-scan toast is shown and nothing is sent.
                if (!code.contains("sqbkl")) {
                    showToast(getString(R.string.invalid_scan));
                } else {
                    String dCode = "";
                    try {
                        // The parsed parameters go into the inherited mUriParams field; a null
                        // result ends here with the invalid-scan toast.
                        mUriParams = ToolUtils.parseUri(code);
                        if (mUriParams == null) {
                            showToast(getString(R.string.invalid_scan));
                            return;
                        }
                        // Only the sqbkl parameter's value is bound, not the whole scanned text; a
                        // null from get reaches doBindCode and is treated as empty.
                        dCode = mUriParams.get("sqbkl");
                    } catch (Exception e) {
                        // After an exception dCode stays empty, so doBindCode still runs and shows
                        // its empty-code toast after this one.
                        showToast(getString(R.string.scan_fail));
                    }
                    doBindCode(dCode);
                }
            } else {
                showToast(getString(R.string.scan_fail));
            }
        }
    }

    /**
     * Back never closes the screen directly; showTip asks first, and only the dialog's left button
     * leaves.
     */
    @Override
    public void onBackPressed() {
        showTip();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_input_code;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DACKNEW;
    }

    /**
     * The left button (dialog_just_visited) dismisses and leaves via scrollToFinishActivity; the
     * right button only dismisses, so the user stays on the code screen.
     */
    private void showTip() {
        String tip1 = getString(R.string.back_tip_input_code);
        String tip2 = getString(R.string.dialog_input_code);
        if (XsjApp.getInstance().isXiaoqun()) {
            tip1 = getString(R.string.back_tip_input_code_xq);
            tip2 = getString(R.string.dialog_input_code_xq);
        }

        // The width is three quarters of the screen width and the height three quarters of that,
        // with integer division at each step: a 1080 px screen gives 1080/4*3 = 810 wide and
        // 810/4*3 = 202*3 = 606 high.
        new TipDialog.Builder(this, R.style.reportdialog,
                (getWindowManager().getDefaultDisplay().getWidth()) / 4 * 3,
                (getWindowManager().getDefaultDisplay().getWidth()) / 4 * 3 / 4 * 3)
                .cancelable(true)
                .tip(tip1)
                .tipColor(getResources().getColor(R.color.text_color_1))
                .leftText(getString(R.string.dialog_just_visited))
                .leftTextColor(getResources().getColor(R.color.text_color_3))
                .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                    @Override
                    public void callback(TipDialog dialog) {
                        dialog.dismiss();
                        scrollToFinishActivity();
                    }
                })
                .rightText(tip2)
                .rightTextColor(getResources().getColor(R.color.colorPrimary))
                .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                    @Override
                    public void callback(TipDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
