/*
 * Feeds a RecyclerView with a flat row list built from coupon items, optionally split by date
 * headers and closed by a load-more footer. getItemCount lazily rebuilds three position-keyed
 * caches (view type, item and header text) whenever setCouponItems or addCouponItems resets count
 * to -1. getItemViewType and the bind methods only read those caches, so the count must be taken
 * before rows bind. Binding dispatches by view type to per-row methods that fill holders from the
 * items, the banner lists and global app state, and that wire clicks to screen routes. Bind times
 * of coupon rows are stored per position and reported as show events when a row detaches or when
 * onPause is called.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;
import cn.lightsky.infiniteindicator.slideview.ItemDetailSliderView;

import com.lorridor.BuildConfig;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.ActiveBannerInfo;
import com.lorridor.bean.BannerInfo;
import com.lorridor.bean.CouponDetailInfo;
import com.lorridor.bean.CouponItem;
import com.lorridor.bean.CouponTag;
import com.lorridor.bean.FxPromotion;
import com.lorridor.bean.MoreMenu;
import com.lorridor.bean.ShareInfo;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.UIHelper;
import com.lorridor.viewholder.ActiveBannerViewHolder;
import com.lorridor.viewholder.AddBannerViewHolder;
import com.lorridor.viewholder.CouponHistoryTimeViewHolder;
import com.lorridor.viewholder.CouponItemViewHolder;
import com.lorridor.viewholder.CouponTagViewHolder;
import com.lorridor.viewholder.CouponTopicViewHolder;
import com.lorridor.viewholder.FooterViewHolder;
import com.lorridor.viewholder.SlideBannerViewHolder;
import com.lorridor.viewholder.SlideMenuViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Positions are resolved only through the caches filled by getItemCount. After setting or adding
 * items, a caller must notify the RecyclerView so it asks for the count again and the caches get
 * rebuilt.
 */
public class ItemActivityListAdapter extends RecyclerView.Adapter {


    private static final String IS_SHARE_HIDDEN = "1";

    private static final String IS_NOT_SHARE_HIDDEN = "0";
    /**
     * Banner entries for the slide banner row. dealBanner reads this list without a null check, so
     * it must be set before such a row binds.
     */
    private List<BannerInfo> slideBanners;
    private Context context;
    /**
     * True once there are no more pages; it switches the footer from the spinner and load-more
     * text to the no-more text.
     */
    private boolean isEnd;

    private static final int TYPE_SLIDE_BANNER = 1;               // 顶部广告
    public static final int TYPE_COUPON = 2;
    public static final int TYPE_FOOT = 3;
    public static final int TYPE_COUPON_TAG = 4;                 // 营销标签
    private static final int TYPE_TIME = 5 ;                   // 日期标签
    public  static final int TYPE_COUPON_TOPIC = 6;              // 默认topic
    public  static final int TYPE_ADD_BANNER = 7;              // 推广广告
    public static final int TOP_ACTIVE_BANNER = 8;               // 顶部活动广告
    private FxPromotion fxPromotion;                      // 推广广告信息
    private List<ActiveBannerInfo> activeBannerInfos;    // 顶部活动广告
    private boolean isAddBanner;

    /**
     * Maps a row position to its coupon item. getItemCount fills it for coupon and topic rows, and
     * the binders and the show-time reporting read it.
     */
    private SparseArray<CouponItem> couponItemSparseArray = new SparseArray<>();

    /**
     * Maps a row position to the header text shown by a time row; getItemCount rebuilds it on each
     * pass.
     */
    private SparseArray<String> datePositionCache = new SparseArray<>();
    /**
     * 缓存了item的浏览时间，在onDetachWindow的时候统计
     */
    private SparseArray<Long> itemShowTime = new SparseArray<>();
    /**
     * Holds the month-and-day keys that already got a header during the current rebuild. It is
     * cleared at the start of each rebuild, so every date gets one header per pass.
     */
    private Set<String> dateCache = new HashSet<>();
    private List<MoreMenu> menuList;

    /**
     * Maps a row position to its view type. getItemViewType reads it, and a position that is not
     * in the map yields 0.
     */
    private SparseIntArray viewTypeCache = new SparseIntArray();

