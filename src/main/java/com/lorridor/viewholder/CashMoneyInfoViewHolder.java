/*
 * A header row that shows two totals as given, one already withdrawn and one still available.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * 提现明细头部：已提现 / 可提现金额
 */

public class CashMoneyInfoViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_apply_total)
    TextView tvApplyTotal;
    @BindView(R.id.tv_no_apply_total)
    TextView tvNoApplyTotal;

    public CashMoneyInfoViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_cash_money_info);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The values are shown as passed, with no currency formatting. The first goes to the withdrawn
     * total and the second to the available total.
     */
    public void bindData(String cashNum, String noCashNum) {
        tvApplyTotal.setText(cashNum);
        tvNoApplyTotal.setText(noCashNum);
    }
}
