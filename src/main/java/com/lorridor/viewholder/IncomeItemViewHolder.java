/*
 * Shows one income row: a marker chosen from the bean's id, the account text, and the money
 * prefixed with a currency sign.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.InComeBean;

public class IncomeItemViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_pre_img)
    ImageView ivPreImg;
    @BindView(R.id.tv_pre_text)
    TextView tvPreText;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.item)
    LinearLayout ll;

    public IncomeItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_income);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null bean leaves the row's views as they were last set.
     */
    public void bindData(InComeBean info) {
        if (info != null) {
            // Ids 2 and 3 swap the text marker for an image, icon_two or ic_three. Any other id,
            // including 1, shows as its number, so id 7 shows "7". Both views get their visibility
            // set on every path, so a reused row shows exactly one marker.
            if (info.getId() == 2) {
                ivPreImg.setVisibility(View.VISIBLE);
                tvPreText.setVisibility(View.GONE);
                ivPreImg.setImageResource(R.drawable.icon_two);
            } else if (info.getId() == 3) {
                ivPreImg.setVisibility(View.VISIBLE);
                tvPreText.setVisibility(View.GONE);
                ivPreImg.setImageResource(R.drawable.ic_three);
            } else {
                ivPreImg.setVisibility(View.GONE);
                tvPreText.setVisibility(View.VISIBLE);
                tvPreText.setText("" + info.getId());
            }
            tvAccount.setText(info.getAccount());
            tvMoney.setText("¥" + info.getMoney());
        }
    }
}
