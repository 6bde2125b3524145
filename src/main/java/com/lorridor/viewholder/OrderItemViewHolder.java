/*
 * Fills one order row from an OrderItemInfo: cover image through Fresco, a one-line title that
 * carries an icon for tmall orders, status badge, commission and price. The constructor binds the
 * views, which bindData rewrites on every call.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.OrderItemInfo;
import com.lorridor.ui.widget.FlowTextView;
import com.lorridor.utils.FrescoUtils;

public class OrderItemViewHolder extends BaseViewHolder {

    @BindView(R.id.sdv_image)
    SimpleDraweeView sdvImage;
    @BindView(R.id.tv_title)
    FlowTextView tvTitle;
    @BindView(R.id.tv_tk_price)
    TextView tvTkPrice;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_created_time)
    TextView tvOrderCreatedTime;

    public OrderItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycler_item_order_list_item);
        ButterKnife.bind(this,itemView);
    }

    public void bindData(OrderItemInfo info){
        // A blank cover clears the image so a reused row does not keep the previous order's
        // picture.
        if(!TextUtils.isEmpty(info.getCoverImage())){
            FrescoUtils.loadSimpleDraweeViewByTag(sdvImage,info.getCoverImage());
        }else {
            sdvImage.setImageURI(null);
        }
        // Title style is set on each bind before setIconAndText, so the one-line limit and size 14
        // apply to the new text.
        tvTitle.setMaxLine(1);
        tvTitle.setTextSize(14);
        // Comparing from the literal keeps a null source on the else branch, which shows the title
        // without an icon.
        if ("tmall".equals(info.getSource())) {
            tvTitle.setIconAndText("res://" + context.getPackageName() + "/2130837810", info.getTitle());
        } else {
            tvTitle.setIconAndText("", info.getTitle());
        }

        // Badge colour and creation time are written only when a status is present; a status
        // containing "失效" gets btn_gay_bg, and any other gets btn_yellow_bg.
        if (!TextUtils.isEmpty(info.getStatus())) {
            if(!TextUtils.isEmpty(info.getStatus())){
                tvOrderStatus.setVisibility(View.VISIBLE);
                if(info.getStatus().contains("失效")){
                    tvOrderStatus.setBackgroundResource(R.drawable.btn_gay_bg);
                }else{
                    tvOrderStatus.setBackgroundResource(R.drawable.btn_yellow_bg);
                }
            }
            tvOrderCreatedTime.setText(info.getOrderTime());
        }

        tvOrderStatus.setText(info.getStatus());
        tvTkPrice.setText(info.getTkPrice());
        // The order_price string resource is used as a format pattern that receives the price.
        tvOrderPrice.setText(String.format(context.getString(R.string.order_price),info.getPrice()));
    }
}
