/*
 * Shows an order count and two money amounts in the vh_order_num_info layout. The labels change
 * with a weiquan flag. Fields are bound in the constructor, so bindData assumes construction has
 * finished.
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
 * 模块型数据 通用
 */

public class OrderNumInfoViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pre_price)
    TextView tvPrePrice;
    @BindView(R.id.tv_pay_money_tip)
    TextView tvPayMoneyTip;
    @BindView(R.id.tv_pre_price_tip)
    TextView tvPrePriceTip;

    public OrderNumInfoViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_order_num_info);
        ButterKnife.bind(this, itemView);
    }

    /**
     * isWeiquan picks between two pairs of label strings. The values in the three value fields are
     * written the same way in both cases.
     */
    public void bindData(int orderNum, String num1, String num2, boolean isWeiquan) {
        if (isWeiquan) {
            tvPayMoneyTip.setText(context.getString(R.string.weiquan_back_amount));
            tvPrePriceTip.setText(context.getString(R.string.weiquan_should_back_amount));
        } else {
            tvPayMoneyTip.setText(context.getString(R.string.pay_money_num));
            tvPrePriceTip.setText(context.getString(R.string.effect_prediction));
        }
        // Adding an empty string turns the int into text. For example, 12 becomes "12".
        tvOrderNum.setText(orderNum + "");
        // num1 and num2 go through the rmb_num format resource unchanged. Neither value is parsed
        // or rounded here.
        tvPayMoney.setText(String.format(context.getString(R.string.rmb_num), num1));
        tvPrePrice.setText(String.format(context.getString(R.string.rmb_num), num2));
    }
}
