/*
 * A plain RecyclerView adapter that shows one OverviewViewHolder per OverviewItemBean, with
 * position i showing list item i. setData must be called before the RecyclerView asks for the
 * count, since getItemCount reads list.size(), and setData itself does not notify the adapter of
 * the change.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorridor.bean.OverviewItemBean;
import com.lorridor.viewholder.OverviewViewHolder;

import java.util.List;

public class OverViewItemAdapter extends RecyclerView.Adapter {

    private Context context;
    List<OverviewItemBean> list;

    public OverViewItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OverviewItemBean> list) {
        this.list = list;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OverviewViewHolder vh = (OverviewViewHolder) holder;
        vh.bindData(list.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverviewViewHolder(context, parent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
