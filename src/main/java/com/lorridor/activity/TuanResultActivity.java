/*
 * Shows the outcome of an application for a group role and resends it on request. onCreate reads
 * the status URI parameter to pick the waiting or failure panel, or sends the application at once
 * when no status is given. It then always checks the current role with request 700. Both requests
 * derive the shared roleType field from the app level. dealResult compares roleType with the
 * returned group role to decide whether to go home, apply again or update the panels.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.XsjApplyResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

public class TuanResultActivity extends BaseActivity {

    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.tv_apply_again)
    TextView tvApplyAgain;
    @BindView(R.id.ll_invite)
    LinearLayout llInvited;
    private String roleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("申请已经提交");

        // Only "0" and "1" change the panels; any other non-empty status keeps the layout's
        // default visibility and sends nothing.
        if(mUriParams!=null&&!TextUtils.isEmpty(mUriParams.get("status"))){
            if("0".equals(mUriParams.get("status"))){
                llFail.setVisibility(View.GONE);
                llWait.setVisibility(View.VISIBLE);
            }
            if("1".equals(mUriParams.get("status"))){
                llFail.setVisibility(View.VISIBLE);
                llWait.setVisibility(View.GONE);
            }
        }else {
            doApply();
        }

        // This runs even after doApply, so with no status parameter requests 701 and 700 are in
        // flight together and their callbacks can arrive in either order.
        checkStatus();
        tvApplyAgain.setOnClickListener(v -> doApply());
        llInvited.setOnClickListener(v -> UIHelper.startActivity(getBaseContext(),"xsj://xsj_share"));
    }

    /**
     * Level 3 maps to roleType "1" and level 5 to "2"; any other level returns without a request
     * and leaves roleType as it was, which may still be null.
     */
    private void checkStatus(){
        if (XsjApp.getInstance().getLevel()==3){
            roleType ="1";
        }else if(XsjApp.getInstance().getLevel()==5){
            roleType = "2";
        }else {
            return;
        }

        BasicNameValuePair[] req = new BasicNameValuePair[1];
        req[0] = new BasicNameValuePair("type", roleType);

        HttpConnection.getInstance().sendReq(700, XsjApplyResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean bIsSuccess, Object msgOrBean) {
                if (bIsSuccess) {
                    XsjApplyResp resp = (XsjApplyResp) msgOrBean;
                    dealResult(resp);
                } else {
                    // On failure msgOrBean carries a message, and its text is shown as a toast.
                    showToast(msgOrBean.toString());
                }
            }

        }, req);
    }

    private void dealResult(XsjApplyResp resp) {
        if (resp != null) {
            // groupRole is turned into a string to compare with roleType; for example, level 3
            // gives "1", a groupRole of 1 matches, and the user is sent to the index page.
            if (roleType.equals(resp.getGroupRole()+"")){
                if (roleType.equals("1")){
                    showToast("你已经成为团长");
                }

                if (roleType.equals("2")){
                    showToast("你已经成为军长");
                }

                UIHelper.startActivity(getBaseContext(),"xsj://index");
            }else {
                // 不是团长或者军长
                if (resp.getHasApply() == 0) {
                    //申请成为达人
                    doApply();
                } else {
                    //显示申请结果
                    if(resp.getAppStatus()==0){
                        // appStatus 0 shows the waiting panel and 2 shows the failure panel; any
                        // other value leaves both panels unchanged.
                        llWait.setVisibility(View.VISIBLE);
                    }else if(resp.getAppStatus()==2){
                        llWait.setVisibility(View.GONE);
                        llFail.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * The toast and the hiding of the failure panel come before the level check, so they happen
     * even when the level is neither 3 nor 5 and no request 701 is sent.
     */
    private void doApply() {
        showToast("已申请");
        llFail.setVisibility(View.GONE);
        if (XsjApp.getInstance().getLevel()==3){
            roleType ="1";
        }else if(XsjApp.getInstance().getLevel()==5){
            roleType = "2";
        }else {
            return;
        }

        BasicNameValuePair[] req = new BasicNameValuePair[1];
        req[0] = new BasicNameValuePair("type", roleType);
        HttpConnection.getInstance().sendReq(701, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean bIsSuccess, Object msgOrBean) {
                if (bIsSuccess) {
                    // The waiting panel appears only once the server accepts the application.
                    llWait.setVisibility(View.VISIBLE);
                } else {
                    showToast(msgOrBean.toString());
                }
            }
        }, req);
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
    protected int getLayoutResId() {
        return R.layout.activity_tuan_result;
    }
}
