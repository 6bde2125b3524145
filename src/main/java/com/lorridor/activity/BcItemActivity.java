/*
 * Opens a single item's detail page through the Alibc trade SDK from a transparent screen, using
 * settings read from the launch URI. It first reports the opening to the server with the URI
 * parameters. It then builds show and taoke options from the query, optionally runs a login and
 * reports the outcome. Only after that does it open the detail page. Every trade outcome is
 * recorded through StatisticsUtils with the same source, item id and isTK values, and the screen
 * then finishes itself. When isST is 1 it also finishes on the first resume after any pause.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ali.auth.third.core.model.ResultCode;
import com.ali.auth.third.core.model.User;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.TbAuthResult;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ToolUtils;

import java.util.Map;

/**
 * Desc:淘宝详情页面
 */

public class BcItemActivity extends BaseActivity {

    /**
     * Filled from the launch URI query in onCreate and reused by every statistics call; absent
     * keys stay null.
     */
    private String outItemId, pid, source, isTK;
    /**
     * Stays null unless isTK is "1", and is passed to AlibcTrade.show either way.
     */
    private AlibcTaokeParams alibcTaokeParams = null;
    private AlibcShowParams alibcShowParams;
    /**
     * isPause is set on the first onPause and never reset, so with isShowTbApp every later
     * onResume closes the screen.
     */
    private boolean isShowTbApp,isPause;

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before the URI is checked, so the report goes out even when the screen closes for a
        // missing URI.
        sendBcItemOnClick();
        // A transparent full-screen view: the screen looks see-through, and a tap anywhere
        // finishes it.
        View view = new View(this);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
        Logger.e("bcItem", "BC");
        if (getUri() != null) {
            Uri uri = getUri();
            Map<String, String> data = ToolUtils.parseUri(uri);
            outItemId = data.get("outItemId");
            pid = data.get("pid");
            source = data.get("source");
            isTK = data.get("isTK");
            // "1".equals is null-safe, so a missing isTK simply leaves taoke params off.
            if ("1".equals(isTK)) {
                alibcTaokeParams = new AlibcTaokeParams(pid, "", "");
            }
            // isST=1 forces OpenType.Native; any other value, including absent, uses
            // OpenType.Auto.
            isShowTbApp = "1".equals(data.get("isST"));
            if (isShowTbApp) {
                alibcShowParams = new AlibcShowParams(OpenType.Native, false);
            } else {
                alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
            }
            // The client type is set only for the sources "taobao" and "tmall"; any other source
            // keeps the SDK default.
            if ("taobao".equals(source)) {
                alibcShowParams.setClientType("taobao_scheme");
            } else if ("tmall".equals(source)) {
                alibcShowParams.setClientType("tmall_scheme");
            }
            // Boolean.valueOf is true only for "true" in any letter case, so "1" or a missing
            // value means no login step.
            boolean isNeedTbAuth = Boolean.valueOf(data.get("tbAuthFirst"));   // login first
            final AlibcLogin alibcLogin = AlibcLogin.getInstance();
            if (isNeedTbAuth) {
                if (!alibcLogin.isLogin()) {
                    // The detail page opens after both success and failure, so login never blocks
                    // the page.
                    alibcLogin.showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int i) {
                            TbAuthResult tbAuthResult = new TbAuthResult();
                            tbAuthResult.setIsAuthed(true);
                            // Epoch seconds as a string, e.g. 1700000000123 ms becomes
                            // "1700000000".
                            tbAuthResult.setLoginTime(String.valueOf(System.currentTimeMillis() / 1000L));
                            User user = new User();
                            // The auth result is reported only when a session exists; a success
                            // without a session skips the report but still opens the page.
                            if (alibcLogin.getSession() != null) {
                                user.avatarUrl = alibcLogin.getSession().avatarUrl;
                                user.nick = alibcLogin.getSession().nick;
                                user.openId = alibcLogin.getSession().openId;
                                user.openSid = alibcLogin.getSession().openSid;
                                tbAuthResult.setUserInfo(user);
                                sendTbAuth(tbAuthResult);
                            }
                            showTaoBaoPage();
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            TbAuthResult tbAuthResult = new TbAuthResult();
                            tbAuthResult.setIsAuthed(false);
                            tbAuthResult.setMessage(s);
                            sendTbAuth(tbAuthResult);
                            showTaoBaoPage();
                        }
                    });
                } else {
                    showTaoBaoPage();
                }
            } else {
                showTaoBaoPage();
            }

        } else {
            Logger.debug("getUri() is null.");
            finish();
        }
    }

    /**
     * isST==1 是打开tbclient ，  show 后，回来需要退出该页
     */

    private void showTaoBaoPage() {

        // An empty or missing outItemId closes the screen without opening anything.
        if (!TextUtils.isEmpty(outItemId)) {
            AlibcTrade.show(this, new AlibcDetailPage(outItemId), alibcShowParams, alibcTaokeParams, null, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    Logger.debug("showTaokeItemDetailByItemId onPaySuccess");
                    StatisticsUtils.addAlibabaPayResult(BcItemActivity.this, "success", source, outItemId, isTK);
                    if (!isFinishing()) finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    Logger.debug("showTaokeItemDetailByItemId onFailure");
                    // USER_CANCEL is recorded as "cancel"; any other failure code is recorded as
                    // "failed".
                    if (code == ResultCode.USER_CANCEL.code) {
                        StatisticsUtils.addAlibabaPayResult(BcItemActivity.this, "cancel", source, outItemId, isTK);
                    } else {
                        StatisticsUtils.addAlibabaPayResult(BcItemActivity.this, "failed", source, outItemId, isTK);
                    }
                    if (!isFinishing()) finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    private void sendBcItemOnClick() {
        // The URI parameters are sent as the request arguments; the response is only logged.
        HttpConnection.getInstance().sendReq(559, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    Logger.debug("send sendBcItemOnClick success");
                } else {
                    Logger.debug(obj.toString());
                }
            }
        }, getUriParams());
    }


    /**
     * Builds the POST body: status "success" with msg "loginTime=<seconds>-<user>" when authed,
     * otherwise status "failure" with the login error message.
     */
    private void sendTbAuth(TbAuthResult result){
        BaseReq baseReq = new BaseReq();
        if(result.isAuthed()){
            baseReq.addContent("status","success");
            baseReq.addContent("msg","loginTime="+result.getLoginTime()+"-"+result.getUserInfo());
        }else{
            baseReq.addContent("status","failure");
            baseReq.addContent("msg",result.getMessage());
        }
        HttpConnection.getInstance().sendPostReq(558, HttpType.POST, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    Logger.debug("send tbAuth result success");
                } else {
                    Logger.debug(obj.toString());
                }
            }
        }, baseReq.getContent(), getUriParams());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult:" + requestCode + "--resultCode:" + resultCode);
        // Forwarded to the login SDK's CallbackContext first so its pending callbacks can run
        // before this screen reacts.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        // Results for request code 59997 are recorded only as cancel or failed, never success, and
        // then the screen closes.
        if (requestCode == 59997) {
            if (resultCode == ResultCode.USER_CANCEL.code) {
                StatisticsUtils.addAlibabaPayResult(BcItemActivity.this, "cancel", source, outItemId, isTK);
            } else {
                StatisticsUtils.addAlibabaPayResult(BcItemActivity.this, "failed", source, outItemId, isTK);
            }
            if (!isFinishing()) finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    // The first resume follows no pause, so the screen stays; after returning from the native app
    // (isST=1) it closes.
    if(isPause && isShowTbApp){
        if (!isFinishing()){
            Logger.debug("onResume finish");
            finish();
        }
    }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause =true;
    }
}
