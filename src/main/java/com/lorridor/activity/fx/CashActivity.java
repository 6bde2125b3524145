/*
 * Collects a real name and Alipay account, prefilled from the intent, and submits them in one
 * network request. It then either finishes or, for a first binding, opens the cash screen.
 * onCreate sets noBind from the extras and wires the validate, clear and focus listeners.
 * sendBindReq posts the request and broadcasts the new values on success. When noBind is set, the
 * Handler fires one second later: it calls jumpToCash, which fetches the binding status and may
 * start the cash screen, and then finishes this activity.
 */
package com.lorridor.activity.fx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.BindAliResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

public class CashActivity extends BaseActivity {
    @BindView(R.id.et_real_name)EditText etRealName;
    @BindView(R.id.et_alipay_account)EditText etAliAccount;
    @BindView(R.id.tv_bind)TextView tvBind;
    @BindView(R.id.iv_close_1)ImageView close1;
    @BindView(R.id.iv_close_2)ImageView close2;
    /**
     * Stops sendBindReq from sending a second request while one is pending. It is cleared in the
     * callback whatever the result.
     */
    private boolean isLoading;
    /**
     * True only when neither a name nor an account arrived, including when there are no extras at
     * all. It is fixed in onCreate and selects the success path.
     */
    private boolean noBind;
    private String name, aliAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle(getString(R.string.bind_zfb));
        if(null != getIntent() && null != getIntent().getExtras()){
            name = getIntent().getExtras().getString("bundle_ali_name");
            aliAccount = getIntent().getExtras().getString("bundle_alipay_account");
            if(!TextUtils.isEmpty(name)){
                etRealName.setText(name);
            }
            if(!TextUtils.isEmpty(aliAccount)){
                etAliAccount.setText(aliAccount);
            }
        }
        // Example: an empty name and a null account give noBind true, while a name without an
        // account gives false.
        if(TextUtils.isEmpty(name) && TextUtils.isEmpty(aliAccount)){
            noBind = true;
        }
        tvBind.setOnClickListener(view -> {
            // Values are trimmed at tap time, so whitespace-only input is rejected and the request
            // carries the edited text, not the extras.
            name = etRealName.getText().toString().trim();
            aliAccount = etAliAccount.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                showToast(getString(R.string.please_input_real_name));
                return;
            }
            if(TextUtils.isEmpty(aliAccount)){
                showToast(getString(R.string.please_input_ali_account));
                return;
            }
            sendBindReq();
        });
        close1.setOnClickListener(view -> {
            etRealName.setText("");
        });
        close2.setOnClickListener(view -> {
            etAliAccount.setText("");
        });
        etAliAccount.setOnFocusChangeListener((view,b)->{
            if(b){
                close2.setVisibility(View.VISIBLE);
            }else{
                close2.setVisibility(View.GONE);
            }
        });
        etRealName.setOnFocusChangeListener((view,b)->{
            if(b){
                close1.setVisibility(View.VISIBLE);
            }else{
                close1.setVisibility(View.GONE);
            }
        });
    }

    private void sendBindReq(){
        if(!isLoading){
            isLoading = true;
            showProgress();
            HttpConnection.getInstance().sendReq(711, BaseResp.class, (result, msgOrBean) -> {
                if(result){
                    Intent intent = new Intent("change_bind_ali_account_action");
                    intent.setPackage(getPackageName());
                    intent.putExtra("bundle_ali_name",name);
                    intent.putExtra("bundle_alipay_account",aliAccount);
                    sendBroadcast(intent);
                    // A first binding waits 1000 ms before the follow-up step, while an edit of an
                    // existing binding finishes at once.
                    if(noBind){
                        handler.sendEmptyMessageDelayed(1,1000);
                    }else {
                        scrollToFinishActivity();
                    }
                }else{
                    showToast(msgOrBean.toString());
                }
                hideProgress();
                isLoading = false;
            }, new BasicNameValuePair("name", name), new BasicNameValuePair("aliAccount", aliAccount));
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on that
     * thread's looper. It ignores msg.what, so any message triggers the jump and the finish.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            jumpToCash();
            // Finishing is requested right after jumpToCash sends its request, without waiting for
            // the reply.
            scrollToFinishActivity();
        }
    };

    private void jumpToCash() {
        showProgress();
        HttpConnection.getInstance().sendReq(714, BindAliResp.class, new NetworkCallback() {

            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    BindAliResp resp = (BindAliResp) msgOrBean;
                    // Only a response whose isBind equals 1 opens the cash screen. The screen gets
                    // the withdrawable amount, name and account from the server, not the values
                    // typed here.
                    if (resp.getIsBind() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_can_cash_num", resp.getCanApplyAccount());
                        bundle.putString("bundle_ali_name", resp.getName());
                        bundle.putString("bundle_alipay_account", resp.getAliAccount());
                        UIHelper.jumpFxCash(CashActivity.this.getBaseContext(), bundle);
                    }
                } else {
                    showToast(msgOrBean.toString());
                }
                hideProgress();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_input_alipay;
    }
    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

}
