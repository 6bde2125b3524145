/*
 * Holds the views of a history time row, a text view for the time and a plain divider-like view,
 * both looked up once from itemView after the base constructor runs.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class CouponHistoryTimeViewHolder extends BaseViewHolder {

  public TextView tvHistoryTime;
  public View line;

  public CouponHistoryTimeViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.item_coupon_history_time);

    tvHistoryTime = (TextView) itemView.findViewById(R.id.tv_feed_history_time);
    line = (View) itemView.findViewById(R.id.line);
  }
}
