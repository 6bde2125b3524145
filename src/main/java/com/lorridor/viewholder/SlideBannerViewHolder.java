/*
 * Holds the top banner row: an InfiniteIndicatorLayout carousel and a ViewStub for a coupon area.
 * Both are found once in the constructor and left public so callers can fill the banner and
 * inflate the stub.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class SlideBannerViewHolder extends BaseViewHolder {

    public InfiniteIndicatorLayout banner;
    public ViewStub vsCoupon;

    public SlideBannerViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_slide_banner);
        banner = (InfiniteIndicatorLayout) itemView.findViewById(R.id.infinite_banner);
        vsCoupon = (ViewStub) itemView.findViewById(R.id.vs_coupon);
    }
}
