/*
 * Maps adapter positions to row types and coupon items, optionally with one hint row before the
 * items, and reports how long each bound coupon has been shown. The setters only set count to -1;
 * getCustomItemCount rebuilds viewTypeCache and couponItemSparseArray on its next call, and
 * binding reads both by position. onPause turns the bind stamps into show events and starts over.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.CouponItem;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.viewholder.CouponWallItemViewHolder;
import com.lorridor.viewholder.JumpSuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列商品墙：搜索结果、商品集合页等；超级搜索时顶部多一条提示
 */
public class CouponWallAdapter extends BaseRecyclerViewAdapter {

    private static final int TYPE_JUMP_SUPER = 1;   // 超级搜索提示，占满一行
    private static final int TYPE_COUPON = 2;

    private List<CouponItem> couponItems = new ArrayList<>();
    private SparseArray<CouponItem> couponItemSparseArray = new SparseArray<>();
    /**
     * 缓存了item的展示时间，在onPause的时候统计
     */
    private SparseArray<Long> itemShowTime = new SparseArray<>();
    /**
     * -1 marks the position maps stale; from 0 up it is the cached row count.
     */
    private int count = -1;
    private boolean isSuper;
    private String fromType;

    public CouponWallAdapter(Context context) {
        super(context);
    }

    public void setCouponItems(List<CouponItem> couponItems) {
        count = -1;
        this.couponItems.clear();
        if (couponItems != null) {
            this.couponItems.addAll(couponItems);
        }
    }

    public void addCouponItems(List<CouponItem> items) {
        count = -1;
        if (items != null) {
            couponItems.addAll(items);
        }
    }

    public void setSuper(boolean isSuper) {
        count = -1;
        this.isSuper = isSuper;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    @Override
    public int getCustomItemCount() {
        // For example, isSuper with three items gives position 0 the hint type, positions 1 to 3
        // the coupon type with their items, and count 4. With no items the count stays 0, and
        // super mode adds no hint row.
        if (count < 0) {
            count = 0;
            viewTypeCache.clear();
            couponItemSparseArray.clear();
            if (couponItems.size() > 0) {
                if (isSuper) {
                    viewTypeCache.put(count, TYPE_JUMP_SUPER);
                    count++;
                }
                for (CouponItem item : couponItems) {
                    viewTypeCache.put(count, TYPE_COUPON);
                    couponItemSparseArray.put(count, item);
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_JUMP_SUPER:
                holder = new JumpSuperViewHolder(context, parent);
                break;
            case TYPE_COUPON:
                holder = new CouponWallItemViewHolder(context, parent);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        if (viewTypeCache.get(position) == TYPE_COUPON) {
            CouponWallItemViewHolder vh = (CouponWallItemViewHolder) holder;
            vh.setSuper(isSuper);
            vh.bindData(couponItemSparseArray.get(position));
            // A rebind overwrites the earlier stamp, so the time is measured from the latest bind.
            itemShowTime.put(position, System.currentTimeMillis());
        }
    }

    public void onPause() {
        for (int i = 0; i < itemShowTime.size(); i++) {
            // Stamps are keyed by position, so each is matched to the item now at that position,
            // and a position past the current list finds null and is skipped. For example, an item
            // bound at 1000 ms and paused at 4500 ms is reported with 3500.
            CouponItem item = couponItemSparseArray.get(itemShowTime.keyAt(i));
            if (item != null) {
                StatisticsUtils.addCouponShowEvent(context, item.getId(), item.getPid(),
                        System.currentTimeMillis() - itemShowTime.valueAt(i));
            }
        }
        // The next onPause therefore counts only positions bound after this one.
        itemShowTime.clear();
    }
}
