/*
 * Lets the user edit a real name and Alipay account, prefilled from the launching intent, and
 * submits them with a fee id in one network request. onCreate reads the extras and wires the
 * submit, clear and focus listeners. The submit listener validates the input and calls
 * sendBindReq. On success, its callback broadcasts the new values within the app and closes the
 * screen. isLoading is shared between the request and its callback, so only one request is pending
 * at a time.
 */
package com.lorridor.activity.fx;

import android.content.Intent;
import android.os.Bundle;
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
import com.lorridor.network.connection.HttpConnection;

/**
 * 申请二次绑定
 */

public class ApplyAgainActivity extends BaseActivity {
    /**
     * Set when a request is sent and cleared in its callback whatever the result, so taps while a
     * request is pending are ignored.
     */
    private boolean isLoading;
    /**
     * Sent as a string, for example 42 becomes "42". It stays 0 when the intent has no extras or
     * no bundle_cash_id.
     */
    private int feeId;
    private String name, aliAccount;
    @BindView(R.id.et_real_name)EditText etRealName;
    @BindView(R.id.et_alipay_account)EditText etAliAccount;
    @BindView(R.id.tv_bind)TextView tvBind;
    @BindView(R.id.iv_close_1)ImageView close1;
    @BindView(R.id.iv_close_2)ImageView close2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle(getString(R.string.edit_zfb));
        if(null != getIntent() && null != getIntent().getExtras()){
            name = getIntent().getExtras().getString("bundle_ali_name");
            aliAccount = getIntent().getExtras().getString("bundle_alipay_account");
            if(!TextUtils.isEmpty(name)){
                etRealName.setText(name);
                // Puts the cursor after the prefilled text, for example at index 5 for a
                // five-character name.
                etRealName.setSelection(name.length());
            }
            if(!TextUtils.isEmpty(aliAccount)){
                etAliAccount.setText(aliAccount);
                etAliAccount.setSelection(aliAccount.length());
            }
            feeId = getIntent().getIntExtra("bundle_cash_id",0);
        }
        tvBind.setOnClickListener(view -> {
            // Both fields are re-read and trimmed at tap time, so the request carries what is on
            // screen rather than the extras. Whitespace-only input counts as empty.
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
        // Each clear icon is visible only while its own field has focus.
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
            // On success, setPackage limits the broadcast to this app, and it carries the
            // submitted values under the same keys the extras used. On failure, msgOrBean is shown
            // via toString. Progress and isLoading are reset in both cases.
            HttpConnection.getInstance().sendReq(718, BaseResp.class, (result, msgOrBean) -> {
                if(result){
                    Intent intent = new Intent("change_bind_ali_account_action");
                    intent.setPackage(getPackageName());
                    intent.putExtra("bundle_ali_name",name);
                    intent.putExtra("bundle_alipay_account",aliAccount);
                    sendBroadcast(intent);
                    scrollToFinishActivity();
                }else{
                    showToast(msgOrBean.toString());
                }
                hideProgress();
                isLoading = false;
            }, new BasicNameValuePair("accountName", name),
                    new BasicNameValuePair("account", aliAccount),new BasicNameValuePair("feeId",feeId+""));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_again_alipay;
    }
    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean hasToolbar(){
        return true;
    }
}
