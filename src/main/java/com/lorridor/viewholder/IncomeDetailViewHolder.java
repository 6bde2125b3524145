/*
 * Fills one income-detail row from an IncomeDetailBean. The constructor inflates
 * vh_income_detail_item and binds the annotated fields, so bindData can only be called after
 * construction. bindData first shows either the llNew or the llOld block, based on the app-wide
 * agent flag. It then writes each text field. A field is cleared when its bean value is empty, so
 * a holder bound again never keeps text from an earlier item.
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
import com.lorridor.XsjApp;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.IncomeDetailBean;

/**
 * 收益明细
 */

public class IncomeDetailViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_cash_tip)
    TextView tvCashTip;
    @BindView(R.id.tv_order_income)
    TextView tvOrderIncome;
    @BindView(R.id.tv_subsidy)
    TextView tvSubsidy;
    /**
     * The two deduction views always get the same text. Only the one inside whichever of llOld or
     * llNew is visible can be seen.
     */
    @BindView(R.id.tv_weiqun_back_old)
    TextView tvWeiquanOld;
    @BindView(R.id.tv_weiqun_back_new)
    TextView tvWeiquanNew;
    @BindView(R.id.tv_total_income)
    TextView tvToatalIncome;
    @BindView(R.id.ll_old)
    LinearLayout llOld;
    @BindView(R.id.ll_new)
    LinearLayout llNew;

    public IncomeDetailViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_income_detail_item);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(IncomeDetailBean bean, int type) {

        // Agents see the llNew block and everyone else sees llOld. The two blocks are never shown
        // together.
        if (XsjApp.getInstance().isLorridorAgent()) {

            llNew.setVisibility(View.VISIBLE);
            llOld.setVisibility(View.GONE);
        } else {
            llNew.setVisibility(View.GONE);
            llOld.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getTime())) {
            tvDate.setText(bean.getTime());
        } else {
            tvDate.setText("");
        }
        //color_00BE27 绿 color_FF332C 红
        if (bean.getStatus() == 1) {
            tvCashTip.setTextColor(context.getResources().getColor(R.color.color_00BE27));
        } else {
            tvCashTip.setTextColor(context.getResources().getColor(R.color.color_FF332C));
        }
        if (!TextUtils.isEmpty(bean.getCashTip())) {
            tvCashTip.setText(bean.getCashTip());
        } else {
            tvCashTip.setText("");
        }
        if (!TextUtils.isEmpty(bean.getOrderIncome())) {
            // A sign is added in front of the text as given. For example, an orderIncome of
            // "12.50" shows as "+12.50", and the bean value is not parsed.
            tvOrderIncome.setText("+" + bean.getOrderIncome());
        } else {
            tvOrderIncome.setText("");
        }
        if (!TextUtils.isEmpty(bean.getSubsidy())) {
            tvSubsidy.setText("+" + bean.getSubsidy());
        } else {
            tvSubsidy.setText("");
        }
        if (!TextUtils.isEmpty(bean.getWeiquan())) {
            // Deductions get a minus sign instead. For example, a weiquan of "3.00" shows as
            // "-3.00" in both views.
            tvWeiquanNew.setText("-" + bean.getWeiquan());
            tvWeiquanOld.setText("-" + bean.getWeiquan());
        } else {
            tvWeiquanNew.setText("");
            tvWeiquanOld.setText("");
        }
        if (!TextUtils.isEmpty(bean.getTotalIncome())) {
            tvToatalIncome.setText("+" + bean.getTotalIncome());
        } else {
            tvToatalIncome.setText("");
        }
    }
}
