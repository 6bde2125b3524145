/*
 * Shows a list of FxOrderInfo orders in a RecyclerView, one row per order. bindData takes a page
 * from an FxOrderList, keeps its order list, item count and two amounts, and marks the layout
 * stale by setting count to -1. addData appends further pages to the same list. getCustomItemCount
 * rebuilds the position-to-order map on its next call, and onBindCustomItemView hands each row its
 * order together with the weiquan flag, order type and search flag.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.FxOrderInfo;
import com.lorridor.network.bean.FxOrderList;
import com.lorridor.viewholder.FxOrderItemViewHolder;
import com.lorridor.viewholder.OrderNumInfoViewHolder;

import java.util.List;

public class FxOrderAdapter extends BaseRecyclerViewAdapter {

    private List<FxOrderInfo> list;
    private Context context;
    private int orderType;
    private static final int TYPE_NUM_INFO = 65538;
    private static final int TYPE_ORDER_ITEM = TYPE_NUM_INFO + 1;

    /**
     * -1 means the position map must be rebuilt on the next count request.
     */
    private int count = -1;
    private boolean isWeiquan;
    private SparseArray<FxOrderInfo> itemInfoSparseArray = new SparseArray<>();
    private FxOrderList fxOrderList;
    private int orderNum;
    private String numLeft;
    private String numRight;
    private boolean isSearch;

    public FxOrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void bindData(FxOrderList fxOrderList, boolean isWeiquan) {
        // A null or empty page is ignored entirely, leaving the previously bound list, amounts and
        // flags in place.
        if (fxOrderList != null && fxOrderList.getList() != null && fxOrderList
                .getList().size() > 0) {
            count = -1;
            this.isWeiquan = isWeiquan;
            this.fxOrderList = fxOrderList;
            list = fxOrderList.getList();
            orderNum = fxOrderList.getOrderItemNum();
            // The two amounts depend on isWeiquan: pay and pre amounts normally, back and
            // should-back amounts when isWeiquan is true.
            if (!isWeiquan) {
                numLeft = fxOrderList.getPayAmount();
                numRight = fxOrderList.getPreAmount();
            } else {
                numLeft = fxOrderList.getBackAmount();
                numRight = fxOrderList.getShouldBackAmount();
            }

        }
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public void addData(FxOrderList fxOrderList) {
        if (fxOrderList != null && fxOrderList.getList() != null && fxOrderList.getList().size
                () > 0) {
            count = -1;
            // Appends to the list kept by bindData, so a non-empty bindData call must have run
            // first.
            list.addAll(fxOrderList.getList());
        }
    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        if (viewTypeCache.get(position) == TYPE_ORDER_ITEM) {
            FxOrderItemViewHolder vh = (FxOrderItemViewHolder) holder;
            vh.isSearch(isSearch);
            vh.bindData(itemInfoSparseArray.get(position), isWeiquan,orderType);
        } else if (viewTypeCache.get(position) == TYPE_NUM_INFO) {
            OrderNumInfoViewHolder viewHolder = (OrderNumInfoViewHolder) holder;
            viewHolder.bindData(orderNum, numLeft, numRight, isWeiquan);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int
            viewType) {
        BaseViewHolder holder = null;
        // Any other view type leaves holder null, and null is returned.
        switch (viewType) {
            case TYPE_ORDER_ITEM:
                holder = new FxOrderItemViewHolder(context, parent);
                break;
            case TYPE_NUM_INFO:
                holder = new OrderNumInfoViewHolder(context, parent);
                break;
        }
        return holder;
    }

    @Override
    public int getCustomItemCount() {
        if (count < 0)

        {
            count = 0;
            itemInfoSparseArray.clear();
            // Orders fill positions from 0 in list order; for example three orders give positions
            // 0 to 2 and a count of 3.
            if (list != null && list.size() > 0) {
                for (FxOrderInfo info : list) {
                    itemInfoSparseArray.put(count, info);
                    viewTypeCache.put(count, TYPE_ORDER_ITEM);
                    count++;
                }
            }
        }

        return count;
    }
}
