/*
 * Inflates layout_jump_super and keeps a direct reference to its tv_super_search TextView for
 * callers to use.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class JumpSuperViewHolder extends BaseViewHolder{
    public TextView textView;
    public JumpSuperViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.layout_jump_super);
        // The view is looked up by hand here instead of through annotation binding.
        textView = (TextView) itemView.findViewById(R.id.tv_super_search);
    }
}
