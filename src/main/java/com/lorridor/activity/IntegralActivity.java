/*
 * Shows the user's points summary and links to the related points screens. onCreate binds the
 * views and fetches the summary, and onResume fetches it again. The callback in getNetInfo fills
 * the TextViews and caches score, maxScore, helpUrl and h5Url, which onClick later passes to the
 * screens it opens. Until the first successful response, those fields hold their defaults, so the
 * buttons forward null or zero.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.IntegralResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

public class IntegralActivity extends BaseActivity {
    @BindView(R.id.tv_integrated_num)
    TextView tvAllNum;
    @BindView(R.id.tv_history_intrgral)
    TextView tvHisNum;
    @BindView(R.id.tv_order_list_num)
    TextView tvListNum;
    @BindView(R.id.tv_order_pri_num)
    TextView tvPriNum;
    @BindView(R.id.tv_pre_integral)
    TextView tvpreNum;

    /**
     * Help link from the summary response, forwarded to the order-submit screen under the key
     * "helpUrl".
     */
    private String helpUrl;
    /**
     * Per-order points cap kept as whole-number text; it is set only when the response carries a
     * non-empty value, otherwise the earlier value stays.
     */
    private String maxScore;
    /**
     * Current points as an int, sent to the exchange screen under the key "score".
     */
    private int score;
    /**
     * Link that the help text opens in a web view; a null or empty value makes that tap do
     * nothing.
     */
    private String h5Url;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("积分");
        getNetInfo();
    }


    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }


    @Override
    public boolean hasToolbar() {
        return true;
    }

    @OnClick({R.id.tv_integrated_detail, R.id.tv_integrated_exchange, R.id.btn_sun_order, R.id.tv_integral_help,R.id.btn_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sun_order:
                // These keys match the extras that IntegralOrderSubmitActivity reads in its
                // onCreate.
                Bundle bundle = new Bundle();
                bundle.putString("helpUrl", helpUrl);
                bundle.putString("maxScore", maxScore);
                UIHelper.startActivity(this, "xsj://order_submit", bundle);
                break;
            case R.id.tv_integrated_detail:
                UIHelper.startActivity(this, "xsj://integral_detail");
                break;
            case R.id.tv_integrated_exchange:
                UIHelper.startActivity(this, "xsj://integral_history");
                break;
            case R.id.tv_integral_help:
                if (!TextUtils.isEmpty(h5Url)) {
                    UIHelper.jumpToWebView(this, h5Url, "", 1);
                }
                break;
            case R.id.btn_apply:
                Bundle bun = new Bundle();
                bun.putInt("score",score);
                UIHelper.startActivity(this, "xsj://integral_exchange",bun);
                break;
        }
    }

    private void getNetInfo() {
        // The callback runs once per request: on failure msgOrBean is shown as a toast, and on
        // success it is cast to IntegralResp.
        HttpConnection.getInstance().sendReq(671, IntegralResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    IntegralResp resp = (IntegralResp) msgOrBean;
                    // Numeric fields arrive as strings that may hold decimals, so parseDouble
                    // followed by an int cast truncates toward zero: "12.7" shows as 12 and "-3.5"
                    // as -3. An empty value shows 0.
                    if (!TextUtils.isEmpty(resp.getScore())) {
                        double scores = Double.parseDouble(resp.getScore());
                        tvAllNum.setText("" + (int) scores);
                        score = (int)scores;
                    } else {
                        tvAllNum.setText("0");
                        score = 0;
                    }
                    if (!TextUtils.isEmpty(resp.getHistoryScore())) {
                        double hisScore = Double.parseDouble(resp.getHistoryScore());
                        tvHisNum.setText("" + (int) hisScore);
                    } else {
                        tvHisNum.setText("0");
                    }
                    // The unread badge is hidden for a count of 0 and shown otherwise; when the
                    // field is empty, the badge keeps whatever visibility it had before.
                    if (!TextUtils.isEmpty(resp.getNoReadCount())) {
                        double noRead = Double.parseDouble(resp.getNoReadCount());
                        int inNotRead = (int) noRead;
                        if (inNotRead == 0) {
                            tvListNum.setVisibility(View.GONE);
                        } else {
                            tvListNum.setVisibility(View.VISIBLE);
                            tvListNum.setText("" + inNotRead);
                        }
                    }
                    if (!TextUtils.isEmpty(resp.getOrderCode())) {
                        // Only the exact string "0.0" blanks the label; any other non-empty value,
                        // "0" included, is shown as given.
                        if ("0.0".equals(resp.getOrderCode())){
                            tvPriNum.setText("");
                        }else {
                            tvPriNum.setText(resp.getOrderCode());
                        }
                    }
                    // Unlike the totals above, an empty estimate leaves the earlier text in place
                    // instead of writing 0.
                    if (!TextUtils.isEmpty(resp.getEstimateScore())) {
                        double preScore = Double.parseDouble(resp.getEstimateScore());
                        tvpreNum.setText("" + (int) preScore);
                    }
                    // Both links are overwritten on every successful response, even with null.
                    h5Url = resp.getH5Url();
                    helpUrl = resp.getHelpUrl();
                    if (!TextUtils.isEmpty(resp.getMaxScore())) {
                        double dbMaxPrice = Double.parseDouble(resp.getMaxScore());
                        maxScore = "" + (int) dbMaxPrice;
                    }

                } else {
                    showToast(msgOrBean.toString());
                }
            }
        });
    }

    /**
     * Because onResume follows onCreate, the summary is requested on creation and on every resume,
     * including the first. A return from any screen opened in onClick therefore shows fresh
     * figures.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getNetInfo();
    }
}
