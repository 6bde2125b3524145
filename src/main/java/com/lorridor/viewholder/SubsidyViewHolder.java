/*
 * Shows a subsidy entry's name, time and amount from a SubsidyBean in the view_subsidy layout. The
 * annotated fields are bound in the constructor.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.SubsidyBean;

public class SubsidyViewHolder extends BaseViewHolder {


    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_money)
    public TextView tvMoney;

    public SubsidyViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.view_subsidy);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Copies the three bean values into the views as they are, with no formatting and no checks
     * for empty values.
     */
    public void bindData(SubsidyBean info) {

        tvName.setText(info.getName());
        tvDate.setText(info.getTime());
        tvMoney.setText(info.getAmount());
    }
}
