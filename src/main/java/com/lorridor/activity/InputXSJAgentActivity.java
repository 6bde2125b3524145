/*
 * Collects a WeChat ID, confirms it in a dialog and submits it as request 698. On success, a
 * background thread polls request 702 up to three times, two seconds apart. A status of 1 from any
 * poll, or the end of polling, posts message 1 to handler. handler runs on the main thread, marks
 * the check done, re-enables the button and opens the apply-result screen. isCheck is shared
 * between the worker and main threads, and isLoading blocks back from the moment the request is
 * sent until handler or a failure clears it.
 */
package com.lorridor.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.JianxiResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

/**
 * 绑定微信号
 */

public class InputXSJAgentActivity extends BaseActivity {

    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.tv_apply_agent)
    TextView tvApplyAgent;
    /**
     * Captured when the button is clicked and sent later by reqApply, so edits made while the
     * confirmation dialog is open are not submitted.
     */
    private String wechat;
    /**
     * Written on the main thread by handler and read by the polling thread; volatile makes the new
     * value visible there, so later polls are skipped.
     */
    private volatile boolean isCheck = false;
    private int reqTime = 0;
    /**
     * While true, onBackPressed does nothing, so the screen cannot be left during the request and
     * polling.
     */
    private boolean isLoading = false;

    protected boolean useThemestatusBarColor = false;// 是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBar();

        tvApplyAgent.setOnClickListener(view -> {
            // Trimmed, so whitespace-only input counts as empty and no dialog opens.
            wechat = etWechat.getText().toString().trim();
            if (TextUtils.isEmpty(wechat)) {
                showToast("请输入微信号");
            } else {
                new TipDialog.Builder(this, R.style.reportdialog,
                        (getWindowManager().getDefaultDisplay().getWidth()) / 4 * 3,
                        (getWindowManager().getDefaultDisplay().getWidth()) / 4 * 3 / 4 * 3)
                        .cancelable(true)
                        .tip(getString(R.string.sure_wechat_apply))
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
                                dialog.dismiss();
                                reqApply();
                            }
                        }).show();
            }
        });

        // The toolbar's left image goes through the same back logic, so it is also blocked while
        // loading.
        setLeftImageOnclick(view -> onBackPressed());
    }

    /**
     * Same status-bar handling as in InputCodeActivity; on Marshmallow and above the last call
     * replaces the flags set earlier.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.text_color_1));//设置颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//全透明
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//设置沉浸
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_xsj_agent_input;
    }

    @Override
    protected boolean getScrollToFinish() {
        return false;
    }

    /**
     * The back key is consumed and routed to onBackPressed, so the loading guard covers the
     * hardware key too; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back函数
            onBackPressed();
            isDown = true;
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    /**
     * The button is disabled and isLoading is set before sending, so another tap cannot start a
     * second request; the failure branch undoes this here, while on success handler does.
     */
    final void reqApply() {
        tvApplyAgent.setClickable(false);
        isLoading = true;
        showProgress();
        HttpConnection.getInstance().sendReq(698, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    // Success does not end the flow here; it only starts the polling thread.
                    newTT();
                } else {
                    showToast(msgOrBean.toString());
                    hideProgress();
                    isLoading = false;
                    tvApplyAgent.setClickable(true);
                }
            }
        }, new BasicNameValuePair("wechat", wechat));
    }

    /**
     * Runs off the main thread so the sleeps do not block the UI. A pass is skipped once isCheck
     * is true; otherwise it sleeps 2000 ms and then fires one status request, so the third request
     * goes out about 6 s after start. Exceptions in a pass are swallowed.
     */
    private void newTT() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 3; i++) {
                    if (!isCheck) {
                        try {
                            Thread.sleep(2000);
                            forReq();
                        } catch (Exception e) {
                        }
                    }
                }
                // If no poll has reported success by now, the result screen opens anyway; a reply
                // that arrives later is dropped by handler's isCheck test.
                if (!isCheck) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor during field setup on the main thread, so
     * handleMessage runs on that thread and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both a successful poll and the end of the loop can post message 1; this guard lets
            // only the first one open the result screen.
            if (isCheck) {
                return;
            }
            isCheck = true;
            isLoading = false;
            tvApplyAgent.setClickable(true);
            initInfo();
        }
    };

    /**
     * Request 702 is asynchronous, so this returns at once; a reply with status 1 posts message 1,
     * while other statuses and failures do nothing.
     */
    private void forReq() {
        HttpConnection.getInstance().sendReq(702, JianxiResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    JianxiResp resp = (JianxiResp) msgOrBean;
                    if (resp.getStatus() == 1)
                        handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Finishes only when no request or polling is in progress; if finish throws, it falls back to
     * the default back handling and logs the error.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!isLoading)
                finish();
        } catch (Exception e) {
            super.onBackPressed();
            Logger.p(e);
        }
    }

    private void initInfo() {
        hideProgress();
        // Opens the apply-result route through UIHelper using the base context.
        UIHelper.startActivity(getBaseContext(), "xsj://apply_result");
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DACKNEW;
    }

}
