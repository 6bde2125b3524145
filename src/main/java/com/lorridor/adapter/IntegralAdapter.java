/*
 * Lists integral detail records followed by history records in one RecyclerView, on top of
 * BaseRecyclerViewAdapter. Each setter or adder marks the cached count stale. getCustomItemCount
 * then rebuilds the count and fills viewTypeCache with one type per position, details first. The
 * create and bind hooks read that cache to choose the holder and the source list.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.network.bean.IntegralDetailResp;
import com.lorridor.network.bean.IntegralHistoryResp;
import com.lorridor.viewholder.IntegralDetailViewHolder;
import com.lorridor.viewholder.IntegralHistoryViewHolder;

import java.util.List;

public class IntegralAdapter extends BaseRecyclerViewAdapter {

    private List<IntegralDetailResp> detailList;
    private List<IntegralHistoryResp> historyList;
    private static final int TYPE_DETAIL = 2;
    private static final int TYPE_HISTORY = 3;
    /**
     * -1 means stale; every setter and adder resets it, so the next count rebuilds viewTypeCache.
     */
    private int count = -1;

    public IntegralAdapter(Context context) {
        super(context);
    }

    public void setDetailData(List<IntegralDetailResp> list) {
        count = -1;
        this.detailList = list;
    }

    /**
     * Appends to the list set earlier, so setDetailData must first have given a non-null list; a
     * null argument only marks the count stale.
     */
    public void addDetailData(List<IntegralDetailResp> list) {
        count = -1;
        if (list != null)
            this.detailList.addAll(list);
    }

    public void setHistoryData(List<IntegralHistoryResp> list) {
        count = -1;
        this.historyList = list;
    }

    public void addHistoryData(List<IntegralHistoryResp> list) {
        count = -1;
        if (list != null)
            this.historyList.addAll(list);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_DETAIL or TYPE_HISTORY yields null.
        return viewType == TYPE_DETAIL ? new IntegralDetailViewHolder(context, parent) :
                viewType == TYPE_HISTORY ? new IntegralHistoryViewHolder(context, parent) :
                        null;
    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        if (viewTypeCache.get(position) == TYPE_DETAIL) {
            ((IntegralDetailViewHolder) holder).bindData(detailList.get(position));
        } else if (viewTypeCache.get(position) == TYPE_HISTORY) {
            ((IntegralHistoryViewHolder) holder).bindData(historyList.get(position - (detailList != null ? detailList.size() : 0)));
        }
    }

    @Override
    public int getCustomItemCount() {
        if (count < 0) {
            count = 0;
            if (detailList != null) {
                for (int i = 0; i < detailList.size(); i++) {
                    viewTypeCache.put(count++, TYPE_DETAIL);
                }
            }
            if (historyList != null) {
                for (int i = 0; i < historyList.size(); i++) {
                    viewTypeCache.put(count++, TYPE_HISTORY);
                }
            }
        }
        return count;
    }
}
