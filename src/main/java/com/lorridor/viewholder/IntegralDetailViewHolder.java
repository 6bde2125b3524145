/*
 * Fills one row of a points-detail list from an IntegralDetailResp. Texts are copied in, with
 * empty strings for blank values, and numeric-string codes from the response pick which of three
 * layout blocks show, the status badge drawable and the plus or minus sign. Codes go through
 * setInt before comparison, so "1" and "1.0" count alike. ButterKnife binding in the constructor
 * has to happen before bindData touches any field.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.network.bean.IntegralDetailResp;

public class IntegralDetailViewHolder extends BaseViewHolder {


    @BindView(R.id.tv_order_title)
    TextView tvTitle;
    @BindView(R.id.tv_integrated_num)
    TextView tvIntNum;
    @BindView(R.id.tv_order_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvTime;
    @BindView(R.id.tv_add_or_reduce)
    TextView tvMath;

    @BindView(R.id.tv_integrated_num_pre)
    TextView tvIntNum2;
    @BindView(R.id.tv_add_or_reduce_pre)
    TextView tvMath2;
    @BindView(R.id.tv_order_time_pre)
    TextView tvTime2;

    @BindView(R.id.rl_order_info)
    RelativeLayout rlOrder;
    @BindView(R.id.rl_order_info2)
    RelativeLayout rlOrder2;
    @BindView(R.id.rl_order_info3)
    RelativeLayout rlOrder3;
    public IntegralDetailViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_integral_detail);
        ButterKnife.bind(this,itemView);
    }

    public void bindData(IntegralDetailResp resp){
        if(!TextUtils.isEmpty(resp.getTitle())){
            tvTitle.setText(resp.getTitle());
        } else {
            tvTitle.setText("");
        }

        if(!TextUtils.isEmpty(resp.getOrderNum())){
            tvOrderNum.setText(resp.getOrderNum());
        } else {
            tvOrderNum.setText("");
        }

        if(!TextUtils.isEmpty(resp.getCreated())){
            tvTime.setText(resp.getCreated());
        }

        if(!TextUtils.isEmpty(resp.getScore())){
            tvIntNum.setText(resp.getScore());
        } else {
            tvIntNum.setText("");
        }

        if(!TextUtils.isEmpty(resp.getCreated())){
            tvTime2.setText(resp.getCreated());
        } else {
            tvTime2.setText("");
        }

        if(!TextUtils.isEmpty(resp.getScore())){
            tvIntNum2.setText(resp.getScore());
        } else {
            tvIntNum2.setText("");
        }
        // flag records that score type 2 was chosen; in that case the status badge is left
        // unchanged, since rlOrder3 is the block shown.
        boolean flag = false;
        if(!TextUtils.isEmpty(resp.getScoreType())){
            // Only codes 1 and 2 change visibility; for example "2.0" becomes "2" and shows
            // rlOrder3 alone.
            String scType = setInt(resp.getScoreType());
            if(scType.equals("1")){
                rlOrder.setVisibility(View.VISIBLE);
                rlOrder2.setVisibility(View.VISIBLE);
                rlOrder3.setVisibility(View.GONE);

            }
            if(scType.equals("2")){
                rlOrder.setVisibility(View.GONE);
                rlOrder2.setVisibility(View.GONE);
                rlOrder3.setVisibility(View.VISIBLE);
                flag = true;
            }
        }

        if(!TextUtils.isEmpty(resp.getStatus())){
            if(!flag){
                setStatus(resp.getStatus());
            }
        }

        if(!TextUtils.isEmpty(resp.getType())){
            setScoreType(resp.getType());
        }

        if(!TextUtils.isEmpty(resp.getCreated())){
            tvTime.setText(resp.getCreated());
        } else {
            tvTime.setText("");
        }
    }

    /**
     * Sets both sign views together, so whichever block is visible shows the same sign; codes
     * other than 1 and 2 set nothing.
     */
    private void setScoreType(String scoreType){
        String type = setInt(scoreType);
        if(type.equals("1")){
            tvMath.setText("+");
            tvMath2.setText("+");
        }
        if(type.equals("2")){
            tvMath.setText("-");
            tvMath2.setText("-");
        }
    }

    /**
     * Maps status 0, 1 and 2 to three background drawables; any other code sets no background.
     */
    private void setStatus(String status){
        String code = setInt(status);
        if(code.equals("0")){
            tvStatus.setBackgroundResource(R.drawable.ic_ready_deal);
        }
        if(code.equals("1")){
            tvStatus.setBackgroundResource(R.drawable.ic_already_deal);
        }
        if(code.equals("2")){
            tvStatus.setBackgroundResource(R.drawable.ic_deal_failed);
        }
    }

    /**
     * Truncates a numeric string toward zero and returns it as an integer string, e.g. "2.7" gives
     * "2" and "-0.5" gives "0"; input that Double.parseDouble cannot read, such as "abc", throws
     * NumberFormatException out of bindData.
     */
    private String setInt(String value){
        double result = Double.parseDouble(value);
        int v = (int) result;
        return v + "";
    }
}
