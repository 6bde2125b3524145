/*
 * Shows one partner order row in one of two modes. Rights-protection mode shows the later order
 * count, the refund amount and the amount due back. Normal mode shows the order count, the paid
 * amount and an expected amount, labelled by order type. The search flag, set before bindData,
 * colours the order number. The settled time is shown only when present.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.FxOrderInfo;

/**
 * 合伙人订单（淘宝订单 / 维权订单）
 */

public class FxOrderItemViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_num_later)
    TextView tvOrderNumLater;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pre_effect)
    TextView tvPreEffect;
    @BindView(R.id.tv_pay_money_tip)
    TextView tvPayMoneyTip;
    @BindView(R.id.tv_pre_effect_tip)
    TextView tvPreEffectTip;
    @BindView(R.id.tv_create_time)
    TextView tvCreatedTime;
    @BindView(R.id.tv_settled_time)
    TextView tvSettledTime;

    /**
     * The flag lives on the holder and bindData never resets it. It stays as set until isSearch is
     * called again, so every holder in a search list needs it set.
     */
    private boolean isSearch;

    public FxOrderItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_fx_order_item);
        ButterKnife.bind(this, itemView);
    }

    // 搜索结果中订单号标红
    public void isSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public void bindData(FxOrderInfo info, boolean isWeiquan, int orderType) {
        tvOrderNum.setText("订单号：" + info.getOrderNo());
        // The order number uses colorPrimary in search results and text_color_3 elsewhere.
        tvOrderNum.setTextColor(context.getResources().getColor(isSearch ? R.color.colorPrimary : R.color.text_color_3));
        tvStatus.setText(getStatusStr(info.getStatus()));
        tvTitle.setText(info.getTitle());
        if (isWeiquan) {
            // This mode uses getOrderNumLater, while normal mode uses getOrderNum.
            tvOrderNumLater.setText(String.format(context.getString(R.string.order_count), info.getOrderNumLater()));
            tvPayMoneyTip.setText(context.getString(R.string.weiquan_back_amount));
            tvPreEffectTip.setText(context.getString(R.string.weiquan_should_back_amount));
            tvPayMoney.setText(String.format(context.getString(R.string.rmb_num), info.getRefundAmount()));
            tvPreEffect.setText(String.format(context.getString(R.string.rmb_num), info.getShouldBackNum()));
        } else {
            tvOrderNumLater.setText(String.format(context.getString(R.string.order_count), info.getOrderNum()));
            tvPayMoneyTip.setText(context.getString(R.string.pay_money_num));
            // Only orderType 3 gets the effect_prediction label. Any other value, such as 0 or 1,
            // gets my_income.
            if (orderType != 3) {
                tvPreEffectTip.setText(context.getString(R.string.my_income));
            } else {
                tvPreEffectTip.setText(context.getString(R.string.effect_prediction));
            }
            tvPayMoney.setText(String.format(context.getString(R.string.rmb_num), info.getPayNum()));
            tvPreEffect.setText(String.format(context.getString(R.string.rmb_num), info.getPreNum()));
        }
        tvCreatedTime.setText("创建时间：" + info.getCreatedTime());
        // Visibility is set on both branches, because a reused row may have hidden or shown the
        // settled time for an earlier order.
        if (!TextUtils.isEmpty(info.getSettledTime())) {
            tvSettledTime.setVisibility(View.VISIBLE);
            tvSettledTime.setText("结算时间：" + info.getSettledTime());
        } else {
            tvSettledTime.setVisibility(View.GONE);
        }
    }

    private String getStatusStr(String status) {
        String statusStr = "";
        // The status code is compared against string literals, so a null status is safe. Only "1",
        // "3" and "4" have text; any other code, such as "2", shows an empty status.
        if ("1".equals(status)) {
            statusStr = "已付款";
        } else if ("3".equals(status)) {
            statusStr = "已结算";
        } else if ("4".equals(status)) {
            statusStr = "已失效";
        }
        return statusStr;
    }
}
