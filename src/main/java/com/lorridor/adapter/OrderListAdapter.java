/*
 * Displays a list of order records in a RecyclerView through the BaseRecyclerViewAdapter hooks.
 * Callers supply or extend the list, which only marks the cached count stale; the next
 * getCustomItemCount call rebuilds a position-to-record map and tags every position with the
 * single order view type. Binding then looks up the record by position and hands it to an
 * OrderItemViewHolder, so the count must be computed before any bind.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.bean.OrderItemInfo;
import com.lorridor.viewholder.OrderItemViewHolder;

import java.util.List;

public class OrderListAdapter extends BaseRecyclerViewAdapter {
    private static final int TYPE_ORDER_ITEM = 2;

    private SparseArray<OrderItemInfo> itemInfoSparseArray;

    private List<OrderItemInfo> orderItemInfos;
    /**
     * Minus one means the position map is stale and must be rebuilt on the next count request.
     */
    private int count = -1;

    public OrderListAdapter (Context context) {
        super(context);
        this.context = context;
        itemInfoSparseArray = new SparseArray<>();

    }

    @Override
    public int getCustomItemCount() {
        // Lazy rebuild: three orders give positions 0, 1 and 2 mapped to them and a count of 3,
        // while a null or empty list leaves the count at 0.
        if (count < 0) {
            count = 0;
            itemInfoSparseArray.clear();
            if (orderItemInfos != null && orderItemInfos.size() > 0) {
                for (OrderItemInfo info : orderItemInfos) {
                    itemInfoSparseArray.put(count, info);
                    viewTypeCache.put(count, TYPE_ORDER_ITEM);
                    count++;
                }
            }

        }
        return count;
    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        // Only positions tagged with the order type are bound; any other cached type is left
        // untouched.
        switch (viewTypeCache.get(position)){
            case TYPE_ORDER_ITEM:
                bindOrderItem(holder,position);
                break;
            default:
                break;
        }
    }

    private void bindOrderItem(RecyclerView.ViewHolder holder, int position) {
        OrderItemViewHolder vh = (OrderItemViewHolder) holder;
        vh.bindData(itemInfoSparseArray.get(position));


    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        return new OrderItemViewHolder(context,parent);
    }

    public void setOrderItemInfos(List<OrderItemInfo> orderItemInfos) {
        count = -1;
        this.orderItemInfos = orderItemInfos;
    }


    /**
     * Appends to the list already stored, so setOrderItemInfos must have run first; a null
     * argument adds nothing but still forces a recount.
     */
    public void addOrderItems(List<OrderItemInfo> orderItemInfos) {
        count = -1;
        if (orderItemInfos != null) {
            this.orderItemInfos.addAll(orderItemInfos);
        }
    }

}
