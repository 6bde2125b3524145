/*
 * Shows the wallet screen. Request 690 fills in the cash amount. A shade layer covers the wallet
 * for level 2 users whose intern time is zero or less. Each tapped control opens an in-app route
 * or a web page through UIHelper.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.IncomeMoneyResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

public class WalletXsjActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.rl_wallet_shad)
    RelativeLayout rlWalletShad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // loadData only starts an asynchronous request; on failure nothing is updated and the
        // amount text keeps its layout value.
        loadData();
        if (XsjApp.getInstance().getLevel()==2&&XsjApp.getInstance().getInternTime()<=0){
            //非会员的合伙人
            rlWalletShad.setVisibility(View.VISIBLE);
        }else{
            rlWalletShad.setVisibility(View.GONE);
        }
        // These listeners are set after ButterKnife.bind, so they replace the @OnClick listeners
        // for iv_close and tv_pay; a tap on tv_pay therefore opens agent_pay rather than the
        // pay_middle case in onClick.
        ivClose.setOnClickListener(v -> finish());
        //开通会员
        tvPay.setOnClickListener(v -> UIHelper.startActivity(getBaseContext(), "xsj://agent_pay"));
    }

    /**
     * Dispatches taps by view id to a deep link or web address, each opened through UIHelper with
     * the base context.
     */
    @OnClick({R.id.tv_show_detail, R.id.tv_pay, R.id.iv_close, R.id.tv_give_cash, R.id.tv_invite, R.id.tv_get_cash})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                UIHelper.startActivity(getBaseContext(), "xsj://pay_middle");
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_show_detail:
                UIHelper.startActivity(getBaseContext(), "http://wallet.example/api/1/user/detailApply");
                break;
            case R.id.tv_get_cash://提现
                UIHelper.startActivity(getBaseContext(), "http://wallet.example/api/1/user/apply");
                break;
            case R.id.tv_invite://立即邀请
                UIHelper.startActivity(getBaseContext(), "xsj://xsj_share");
                break;
            case R.id.tv_give_cash://直播补贴
                UIHelper.startActivity(getBaseContext(), "xsj://subsidy");
                break;
        }
    }

    private void loadData() {

        HttpConnection.getInstance().sendReq(690, IncomeMoneyResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean bIsSuccess, Object msgOrBean) {
                if (bIsSuccess) {
                    IncomeMoneyResp resp = (IncomeMoneyResp) msgOrBean;
                    // The value of getAmount is passed straight to setText and shown as the server
                    // returned it.
                    tvCash.setText(resp.getAmount());
                }
            }
        });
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
        return R.layout.activity_xsj_wallet;
    }
}
