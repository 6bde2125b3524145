/*
 * Shows template entries in a RecyclerView via the BaseRecyclerViewAdapter hooks. setData and
 * addData mark the cached count stale; the next getCustomItemCount maps each entry to its position
 * and tags it TYPE_TEMP_ITEM, and binding passes the mapped entry to a TempListViewHolder.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.bean.TempListItemBean;
import com.lorridor.viewholder.TempListViewHolder;

import java.util.List;

public class TempListAdapter extends BaseRecyclerViewAdapter {

    public static final int TYPE_TEMP_ITEM = 65538;
    private List<TempListItemBean> list;
    private SparseArray<TempListItemBean> sparseArray = new SparseArray<>();
    /**
     * Minus one forces the map to be rebuilt on the next count request.
     */
    private int count = -1;

    public TempListAdapter (Context context){
        super(context);
    }
    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        // Positions with any other cached type are skipped.
        switch (viewTypeCache.get(position)){
            case TYPE_TEMP_ITEM:
                TempListViewHolder vh = (TempListViewHolder) holder;
                vh.bindData(sparseArray.get(position));
                break;
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        return new TempListViewHolder(context,parent);
    }

    @Override
    public int getCustomItemCount() {
        // A null or empty list gives a count of 0; four entries give keys 0 to 3 and a count of 4.
        if (count < 0){
            count = 0;
            sparseArray.clear();
            if (list != null && list.size() > 0){
                for (TempListItemBean info : list){
                    sparseArray.put(count,info);
                    viewTypeCache.put(count,TYPE_TEMP_ITEM);
                    count ++;
                }
            }
        }
        return count;
    }
    public void setData(List<TempListItemBean> list){
        count = -1;
        this.list = list;
    }
    /**
     * Appends in place to the list from setData, so setData must have supplied a non-null list and
     * addList must be non-null.
     */
    public void addData(List<TempListItemBean> addList){
        count = -1;
        list.addAll(addList);
    }
}
