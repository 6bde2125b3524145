/*
 * Lets the user enter an amount and submits it with request 712. Until the user edits the field,
 * the amount submitted is the hint, which holds the available amount passed in the extras. A
 * TextWatcher rewrites the input as it is typed, allowing at most two decimals and no leading zero
 * before a digit. A broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * tracks account changes made on the bind screen. It updates the shown account and the values
 * forwarded later. On success the result screen opens with the amount and this screen finishes.
 */
package com.lorridor.activity.fx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

public class CashNumActivity extends BaseActivity {
    public static final int REQ_CODE = 0;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_can_cash_num)
    TextView tvCanNum;
    @BindView(R.id.tv_ali_account)
    TextView tvAliAccount;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_wrong_tip)
    TextView tvWrongTip;
    /**
     * Also becomes the input hint, which the submit button uses when the field was never edited.
     */
    private String canCashNum;
    private String inputNum;
    private String aliAccount;
    private String name;
    private Typeface typeface;
    private Intent intent;
    /**
     * Set on the first text change and never cleared; it decides whether submit reads the typed
     * text or the hint.
     */
    private boolean isChange;
    private boolean isLoading;
    private CashNumReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Without extras the fields stay null and the labels and hint keep their layout values.
        if(getIntent().getExtras() != null){
            canCashNum  =  getIntent().getExtras().getString("bundle_can_cash_num");
            name = getIntent().getExtras().getString("bundle_ali_name");
            aliAccount = getIntent().getExtras().getString("bundle_alipay_account");
            tvCanNum.setText(String.format(getString(R.string.can_cash_num), canCashNum));
            tvAliAccount.setText(String.format(getString(R.string.ali_pay_account), aliAccount));
            etNum.setHint(canCashNum);
        }
        //监听绑定账号修改接口
        receiver = new CashNumReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_bind_ali_account_action");
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        initView();
        // The clear icon is visible only while the field has focus.
        etNum.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus){
                ivClose.setVisibility(View.VISIBLE);
            }else{
                ivClose.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initView(){
        intent = new Intent();
        intent.setClass(this, CashActivity.class);
        tvWrongTip.setText("");
        setTextTitle(getString(R.string.cash));
        tvChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        setRightText(getString(R.string.cash_detail), 0);
        setRightTextColor(R.color.text_color_5);
        setRightTextSize(17);
        typeface = Typeface.createFromAsset(getAssets(), "demi_pro.otf");
        etNum.setTypeface(typeface);
        // The right toolbar text opens the detail screen.
        rightView.setOnClickListener(v -> UIHelper.startActivity(getBaseContext(), "xsj://cash_detail"));
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires for programmatic changes, such as the clear icon's setText("").
                // After clearing, submit reads the empty field and prompts instead of falling back
                // to the hint.
                isChange = true;
                tvWrongTip.setText("");
                if (s.toString().contains(".")) {
                    // Example: "12.345" has length 6 and the dot at index 2; 6 - 1 - 2 = 3 exceeds
                    // 2, so the text becomes subSequence(0, 5) = "12.34". The setText call
                    // re-enters this watcher, which then passes.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etNum.setText(s);
                        etNum.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after both characters.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etNum.setText(s);
                    etNum.setSelection(2);
                }

                // Example: "05" starts with 0, has length 2 and a second character other than '.',
                // so it collapses to "0"; "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etNum.setText(s.subSequence(0, 1));
                        etNum.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(etNum.getText().toString().trim())){
                    etNum.setTextColor(getResources().getColor(R.color.text_color_10));
                }
                // Keeps inputNum matching the trimmed field after every edit.
                inputNum = etNum.getText().toString().trim();
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.tv_change, R.id.tv_cash})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.tv_cash:
                // The source is chosen in order: typed text after any edit, otherwise the hint,
                // otherwise empty.
                if(isChange){
                    inputNum = etNum.getText().toString().trim();
                }else if(!TextUtils.isEmpty(etNum.getHint())){
                    inputNum = etNum.getHint().toString().trim();
                }else inputNum = "";
                if(TextUtils.isEmpty(inputNum)){
                    showToast(getString(R.string.please_inpit_cash_num));
                    return ;
                }else{
                    doApply();
                }
                break;
            case R.id.tv_change:
                // Forwards the current name and account, which the receiver may have replaced
                // since onCreate.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_ali_name", name);
                bundle.putString("bundle_alipay_account", aliAccount);
                UIHelper.startActivity(getBaseContext(), "xsj://cash_bind", bundle);
                break;
            case R.id.iv_close:
                etNum.setText("");
                break;
        }
    }
    /**
     * isLoading ignores repeated taps while a submit is pending. On failure the message appears
     * both as a toast and under the field.
     */
    private void doApply(){
        if(!isLoading){
            isLoading = true;
            HttpConnection.getInstance().sendReq(712, BaseResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if(result){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("bundle_is_success", true);
                        bundle.putString("bundle_cash_num", inputNum);
                        UIHelper.startActivity(getBaseContext(), "xsj://cash_result", bundle);
                        // Finishing here means back from the result screen does not return to this
                        // form.
                        finish();
                    }else{
                        showToast(msgOrBean.toString());
                        tvWrongTip.setText(msgOrBean.toString());
                    }
                    isLoading = false;
                }
            }, new BasicNameValuePair("num", inputNum));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_num;
    }

    /**
     * An inner class, so it can update this activity's views and fields directly. Storing name and
     * aliAccount means the next change request carries the new values.
     */
    class CashNumReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(null != intent){
                String action = intent.getAction();
                if("change_bind_ali_account_action".equals(action)){
                    String bundleName = intent.getStringExtra("bundle_ali_name");
                    String bundleAliAccount = intent.getStringExtra("bundle_alipay_account");
                    tvAliAccount.setText(String.format(getString(R.string.ali_pay_account), bundleAliAccount));
                    aliAccount = bundleAliAccount;
                    name = bundleName;
                }
            }
        }
    }
}
