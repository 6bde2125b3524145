/*
 * Fills one coupon-wall list row from a CouponItem and routes its taps. bindData copies item
 * fields and global XsjApp state (config info, SqbInfo, isShowFee) into the bound views, setting
 * each view's visibility on both branches so a reused row keeps nothing from the previous item.
 * Row taps go through requestCouponDetail, and share taps go through doShare, which requests share
 * data and passes it to showDialog. setSuper should be called before bindData, since isSuper is
 * read while binding and again inside the click handlers.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.BuildConfig;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.CouponDetailInfo;
import com.lorridor.bean.CouponItem;
import com.lorridor.bean.ShareInfo;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.ui.widget.FlowTextView;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are package-private so the generated CouponWallItemViewHolder_ViewBinding in this package
 * can assign them; they are null before ButterKnife.bind and again after unbind.
 */
public class CouponWallItemViewHolder extends BaseViewHolder {
    @BindView(R.id.sdv_flag)
    SimpleDraweeView sdvFlag;
    @BindView(R.id.sdv_flag1)
    SimpleDraweeView sdvFlag1;
    @BindView(R.id.sdv_image)
    SimpleDraweeView sdvImage;
    @BindView(R.id.tv_baoyou)
    TextView tvBaoyou;
    @BindView(R.id.tv_title)
    FlowTextView tvTitle;
    @BindView(R.id.tv_coupon_used)
    TextView tvCouponUsed;
    @BindView(R.id.pb_coupon)
    ProgressBar pbCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.rl_progress_layout)
    RelativeLayout rlProgressLayout;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_share_gains)
    TextView tvShareGains;
    @BindView(R.id.iv_finished)
    ImageView ivFinished;
    @BindView(R.id.ll_rec_goods)
    LinearLayout llRecommond;
    @BindView(R.id.tv_month_Sales)
    TextView tvMonthSale;
    @BindView(R.id.ll_month_sale)
    LinearLayout llMonthSale;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_full_use)
    LinearLayout llFullUse;
    @BindView(R.id.tv_full_use)
    TextView tvFullUse;
    @BindView(R.id.ll_reduce_price)
    LinearLayout llAmountPrice;
    @BindView(R.id.ic_double11)
    SimpleDraweeView double11;
    @BindView(R.id.ll_brokerage)
    LinearLayout llBrokerage;
    @BindView(R.id.tv_brokerage)
    TextView tvBrokerage;
    @BindView(R.id.ll_top_origin_price)
    LinearLayout llTopOrigin;
    @BindView(R.id.tv_top_origin_price)
    TextView tvTopOrigin;
    @BindView(R.id.ll_share)
    LinearLayout llShare;

    /**
     * Hides the recommend row, picks the share request id and sends row taps through
     * checkSuperSearch.
     */
    private boolean isSuper;
    private int searchApi;

    public CouponWallItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycle_item_coupon_wall_item);
        ButterKnife.bind(this, itemView);
    }
    public void setSuper(boolean isSuper) {
        this.isSuper = isSuper;
    }

    /**
     * Runs top to bottom with no early return, so later blocks can override earlier ones. The
     * amount, month sales, getYongjin and score strings go straight to Double.parseDouble, so they
     * must hold plain numbers.
     */
    public void bindData(final CouponItem item) {
        FrescoUtils.loadSimpleDraweeViewByTag(sdvImage, item.getCoverImage(), true,false);
        sdvImage.setAspectRatio((float) 1);
        tvTitle.setTextSize(14);
        if(item.getTags() != null && item.getTags().size() > 0){
            tvTitle.setIcon2AndText(item.getTags(),item.getTitle());
        }else{
            tvTitle.setIconAndText("", item.getTitle());
        }
        // Only the first getTaggs entry is used; a blank first entry hides the badge even if later
        // entries exist.
        if (item.getTaggs() != null && item.getTaggs().size() > 0 && !TextUtils.isEmpty(item.getTaggs().get(0))) {
            double11.setVisibility(View.VISIBLE);
            FrescoUtils.loadSimpleDraweeViewByTag(double11, item.getTaggs().get(0));
        } else {
            double11.setVisibility(View.GONE);
        }
        // Needs the config to exist with getIsShowFxk() equal to 1 and a gains value that is
        // neither empty nor the literal "0".
        if (XsjApp.getInstance().getConfigInfo() != null && XsjApp.getInstance().getConfigInfo().getIsShowFxk() == 1
                && !TextUtils.isEmpty(item.getShareGains()) && !"0".equals(item.getShareGains())) {
            tvShareGains.setVisibility(View.VISIBLE);
            tvShareGains.setText(String.format(context.getString(R.string.share_fxz), item.getShareGains()));
        }else {
            tvShareGains.setVisibility(View.GONE);
        }

        if (item.getIsValid() == 2) {
            ivFinished.setVisibility(View.VISIBLE);
        } else {
            ivFinished.setVisibility(View.GONE);
        }

        // "0" and "0.0" both count as no amount. INVISIBLE keeps the block's space so the row does
        // not shift. The amount is truncated, so "5.8" shows as 5.
        if (!TextUtils.isEmpty(item.getAmount()) && !"0.0".equals(item.getAmount()) && !"0".equals(item.getAmount())) {
            double dAmount = Double.parseDouble(item.getAmount());
            tvCoupon.setText((int) dAmount + "元 \u5238");
            llAmountPrice.setVisibility(View.VISIBLE);
        } else {
            llAmountPrice.setVisibility(View.INVISIBLE);
        }

        // Remaining stock is total minus used: total 100 with used 100 gives the finished text,
        // while used 60 shows getSurplus().
        if (item.getTotal() - item.getUsed() <= 0) {
            tvCouponUsed.setText(R.string.coupon_finished);
        } else {
            tvCouponUsed.setText(String.format(context.getString(R.string.coupon_surplus), item.getSurplus()));
        }

        tvOriginPrice.setText(item.getoPrice());
        tvOriginPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Counts of 10000 and above are divided by 10000 and formatted with one decimal plus a
        // suffix, so 12345 gives "1.2" and exactly 10000 gives "1.0". 9999 stays "9999".
        if (item.getMonthSales() != null && !TextUtils.isEmpty(item.getMonthSales())) {
            double monthSale = Double.parseDouble(item.getMonthSales());
            String formatNum;
            if (monthSale >= 10000) {
                DecimalFormat df = new DecimalFormat("#.0");
                formatNum = df.format(monthSale / 10000) + "万";
            } else {
                formatNum = "" + (int) monthSale;
            }
            tvMonthSale.setText(formatNum);
            llMonthSale.setVisibility(View.VISIBLE);
        } else {
            llMonthSale.setVisibility(View.GONE);
        }

        // The brokerage row needs isShowFee() true and the score row below needs it false, so the
        // two never show together. The value prints in double form, so "12" appears as "12.0".
        if (item.getYongjin() != null && XsjApp.getInstance().getSqbInfo() != null && XsjApp.getInstance().isShowFee()) {
            double yongjin = Double.parseDouble(item.getYongjin());
            llBrokerage.setVisibility(View.VISIBLE);
            tvBrokerage.setText("" + yongjin);
        } else {
            llBrokerage.setVisibility(View.GONE);
        }

        // Shown only when the SqbInfo score status is 1; the value is truncated, so "88.9" shows
        // 88.
        if (item.getScore() != null && !TextUtils.isEmpty(item.getScore()) && XsjApp.getInstance().getSqbInfo() != null && XsjApp.getInstance().getSqbInfo().getScoreStatus() == 1 && !XsjApp.getInstance().isShowFee()) {
            double score = Double.parseDouble(item.getScore());
            tvScore.setText("" + (int) score);
            llScore.setVisibility(View.VISIBLE);
        } else {
            llScore.setVisibility(View.GONE);
        }

        // Drops the first character of the price and shows the rest; a one-character price leaves
        // the label empty.
        if (!TextUtils.isEmpty(item.getPrice())) {
            String subPrice=item.getPrice().substring(1);
            tvCouponPrice.setText(subPrice);
        } else {
            tvCouponPrice.setText("");
        }

        // The listener is replaced on each bind, so a recycled row always logs and opens the item
        // last bound to it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.addBcCouponClick(context, item.getId(), item.getPid());
                requestCouponDetail(item);

            }
        });

        if (!TextUtils.isEmpty(item.getLink()) && !isSuper) {
            llRecommond.setVisibility(View.VISIBLE);
        } else {
            llRecommond.setVisibility(View.GONE);
        }

        // A description replaces the origin price with the full-use label; without one, the origin
        // price follows the same amount test as the coupon block.
        if (!TextUtils.isEmpty(item.getDesc())) {
            llFullUse.setVisibility(View.VISIBLE);
            tvFullUse.setText(item.getDesc());
            tvOriginPrice.setVisibility(View.INVISIBLE);
        } else {
            llFullUse.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getAmount()) && !"0.0".equals(item.getAmount()) && !"0".equals(item.getAmount())) {
                tvOriginPrice.setVisibility(View.VISIBLE);
            } else {
                tvOriginPrice.setVisibility(View.INVISIBLE);
            }
        }

        // Runs after the full-use block, so its choice for tvOriginPrice is the one that sticks.
        // Without SqbInfo, or with fees hidden and score status 0, the price moves to the top row
        // with a fixed prefix.
        if (XsjApp.getInstance().getSqbInfo() != null && (XsjApp.getInstance().isShowFee() || XsjApp.getInstance().getSqbInfo().getScoreStatus() != 0)) {
            tvOriginPrice.setVisibility(View.VISIBLE);
            llTopOrigin.setVisibility(View.GONE);
        } else {
            llTopOrigin.setVisibility(View.VISIBLE);
            tvTopOrigin.setText("原价 " + item.getoPrice());
            tvOriginPrice.setVisibility(View.INVISIBLE);
        }
        llShare.setOnClickListener(v -> {
                doShare(item);
        });
    }

    /**
     * Disabling llShare until the reply arrives stops repeat taps from sending a second request.
     * Every callback path re-enables it, either directly or through showDialog.
     */
    private void doShare(CouponItem item) {
        ((BaseActivity) context).showProgress();
        llShare.setClickable(false);
        int api = isSuper ? 687 : 668;
        HttpConnection.getInstance().sendReq(api, CouponDetailInfo.class,new NetworkCallback(){
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    CouponDetailInfo couponDetailInfo = (CouponDetailInfo) msgOrBean;

                    ShareInfo shareInfo = couponDetailInfo.getShareInfo();
                    // A failed request or a reply without share info hides the progress and
                    // re-enables the button without opening anything.
                    if (shareInfo != null) {
                        showDialog(shareInfo);
                        return;
                    }
                }
                ((BaseActivity) context).hideProgress();
                // llShare is null once the view binding has been unbound, so a late reply skips
                // the re-enable.
                if(llShare != null) {
                    llShare.setClickable(true);
                }
            }
        }, new BasicNameValuePair("itemId", item.getItemId()), new BasicNameValuePair("activityId", TextUtils.isEmpty(item.getActivityId()) ? "" : item.getActivityId()));
    }
    /**
     * Copies the images into an ArrayList because Bundle.putStringArrayList takes only that type,
     * then sends the share fields under fixed keys to the share route.
     */
    private void showDialog(ShareInfo shareInfo){
        ((BaseActivity) context).hideProgress();
        if(llShare != null) {
            llShare.setClickable(true);
        }
        Bundle bundle = new Bundle();
        ArrayList<String> imgArray = new ArrayList<>();
        List<String> images = shareInfo.getShareImage();
        for(int i=0;i<images.size();i++){
            imgArray.add(images.get(i));
        }
        bundle.putStringArrayList("imgUrl", imgArray);
        bundle.putString("link", shareInfo.getShareLink());
        bundle.putString("title", shareInfo.getShareTitle());
        bundle.putString("desc", shareInfo.getShareDesc());
        bundle.putString("tkl", shareInfo.getTkl());
        bundle.putString("content", shareInfo.getShareContent());
        bundle.putString("shareImgUrl", shareInfo.getNewShareImage());
        UIHelper.startActivity(context, "xsj://sqb_share", bundle);
    }

    /**
     * Super items go to checkSuperSearch. Other items with a link open the coupon activity and log
     * a page-show trace. Items without a link either open the item-detail route and record
     * item.getId() in history, or get a prompt dialog.
     */
    private void requestCouponDetail(CouponItem item) {
        if (item != null) {
            if (isSuper) {
                checkSuperSearch(item);
            } else {
                if(TextUtils.isEmpty(item.getLink())){
                    if (XsjApp.getInstance().getSqbInfo() == null && TextUtils.isEmpty("")) {
                        // Type 2 is chosen when BuildConfig.customId is empty and the user is not
                        // logged in; type 1 otherwise.
                        if (TextUtils.isEmpty(BuildConfig.customId) && !XsjApp.getInstance().isLogin()) {
                            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                        } else {
                            UIHelper.startActivity(context, "xsj://sqb_dialog?type=1");
                        }
                    } else if (!TextUtils.isEmpty("") && !XsjApp.getInstance().isLogin()) {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                    } else {
                        // A missing activity id becomes an empty string, so itemId 42 with no
                        // activity yields "...itemId=42&activityId=" and the key is always
                        // present.
                        String activityId = "";
                        if (item.getActivityId() != null)
                            activityId = item.getActivityId();
                        String link = "xsj://item_detail?itemId=" + item.getItemId() + "&activityId=" + activityId;
                        UIHelper.startActivity(context, link);
                        HistoryItemDao.getInstance().insertItem(item.getId());
                    }
                }else {
                    UIHelper.startCouponActivity(context, item.getLink(), null);
                    StatisticsUtils.addPageShowTrace(XsjApp.getContext(), "page_secode_show");
                }
            }
        }
    }
    /**
     * Mirrors the no-link branch of requestCouponDetail, except that the route gets isSuper=1
     * appended and nothing is written to history.
     */
    private void checkSuperSearch(CouponItem item) {
        if (XsjApp.getInstance().getSqbInfo() == null && TextUtils.isEmpty("")) {
            if (TextUtils.isEmpty(BuildConfig.customId) && !XsjApp.getInstance().isLogin()) {
                UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
            } else {
                UIHelper.startActivity(context, "xsj://sqb_dialog?type=1");
            }
        } else if (!TextUtils.isEmpty("") && !XsjApp.getInstance().isLogin()) {
            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
        } else {
            String activityId = "";
            if (item.getActivityId() != null)
                activityId = item.getActivityId();
            String link = "xsj://item_detail?itemId=" + item.getItemId() + "&activityId=" + activityId + "&isSuper=1";
            UIHelper.startActivity(context, link);
        }
    }
}
