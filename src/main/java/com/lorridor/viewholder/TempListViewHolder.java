/*
 * Shows one saved template as a list row by writing its name into the bound text view. The edit
 * and delete views are bound in the constructor too, and ButterKnife.bind must run before
 * bindData.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.TempListItemBean;

public class TempListViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_temp_name)
    TextView tvTempName;

    @BindView(R.id.tv_edit_temp)
    TextView tvEditTemp;

    @BindView(R.id.tv_del_temp)
    TextView tvDelTemp;

    public TempListViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.layout_temp_item);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(TempListItemBean info) {
        // The name goes straight to setText, which shows an empty text when it is null.
        tvTempName.setText(info.getName());
        tvEditTemp.setOnClickListener(v -> {

        });
        tvDelTemp.setOnClickListener(v -> {

        });
    }
}
