/*
 * Connects ItemDetailActivity to its large detail layout. The constructor finds about forty views,
 * including a banner, price and shop texts, image flags, float and empty blocks, a list, status
 * rows and a ViewStub, and stores them in the activity's fields. Seven of them forward clicks to
 * the activity's single onClick, which receives the clicked view. unbind reverses this once: it
 * nulls every field, detaches all seven listeners and drops the target.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class ItemDetailActivity_ViewBinding<T extends ItemDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These seven view references exist so unbind can detach each listener. Five of them are also
   * stored in activity fields; the again and back views are not.
   */
  private View viewTvJumpBuy;

  private View viewTvGetCoupon;

  private View viewTvShowDetail;

  private View viewLlShare;

  private View viewTvCopyTkl;

  private View viewTvAgain;

  private View viewIvBack;

  @UiThread
  public ItemDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each find throws IllegalStateException naming the quoted field if the id is missing or the
    // view is not the stated type, so a renamed or retyped view fails here and not at first use.
    target.banner = Utils.findRequiredViewAsType(source, R.id.infinite_banner, "field 'banner'", InfiniteIndicatorLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLimitDate = Utils.findRequiredViewAsType(source, R.id.tv_limit_date, "field 'tvLimitDate'", TextView.class);
    // For views that are both fields and click targets, one lookup feeds both; castView performs
    // the type check, throwing if this view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_jump_buy, "field 'tvJumpBuy' and method 'onClick'");
    target.tvJumpBuy = Utils.castView(view, R.id.tv_jump_buy, "field 'tvJumpBuy'", TextView.class);
    viewTvJumpBuy = view;
    // Debounced: a repeat click before the main thread runs the listener's reset is ignored, so a
    // double tap on buy triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onClick'");
    target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
    viewTvGetCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCouponView = Utils.findRequiredViewAsType(source, R.id.rl_coupon_view, "field 'rlCouponView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_show_detail, "field 'tvShowDetail' and method 'onClick'");
    target.tvShowDetail = Utils.castView(view, R.id.tv_show_detail, "field 'tvShowDetail'", TextView.class);
    viewTvShowDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_item_detail_image, "field 'llImages'", LinearLayout.class);
    // The share view is cast to LinearLayout, so the layout must keep this id on a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ids are offset from the field names: sdv_flag1 fills sdvFlag and sdv_flag2 fills
    // sdvFlag1.
    target.sdvFlag = Utils.findRequiredViewAsType(source, R.id.sdv_flag1, "field 'sdvFlag'", SimpleDraweeView.class);
    target.sdvFlag1 = Utils.findRequiredViewAsType(source, R.id.sdv_flag2, "field 'sdvFlag1'", SimpleDraweeView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The id tv_month_Sales has an upper-case S, and lookups match it exactly as spelled.
    target.tvMonthSale = Utils.findRequiredViewAsType(source, R.id.tv_month_Sales, "field 'tvMonthSale'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvRom = Utils.findRequiredViewAsType(source, R.id.tv_rom, "field 'tvRom'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.sdvShopRank = Utils.findRequiredViewAsType(source, R.id.sdv_shop_rank, "field 'sdvShopRank'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_tkl, "field 'tvCopyTkl' and method 'onClick'");
    target.tvCopyTkl = Utils.castView(view, R.id.tv_copy_tkl, "field 'tvCopyTkl'", TextView.class);
    viewTvCopyTkl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sliderBanner = Utils.findRequiredViewAsType(source, R.id.slider_banner, "field 'sliderBanner'", LinearLayout.class);
    target.llFloatView = Utils.findRequiredViewAsType(source, R.id.ll_float_view, "field 'llFloatView'", LinearLayout.class);
    target.sdvFloatImg = Utils.findRequiredViewAsType(source, R.id.sdv_float_img, "field 'sdvFloatImg'", SimpleDraweeView.class);
    target.tvFloatStr = Utils.findRequiredViewAsType(source, R.id.tv_float_str, "field 'tvFloatStr'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llShad = Utils.findRequiredViewAsType(source, R.id.ll_shad, "field 'llShad'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llRom = Utils.findRequiredViewAsType(source, R.id.ll_rom, "field 'llRom'", LinearLayout.class);
    target.llShopScore = Utils.findRequiredViewAsType(source, R.id.ll_shop_score, "field 'llShopScore'", LinearLayout.class);
    // The field names tvDecO1 to tvDecO3 use the letter O, while their ids tv_dec_01 to tv_dec_03
    // use digits.
    target.tvDecO1 = Utils.findRequiredViewAsType(source, R.id.tv_dec_01, "field 'tvDecO1'", TextView.class);
    target.icStatus01 = Utils.findRequiredViewAsType(source, R.id.ic_status_01, "field 'icStatus01'", ImageView.class);
    target.tvDecO2 = Utils.findRequiredViewAsType(source, R.id.tv_dec_02, "field 'tvDecO2'", TextView.class);
    target.icStatus02 = Utils.findRequiredViewAsType(source, R.id.ic_status_02, "field 'icStatus02'", ImageView.class);
    target.tvDecO3 = Utils.findRequiredViewAsType(source, R.id.tv_dec_03, "field 'tvDecO3'", TextView.class);
    target.icStatus03 = Utils.findRequiredViewAsType(source, R.id.ic_status_03, "field 'icStatus03'", ImageView.class);
    // Bound as a ViewStub, so the layout must hold the stub, not an inflated view, when this
    // constructor runs.
    target.vsCoupon = Utils.findRequiredViewAsType(source, R.id.vs_coupon, "field 'vsCoupon'", ViewStub.class);
    // The again view is found only for its listener; the method-only description means no activity
    // field receives it.
    view = Utils.findRequiredView(source, R.id.tv_again, "method 'onClick'");
    viewTvAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back is likewise listener-only, so the activity's onClick must handle iv_back alongside the
    // five stored click views.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here; going on would call setOnClickListener on the null listener
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in declaration order; any field added to the constructor needs a matching
    // line here.
    target.banner = null;
    target.tvTitle = null;
    target.tvLimitDate = null;
    target.tvJumpBuy = null;
    target.tvGetCoupon = null;
    target.rlCouponView = null;
    target.tvShowDetail = null;
    target.llImages = null;
    target.llShare = null;
    target.sdvFlag = null;
    target.sdvFlag1 = null;
    target.tvOriginPrice = null;
    target.tvPrice = null;
    target.tvMonthSale = null;
    target.tvScore = null;
    target.tvCouponPrice = null;
    target.tvRecommend = null;
    target.tvRom = null;
    target.tvShopName = null;
    target.sdvShopRank = null;
    target.tvCopyTkl = null;
    target.sliderBanner = null;
    target.llFloatView = null;
    target.sdvFloatImg = null;
    target.tvFloatStr = null;
    target.llEmpty = null;
    target.llShad = null;
    target.recyclerView = null;
    target.llRom = null;
    target.llShopScore = null;
    target.tvDecO1 = null;
    target.icStatus01 = null;
    target.tvDecO2 = null;
    target.icStatus02 = null;
    target.tvDecO3 = null;
    target.icStatus03 = null;
    target.vsCoupon = null;

    // Each listener is detached before its reference is dropped, releasing the anonymous class
    // that captures target.
    viewTvJumpBuy.setOnClickListener(null);
    viewTvJumpBuy = null;
    viewTvGetCoupon.setOnClickListener(null);
    viewTvGetCoupon = null;
    viewTvShowDetail.setOnClickListener(null);
    viewTvShowDetail = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewTvCopyTkl.setOnClickListener(null);
    viewTvCopyTkl = null;
    viewTvAgain.setOnClickListener(null);
    viewTvAgain = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // Cleared last, so the guard starts failing only after every field and all seven listeners are
    // released.
    this.target = null;
  }
}
