/*
 * Inflates the list footer layout and exposes its container, progress widget and load-more text as
 * public fields for direct use.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.ui.widget.SunProgress;

public class FooterViewHolder extends BaseViewHolder {
    public LinearLayout rvFooter;
    public SunProgress pb;
    public TextView tipText;

    /**
     * Uses plain findViewById, so an id missing from the layout leaves that field null instead of
     * failing here.
     */
    public FooterViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_footer);
        rvFooter = (LinearLayout) itemView.findViewById(R.id.rl_footer);
        pb = (SunProgress) itemView.findViewById(R.id.pb_footer);
        tipText = (TextView) itemView.findViewById(R.id.tv_load_more);
    }
}
