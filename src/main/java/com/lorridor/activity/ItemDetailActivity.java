/*
 * Shows one product's detail screen. It reads itemId, activityId and isSuper from the URI
 * parameters, requests the item from the server, and fills a square image banner plus the price,
 * coupon, tag, shop-rating and recommendation views from the response. isSuper picks the request
 * code for both the detail load and the share request. After a successful load, a background
 * thread posts indexes through the handler every three seconds, so a floating view shows each
 * userList entry in turn. Buttons open the product link through the Alibc trade SDK, expand the
 * detail images, copy text to the clipboard, or fetch share data and open a share screen with it.
 */
package com.lorridor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;
import cn.lightsky.infiniteindicator.slideview.ItemDetailSliderView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.BaseImageAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.CouponDetailInfo;
import com.lorridor.bean.ItemInfo;
import com.lorridor.bean.ShareInfo;
import com.lorridor.bean.ShopInfo;
import com.lorridor.bean.UserList;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.ItemDetailResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from getLayoutResId, and the annotated views are bound by ButterKnife.bind in
 * onCreate, so none of them can be used before that call.
 */
public class ItemDetailActivity extends BaseActivity {

    @BindView(R.id.infinite_banner)
    InfiniteIndicatorLayout banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_limit_date)
    TextView tvLimitDate;
    @BindView(R.id.tv_jump_buy)
    TextView tvJumpBuy;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.rl_coupon_view)
    RelativeLayout rlCouponView;
    @BindView(R.id.tv_show_detail)
    TextView tvShowDetail;
    @BindView(R.id.ll_item_detail_image)
    LinearLayout llImages;//详情
    @BindView(R.id.ll_share)
    LinearLayout llShare;//分享
    @BindView(R.id.sdv_flag1)
    SimpleDraweeView sdvFlag;
    @BindView(R.id.sdv_flag2)
    SimpleDraweeView sdvFlag1;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_month_Sales)
    TextView tvMonthSale;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_rom)
    TextView tvRom;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.sdv_shop_rank)
    SimpleDraweeView sdvShopRank;
    @BindView(R.id.tv_copy_tkl)//淘口令复制
            TextView tvCopyTkl;
    @BindView(R.id.slider_banner)
    LinearLayout sliderBanner;
    @BindView(R.id.ll_float_view)
    LinearLayout llFloatView;
    @BindView(R.id.sdv_float_img)
    SimpleDraweeView sdvFloatImg;
    @BindView(R.id.tv_float_str)
    TextView tvFloatStr;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_shad)
    LinearLayout llShad;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.ll_rom)
    LinearLayout llRom;
    @BindView(R.id.ll_shop_score)
    LinearLayout llShopScore;
    @BindView(R.id.tv_dec_01)
    TextView tvDecO1;
    @BindView(R.id.ic_status_01)
    ImageView icStatus01;
    @BindView(R.id.tv_dec_02)
    TextView tvDecO2;
    @BindView(R.id.ic_status_02)
    ImageView icStatus02;
    @BindView(R.id.tv_dec_03)
    TextView tvDecO3;
    @BindView(R.id.ic_status_03)
    ImageView icStatus03;

    /**
     * The coupon stub is inflated at most once, in dealBanner; its tag records that inflation has
     * happened.
     */
    @BindView(R.id.vs_coupon)//优惠券
            ViewStub vsCoupon;

    private String itemId;
    private String activityId;
    /**
     * The product link from the last successful load. While it is empty, the coupon and buy
     * buttons do nothing.
     */
    private String url;
    /**
     * The copyable code from the item info; the copy button does nothing while it is empty.
     */
    private String tkl;
    private String imageUrl;

    /**
     * Kept as a field so the RecyclerView's non-scrolling layout manager is set up once in
     * initView.
     */
    private LinearLayoutManager llm;
    private BaseImageAdapter adapter;
    /**
     * Loaded in initView and replayed by the handler each time the floating view shows a new
     * entry.
     */
    Animation startAnim;
    Animation endAnim;
    /**
     * Detail image URLs from the last load. They are shown only when the detail button is tapped.
     */
    private List<String> detailImages;

    /**
     * Entries cycled through the floating view. Both the handler and the background thread read
     * this list.
     */
    private List<UserList> userList;
    private boolean isSuper;//超级返判断

    private Thread loadThread;
    /**
     * Loop bound for the floating-view thread. It is set to userList's size when the thread
     * starts, and onDestroy sets it to 0 so the loop condition fails.
     */
    private int index = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread even though the messages come from loadThread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the position in userList to display. This local shadows the index
            // field.
            int index = msg.what;
            if (llFloatView != null) {
                // Hiding the view and showing it again before startAnimation makes the enter
                // animation replay for every entry.
                llFloatView.setVisibility(View.GONE);
                FrescoUtils.loadSimpleDraweeView(userList.get(index).getImage(), sdvFloatImg);
                tvFloatStr.setText(userList.get(index).getStr());
                llFloatView.setVisibility(View.VISIBLE);
                llFloatView.startAnimation(startAnim);
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_item_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // If isSuper is absent, the flag stays false; any value other than "1" also makes it
        // false.
        if (mUriParams != null) {
            itemId = mUriParams.get("itemId");
            activityId = mUriParams.get("activityId");
            String supers = mUriParams.get("isSuper");
            if (supers != null) {
                if (supers.equals("1")) {
                    isSuper = true;
                } else {
                    isSuper = false;
                }
            }
        }
        // initView must run before loadData, because showPage relies on the layout manager and on
        // startAnim being ready.
        initView();
        loadData();
    }

    @OnClick({R.id.tv_get_coupon, R.id.tv_show_detail, R.id.ll_share, R.id.tv_copy_tkl, R.id.tv_again, R.id.iv_back, R.id.tv_jump_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            // The coupon and buy buttons share one action: both open the loaded product link.
            case R.id.tv_get_coupon:
            case R.id.tv_jump_buy:
                if (!TextUtils.isEmpty(url)) {
                    showAliPage(url);
                }
                break;
            case R.id.tv_show_detail://详情
                // Checked again inside showDetail; here it stops the button from doing anything
                // before detail images exist.
                if (detailImages != null&&detailImages.size()>0) {
                    showDetail(detailImages);
                }
                break;
            case R.id.ll_share://分享
                doShare();
                break;

            case R.id.tv_copy_tkl://复制淘口令按钮
                if (!TextUtils.isEmpty(tkl)) {
                    copyTkl(tkl);
                }
                break;
            // The retry button repeats the full request, with the same parameters as the first
            // load.
            case R.id.tv_again://重新加载
                loadData();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void showAliPage(String url){
        // The progress indicator shown here is hidden in onPause, which runs once the trade page
        // covers this activity.
        showProgress();
        AlibcBasePage page =new AlibcPage(url);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);

        // Both trade callbacks are empty, so the outcome of the trade page does not affect this
        // screen.
        AlibcTrade.show(ItemDetailActivity.this,page,showParams, null,  null,new AlibcTradeCallback(){
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProgress();
    }

    private void showDetail(List<String> detailImages) {
        if (detailImages!=null&&detailImages.size()>0) {
            tvShowDetail.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The adapter is rebuilt on every call with the list passed in, replacing any earlier one.
        adapter = new BaseImageAdapter(getBaseContext(), detailImages);
        recyclerView.setAdapter(adapter);
    }


    private void initView() {
        // canScrollVertically returns false, so the detail list never scrolls by itself.
        llm = new LinearLayoutManager(getBaseContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        llm.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(llm);
        startAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.float_view_in);
        endAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.float_view_out);
    }

    private void showPage(ItemDetailResp itemDetailResp) {
        ItemInfo itemInfo = itemDetailResp.getItemInfo();
        ShopInfo shopInfo = itemDetailResp.getShopInfo();
        userList = itemDetailResp.getUserList();
        // The page is filled only when itemInfo exists and has either gallery images or a single
        // image. Otherwise the else branch shows the empty state.
        if (itemInfo != null && (itemInfo.getAuctionImages() != null && itemInfo.getAuctionImages().size() > 0 || !TextUtils.isEmpty(itemInfo.getImage()))) {
            // Gallery images take priority. A lone main image is wrapped in a one-element list so
            // dealBanner can handle both cases the same way.
            if (itemInfo.getAuctionImages() != null && itemInfo.getAuctionImages().size() > 0) {
                dealBanner(itemInfo.getAuctionImages());
            } else {
                List<String> list = new ArrayList<>();
                list.add(itemInfo.getImage());
                dealBanner(list);
            }
            detailImages = itemInfo.getDetailImages();
            if (detailImages!=null&&detailImages.size()>0) {
                llImages.setVisibility(View.VISIBLE);
            }else{
                llImages.setVisibility(View.GONE);
            }
            url = itemDetailResp.getUrl();
            tkl = itemInfo.getTkl();
            tvTitle.setText(itemInfo.getTitle());
            tvLimitDate.setText(itemInfo.getCouponDate());
            // Up to two tag images are shown, one per tag position. A missing position clears its
            // view and hides it. For example, one tag shows sdvFlag and hides sdvFlag1.
            if (itemInfo.getTags() != null) {
                if (itemInfo.getTags().size() > 0) {
                    sdvFlag.setVisibility(View.VISIBLE);
                    FrescoUtils.loadSimpleDraweeView(itemInfo.getTags().get(0), sdvFlag);
                } else {
                    sdvFlag.setImageURI(null);
                    sdvFlag.setVisibility(View.GONE);
                }

                if (itemInfo.getTags().size() > 1) {
                    sdvFlag1.setVisibility(View.VISIBLE);
                    FrescoUtils.loadSimpleDraweeView(itemInfo.getTags().get(1), sdvFlag1);
                } else {
                    sdvFlag1.setImageURI(null);
                    sdvFlag1.setVisibility(View.GONE);
                }

            } else {
                sdvFlag.setImageURI(null);
                sdvFlag1.setImageURI(null);
                sdvFlag.setVisibility(View.GONE);
                sdvFlag1.setVisibility(View.GONE);
            }
            tvOriginPrice.setText(itemInfo.getOriginPrice());
            tvOriginPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPrice.setText(itemInfo.getPrice());
            tvMonthSale.setText(String.format(getBaseContext().getString(R.string.coupon_monthSale), itemInfo.getMonthSales()));
            // The fee label needs a non-null fee, app-level sqb info and the show-fee setting. For
            // example, a fee of "3.5" is parsed as a double and shown as "¥3.5佣金".
            if (itemInfo.getFee() != null&&XsjApp.getInstance().getSqbInfo()!=null&&XsjApp.getInstance().isShowFee()) {
                double yongjin = Double.parseDouble(itemInfo.getFee());
                tvScore.setVisibility(View.VISIBLE);
                tvScore.setText("¥"+yongjin + "佣金");
            }
            // The score label is used only when the score status is 1 and fees are not shown. The
            // cast drops the fraction, so "12.8" is shown as "+ 12积分".
            if (itemInfo.getScore() != null && !TextUtils.isEmpty(itemInfo.getScore())&&XsjApp.getInstance().getSqbInfo()!=null&&XsjApp.getInstance().getSqbInfo().getScoreStatus() == 1&&!XsjApp.getInstance().isShowFee()) {
                double score = Double.parseDouble(itemInfo.getScore());
                tvScore.setText("+ " + (int) (score) + "积分");
            }
            // Because && binds tighter than ||, the label is hidden when there is no sqb info, or
            // when fees are off and the score status is 0.
            if(XsjApp.getInstance().getSqbInfo()==null||!XsjApp.getInstance().isShowFee()&&XsjApp.getInstance().getSqbInfo().getScoreStatus() == 0){
                tvScore.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(itemInfo.getAmount())) {
                // The amount may end with the character 元, which is stripped before parsing. For
                // example, "5元" becomes 5.0 and then "5".
                double dAmount = Double.parseDouble(itemInfo.getAmount().replace("元", ""));
                tvCouponPrice.setText((int) dAmount + "");
            }

            tvRecommend.setText(itemDetailResp.getPriorityRecommend());

            tvRom.setText(itemInfo.getRecommend());
            // Copied into a final local so the long-press listener can offer it in the copy
            // dialog. The row is hidden when there is nothing to copy.
            final String roms = itemInfo.getRecommend();
            if(!TextUtils.isEmpty(roms)){
                tvRom.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showCopyDialog(roms,"推荐语");
                        return true;
                    }
                });
            }else{
                llRom.setVisibility(View.GONE);
            }

            // The coupon block is hidden when the amount is empty or exactly "0".
            if (TextUtils.isEmpty(itemInfo.getAmount()) || itemInfo.getAmount().equals("0") || itemInfo.getAmount().equals("0")) {
                rlCouponView.setVisibility(View.GONE);
            }


            //店铺信息
            if (shopInfo != null) {
                tvShopName.setText(shopInfo.getShopName());
                FrescoUtils.loadSimpleDraweeViewByTag(sdvShopRank, shopInfo.getShopRankImage());
            }
            // The three shop ratings (dm, sa, ds) each get a label prefix, a value and an up or
            // down arrow from their c flag.
            if (shopInfo != null && shopInfo.getDsrInfo() != null) {
                // An empty dm value hides the whole rating row, but all three texts are still set.
                if (TextUtils.isEmpty(shopInfo.getDsrInfo().getDm().getV())) {
                    llShopScore.setVisibility(View.GONE);
                }
                tvDecO1.setText("描述" + shopInfo.getDsrInfo().getDm().getV());
                setUpDown(icStatus01, shopInfo.getDsrInfo().getDm().getC());
                tvDecO2.setText("服务" + shopInfo.getDsrInfo().getSa().getV());
                setUpDown(icStatus02, shopInfo.getDsrInfo().getSa().getC());
                tvDecO3.setText("发货" + shopInfo.getDsrInfo().getDs().getV());
                setUpDown(icStatus03, shopInfo.getDsrInfo().getDs().getC());
            }


            // Cycles through the user list every 3 seconds until onDestroy resets index
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    index = userList == null ? 0 : userList.size();
                    for (int i = 0; i < index; i++) {
                        Message msg = new Message();
                        msg.what = i;
                        handler.sendMessage(msg);
                        try {
                            // An interrupted sleep is ignored, so the cycle simply continues with
                            // the next entry.
                            Thread.sleep(3000);
                        } catch (Exception e) {
                        }
                        // After the last entry, i is set to -1, so the loop's increment brings it
                        // back to 0 and the cycle starts over.
                        if (i == userList.size() - 1) {
                            i = -1;
                        }
                    }
                }
            });
            // Every successful call to showPage starts a new thread of this kind.
            loadThread.start();

        } else {
            // With no usable item, the overlay and empty view are shown; the retry button inside
            // them can reload.
            llShad.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void showCopyDialog(final String content, String item) {
        // The dialog has a single choice, labelled with the kind of text being copied. Tapping it
        // copies content.
        final String[] items = new String[]{"复制" + item};
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setItems(items, new DialogInterface
                .OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                copyContent(content);
            }
        });
        builder.show();
    }

    private void loadData() {
        // The progress indicator is hidden in both branches of the callback, whether the request
        // succeeds or fails.
        showProgress();
        int api;
        // isSuper chooses which server request code is used. doShare makes the same choice for
        // sharing.
        if (isSuper) {
            api = 686;
        } else {
            api = 682;
        }
        // activityId can still be null here, unless doShare has already replaced it with an empty
        // string.
        HttpConnection.getInstance().sendReq(api, ItemDetailResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    hideProgress();
                    ItemDetailResp itemDetailResp = (ItemDetailResp) msgOrBean;
                    // The overlay is hidden before showPage, which may show it again together with
                    // the empty view if the item has no images.
                    llShad.setVisibility(View.GONE);
                    showPage(itemDetailResp);
                } else {
                    hideProgress();
                    llShad.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        }, new BasicNameValuePair("itemId", itemId), new BasicNameValuePair("activityId", activityId));
    }


    private void dealBanner(List<String> slideBanners) {
        sliderBanner.setVisibility(View.VISIBLE);
        // Old sliders are removed first, so a reload replaces the banner images instead of adding
        // to them.
        banner.removeAllSliders();
        banner.setInfinite(true);
        // A ViewStub can be inflated only once, so the tag marks that inflation has happened and
        // stops repeat calls from inflating again.
        if (vsCoupon.getTag() == null) {
            vsCoupon.inflate();
            vsCoupon.setTag("inflated");
        }
        List<DefaultSliderView> sliderViews = new ArrayList<>(slideBanners.size());
        // Each URL gets its own slider view carrying its position, in list order.
        for (int i = 0; i < slideBanners.size(); i++) {
            ItemDetailSliderView textSliderView = new ItemDetailSliderView(getBaseContext());
            textSliderView.setPosition(i);
            textSliderView.image(slideBanners.get(i));
            textSliderView.setScaleType(BaseSliderView.ScaleType.None);
            sliderViews.add(textSliderView);
        }
        banner.addSliders(sliderViews);
        // The banner is made square at full screen width. For example, a 1080-pixel-wide screen
        // gives 1080 by 1080.
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        int width = ScreenUtils.instance(getBaseContext()).getScreenWidth();
        params.width = width;
        params.height = width;
        banner.setAutoScroll(true);
        banner.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
        // Sliders are added and the banner is notified before auto-scroll starts, so scrolling
        // begins over the new images.
        banner.notifyDataChange();
        banner.startAutoScroll();
    }

    private void copyTkl(String tkl) {
        // The app-wide self-copy flag is set before the clipboard is written, marking this copy as
        // made by the app.
        XsjApp.getInstance().setSelfCopy(true);
        ClipboardManager cbm1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cbm1.setText(tkl);
        showToast("淘口令已复制");
    }

    private void copyContent(String content) {
        // Same sequence as copyTkl, with a generic confirmation toast.
        XsjApp.getInstance().setSelfCopy(true);
        ClipboardManager cbm1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cbm1.setText(content);
        showToast("已复制");
    }

    private void doShare() {
        showProgress();
        // The share button is disabled until the response arrives, so repeated taps send no extra
        // requests. Every response path enables it again.
        llShare.setClickable(false);
        int api;
        if (isSuper) {
            api = 687;
        } else {
            api = 668;
        }
        if (TextUtils.isEmpty(activityId)) {
            // A null activityId becomes "" in the field itself, so later detail loads also send an
            // empty string.
            activityId = "";
        }
        HttpConnection.getInstance().sendReq(api, CouponDetailInfo.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    CouponDetailInfo couponDetailInfo = (CouponDetailInfo) msgOrBean;
                    // A null response bean is treated the same as missing share info.
                    ShareInfo shareInfo = couponDetailInfo == null ? null : couponDetailInfo.getShareInfo();
                    if (shareInfo != null) {
                        showDialog(shareInfo);
                        return;
                    }
                }
                // Reached on a failed request or when there is no share info. In that case only
                // the progress indicator and the button are reset.
                hideProgress();
                llShare.setClickable(true);
            }
        }, new BasicNameValuePair("itemId", itemId), new BasicNameValuePair("activityId", activityId));
    }

    private void showDialog(ShareInfo shareInfo) {
        hideProgress();
        // Guards against the bound view being null before it is made clickable again.
        if (llShare != null) {
            llShare.setClickable(true);
        }
        Bundle bundle = new Bundle();
        // The images are copied into an ArrayList because Bundle.putStringArrayList accepts only
        // that type.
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
        // The share screen is opened by URI and reads the bundle keys set above.
        UIHelper.startActivity(this, "xsj://sqb_share", bundle);
    }

    private void setUpDown(ImageView iv, int c) {
        // A flag of 1 shows the down arrow; any other value shows the up arrow.
        if (c == 1) {
            iv.setImageResource(R.drawable.ic_down);
        } else {
            iv.setImageResource(R.drawable.ic_up);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True is returned for every key, so all key events are consumed here. Only Back does
        // something: it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Setting index to 0 stops the cycling thread at its next loop check, which can be up to
        // one three-second sleep later.
        index = 0;
        super.onDestroy();
    }
}
