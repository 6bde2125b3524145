package com.lorridor.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * Drives a row of four order-status tabs and records the chosen tab's code in status. A tap
 * reaches onClick, which maps the tapped view's id to a TYPE_ constant and calls resetView.
 * Callers can also set the selection directly with refreshView, which has the same effect. Both
 * methods first paint all four tabs text_color_10, then paint the selected one colorPrimary. For
 * any of the four known types, exactly one tab ends up highlighted.
 */
public class OrderStatusViewHolder extends BaseViewHolder {

    /**
     * Holds the selected tab's code as text and starts at "0". A selection sets it to "0", "1",
     * "3" or "4". A type without a matching case leaves it unchanged.
     */
    private String status = "0";
    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.tv_paid)
    TextView tvPaid;
    @BindView(R.id.tv_settled)
    TextView tvSettled;
    @BindView(R.id.tv_invalid)
    TextView tvInvalid;


    /**
     * The tab types have the same values as the codes written to status. There is no type 2, so
     * passing 2 highlights no tab.
     */
    public static final int TYPE_ALL_ORDER = 0;
    public static final int TYPE_PAID_ORDER = 1;
    public static final int TYPE_SETTLED_ORDER = 3;
    public static final int TYPE_INVALID_ORDER = 4;


    public OrderStatusViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.layout_order_status);
        ButterKnife.bind(this, itemView);
    }


    public void refreshView(int type) {

        // Every tab is reset first, so the previously highlighted tab does not stay coloured when
        // another is chosen.
        tvAllOrder.setTextColor(context.getResources().getColor(R.color.text_color_10));
        tvPaid.setTextColor(context.getResources().getColor(R.color.text_color_10));
        tvSettled.setTextColor(context.getResources().getColor(R.color.text_color_10));
        tvInvalid.setTextColor(context.getResources().getColor(R.color.text_color_10));
        // For example, refreshView(3) leaves tvSettled in colorPrimary and the other three tabs in
        // text_color_10, and sets status to "3". An unknown type leaves all four tabs in the
        // default colour.
        switch (type) {
            case TYPE_ALL_ORDER:
                tvAllOrder.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                status = "0";
                break;
            case TYPE_PAID_ORDER:
                tvPaid.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                status = "1";
                break;
            case TYPE_SETTLED_ORDER:
                tvSettled.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                status = "3";
                break;

            case TYPE_INVALID_ORDER:
                tvInvalid.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                status = "4";
                break;
        }
    }

    /**
     * One handler serves all four tabs. The view id picks the type that is passed on to resetView.
     */
    @OnClick({R.id.tv_all_order, R.id.tv_paid, R.id.tv_settled, R.id.tv_invalid})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_order:
                resetView(TYPE_ALL_ORDER);
                break;
            case R.id.tv_paid:
                resetView(TYPE_PAID_ORDER);
                break;
            case R.id.tv_settled:
                resetView(TYPE_SETTLED_ORDER);
                break;
            case R.id.tv_invalid:
                resetView(TYPE_INVALID_ORDER);
                break;
        }
    }


    /**
     * It gives the same result as refreshView for every type. This is the path taken from a tab
     * tap.
     */
    public void resetView(int type) {
        tvAllOrder.setTextColor(context.getResources().getColor(R.color.text_color_10));
        tvPaid.setTextColor(context.getResources().getColor(R.color.text_color_10));
        tvSettled.setTextColor(context.getResources().getColor(R.color.text_color_10));
        tvInvalid.setTextColor(context.getResources().getColor(R.color.text_color_10));
        switch (type) {
            case TYPE_ALL_ORDER:
                tvAllOrder.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                status = "0";
                break;
            case TYPE_PAID_ORDER:
                tvPaid.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                status = "1";
                break;
            case TYPE_SETTLED_ORDER:
                tvSettled.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                status = "3";
                break;

            case TYPE_INVALID_ORDER:
                tvInvalid.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                status = "4";
                break;
        }

    }
}
