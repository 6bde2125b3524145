/*
 * Shows up to four clickable tag images in one home row, each opening its tag's link. The
 * constructor binds the annotated fields through ButterKnife, and bindData resets every slot,
 * computes one scale ratio from the screen width and fills slots in list order. A null list hides
 * the whole row.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.CouponTag;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.UIHelper;

import java.util.List;

public class CouponTagViewHolder extends BaseViewHolder {

  /**
   * Fields stay non-private so the binding class in the same package can assign them directly.
   */
  @BindView(R.id.sdv_1)
  SimpleDraweeView sdvTag1;
  @BindView(R.id.ll_tag_1)
  LinearLayout llTag1;
  @BindView(R.id.sdv_2)
  SimpleDraweeView sdvTag2;
  @BindView(R.id.ll_tag_2)
  LinearLayout llTag2;
  @BindView(R.id.sdv_3)
  SimpleDraweeView sdvTag3;
  @BindView(R.id.ll_tag_3)
  LinearLayout llTag3;
  @BindView(R.id.sdv_4)
  SimpleDraweeView sdvTag4;
  @BindView(R.id.ll_tag_4)
  LinearLayout llTag4;

  public CouponTagViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.item_home_coupon_tag);
    // Must run before bindData, since until then all eight view fields are null.
    ButterKnife.bind(this, this.itemView);
  }

  public void bindData(List<CouponTag> tags) {
    if (tags != null) {
      // The row is made visible and all four slots hidden first, because a recycled holder may
      // still be hidden or still show tags from a longer earlier list.
      itemView.setVisibility(View.VISIBLE);
      llTag1.setVisibility(View.GONE);
      llTag2.setVisibility(View.GONE);
      llTag3.setVisibility(View.GONE);
      llTag4.setVisibility(View.GONE);
      final DisplayMetrics dm = context.getResources().getDisplayMetrics();

      // scale the tag images so that the first two fill the screen width
      double scannWidth = dm.widthPixels;
      // The denominator is the first two tag widths plus 20. For example, a 1080-pixel screen with
      // widths 500 and 500 gives 1080 / 1020 ≈ 1.06. An empty list leaves just 20, but no slot is
      // drawn then.
      int firstWidth = tags.size() > 0 ? tags.get(0).getWidth() : 0;
      double thrWidth = firstWidth + (tags.size() > 1 ? tags.get(1).getWidth() : 0) + 20;
      double rate = scannWidth / thrWidth;

      // The same ratio, built from tags 0 and 1 only, goes to FrescoUtils with each tag's own
      // width and height for all four slots. Entries past the fourth are ignored.
      if (tags.size() > 0) {
        final CouponTag tag = tags.get(0);
        llTag1.setVisibility(View.VISIBLE);
        FrescoUtils
            .loadSimpleDraweeViewByWH(sdvTag1, tag.getImageSrc(), tag.getWidth(), tag.getHeight(),
                rate, true, false);
        // The listener captures this tag, so a click passes the link and title of the tag bound
        // last, the title in a Bundle under bundle_title.
        sdvTag1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle b = new Bundle();
            b.putString("bundle_title", tag.getTitle());
            UIHelper.startActivity(context, tag.getLink(), b);
          }
        });
      }
      if (tags.size() > 1) {
        final CouponTag tag = tags.get(1);
        llTag2.setVisibility(View.VISIBLE);
        FrescoUtils
            .loadSimpleDraweeViewByWH(sdvTag2, tag.getImageSrc(), tag.getWidth(), tag.getHeight(),
                rate, true, false);
        sdvTag2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle b = new Bundle();
            b.putString("bundle_title", tag.getTitle());
            UIHelper.startActivity(context, tag.getLink(), b);
          }
        });
      }
      if (tags.size() > 2) {
        final CouponTag tag = tags.get(2);
        llTag3.setVisibility(View.VISIBLE);
        FrescoUtils
            .loadSimpleDraweeViewByWH(sdvTag3, tag.getImageSrc(), tag.getWidth(), tag.getHeight(),
                rate, true, false);
        sdvTag3.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle b = new Bundle();
            b.putString("bundle_title", tag.getTitle());
            UIHelper.startActivity(context, tag.getLink(), b);
          }
        });
      }
      if (tags.size() > 3) {
        final CouponTag tag = tags.get(3);
        llTag4.setVisibility(View.VISIBLE);
        FrescoUtils
            .loadSimpleDraweeViewByWH(sdvTag4, tag.getImageSrc(), tag.getWidth(), tag.getHeight(),
                rate, true, false);
        sdvTag4.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle b = new Bundle();
            b.putString("bundle_title", tag.getTitle());
            UIHelper.startActivity(context, tag.getLink(), b);
          }
        });
      }
    } else {
      // Only the row is hidden, so slot visibility and click listeners from earlier binds stay as
      // they were.
      itemView.setVisibility(View.GONE);
    }
  }
}
