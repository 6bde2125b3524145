/*
 * Lets the user submit an order number to earn points and then opens a result screen. onCreate
 * reads helpUrl and maxScore from the launching intent and installs a TextWatcher that toggles the
 * clear icon and copies non-empty input into orderNum. Tapping submit runs dealOrder, which
 * disables the button and sends orderNum. On failure, or on success with a non-null response, it
 * opens the result screen with status "0" or "1" in the bundle.
 */
package com.lorridor.activity;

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
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.bean.SubmitOrderResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

public class IntegralOrderSubmitActivity extends BaseActivity {


    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.et_order_num)
    EditText etOrderNum;
    @BindView(R.id.clear_order)
    ImageView clearOrder;
    @BindView(R.id.tv_score_tip)
    TextView tvScoreTip;
    @BindView(R.id.tv_max_score)
    TextView tvMaxScore;

    /**
     * Last non-empty text of the order field; dealOrder sends this value, not the field text
     * itself.
     */
    private String orderNum;
    /**
     * Help link received from the points screen; a null or empty value makes the help button do
     * nothing.
     */
    private String helpUrl;
    /**
     * Points cap received as text from the points screen; the cap sentence is shown only when this
     * value is non-empty.
     */
    private String maxScore;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral_submit;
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
        ButterKnife.bind(this);
        setTextTitle("提交订单拿积分");
        // Fills the placeholder in the score_tip string resource with the app name.
        tvScoreTip.setText(String.format(getString(R.string.score_tip), getString(R.string.app_name)));
        // Both extras are optional; without them the two fields stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            helpUrl = getIntent().getExtras().getString("helpUrl");
            maxScore = getIntent().getExtras().getString("maxScore");
        }
        if (!TextUtils.isEmpty(maxScore)) {
            tvMaxScore.setText("订单交易成功后可获得相应的积分，一个订单号最多可以获得" + maxScore + "个积分。");
        }
        etOrderNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etOrderNum.getText().toString())) {
                    clearOrder.setVisibility(View.VISIBLE);
                } else {
                    clearOrder.setVisibility(View.GONE);
                }
            }

            // Empty text is skipped, so clearing the field leaves orderNum at its previous value.
            // dealOrder checks the field itself to reject an empty submission.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etOrderNum.getText().toString())) {
                    orderNum = etOrderNum.getText().toString();
                }
            }
        });
    }



    @OnClick({R.id.clear_order, R.id.btn_submit,R.id.btn_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_order:
                // Setting empty text fires the watcher, which hides this clear icon again.
                etOrderNum.setText("");
                break;
            case R.id.btn_submit:
                dealOrder();
                break;
            case R.id.btn_help:
                if (!TextUtils.isEmpty(helpUrl)) {
                    UIHelper.jumpToWebView(this, helpUrl, "", 1);
                }
                break;
        }
    }

    /**
     * The emptiness check reads the field, while the request sends orderNum; whenever the field is
     * non-empty, the watcher has made the two equal. The button stays unclickable until a response
     * arrives, so a second tap cannot send another request.
     */
    private void dealOrder() {
        if (TextUtils.isEmpty(etOrderNum.getText().toString())) {
            showToast("请输入订单号");
        } else {
            btnSubmit.setClickable(false);
            showProgress();
            NameValuePair[] req = new NameValuePair[1];
            req[0] = new BasicNameValuePair("orderNum", orderNum);
            HttpConnection.getInstance().sendReq(675, SubmitOrderResp.class, new NetworkCallback() {
                // One bundle per request, shared by both branches of this callback.
                Bundle bundle = new Bundle();

                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        SubmitOrderResp resp = (SubmitOrderResp) msgOrBean;
                        if (resp != null) {
                            bundle.putString("title", resp.getOrderTitle());
                            bundle.putString("status", "1");
                            // The score string is truncated to a whole number; for example, "8.0"
                            // becomes "8".
                            double dbScore = Double.parseDouble(resp.getScore());
                            bundle.putString("score", "" + (int) dbScore);
                            bundle.putString("orderNum", orderNum);
                            hideProgress();
                            if (btnSubmit != null) {
                                btnSubmit.setClickable(true);
                            }
                            UIHelper.startActivity(IntegralOrderSubmitActivity.this, "xsj://submit_integral_result", bundle);
                        }
                    } else {
                        showToast(msgOrBean.toString());
                        // Failure still opens the result screen, marked with status "0" and
                        // carrying no title or score.
                        bundle.putString("status", "0");
                        bundle.putString("orderNum", orderNum);
                        hideProgress();
                        if (btnSubmit != null) {
                            btnSubmit.setClickable(true);
                        }
                        UIHelper.startActivity(IntegralOrderSubmitActivity.this, "xsj://submit_integral_result", bundle);
                    }
                }
            }, req);
        }
    }
}
