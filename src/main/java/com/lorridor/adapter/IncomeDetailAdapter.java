/*
 * Shows one IncomeDetailViewHolder row per IncomeDetailBean, binding each row with the bean at its
 * position and the type set through setType. setData must be called before the count is requested,
 * since the list is read directly.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.bean.IncomeDetailBean;
import com.lorridor.viewholder.IncomeDetailViewHolder;

import java.util.List;

public class IncomeDetailAdapter extends BaseRecyclerViewAdapter {

    private List<IncomeDetailBean> list;
    private Context context;
    private int type;

    public IncomeDetailAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(List<IncomeDetailBean> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void addData(List<IncomeDetailBean> list) {
        // Appends to the list passed to setData, which must already be set.
        this.list.addAll(list);
        // After the append, the inherited position-to-type cache is emptied.
        viewTypeCache.clear();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        return new IncomeDetailViewHolder(context, parent);
    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        IncomeDetailViewHolder vh = (IncomeDetailViewHolder) holder;
        // Positions map straight onto list indexes.
        vh.bindData(list.get(position), type);
    }

    @Override
    public int getCustomItemCount() {
        return list.size();
    }
}
