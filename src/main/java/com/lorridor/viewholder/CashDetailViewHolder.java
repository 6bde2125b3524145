package com.lorridor.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.CashDetailBean;
import com.lorridor.utils.UIHelper;

/**
 * 提现明细：被拒绝的申请点开提现结果，可修改支付宝信息重新申请
 */

public class CashDetailViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_cash_num)
    TextView tvCashNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    public CashDetailViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_cash_detail);
        // Binding runs after super, which supplies itemView. It fills the three fields through the
        // generated _ViewBinding.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(CashDetailBean bean) {
        tvCashNum.setText(String.format(context.getString(R.string.rmb_num), bean.getCashNum()));
        tvTime.setText(bean.getTime());
        // Only the refusal text decides the status. Any non-empty refusal counts as refused.
        if (!TextUtils.isEmpty(bean.getRefusal())) {
            tvStatus.setText(context.getString(R.string.cash_false_tip));
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_FB6C59));
            // The lambda captures this bean. A later bind replaces the listener, so a reused row
            // opens the record it now shows.
            itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_is_success", false);
                bundle.putString("bundle_cash_num", bean.getCashNum());
                bundle.putString("bundle_cash_refuse", bean.getRefusal());
                bundle.putString("bundle_ali_name", bean.getName());
                bundle.putString("bundle_alipay_account", bean.getAliAccount());
                bundle.putInt("bundle_cash_id", bean.getId());
                UIHelper.startActivity(context, "xsj://cash_result", bundle);
            });
        } else {
            tvStatus.setText(context.getString(R.string.cash_checking));
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_00BE27));
            // The listener must be cleared here. Rows are reused, so a row that last showed a
            // refused record would otherwise still open that record's result.
            itemView.setOnClickListener(null);
        }
    }
}
