/*
 * Lays out a cash-detail list for a RecyclerView: an optional header row showing two cash amounts,
 * followed by one row per CashDetailBean. The three mutators only store data and reset count to
 * -1. The next getCustomItemCount call rebuilds the position-to-row mapping into viewTypeCache and
 * itemInfoSparseArray, and onBindCustomItemView reads both by position. bindList must come before
 * addList, since addList appends to the stored list.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.bean.CashDetailBean;
import com.lorridor.viewholder.CashDetailViewHolder;
import com.lorridor.viewholder.CashMoneyInfoViewHolder;

import java.util.List;

public class CashDeatilAdapter extends BaseRecyclerViewAdapter {

    private List<CashDetailBean> list;
    private Context context;
    private static final int TYPE_ORDER_ITEM = 2;
    private static final int TYPE_CASH_INFO = 3;
    /**
     * -1 marks the row layout as stale; any non-negative value is the cached row count.
     */
    private int count = -1;
    private String cashNum;
    private String noCashNum;
    /**
     * Maps adapter position to its bean; the header position has no entry here.
     */
    private SparseArray<CashDetailBean> itemInfoSparseArray = new SparseArray<>();

    public CashDeatilAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void bindList(List<CashDetailBean> list) {
        count = -1;
        this.list = list;
    }

    public void addList(List<CashDetailBean> list) {
        count = -1;
        if (list != null)
            this.list.addAll(list);
    }

    public void bindCashInfo(String cashNum, String noCashNum) {
        count = -1;
        this.cashNum = cashNum;
        this.noCashNum = noCashNum;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two declared above yields null.
        return viewType == TYPE_ORDER_ITEM ? new CashDetailViewHolder(context, parent) :
                viewType == TYPE_CASH_INFO ? new CashMoneyInfoViewHolder(context, parent) :
                        null;
    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        if (viewTypeCache.get(position) == TYPE_ORDER_ITEM) {
            CashDetailViewHolder viewHolder = (CashDetailViewHolder) holder;
            viewHolder.bindData(itemInfoSparseArray.get(position));
        } else if (viewTypeCache.get(position) == TYPE_CASH_INFO) {
            CashMoneyInfoViewHolder vh = (CashMoneyInfoViewHolder) holder;
            vh.bindData(cashNum, noCashNum);
        }
    }

    @Override
    public int getCustomItemCount() {
        if (count < 0) {
            count = 0;
            itemInfoSparseArray.clear();
            // The header takes position 0 when either amount string is non-empty. Example: cashNum
            // "10" with a list of 3 beans puts the header at 0 and the beans at 1 to 3, giving a
            // count of 4.
            if (!TextUtils.isEmpty(cashNum) || !TextUtils.isEmpty(noCashNum)) {
                viewTypeCache.put(count, TYPE_CASH_INFO);
                count++;
            }
            if (list != null && list.size() > 0) {
                for (CashDetailBean info : list) {
                    itemInfoSparseArray.put(count, info);
                    viewTypeCache.put(count, TYPE_ORDER_ITEM);
                    count++;
                }
            }
        }
        return count;
    }
}
