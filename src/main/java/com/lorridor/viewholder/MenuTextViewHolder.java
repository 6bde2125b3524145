/*
 * Holds one menu entry row; its single TextView is looked up once in the constructor and is public
 * so callers set its text directly.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class MenuTextViewHolder extends BaseViewHolder {
    public TextView textView;

    public MenuTextViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_item_menu);
        textView =  (TextView) itemView.findViewById(R.id.tv_menu);
    }
}
