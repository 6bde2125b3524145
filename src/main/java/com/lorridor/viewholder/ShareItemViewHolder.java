/*
 * Fills one shared-item row from a ShareItemInfo: cover image, a one-line title with an icon for
 * tmall items, fee, creation time and order count. It also makes the whole row open the item's
 * link when tapped. Views are bound in the constructor.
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
import com.lorridor.bean.ShareItemInfo;
import com.lorridor.ui.widget.FlowTextView;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.UIHelper;

public class ShareItemViewHolder extends BaseViewHolder {
    @BindView(R.id.sdv_image)
    SimpleDraweeView sdvImage;
    @BindView(R.id.tv_title)
    FlowTextView tvTitle;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_order_created_time)
    TextView tvOrderCreatedTime;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    public ShareItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycler_item_share_list_item);
        ButterKnife.bind(this,itemView);
    }

    public void bindData(final ShareItemInfo info){
        // A blank cover clears the image so a recycled row does not show the previous item's
        // picture.
        if(!TextUtils.isEmpty(info.getCoverImage())){
            FrescoUtils.loadSimpleDraweeViewByTag(sdvImage,info.getCoverImage());
        }else {
            sdvImage.setImageURI(null);
        }
        tvTitle.setMaxLine(1);
        tvTitle.setTextSize(14);
        if ("tmall".equals(info.getSource())) {
            tvTitle.setIconAndText("res://" + context.getPackageName() + "/2130837810", info.getTitle());
        } else {
            tvTitle.setIconAndText("", info.getTitle());
        }
        // Each bind replaces the row's click listener, so a reused row opens the link of the item
        // bound last; info is final so the listener can capture it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startActivity(context,info.getLink());
            }
        });
        tvCouponPrice.setText(info.getFee());
        tvOrderCreatedTime.setText(info.getCreatedTime());
        // order_count is a format string resource that receives the count as its argument.
        tvOrderCount.setText(String.format(context.getString(R.string.order_count),info.getCount()));
    }
}
