/*
 * Lists SubsidyBean entries in a RecyclerView, one SubsidyViewHolder row each. setData and addData
 * reset count to -1, and the next getCustomItemCount call rebuilds the mapping that gives every
 * position the SUBSIDY_INFO type and records its bean in array.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.bean.SubsidyBean;
import com.lorridor.viewholder.SubsidyViewHolder;

import java.util.List;

public class SubsudyAdapter extends BaseRecyclerViewAdapter {

    private List<SubsidyBean> list;
    private SparseArray<SubsidyBean> array = new SparseArray<>();
    private static final int SUBSIDY_INFO = 65538;
    private int count = -1;

    public SubsudyAdapter(Context context) {
        super(context);
    }


    public void setData(List<SubsidyBean> list) {
        count = -1;
        this.list = list;
    }

    public void addData(List<SubsidyBean> list) {
        // A null or empty page leaves the list and the cached count untouched.
        if (list != null && list.size() > 0) {
            count = -1;
            this.list.addAll(list);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        // Only SUBSIDY_INFO rows are created; any other type gives null.
        return viewType == SUBSIDY_INFO ? new SubsidyViewHolder(context, parent) : null;
    }

    @Override
    public int getCustomItemCount() {
        if (count < 0) {
            count = 0;
            array.clear();
            if (list != null && list.size() > 0) {
                for (SubsidyBean info : list) {
                    array.put(count, info);
                    viewTypeCache.put(count, SUBSIDY_INFO);
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        switch (viewTypeCache.get(position)) {
            case SUBSIDY_INFO:
                SubsidyViewHolder vh = (SubsidyViewHolder) holder;
                // Reads the bean from list rather than array; the two agree because position n was
                // filled with the nth list entry.
                vh.bindData(list.get(position));
                break;
        }
    }
}
