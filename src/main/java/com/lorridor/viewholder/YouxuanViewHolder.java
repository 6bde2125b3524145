/*
 * Binds one feed post: avatar through Fresco, nickname, text, formatted publish date and a
 * three-column image grid. The share and detail buttons each open an app route with a bundle
 * carrying the post id as a string.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.adapter.ImageItemAdapter;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.ImageItemBean;
import com.lorridor.network.bean.YouxuanBean;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.TimeUtils;
import com.lorridor.utils.UIHelper;

import java.util.List;

public class YouxuanViewHolder extends BaseViewHolder {

    /**
     * Fields are package-private rather than private because ButterKnife assigns them from outside
     * the class.
     */
    @BindView(R.id.sdv_topic_image)
    SimpleDraweeView imageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_show_detail)
    TextView tvShowDetail;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public YouxuanViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_youxuan);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(YouxuanBean resp) {
        FrescoUtils.loadSimpleDraweeView(resp.getIcon(), imageView);
        tvTitle.setText(resp.getNick());
        tvDesc.setText(resp.getContent());
        // Appending "000" to the decimal text multiplies the timestamp by 1000, e.g. 1500000000
        // becomes "1500000000000", which is the string passed to stampToDate2.
        tvDate.setText(TimeUtils.stampToDate2(resp.getPublishTime() + "000"));
        initImages(resp.getImages());
        Bundle bundle = new Bundle();
        // The id is turned into a string by concatenation; both routes below share this one
        // bundle.
        bundle.putString("bundle_youxuan_id", resp.getId() + "");
        // Listeners are replaced on each bind, so a recycled row opens routes for the post it
        // currently shows.
        tvShare.setOnClickListener(view -> {
            UIHelper.startActivity(context, "xsj://youxuan_share", bundle);
        });

        tvShowDetail.setOnClickListener(view -> {
            UIHelper.startActivity(context, "xsj://coupon_youxuan", bundle);
        });
    }

    private void initImages(List<ImageItemBean> imageList) {
        // A new layout manager and adapter are built on every bind, so the grid always reflects
        // the current post's list in three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        ImageItemAdapter adapter = new ImageItemAdapter(context, imageList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
