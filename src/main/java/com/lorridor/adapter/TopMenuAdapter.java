/*
 * Shows one page of MoreMenu entries in an AdapterView. Each local position maps to page *
 * pageSize + position in the full list. A reused or newly inflated item_top_menu view is filled
 * with the menu's name and its Fresco icon.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.bean.MoreMenu;
import com.lorridor.utils.FrescoUtils;

import java.util.List;

/**
 * One page of a category's menu grid: pageSize menus starting at page * pageSize.
 */
public class TopMenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<MoreMenu> menus;
    private final int page;
    private final int pageSize;

    public TopMenuAdapter(Context context, List<MoreMenu> menus, int page, int pageSize) {
        this.context = context;
        this.menus = menus;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // With 10 menus and pageSize 8, page 0 shows 8, page 1 shows 2, and page 2 gets max(0, -6)
        // = 0.
        return Math.max(0, Math.min(pageSize, menus.size() - page * pageSize));
    }

    @Override
    public Object getItem(int position) {
        return menus.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the full list, so it stays unique across pages.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is given to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_top_menu, parent, false);
        }
        MoreMenu menu = (MoreMenu) getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_menu_name)).setText(menu.getName());
        FrescoUtils.loadSimpleDraweeView(menu.getImageSrc(), (SimpleDraweeView) convertView.findViewById(R.id.sdv_menu_icon));
        return convertView;
    }
}
