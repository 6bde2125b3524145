/*
 * Shows the wallet: partners (isAgent) see their cash amount loaded from the server, and everyone
 * else sees an apply-for-partner section. The title depends on the optional team extra. The
 * buttons open web pages or app routes through UIHelper.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * ******************(^_^)***********************<br>
 * 类说明：我的钱包
 */

public class WalletActivity extends BaseActivity {
    @BindView(R.id.ll_not_agent)
    LinearLayout llNotAgent;
    @BindView(R.id.ll_agent)
    LinearLayout llAgent;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // For partners, loadData runs here and again in onResume; for non-partners it runs only
        // from onResume, while the amount section stays hidden.
        if (XsjApp.getInstance().isAgent()) {//合伙人显示
            llNotAgent.setVisibility(View.GONE);
            llAgent.setVisibility(View.VISIBLE);
            ivWallet.setVisibility(View.VISIBLE);
            loadData();
        } else { // 申请合伙人显示
            llNotAgent.setVisibility(View.VISIBLE);
            llAgent.setVisibility(View.GONE);
            ivWallet.setVisibility(View.GONE);
        }
        // When team is "1" the title is the apply-for-partner text. A team extra with any other
        // value sets no title here, and no team extra gives the wallet title.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("team") != null) {
            if (getIntent().getExtras().getString("team").equals("1")) {
                setTextTitle("申请合伙人");
            }
        } else {
            setTextTitle("我的钱包");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Puts the returned amount into tvCash; a failed request leaves the previous text in place.
     */
    private void loadData() {
        HttpConnection.getInstance().sendReq(690, IncomeMoneyResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    IncomeMoneyResp resp = (IncomeMoneyResp) msgOrBean;
                    tvCash.setText(resp.getAmount());

                }
            }
        });
    }

    @OnClick({R.id.tv_show_detail, R.id.tv_get_cash,R.id.tv_invite,R.id.tv_apply_agent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_show_detail:       //收入明细
                UIHelper.startActivity(getBaseContext(), "https://wallet-host.example/api/1/user/detailApply");
                break;
            case R.id.tv_get_cash:      //提现
                UIHelper.startActivity(getBaseContext(), "https://wallet-host.example/api/1/user/apply");
                break;
            // tv_invite falls through to tv_apply_agent: logged-in users go to the income route,
            // and others to sqb_dialog with type=2.
            case R.id.tv_invite:
            case R.id.tv_apply_agent:   //申请合伙人
                if (XsjApp.getInstance().isLogin()) {
                    UIHelper.startActivity(getBaseContext(), "xsj://income");
                } else {
                    UIHelper.startActivity(getBaseContext(), "xsj://sqb_dialog?type=2");
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }
}
