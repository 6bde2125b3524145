/*
 * Lists publish-dated items in a RecyclerView, inserting a date header row before each run of
 * items from the same day. Setting or appending data resets the stale count and the previous-day
 * marker; the next getCustomItemCount walks the list, letting checkTime claim a header slot
 * whenever the day changes, then places the item in the following slot. Headers store only a type
 * in viewTypeCache, not a bean, so binding a header reads the bean at the next position. The view
 * type of each position decides which holder is created and how it is bound.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.network.bean.YouxuanBean;
import com.lorridor.utils.TimeUtils;
import com.lorridor.viewholder.YouxuanTitleViewHolder;
import com.lorridor.viewholder.YouxuanViewHolder;

import java.util.List;

public class YouxuanAdapter extends BaseRecyclerViewAdapter {

    private static final int TYPE_ITEM = 65538;
    private static final int TYPE_TITLE = 65539;

    private List<YouxuanBean> list;
    private SparseArray<YouxuanBean> sparseArray = new SparseArray<>();
    /**
     * Minus one means positions must be rebuilt; during a rebuild it also serves as the running
     * position.
     */
    private int count = -1;
    private Context context;
    private int preTime = 0;//上一条数据的发布日期

    public YouxuanAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(List<YouxuanBean> list) {
        count = -1;
        // Zero makes the first item of the rebuild always get a header.
        preTime = 0;
        this.list = list;
    }

    public void addData(List<YouxuanBean> list) {
        count = -1;
        // Appending also restarts the header pass from the top, since every position is
        // recomputed.
        preTime = 0;
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    @Override
    public int getCustomItemCount() {
        if (count < 0) {
            count = 0;
            // Cleared first so header types from a previous layout cannot linger at positions no
            // longer used.
            viewTypeCache.clear();
            if (list == null || list.size() <= 0) {
                return count;
            }

            sparseArray.clear();
            // Three items, the first two on one day and the third on an earlier day, give header
            // 0, item 1, item 2, header 3, item 4 and a count of 5.
            for (YouxuanBean bean : list) {
                checkTime(bean);
                sparseArray.put(count, bean);
                viewTypeCache.put(count, TYPE_ITEM);
                count++;
            }
        }
        return count;
    }

    /**
     * Must run before the item is stored, because it may advance count to reserve the header's
     * position.
     */
    private void checkTime(YouxuanBean bean) {
        if (preTime == 0) {
            viewTypeCache.put(count, TYPE_TITLE);
            count++;
        } else {

            // Appending "000" multiplies the seconds timestamp by 1000 before TimeUtils turns it
            // into a day number.
            int itemTime = Integer.parseInt(TimeUtils.stampOnlyDate(bean.getPublishTime() + "000"));
            // A header is added only when the day number falls below the previous one, so the list
            // is expected newest first; an equal or later day joins the current group.
            if (preTime - itemTime > 0) {
                viewTypeCache.put(count, TYPE_TITLE);
                count++;
            }
        }
        preTime = Integer.parseInt(TimeUtils.stampOnlyDate(bean.getPublishTime() + "000"));

    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        switch (viewTypeCache.get(position)) {
            case TYPE_ITEM:
                YouxuanViewHolder viewHolder = (YouxuanViewHolder) holder;
                viewHolder.bindData(sparseArray.get(position));
                break;
            case TYPE_TITLE:
                bindDataItem(holder, position);
                break;
            default:
                break;
        }

    }

    private void bindDataItem(RecyclerView.ViewHolder holder, int position) {
        YouxuanTitleViewHolder vh = (YouxuanTitleViewHolder) holder;
        // The header's own position holds no bean, so the date comes from the item placed right
        // after it.
        long showTime = sparseArray.get(position + 1).getPublishTime();
        String formatTime = TimeUtils.stampOnlyDate(showTime + "000");
        String currentTime = TimeUtils.getCurrentOnlyTime();
        // The top header hides insertView; later headers show it.
        if (position == 0) {
            vh.insertView.setVisibility(View.GONE);
        } else {
            vh.insertView.setVisibility(View.VISIBLE);
        }
        // Same-day stamps read "updated today"; otherwise a gap under 86400 seconds from
        // getDayTime reads "updated yesterday", and anything older shows a formatted date.
        if (formatTime.equals(currentTime)) {
            vh.tvUpdateTime.setText("今日更新");
        } else {
            if (TimeUtils.getDayTime() - showTime < 24 * 60 * 60) {
                vh.tvUpdateTime.setText("昨日更新");
            } else {
                vh.tvUpdateTime.setText(TimeUtils.stampToDate3(showTime + "000") + " 更新");
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_ITEM:
                holder = new YouxuanViewHolder(context, parent);
                break;
            case TYPE_TITLE:
                holder = new YouxuanTitleViewHolder(context, parent);
                break;
            default:
                // Unknown view types get no holder.
                holder = null;
                break;
        }
        return holder;
    }


}
