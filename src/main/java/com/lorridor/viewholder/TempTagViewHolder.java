/*
 * Renders one tag as a clickable text chip and forwards taps to the adapter's click callback. Two
 * fixed tag values get a flat background and text colour; every other tag gets the tip drawable.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.adapter.TemplateEditAdapter;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.TagBean;

public class TempTagViewHolder extends BaseViewHolder {
    public TextView textView;

    public TempTagViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_tip_view);
        textView = (TextView) itemView.findViewById(R.id.tv_tag);
    }

    public void bindData(TagBean bean, TemplateEditAdapter.OnItemClick onItemClick) {
        // getValues() must not be null, because equals is called on it directly. A tag matching
        // either literal takes the flat colour scheme.
        if (bean.getValues().equals("通用标签") || bean.getValues().equals("链接标签")) {
            textView.setBackgroundColor(context.getResources().getColor(R.color.bkg_a));
            textView.setTextColor(context.getResources().getColor(R.color.text_color_1));
        } else {
            // setBackground exists only from API 16, one above ICE_CREAM_SANDWICH_MR1, so older
            // devices fall back to a solid colour.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.tip_view));
            } else {
                textView.setBackgroundColor(context.getResources().getColor(R.color.tag_color_15));
            }
            textView.setTextColor(context.getResources().getColor(R.color.tag_text_color));
        }
        textView.setText(bean.getValues());
        // The listener is replaced on every bind, so a recycled view always reports the bean it
        // currently shows.
        itemView.setOnClickListener((view) -> {
            onItemClick.onTagClick(bean);
        });
    }
}
