/*
 * Holds a date header row by inflating vh_youxuan_date and binding its time text and insert view
 * through ButterKnife. The caller fills in the content.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class YouxuanTitleViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_time)
    public TextView tvUpdateTime;
    @BindView(R.id.insert_view)
    public View insertView;

    public YouxuanTitleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_youxuan_date);
        // Must follow super, which provides itemView as the root the annotated views are looked up
        // in.
        ButterKnife.bind(this, itemView);
    }
}
