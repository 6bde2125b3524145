/*
 * Fills an overview card from an OverviewItemBean. The header and income labels come from the
 * bean's type through getTypeStr and getTypeStr2. The current counts are always shown. A
 * previous-month block is shown only when the bean carries a previous income. Fields are bound in
 * the constructor, which must finish before bindData is called.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.OverviewItemBean;

/**
 * 产品概况等信息
 */

public class OverviewViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_overview_name)
    TextView tvOverViewName;
    @BindView(R.id.tv_order_sum)
    TextView tvOrderSum;
    @BindView(R.id.tv_income_tip)
    TextView tvIncomeTip;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_order_sum_pre)
    TextView tvOrderSumPre;
    @BindView(R.id.tv_income_tip_pre)
    TextView tvIncomeTipPre;
    @BindView(R.id.tv_income_pre)
    TextView tvIncomePre;
    @BindView(R.id.ll_pre_month)
    LinearLayout llPreMonth;

    public OverviewViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_layout_overview);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The bean's type is read once for each label. Types outside 1 to 4 give empty labels, but the
     * rest of the card is still filled.
     */
    public void bindData(OverviewItemBean info) {

        tvOverViewName.setText(getTypeStr(info.getType()));
        tvIncomeTip.setText(getTypeStr2(info.getType()));
        // An empty or null incomePre hides the whole previous-month block. In that case
        // tvOrderSumPre and tvIncomePre keep whatever text they had before.
        if (!TextUtils.isEmpty(info.getIncomePre())) {
            llPreMonth.setVisibility(View.VISIBLE);
            tvOrderSumPre.setText("" + info.getOrderSumPre());
            tvIncomePre.setText(String.format(context.getString(R.string.rmb_num), info.getIncomePre()));
        } else {
            llPreMonth.setVisibility(View.GONE);
        }
        // The order count is turned into text by string concatenation. For example, 7 becomes "7".
        tvOrderSum.setText("" + info.getOrderSum());
        tvIncome.setText(String.format(context.getString(R.string.rmb_num), info.getIncome()));
    }


    /**
     * Types 1 to 4 each map to their own header label. Any other value returns an empty string.
     */
    public String getTypeStr(int type) {

        String typeStr = "";
        switch (type) {
            case 1:
                typeStr = "我的概况";
                break;
            case 2:
                typeStr = "团队概况";
                break;
            case 3:
                typeStr = "I 级合伙人概况";
                break;
            case 4:
                typeStr = "II 级合伙人概况";
                break;
        }
        return typeStr;
    }

    /**
     * Type 1 gets its own label, and types 2, 3 and 4 share one label. Any other value returns an
     * empty string.
     */
    public String getTypeStr2(int type) {

        String typeStr2 = "";
        switch (type) {
            case 1:
                typeStr2 = "我的效果预估";
                break;
            case 2:
                typeStr2 = "我的预估奖励";
                break;
            case 3:
                typeStr2 = "我的预估奖励";
                break;
            case 4:
                typeStr2 = "我的预估奖励";
                break;
        }
        return typeStr2;
    }
}
