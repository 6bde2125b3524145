/*
 * Result screen that waits two seconds after opening, pulls the init configuration from the server
 * and copies it into the XsjApp singleton. It then shows a copyable WeChat number if one is
 * returned. Once the flags are updated it broadcasts sqb_agent, and it refreshes stored sqb data
 * when some already exists. The start button and back presses open the index screen and finish
 * this one, rather than returning to the previous screen.
 */
package com.lorridor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.network.bean.ActiveResp;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

public class ApplyResultActivity extends BaseActivity {
    private TextView jump;
    /**
     * False by default, so setStatusBar makes the status bar transparent.
     */
    protected boolean useThemestatusBarColor = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_result;
    }

    TextView tvWechat,tvCopyWechat;
    RelativeLayout llWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBar();

        jump = (TextView) findViewById(R.id.tv_start);
        tvWechat = (TextView) findViewById(R.id.tv_wechat);
        tvCopyWechat = (TextView) findViewById(R.id.tv_copy_wechat);
        llWechat = (RelativeLayout) findViewById(R.id.ll_wechat);

        jump.setOnClickListener(v -> {

            UIHelper.startActivity(getBaseContext(),"xsj://index");

        });

        // The Handler is created on the main thread in onCreate, so the request starts on that
        // thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                requestWechat();
            }
        },2000);

    }

    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the layout extends under the status bar, which is then tinted or
            // made transparent.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
            if (useThemestatusBarColor) {
                getWindow().setStatusBarColor(getResources()
                        .getColor(R.color.text_color_1));// 设置状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);// 设置状态栏颜色
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // On API 19 and 20 the translucent flag is OR-ed into the existing window flags,
            // keeping the others.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        // This call replaces the visibility flags set above, so on API 23 and up only fullscreen
        // layout and the light status bar (dark icons) remain.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            //23及以上 状态栏深色文字
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     *
     * 复制微信号
     */
    final void copyWechat(String wechat) {
        // Puts the number on the clipboard, sets the app-wide selfCopy flag and confirms with a
        // toast.
        ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setText(wechat);

        XsjApp.getInstance().setSelfCopy(true );
        showToast("微信号已复制");
    }

    private void requestWechat() {


        HttpConnection.getInstance().sendReq(654, InitResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean isSuccess, Object response) {


                if(isSuccess){
                    InitResp initResp = (InitResp) response;
                    if (initResp == null) {
                        return;
                    }
                    if(initResp!=null&&!TextUtils.isEmpty(initResp.getBaseUrl())){
                        XsjApp.getInstance().setBaseUrl(initResp.getBaseUrl());
                    }
                    if (initResp!=null&&!TextUtils.isEmpty(initResp.getShowNative())) {
                        // Only the exact values 1 and 0 change showNative; any other non-empty
                        // value keeps the previous setting, and the new-user flag below follows
                        // the same rule.
                        if(initResp.getShowNative().equals("1")){
                            XsjApp.getInstance().setShowNative(true);
                        }else if(initResp.getShowNative().equals("0")){
                            XsjApp.getInstance().setShowNative(false);
                        }
                    }
                    if(initResp!=null){
                        if(initResp.getIsNewUserActivity()==1){
                            XsjApp.getInstance().setNewUserActivity(true);
                        }else if(initResp.getIsNewUserActivity()==0){
                            XsjApp.getInstance().setNewUserActivity(false);
                        }
                    }

                    // The agent, fee, intern time and level values are replaced only for a
                    // logged-in user; otherwise the earlier values stay. AgentInvitedActivity
                    // reads level and intern time to pick its buttons.
                    if(XsjApp.getInstance().isLogin()) {

                        // A missing userInfo counts as not agent, and the same holds for showFee
                        // below.
                        if (initResp.getUserInfo() != null && 1 == (initResp.getUserInfo().getShowAgent())) {
                            XsjApp.getInstance().setAgent(true);
                        } else {
                            XsjApp.getInstance().setAgent(false);
                        }

                        if (initResp.getUserInfo() != null && 1 == (initResp.getUserInfo().getShowFee())) {
                            XsjApp.getInstance().setShowFee(true);
                        } else {
                            XsjApp.getInstance().setShowFee(false);
                        }

                        if (initResp.getIsLorridorAgent() == 1) {
                            XsjApp.getInstance().setLorridorAgent(true);
                        } else {
                            XsjApp.getInstance().setLorridorAgent(false);
                        }

                        XsjApp.getInstance().setInternTime(initResp.getInternTime());
                        XsjApp.getInstance().setLevel(initResp.getLevel());
                    }

                    // Unlike showNative, any openAgent value other than 1 turns the flag off.
                    if(initResp.getOpenAgent()==1){
                        XsjApp.getInstance().setOpenAgent(true);
                    }else {
                        XsjApp.getInstance().setOpenAgent(false);
                    }

                    XsjApp.getInstance().setDefaultHead(initResp.getLogo());
                    XsjApp.getInstance().setOpenMiniProgram(initResp.getIsOpenMiniProgram());

                    // The broadcast carries no extras and is sent only after all flags above are
                    // stored.
                    Intent intent = new Intent("sqb_agent");
                    sendBroadcast(intent);

                    if(!TextUtils.isEmpty(initResp.getWechat())){

                        llWechat.setVisibility(View.VISIBLE);

                        tvWechat.setText(initResp.getWechat());

                        // The listener captures this response, so a copy always uses the number
                        // that was displayed.
                        tvCopyWechat.setOnClickListener(v -> {

                            copyWechat(initResp.getWechat());
                        });

                    }else {
                        llWechat.setVisibility(View.GONE);
                    }



                    // Sqb data is refreshed only when some already exists. A new ActiveResp is
                    // filled from the response, written through the DAO, then set as the app's
                    // current copy.
                    if(XsjApp.getInstance().getSqbInfo()!=null) {
                        ActiveResp activeResp=new ActiveResp();
                        activeResp.setAppId(initResp.getAppId());
                        activeResp.setLogo(initResp.getLogo());
                        activeResp.setPid(initResp.getPid());
                        activeResp.setName(initResp.getName());
                        activeResp.setQq(initResp.getQq());
                        activeResp.setWechat(initResp.getWechat());
                        activeResp.setCode(initResp.getCode());
                        activeResp.setScoreStatus(initResp.getScoreStatus());
                        SqbOrderDao.getInstance().insertSqbData(activeResp);
                        XsjApp.getInstance().setSqbInfo(activeResp);
                    }

                }else {
                    // On failure the response's string form is shown as a toast and the WeChat row
                    // is hidden.
                    showToast(response.toString());
                    llWechat.setVisibility(View.GONE);
                }

            }
        });

    }


    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DACKNEW;
    }

    @Override
    protected boolean getScrollToFinish() {

        return false;
    }

    @Override
    public boolean hasToolbar() {

        return true;
    }

    @Override
    public void onBackPressed() {

        // Back always opens the index screen and closes this one, never returning to the previous
        // screen.
        UIHelper.startActivity(getBaseContext(),"xsj://index");

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isBackPress = false;
        // The back key is handled here and the event is consumed by returning true; other keys go
        // to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            isBackPress = true;
            finish();
        }else{
            isBackPress = super.onKeyDown(keyCode, event);
        }

        return isBackPress;
    }

}