    /**
     * Row count. The value -1 means the caches are stale, and getItemCount must rebuild them
     * before it returns.
     */
    private int count = -1;
    private List<CouponTag> couponTags = new ArrayList<>();
    private boolean isHistory;
    /**
     * Item ids already held in couponItems; addCouponItems uses it to drop duplicates across
     * pages.
     */
    private List<String> itemIdList;
    private List<CouponItem> couponItems = new ArrayList<>();
    private boolean showTime;
    /**
     * Shared scratch calendar. hasTimeAdded overwrites its time for each item.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Day of year captured at construction. Items published on that day get the today label unless
     * the list is in history mode.
     */
    private int todayOfYear;

    public ItemActivityListAdapter(Context context) {
        this.context = context;
        isAddBanner = false;
        // Read here while calendar still holds the current time, before any call to hasTimeAdded
        // resets it.
        todayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type that is not listed below.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_COUPON:
                viewHolder = new CouponItemViewHolder(context, parent);
                break;
            case TYPE_FOOT:
                viewHolder = new FooterViewHolder(context, parent);
                break;
            case TYPE_SLIDE_BANNER:
                viewHolder = new SlideBannerViewHolder(context, parent);
                break;
            case TYPE_COUPON_TAG:
                viewHolder = new CouponTagViewHolder(context, parent);
                break;
            case TYPE_COUPON_TOPIC:
                viewHolder = new CouponTopicViewHolder(context, parent);
                break;
            case TYPE_ADD_BANNER:
                viewHolder = new AddBannerViewHolder(context, parent);
                break;
            case TYPE_TIME:
                viewHolder = new CouponHistoryTimeViewHolder(context, parent);
                break;
            case TOP_ACTIVE_BANNER:
                viewHolder = new ActiveBannerViewHolder(context, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from viewTypeCache, so this relies on getItemCount having rebuilt the
        // caches for the current data.
        switch (getItemViewType(position)) {
            case TYPE_COUPON_TAG:
                dealTag(holder, position);
                break;
            case TYPE_FOOT:
                onBindFootViewHolder(holder, position);
                break;
            case TYPE_SLIDE_BANNER:
                dealBanner(holder);
                break;
            case TYPE_COUPON:
                bindCouponItem(holder, position);
                break;
            case TYPE_COUPON_TOPIC:
                bindCouponTopic(holder, position);
                break;
            case TYPE_TIME:
                bindTimeTitle(holder, position);
                break;
            case TYPE_ADD_BANNER:
                bindAddBinner(holder, position);
                break;
            case TOP_ACTIVE_BANNER:
                bindActiveBinner(holder, position);
                break;
        }
    }

    private void bindTopMenu(RecyclerView.ViewHolder holder, int position) {
        SlideMenuViewHolder viewHolder = (SlideMenuViewHolder) holder;
        viewHolder.setListDatas(menuList);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only positions bound as coupon rows have a start time. The time elapsed since that bind
        // is reported with the item's id and pid. Any exception during the lookup or the report is
        // caught and printed, so detaching a row does not crash the list.
        if (itemShowTime.get(holder.getAdapterPosition()) != null) {
            try {
                StatisticsUtils.addCouponShowEvent(context, couponItemSparseArray.get(holder.getAdapterPosition()).getId(),
                        couponItemSparseArray.get(holder.getAdapterPosition()).getPid(), System.currentTimeMillis() - itemShowTime.get(holder.getAdapterPosition()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Meant to be called when the host pauses, so that rows still on screen get their show time
     * reported.
     */
    public void onPause() {
        uploadItemShowTime();
    }

    private void uploadItemShowTime() {
        // Reports every recorded position with the time since its bind, then clears the map so the
        // same rows are not reported again on a later pause. A failure for one position is
        // printed, and the loop goes on to the next.
        if (itemShowTime.size() > 0) {
            for (int i = 0; i < itemShowTime.size(); i++) {
                int position = itemShowTime.keyAt(i);
                try {
                    StatisticsUtils.addCouponShowEvent(context, couponItemSparseArray.get(position).getId(),
                            couponItemSparseArray.get(position).getPid(), System.currentTimeMillis() - itemShowTime.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            itemShowTime.clear();
        }
    }

    public void setMenuList(List<MoreMenu> list) {
        this.menuList = list;
    }

    /**
     * 绑定推广广告
     *
     * @param holder
     * @param position
     */
    private void bindAddBinner(RecyclerView.ViewHolder holder, int position) {
        // fxPromotion must be set before a promotion row binds. The click opens its link through
        // the banner screen.
        AddBannerViewHolder viewHolder = (AddBannerViewHolder) holder;
        FrescoUtils.loadSimpleDraweeView(fxPromotion.getImageUrl(), viewHolder.imageView);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.startBannerActivity(context, fxPromotion.getLink());
            }
        });
    }

    /**
     * Shows one, two or three image slots to match the list size and hides the unused ones; slot i
     * loads and opens entry i. A list that is null, empty or longer than three leaves the holder
     * as it was.
     */
    private void bindActiveBinner(RecyclerView.ViewHolder holder, int position) {
        ActiveBannerViewHolder viewHolder = (ActiveBannerViewHolder) holder;
        if (activeBannerInfos != null && activeBannerInfos.size() > 0) {
            if (activeBannerInfos.size() == 1) {
                viewHolder.sdv1.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(0).getImageSrc(), viewHolder.sdv1);
                viewHolder.sdv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no sqb info the click goes through checkSqb; otherwise it opens the
                        // entry's own link.
                        if (XsjApp.getInstance().getSqbInfo() == null &&
                                TextUtils.isEmpty("")) {
                            checkSqb();
                        } else if (!TextUtils.isEmpty("") && !XsjApp.getInstance().isLogin()) {
                            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                        } else {
                            UIHelper.startActivity(context, activeBannerInfos.get(0).getLink());
                        }
                    }
                });
                viewHolder.sdv2.setVisibility(View.GONE);
                viewHolder.sdv3.setVisibility(View.GONE);
            } else if (activeBannerInfos.size() == 2) {
                viewHolder.sdv1.setVisibility(View.VISIBLE);
                viewHolder.sdv2.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(0).getImageSrc(), viewHolder.sdv1);
                FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(1).getImageSrc(), viewHolder.sdv2);
                viewHolder.sdv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (XsjApp.getInstance().getSqbInfo() == null &&
                                TextUtils.isEmpty("")) {
                            checkSqb();
                        } else if (!TextUtils.isEmpty("") && !XsjApp.getInstance().isLogin()) {
                            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                        } else {
                            UIHelper.startActivity(context, activeBannerInfos.get(0).getLink());
                        }
                    }
                });
                viewHolder.sdv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (XsjApp.getInstance().getSqbInfo() == null &&
                                TextUtils.isEmpty("")) {
                            checkSqb();
                        } else if (!TextUtils.isEmpty("") && !XsjApp.getInstance().isLogin()) {
                            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                        } else {
                            UIHelper.startActivity(context, activeBannerInfos.get(1).getLink());
                        }
                    }
                });
                viewHolder.sdv3.setVisibility(View.GONE);
            } else if (activeBannerInfos.size() == 3) {
                viewHolder.sdv1.setVisibility(View.VISIBLE);
                viewHolder.sdv2.setVisibility(View.VISIBLE);
                viewHolder.sdv3.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(0).getImageSrc(), viewHolder.sdv1);
                FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(1).getImageSrc(), viewHolder.sdv2);
                FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(2).getImageSrc(), viewHolder.sdv3);
                viewHolder.sdv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (XsjApp.getInstance().getSqbInfo() == null &&
                                TextUtils.isEmpty("")) {
                            checkSqb();
                        } else if (!TextUtils.isEmpty("") && !XsjApp.getInstance().isLogin()) {
                            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                        } else {
                            UIHelper.startActivity(context, activeBannerInfos.get(0).getLink());
                        }
                    }
                });
                viewHolder.sdv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (XsjApp.getInstance().getSqbInfo() == null &&
                                TextUtils.isEmpty("")) {
                            checkSqb();
                        } else if (!TextUtils.isEmpty("") && !XsjApp.getInstance().isLogin()) {
                            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                        } else {
                            UIHelper.startActivity(context, activeBannerInfos.get(1).getLink());
                        }
                    }
                });
                viewHolder.sdv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (XsjApp.getInstance().getSqbInfo() == null &&
                                TextUtils.isEmpty("")) {
                            checkSqb();
                        } else if (!TextUtils.isEmpty("") && !XsjApp.getInstance().isLogin()) {
                            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                        } else {
                            UIHelper.startActivity(context, activeBannerInfos.get(2).getLink());
                        }
                    }
                });
            }
        }
    }

    /**
     * 绑定topic
     *
     * @param holder
     * @param position
     */
    private void bindCouponTopic(RecyclerView.ViewHolder holder, int position) {
        CouponTopicViewHolder viewHolder = (CouponTopicViewHolder) holder;
        // Null when the position holds no item, and in that case the holder is left as it was.
        final CouponItem item = couponItemSparseArray.get(position);
        if (item != null) {
            viewHolder.tvTitle.setText(item.getTitle());
            if (item.getImage() != null) {
                // The ratio is width over height as a float. For example, an image of 750 by 400
                // gives 1.875, the same value used below when there is no image.
                viewHolder.sdvImage.setAspectRatio(item.getImage().getW() * 1.0f / item.getImage().getH());
                FrescoUtils.loadSimpleDraweeViewByTag(viewHolder.sdvImage, item.getImage().getSrc(), false, false);
            } else {
                viewHolder.sdvImage.setAspectRatio(1.875f);
                // Clearing both the URI and the tag stops a recycled holder from keeping the
                // previous row's picture.
                viewHolder.sdvImage.setImageURI(null);
                viewHolder.sdvImage.setTag(null);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 数据统计事件
                    StatisticsUtils.addBcCouponTopicClick(context, item.getId());

                    UIHelper.startActivity(context, item.getLink());
                }
            });
        }
    }

    /**
     * 绑定时间
     *
     * @param holder
     * @param position
     */
    private void bindTimeTitle(RecyclerView.ViewHolder holder, int position) {
        CouponHistoryTimeViewHolder viewHolder = (CouponHistoryTimeViewHolder) holder;
        // The first row has no divider above its date.
        if (position == 0) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // getItemCount stored this text for the position, for example "3月5日" for an item published
        // on 5 March.
        viewHolder.tvHistoryTime.setText(datePositionCache.get(position));
    }

    private void dealTag(RecyclerView.ViewHolder holder, int position) {
        CouponTagViewHolder viewHolder = (CouponTagViewHolder) holder;
        // Hands over the whole tag list, so the same tags show whatever the position.
        viewHolder.bindData(couponTags);
    }

    private void dealBanner(RecyclerView.ViewHolder holder) {
        if (holder instanceof SlideBannerViewHolder) {
            SlideBannerViewHolder viewHolder = (SlideBannerViewHolder) holder;

            // Sliders are removed and rebuilt on every bind, so binding again does not stack
            // duplicates.
            viewHolder.banner.removeAllSliders();
            viewHolder.banner.setInfinite(true);
            // The tag marks that inflate() has already run for this holder, so it runs only once.
            if (viewHolder.vsCoupon.getTag()==null){
                viewHolder.vsCoupon.inflate();
                viewHolder.vsCoupon.setTag("inflated");
            }
            List<DefaultSliderView> sliderViews = new ArrayList<>(slideBanners.size());
            // These end up holding the size of the last banner in the loop, and that size alone
            // sets the layout height below.
            int w = 0, h = 0;
            for (int i = 0; i < slideBanners.size(); i++) {
                final BannerInfo bannerInfo = slideBanners.get(i);
                w = bannerInfo.getWidth();
                h = bannerInfo.getHeight();
                ItemDetailSliderView textSliderView = new ItemDetailSliderView(context);
                textSliderView.setPosition(i);
                textSliderView.image(bannerInfo.getImageSrc());
                textSliderView.setScaleType(BaseSliderView.ScaleType.None);
                sliderViews.add(textSliderView);
                // With no sqb info the click goes through checkSqb. Otherwise the link opens in
                // the banner screen, with "bc_coupon" replaced by "web" when BuildConfig.customId
                // is set.
                textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        if (XsjApp.getInstance().getSqbInfo() == null &&
                                TextUtils.isEmpty("")) {
                            checkSqb();
                        } else if (!TextUtils.isEmpty("") && !XsjApp.getInstance().isLogin()) {
                            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                        } else {
                            String links = bannerInfo.getLink();
                            if (links.contains("bc_coupon") && !TextUtils.isEmpty(BuildConfig.customId)) {
                                links = links.replace("bc_coupon", "web");
                            }
                            UIHelper.startBannerActivity(context, links);
                        }
                    }
                });
            }
            viewHolder.banner.addSliders(sliderViews);
            ViewGroup.LayoutParams params = viewHolder.banner.getLayoutParams();
            int width = ScreenUtils.instance(context).getScreenWidth();
            // The height keeps the banner's aspect ratio at full screen width. For example, a 1080
            // screen and a 750 by 300 banner give 1080 * 300 / 750 = 432. A width of 0 leaves the
            // height at 0 instead of dividing by zero.
            int resizeWidth = w;
            int height = 0;
            if (resizeWidth > 0) {
                height = width * h / w;
            }

            params.width = width;
            params.height = height;

            viewHolder.banner.setAutoScroll(true);
            viewHolder.banner.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
            // Tells the indicator layout about the new sliders before auto scroll starts.
            viewHolder.banner.notifyDataChange();
            viewHolder.banner.startAutoScroll();
        }
    }

    /**
     * Picks between the two sqb dialog routes: type=2 when BuildConfig.customId is empty and the
     * user is not logged in, and type=1 otherwise.
     */
    private void checkSqb() {
        if (TextUtils.isEmpty(BuildConfig.customId) && !XsjApp.getInstance().isLogin()) {
            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
        } else {
            UIHelper.startActivity(context, "xsj://sqb_dialog?type=1");
        }
    }

    /**
     * 底部提示
     *
     * @param holder
     * @param position
     */
    private void onBindFootViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Hides the whole footer when there are no items.
        if (couponItems == null || couponItems.size() < 1) {
            footerViewHolder.rvFooter.setVisibility(View.GONE);
            return;
        }
        footerViewHolder.rvFooter.setVisibility(View.VISIBLE);
        // Until setEnd(true) is called, the footer shows a spinner and the load-more text.
        if (!isEnd) {
            footerViewHolder.pb.setVisibility(View.VISIBLE);
            footerViewHolder.tipText.setText(context.getResources().getString(R.string.load_more));
        } else {
            footerViewHolder.pb.setVisibility(View.GONE);
            footerViewHolder.tipText.setText(context.getResources().getString(R.string.no_more_tip));
        }
    }

    private void bindCouponItem(RecyclerView.ViewHolder holder, int position) {
        final CouponItemViewHolder itemViewHolder = (CouponItemViewHolder) holder;
        // getItemCount puts an item at every coupon row, and the calls below rely on it being
        // there.
        final CouponItem item = couponItemSparseArray.get(position);
        // Start of this row's show time. It is overwritten each time the position binds again, and
        // it is reported on detach or pause.
        itemShowTime.put(position, System.currentTimeMillis());
        // 加载缩略图
        FrescoUtils.loadSimpleDraweeViewByTag(itemViewHolder.sdvImage, item.getCoverImage());
        // Share gains show only when the app config enables them and the value is neither empty
        // nor "0"; the value is then formatted into the share_fxz string.
        if (XsjApp.getInstance().getConfigInfo() != null
                && XsjApp.getInstance().getConfigInfo().getIsShowFxk() == 1
                && !TextUtils.isEmpty(item.getShareGains())
                && !"0".equals(item.getShareGains())) {
            itemViewHolder.tvShareGains.setVisibility(View.VISIBLE);
            itemViewHolder.tvShareGains.setText(String.format(context.getString(R.string.share_fxz), item.getShareGains()));
        } else {
            itemViewHolder.tvShareGains.setVisibility(View.GONE);
        }
        itemViewHolder.tvTitle.setTextSize(14);

        // Uses the tag icon variant when the item has tags. getTags() must not return null here.
        if (item.getTags().size() > 0) {
            itemViewHolder.tvTitle.setIcon2AndText(item.getTags(), item.getTitle());
        } else {
            itemViewHolder.tvTitle.setIconAndText("", item.getTitle());
        }

        // Only the first entry of getTaggs() is drawn, and only when that entry is not empty.
        if (item.getTaggs() != null && !item.getTaggs().isEmpty() && !TextUtils.isEmpty(item.getTaggs().get(0))) {
            itemViewHolder.double11.setVisibility(View.VISIBLE);
            FrescoUtils.loadSimpleDraweeViewByTag(itemViewHolder.double11, item.getTaggs().get(0));
        } else {
            itemViewHolder.double11.setVisibility(View.GONE);
        }

        if (item.getMonthSales() != null && !TextUtils.isEmpty(item.getMonthSales())) {
            // Sales of 10000 and up are shown in units of ten thousand with one decimal: 12345
            // gives 1.2345 and prints "1.2万". Lower values are truncated, so 9999.7 prints "9999".
            // A non-numeric string makes parseDouble throw NumberFormatException.
            double monthSale = Double.parseDouble(item.getMonthSales());
            String formatNum;
            if (monthSale >= 10000) {
                DecimalFormat df = new DecimalFormat("#.0");
                formatNum = df.format(monthSale / 10000.0) + "万";
            } else {
                formatNum = (int) monthSale + "";
            }
            itemViewHolder.tvMonthSales.setText(formatNum);
            itemViewHolder.llMonthSale.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.llMonthSale.setVisibility(View.GONE);
        }

        if (item.isBaoyou()) {
            itemViewHolder.tvBaoyou.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.tvBaoyou.setVisibility(View.GONE);
        }

        if (item.isFinished()) {
            itemViewHolder.ivFinished.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.ivFinished.setVisibility(View.GONE);
        }

        // Brokerage shows only when sqb info is present and fees are enabled. The parsed value
        // prints in Java's double form, so "12.50" appears as "¥12.5".
        if (item.getYongjin() != null
                && XsjApp.getInstance().getSqbInfo() != null
                && XsjApp.getInstance().isShowFee()) {
            double yongjin = Double.parseDouble(item.getYongjin());
            itemViewHolder.llBrokerage.setVisibility(View.VISIBLE);
            itemViewHolder.tvBrokerage.setText("¥" + yongjin);
        } else {
            itemViewHolder.llBrokerage.setVisibility(View.GONE);
        }

        // Score shows only when fees are off and the sqb score status is 1. The value is
        // truncated, so "87.9" shows 87.
        if (!TextUtils.isEmpty(item.getScore())
                && XsjApp.getInstance().getSqbInfo() != null
                && XsjApp.getInstance().getSqbInfo().getScoreStatus() == 1
                && !XsjApp.getInstance().isShowFee()) {
            double score = Double.parseDouble(item.getScore());
            itemViewHolder.tvScore.setText((int) score + "");
            itemViewHolder.llScore.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.llScore.setVisibility(View.GONE);
        }

        // This is the same test as the block further down, which runs later and sets the final
        // visibility and text of the top original price.
        if (XsjApp.getInstance().getSqbInfo() != null &&
                (XsjApp.getInstance().isShowFee() ||
                        XsjApp.getInstance().getSqbInfo().getScoreStatus() != 0)) {
            itemViewHolder.llTopOrigin.setVisibility(View.GONE);
        } else {
            itemViewHolder.llTopOrigin.setVisibility(View.VISIBLE);
            itemViewHolder.tvTopOrigin.setText("原价" + item.getoPrice() + "元");
        }

        if (!TextUtils.isEmpty(item.getPriorityRecommend())) {
            itemViewHolder.tvRecommend.setVisibility(View.VISIBLE);
            itemViewHolder.tvRecommend.setText(item.getPriorityRecommend());
        } else {
            itemViewHolder.tvRecommend.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getAmount())) {
            // The amount is truncated to whole units, so "5.9" shows "5元 券".
            double dAmount = Double.parseDouble(item.getAmount());
            itemViewHolder.tvCoupon.setText((int) dAmount + "元 券");
        }

        // The remaining count is total minus used; for example, 100 and 40 put 60 into the used
        // text. Zero or below shows the finished text instead.
        if(item.getTotal() - item.getUsed() <= 0){
            itemViewHolder.tvCouponUsed.setText(R.string.coupon_finished);
        }else{
            itemViewHolder.tvCouponUsed.setText(String.format(context.getString(R.string.coupon_used), item.getTotal() - item.getUsed()));
        }

        itemViewHolder.tvOPrice.setText(item.getoPrice());
        // setPaintFlags replaces every flag, so anti-aliasing is set again together with the
        // strike-through.
        itemViewHolder.tvOPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (!TextUtils.isEmpty(item.getPrice())) {
            // Drops the first character of the price string, so "x9.9" shows "9.9" and a
            // one-character price shows "".
            String subPrice = item.getPrice().substring(1);
            itemViewHolder.tvCouponPrice.setText(subPrice);
        } else {
            itemViewHolder.tvCouponPrice.setText("");
        }

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes through requestCouponDetail, which picks between the sqb dialog,
                // the item detail screen and the item's own link.
                requestCouponDetail(item);
            }
        });

        // The recommend block shows only for items that carry their own link.
        if (!TextUtils.isEmpty(item.getLink())) {
            itemViewHolder.llRecommond.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.llRecommond.setVisibility(View.GONE);
        }

        // With sqb info and either fees shown or a non-zero score status, the struck price shows
        // and the top original price hides. Otherwise the top original price shows and the struck
        // price is made invisible, which keeps its space.
        if (XsjApp.getInstance().getSqbInfo() != null &&
                (XsjApp.getInstance().isShowFee() ||
                        XsjApp.getInstance().getSqbInfo().getScoreStatus() != 0)) {
            itemViewHolder.tvOPrice.setVisibility(View.VISIBLE);
            itemViewHolder.llTopOrigin.setVisibility(View.GONE);
        } else {
            itemViewHolder.llTopOrigin.setVisibility(View.VISIBLE);
            itemViewHolder.tvTopOrigin.setText("原价 " + item.getoPrice());
            itemViewHolder.tvOPrice.setVisibility(View.INVISIBLE);
        }

        itemViewHolder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs sqb info. Without it, the click opens the sqb dialog: type=1 when
                // BuildConfig.customId is set, and type=2 otherwise.
                if (XsjApp.getInstance().getSqbInfo() != null) {
                    doShare(item);
                } else {
                    if (!TextUtils.isEmpty(BuildConfig.customId)) {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=1");
                    } else {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                    }
                }
            }
        });
    }

    private void doShare(final CouponItem item) {
        // The context must be a BaseActivity, since the progress display runs through it.
        final BaseActivity activity = (BaseActivity) context;
        activity.showProgress();
        NameValuePair[] req = {
                new BasicNameValuePair("itemId", item.getItemId()),
                new BasicNameValuePair("activityId", item.getActivityId())
        };
        // Sends the item and activity ids. The callback receives the parsed CouponDetailInfo when
        // result is true.
        HttpConnection.getInstance().sendReq(668, CouponDetailInfo.class,
                new NetworkCallback() {

                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            CouponDetailInfo couponDetailInfo = (CouponDetailInfo) msgOrBean;
                            ShareInfo shareInfo = couponDetailInfo.getShareInfo();
                            // On success with share info, showDialog hides the progress. Every
                            // other outcome falls through to the hideProgress call below.
                            if (shareInfo != null) {
                                showDialog(shareInfo);
                                return;
                            }
                        }
                        activity.hideProgress();
                    }
                },
                req);
    }

    private void showDialog(ShareInfo shareInfo) {
        BaseActivity activity = (BaseActivity) context;
        activity.hideProgress();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because Bundle.putStringArrayList takes an ArrayList rather
        // than any List. getShareImage() must not return null.
        ArrayList<String> imgArray = new ArrayList<String>();
        List<String> images = shareInfo.getShareImage();
        for (int i = 0; i < images.size(); i++) {
            imgArray.add(images.get(i));
        }
        bundle.putStringArrayList("imgUrl", imgArray);
        bundle.putString("link", shareInfo.getShareLink());
        bundle.putString("title", shareInfo.getShareTitle());
        bundle.putString("desc", shareInfo.getShareDesc());
        bundle.putString("tkl", shareInfo.getTkl());
        bundle.putString("content", shareInfo.getShareContent());
        bundle.putString("shareImgUrl", shareInfo.getNewShareImage());
        // All share fields travel in the bundle to the share screen route.
        UIHelper.startActivity(context, "xsj://sqb_share", bundle);
    }

    @Override
    public int getItemCount() {
        // Rebuilds only when count is -1, so repeated calls from the RecyclerView reuse the caches
        // until setCouponItems or addCouponItems resets the count.
        if (count < 0) {
            count = 0;
            viewTypeCache.clear();
            datePositionCache.clear();
            // Recorded show times are dropped on a rebuild because their positions may now point
            // at different rows.
            itemShowTime.clear();
            dateCache.clear();
            // A null or empty list leaves count at 0, with no footer row.
            if (couponItems != null && couponItems.size() > 0) {
                for (CouponItem item : couponItems) {
                    // A time row goes in before an item when showTime is on, the item has a
                    // publish time, and its date has no header yet in this pass. For example, A
                    // (coupon) and B (topic) on one day, then C (coupon) on the next, give the
                    // rows time, A, B, time, C, footer, so the count is 6.
                    if (showTime && item.getPublishTime() > 0 && !hasTimeAdded(item)) {
                        viewTypeCache.put(count, TYPE_TIME);
                        datePositionCache.put(count, item.getStrTime());
                        count++;
                    }

                    // Type 1 becomes a topic row and type 0 a coupon row. Any other type adds no
                    // row, though it may already have added a time row above.
                    if (item.getType() == 1) {
                        viewTypeCache.put(count, TYPE_COUPON_TOPIC);
                        couponItemSparseArray.put(count, item);
                        count++;
                    } else if (item.getType() == 0) {
                        viewTypeCache.put(count, TYPE_COUPON);
                        couponItemSparseArray.put(count, item);
                        count++;
                    }
                }
                // 默认底部提示
                viewTypeCache.put(count, TYPE_FOOT);
                count++;
            }
        }
        return count;
    }

    /**
     * Sets the item's header text if it has none. It then reports whether the item's month and day
     * were already seen in this rebuild, recording them if not, so the first item of each date
     * returns false.
     */
    private boolean hasTimeAdded(CouponItem item) {
        // The publish time is in seconds and is scaled to milliseconds; the long literal makes the
        // product a long.
        calendar.setTimeInMillis(item.getPublishTime() * 1000L);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int itemDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        if(TextUtils.isEmpty(item.getStrTime())) {
            // The today label is used only outside history mode and only when the item's day of
            // year equals the one captured at construction. Any other date becomes month and day,
            // such as "3月5日".
            if (itemDayOfYear == todayOfYear && !isHistory) {
                item.setStrTime("今日推荐");
            }else{
                item.setStrTime(month + "月" + day + "日");
            }
        }

        boolean hasAdd;
        // The key is the month and then the day joined as text, for example "35" for 5 March.
        if(dateCache.contains(month + "" + day)){
            hasAdd = true;
        }else{
            dateCache.add(month + "" + day);
            hasAdd = false;
        }
        return hasAdd;
    }

    public void setCouponItems(List<CouponItem> couponItems) {
        // Marks the caches stale, so the next getItemCount rebuilds them.
        count = -1;
        this.couponItems.clear();
        if (couponItems != null && couponItems.size() > 0) {
            // itemIdList is created only here, and only for a non-empty list; addCouponItems needs
            // it to exist.
            itemIdList = new ArrayList<>();
            for (CouponItem couponItem : couponItems) {
                itemIdList.add(couponItem.getItemId());
            }
            this.couponItems.addAll(couponItems);
        }
    }

    /**
     * 是否是 "历史"
     * @param history
     */
    public void setHistory(boolean history){
        isHistory = history;
    }

    /**
     * 是否要展示 时间
     * @param showTime
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the cache built by getItemCount, and a position outside it returns 0.
        return viewTypeCache.get(position);
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setCouponBanner(List<CouponTag> tags) {
        // Replaces the list that tag rows display.
        couponTags = tags;
    }

    public int getRealItemCount() {
        // Counts data items rather than rows, so it differs from getItemCount whenever time
        // headers or the footer are present.
        return couponItems == null ? 0 : couponItems.size();
    }

    public void addCouponItems(List<CouponItem> items) {
        // Resets the count even when nothing is added, so the next getItemCount rebuilds the
        // caches.
        count = -1;
        if (items != null && items.size() > 0) {
            for (CouponItem couponItem : items) {
                // An item whose id is already listed is logged and dropped, so a page that
                // overlaps the previous one adds only new ids. setCouponItems must have run with a
                // non-empty list first.
                if(itemIdList.contains(couponItem.getItemId())){
                    Logger.d("重复ItemId", couponItem.getItemId());
                }else {
                    itemIdList.add(couponItem.getItemId());
                    couponItems.add(couponItem);
                }
            }
        }
    }

    public FxPromotion getFxPromotion() {
        return fxPromotion;
    }

    public void setFxPromotion(FxPromotion fxPromotion) {
        this.fxPromotion = fxPromotion;
    }

    public List<ActiveBannerInfo> getActiveBannerInfos() {
        return activeBannerInfos;
    }

    public void setActiveBannerInfos(List<ActiveBannerInfo> activeBannerInfos) {
        this.activeBannerInfos = activeBannerInfos;
    }

    public void setAddBanner(boolean isAddBanner) {
        this.isAddBanner = isAddBanner;
    }

    // 设置幻灯片数据
    public void setSlideBanners(List<BannerInfo> slideBanners) {
        this.slideBanners = slideBanners;
    }

    private void requestCouponDetail(final CouponItem item){
        if (item != null) {
            // An item without its own link goes through the sqb checks. An item with a link opens
            // the coupon screen and logs a page show trace.
            if (TextUtils.isEmpty(item.getLink())) {

                // With no sqb info the dialog is chosen the same way as in checkSqb. Otherwise the
                // item detail route opens with the item's ids, and the item's id is recorded in
                // history.
                if (XsjApp.getInstance().getSqbInfo() == null &&
                        TextUtils.isEmpty("")) {
                    if (TextUtils.isEmpty(BuildConfig.customId) && !XsjApp.getInstance().isLogin()) {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                    } else {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=1");
                    }
                } else if (!TextUtils.isEmpty("") && !XsjApp.getInstance().isLogin()) {
                    UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                }else {
                    UIHelper.startActivity(context, "xsj://item_detail?itemId="+item.getItemId()
                            +"&activityId="+item.getActivityId());
                    HistoryItemDao.getInstance().insertItem(item.getId());
                }
            }else{
                UIHelper.startCouponActivity(context, item.getLink(), null);
                StatisticsUtils.addPageShowTrace(XsjApp.getContext(),"page_secode_show");
            }
        }
    }
}
