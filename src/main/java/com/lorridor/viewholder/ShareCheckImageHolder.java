/*
 * Holds one selectable image tile for sharing. The container, check box, Fresco image view and
 * check-box wrapper are looked up once in the constructor and exposed as public fields, so callers
 * set state and listeners on them directly.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class ShareCheckImageHolder extends BaseViewHolder {
    public RelativeLayout rl;
    public CheckBox checkBox;
    public SimpleDraweeView sdView;
    public LinearLayout llCheckbox;
    public ShareCheckImageHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycler_item_share_image);

        rl = (RelativeLayout) itemView.findViewById(R.id.rl_check_img);
        checkBox = (CheckBox) itemView.findViewById(R.id.check_img);
        sdView = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
        llCheckbox = (LinearLayout) itemView.findViewById(R.id.ll_checkBox);
    }
}
