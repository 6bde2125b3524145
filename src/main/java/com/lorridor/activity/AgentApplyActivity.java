/*
 * Shows an agent application screen whose visible panel follows the application status fetched
 * from the server. onCreate binds the views and calls getApplyStatus. Its callback passes the
 * response to dealResult, which hides every panel through restView and reveals one by status,
 * refilling the form when status is 3. Submitting validates the inputs in checkInputAndSubmit and
 * posts them in applyAgent; on success it re-queries the status so the screen moves to the new
 * state. The name, password, qq, wechat and remark fields hold the last values loaded from the
 * server or read from the form.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.ApplyInfo;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.ApplyAgentResp;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

public class AgentApplyActivity extends BaseActivity {

    @BindView(R.id.ll_input_info)
    LinearLayout llInputInfo;
    @BindView(R.id.ll_apply_fail)
    LinearLayout llApplyFail;
    @BindView(R.id.ll_apply_success)
    LinearLayout llApplySuccess;
    @BindView(R.id.ll_apply_wait)
    LinearLayout llApplyWait;
    @BindView(R.id.et_agent_account)
    EditText etAccount;
    @BindView(R.id.et_agent_password)
    EditText etPassword;
    @BindView(R.id.et_agent_wechat)
    EditText etWechat;
    @BindView(R.id.et_agent_qq)
    EditText etQQ;
    @BindView(R.id.et_agent_reason)
    EditText etReason;
    private String url;
    private String applyId;
    private String name;
    private String password;
    private String qq;
    private String wechat;
    private String remark;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_apply;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before getApplyStatus so that the panel and input fields used by
        // dealResult and setData are filled.
        ButterKnife.bind(this);
        setTextTitle("代理申请");
        getApplyStatus();
    }

    private void dealResult(ApplyAgentResp info) {
        // Clearing all four panels first leaves exactly one visible for statuses 0 to 3; any other
        // status leaves all of them hidden.
        restView();
        // status: 0 input, 1 waiting, 2 success, 3 failed
        switch (info.getStatus()) {
            case 0:
                llInputInfo.setVisibility(View.VISIBLE);
                break;
            case 1:
                llApplyWait.setVisibility(View.VISIBLE);
                break;
            case 2:
                llApplySuccess.setVisibility(View.VISIBLE);
                break;
            case 3:
                llApplyFail.setVisibility(View.VISIBLE);
                // Only the failed case refills the form, so a resubmission starts from the
                // rejected values; info.getApplyInfo() is dereferenced in setData and must be
                // non-null here.
                setData(info.getApplyInfo());
                break;
        }
    }

    /**
     * Copies the stored application into both the fields and the edit texts. checkInputAndSubmit
     * later rereads the edit texts, so what is submitted is whatever the user leaves in the form.
     */
    private void setData(ApplyInfo applyInfo) {
        name = applyInfo.getName();
        password = applyInfo.getPassword();
        qq = applyInfo.getQq();
        wechat = applyInfo.getWechat();
        remark = applyInfo.getRemark();
        etAccount.setText(name);
        etPassword.setText(password);
        etQQ.setText(qq);
        etWechat.setText(wechat);
        etReason.setText(remark);
    }

    private void restView() {
        llApplyFail.setVisibility(View.GONE);
        llApplySuccess.setVisibility(View.GONE);
        llApplyWait.setVisibility(View.GONE);
        llInputInfo.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_submit, R.id.tv_submit_again, R.id.tv_jump_fx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                checkInputAndSubmit();
                break;
            // Only swaps panels: the form keeps the values setData put there, and nothing is sent
            // until tv_submit is pressed.
            case R.id.tv_submit_again:
                llApplyFail.setVisibility(View.GONE);
                llInputInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_jump_fx:
                UIHelper.startActivity(AgentApplyActivity.this, "http://app.example/api/1/user/jumpAgentH5");
                break;
        }

    }

    private void checkInputAndSubmit() {
        name = etAccount.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        qq = etQQ.getText().toString().trim();
        wechat = etWechat.getText().toString().trim();
        // The reason is read untrimmed, unlike the other inputs, so its surrounding whitespace is
        // sent as typed.
        remark = etReason.getText().toString();

        // The checks run in order and show only the first problem, for example an empty account
        // hides a missing password.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(qq) && TextUtils.isEmpty(wechat)) {
            showToast("请输入QQ号或者微信号");
        } else {
            applyAgent();
        }
    }

    private void getApplyStatus() {
        showProgress();
        HttpConnection.getInstance().sendReq(684, ApplyAgentResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                // The progress indicator is hidden on both branches, after dealResult on success.
                if (result) {
                    ApplyAgentResp info = (ApplyAgentResp) msgOrBean;
                    dealResult(info);
                    hideProgress();
                } else {
                    showToast(msgOrBean.toString());
                    hideProgress();
                }
            }
        });
    }


    private void applyAgent() {
        showProgress();
        BaseReq req = new BaseReq();
        req.addContent("name",name);
        req.addContent("password",password);
        req.addContent("qq",qq);
        req.addContent("wechat",wechat);
        req.addContent("remark",remark);
        // On success the status is fetched again; getApplyStatus shows progress once more and
        // hides it only when its own response arrives.
        HttpConnection.getInstance().sendPostReq(683, HttpType.POST, BaseResp.class,
                new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            showToast("提交成功");
                            getApplyStatus();
                        } else {
                            showToast(msgOrBean.toString());
                            hideProgress();
                        }
                    }
                }, req.getContent());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
