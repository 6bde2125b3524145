/*
 * A row whose whole itemView is a GridView, the root of vh_gv_menu. It is filled with a
 * TopMenuAdapter built over the given menus.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorridor.R;
import com.lorridor.adapter.TopMenuAdapter;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.MoreMenu;

import java.util.List;

/**
 * A category's menu grid inside the coupon list.
 */
public class SlideMenuViewHolder extends BaseViewHolder {

    public SlideMenuViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_gv_menu);
    }

    public void setListDatas(List<MoreMenu> menus) {
        // A null list leaves the earlier adapter in place, so a reused row keeps showing its old
        // grid.
        if (menus != null) {
            ((GridView) itemView).setAdapter(new TopMenuAdapter(context, menus, 0, menus.size()));
        }
    }
}
