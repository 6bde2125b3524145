/*
 * Shows one IncomeItemViewHolder per InComeBean and leaves every field to the holder's bindData.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorridor.bean.InComeBean;
import com.lorridor.viewholder.IncomeItemViewHolder;

import java.util.List;

/**
 * 收入榜单: one row per rank, in the order given.
 */
public class IncomeListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InComeBean> list;

    public IncomeListAdapter(Context context, List<InComeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IncomeItemViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IncomeItemViewHolder vh = (IncomeItemViewHolder) holder;
        // The holder is always an IncomeItemViewHolder, since onCreateViewHolder makes no other
        // kind.
        vh.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null once the adapter is attached, because the count is its size.
        return list.size();
    }
}
