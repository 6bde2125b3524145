/*
 * Fills one row of a points-redemption history list from an IntegralHistoryResp. Account name,
 * user name, score, remark and creation time are copied into text views, with an empty string for
 * blank values, and a status code is turned into a label. The layout's views are bound in the
 * constructor, before bindData can run.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.network.bean.IntegralHistoryResp;

public class IntegralHistoryViewHolder  extends BaseViewHolder{

    @BindView(R.id.tv_alipay_name)
    TextView tvAliPay;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_intregral_name)
    TextView tvIntNum;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_order_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_time)
    TextView tvTime;
    public IntegralHistoryViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_integral_history);
        ButterKnife.bind(this,itemView);
    }

    public void bindData(IntegralHistoryResp resp){
        if(!TextUtils.isEmpty(resp.getAlipayName())){
            tvAliPay.setText(resp.getAlipayName());
        } else {
            tvAliPay.setText("");
        }
        if(!TextUtils.isEmpty(resp.getScore())){
            tvIntNum.setText(resp.getScore());
        } else {
            tvIntNum.setText("");
        }

        if(!TextUtils.isEmpty(resp.getRemark())){
            tvRemark.setText(resp.getRemark());
        } else {
            tvRemark.setText("");
        }

        if(!TextUtils.isEmpty(resp.getName())){
            tvUserName.setText(resp.getName());
        } else {
            tvUserName.setText("");
        }

        // Cleared first so that an unknown or blank status leaves no label from an earlier row
        // when the view is reused.
        tvStatus.setText("");
        if(!TextUtils.isEmpty(resp.getStatus())){
            setStatus(resp.getStatus());
        }

        if(!TextUtils.isEmpty(resp.getCreated())){
            tvTime.setText(resp.getCreated());
        } else {
            tvTime.setText("");
        }
    }

    /**
     * Compares the raw string rather than a parsed number: "1" shows the second label, while "1.0"
     * or " 1" matches nothing and the status stays empty.
     */
    private void setStatus(String status){
        if(status.equals("0")){
            tvStatus.setText("待换取");
        }
        if(status.equals("1")){
            tvStatus.setText("已换取");
        }
        if(status.equals("2")){
            tvStatus.setText("换取失败");
        }
    }
}
