/*
 * Shows a coupon feed. A collapsible header holds a sliding banner, up to four tag entries, a
 * promotion image, up to three activity images and a paged grid menu, and below it sits a
 * RecyclerView of coupon items with a sort bar. Every fetch is HttpConnection request 648
 * returning a CouponItemResp: loadData gets the default list and header, reloadData refetches with
 * a sort code, and loadMore appends the next page using the wp cursor from the last reply. The
 * isLoading, isRefresh and isEnd flags and the reqSeq counter are shared by all three. They keep
 * loads from stacking, skip the spinner on pull-to-refresh, stop paging at the end and let stale
 * page replies be dropped.
 */
package com.lorridor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;
import cn.lightsky.infiniteindicator.slideview.ItemDetailSliderView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.BuildConfig;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.ItemActivityListAdapter;
import com.lorridor.adapter.TopMenuAdapter;
import com.lorridor.bean.ActiveBannerInfo;
import com.lorridor.bean.BannerInfo;
import com.lorridor.bean.CouponItem;
import com.lorridor.bean.CouponTag;
import com.lorridor.bean.FxPromotion;
import com.lorridor.bean.MoreMenu;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.DrawableCenterTextView;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.UIHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class HomeCouponFragment extends BaseListFragment {

    /**
     * Codes sent as the "sort" request value or passed to checkSortStatus, which maps several of
     * them to an arrow icon on the discount tab.
     */
    public static final String SORT_STATUS_PRICE_ASC = "2"; // 价格由低到高
    public static final String SORT_STATUS_PRICE_DESC = "3"; // 价格由高到低
    public static final String SORT_STATUS_DISCOUNT_DESC = "1"; // 优惠券金额由高到低
    public static final String SORT_STATUS_DISCOUNT_ASC = "5"; // 优惠券金额由低到高
    public static final String SORT_STATUS_NONE = "0"; // 没有排序方式是

    /**
     * Not a server code: checkSortStatus treats it as the neutral arrow and sets no tag for it.
     */
    public static final String SORT_STATUS_DEF = "def"; // 默认的状态， 只用于综合排序

    // 综合排序
    public static final String SORT_JX = "6";

    // 新品排序
    public static final String SORT_NEW = "7";

    // 热销排序
    public static final String SORT_HOT = "8";

    /**
     * Read from the "cat" argument and sent as cid on every request. When it is empty, the
     * promotion and activity banners may be shown.
     */
    private String catId; // 分类
    /**
     * Set only in loadData, from the app's group type or "" when that is empty. reloadData and
     * loadMore send whatever value loadData last stored.
     */
    private String gender; // 性别

    /**
     * Code sent the next time the discount tab is tapped. It starts at "3" and flips between "3"
     * and "2" after each tap, so the first tap sends "3" and the second sends "2".
     */
    private String discountSortType = SORT_STATUS_PRICE_DESC; // 金额排序方式
    /**
     * Code that pull-to-refresh resends while tab 2 is selected. Choosing tab 2 or tab 3 sets it
     * to SORT_HOT.
     */
    private String priceSortType = SORT_STATUS_PRICE_ASC; // 价格排序方式

    private LinearLayoutManager llm;
    /**
     * Menu entries per grid page in loadMoreMenu.
     */
    private int mPageSize = 8;
    /**
     * Set by pull-to-refresh so the next load skips showProgress, because the pull header already
     * shows activity. Every load clears it.
     */
    private boolean isRefresh;
    /**
     * Gate for loadData. It becomes true in onCreateView, so calls made earlier, such as from
     * setUserVisibleHint, return without fetching.
     */
    private boolean isDataLoaded;
    private boolean isPrepared;

    /**
     * True once the server reports no further pages. While true, the scroll listener never calls
     * loadMore.
     */
    private boolean isEnd;
    /**
     * Paging cursor from the latest reply, sent back as "wp" by loadMore.
     */
    private String wp;
    /**
     * True while a request is in flight. loadData and loadMore return early while it is set, but
     * reloadData sets it without checking.
     */
    private boolean isLoading;
    /**
     * Incremented by each reloadData. loadMore captures it and ignores its reply if a resort has
     * started since.
     */
    private int reqSeq;

    /**
     * Replaced by a new instance on every successful loadData or reloadData, which drops appended
     * pages. It is null until the first success, and that null triggers the initial load and
     * allows pull-to-refresh from any scroll position.
     */
    private ItemActivityListAdapter adapter;

    /**
     * Menu entries handed in through getInstance. They live only in this field, not in the
     * arguments Bundle.
     */
    private List<MoreMenu> listDatas;
    private List<MoreMenu> menuList;
    private TopMenuAdapter menuAdapter;
    private RelativeLayout rlMoreMenu;
    /**
     * Number of grid pages built by loadMoreMenu.
     */
    private int totalPage;
    private CustomViewPagerAdapter viewPagerAdapter;
    private ImageView[] ivPoints; //小圆点数组
    private List<View> viewPagerList;

    //整合底下的排序item
    private TextView tvIntegrated;
    private DrawableCenterTextView dtvDiscount;

    // 价格排序
    private DrawableCenterTextView dtvPrice;

    private DrawableCenterTextView dtvNew;

    /**
     * Selected sort tab: 0 integrated, 1 discount, 2 price, 3 new. Pull-to-refresh repeats the
     * request belonging to this tab.
     */
    private int currentSelectPosition;

    private View noneTip;
    private View sortBar;

    public ViewPager viewPager;
    private InfiniteIndicatorLayout banner;
    private SimpleDraweeView sdvTag1, sdvTag2, sdvTag3, sdvTag4;
    public LinearLayout sliderBanner, indexTag, group, fxBanner, double11Banner, llTag1, llTag2, llTag3, llTag4;
    private SimpleDraweeView sdv1, sdv2, sdv3;
    private AppBarLayout appBarLayout;

    private SimpleDraweeView imageView;

    /**
     * Last item list fetched for each tab, written by loadData and reloadData.
     */
    private List<CouponItem> integratedCouponItems, discountCouponItems, priceCouponItems;

    /**
     * Stub inflated once by dealBanner; its tag records that this has happened.
     */
    private ViewStub vsCoupon;

    /**
     * catId goes into the arguments so it survives recreation from the Bundle, while listDatas is
     * only assigned to the field. A fragment rebuilt from its arguments alone therefore has null
     * listDatas, and loadMoreMenu hides the menu.
     */
    public static HomeCouponFragment getInstance(String catId, List<MoreMenu> listDatas) {
        HomeCouponFragment f = new HomeCouponFragment();
        f.listDatas = listDatas;
        Bundle b = new Bundle();
        b.putString("cat", catId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without getInstance; catId then stays null
        // and is sent as such.
        if (getArguments() != null) {
            catId = getArguments().getString("cat");
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isPrepared = true;
            if (adapter == null) {
                loadData();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated tree is kept across view destruction. On reuse it must be detached from its
        // old parent, because a View can have only one parent and adding it again would throw
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_coupon, container, false);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Must be set before the loadData call below, or that call's guard would return at once.
        isDataLoaded = true;
        // Only a view created before any successful load fetches data and builds the menu. A
        // recreated view keeps the adapter already set on the list.
        if (adapter == null) {
            loadData();
            loadMoreMenu();
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The spinner started here is hidden when the first load's reply arrives.
        showProgress();
    }

    /**
     * Splits listDatas into grid pages of mPageSize entries; each TopMenuAdapter gets the full
     * list plus its page index. For example, 19 entries give ceil(19 / 8.0) = 3 pages. A null or
     * empty list hides the whole menu area.
     */
    private void loadMoreMenu() {
        if (null != listDatas && listDatas.size() >= 1) {
            rlMoreMenu.setVisibility(View.VISIBLE);
            // 根据页数，下面无论有多少个元素都可以显示
            totalPage = (int) Math.ceil(listDatas.size() * 1.0d / mPageSize);
            viewPagerList = new ArrayList<>();
            for (int i = 0; i < totalPage; i++) {
                final GridView gridView = (GridView) View.inflate(context, R.layout.vh_gv_menu, null);
                menuAdapter = new TopMenuAdapter(context, listDatas, i, mPageSize);
                gridView.setAdapter(menuAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object obj = gridView.getItemAtPosition(position);
                        if (null != obj && obj instanceof MoreMenu) {
                        }
                    }
                });
                viewPagerList.add(gridView);
            }

            viewPagerAdapter = new CustomViewPagerAdapter(viewPagerList);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int dpi = displayMetrics.densityDpi;
            // The pager height is in pixels derived from the density. More than four entries gives
            // dpi * 160 / 160, which is 160dp; otherwise dpi * 80 / 160, which is 80dp. At 480 dpi
            // that is 480 px or 240 px.
            if (listDatas.size() > 4) {
                params.height = dpi * 160 / 160;
            } else {
                params.height = dpi * 80 / 160;
            }
            viewPager.setLayoutParams(params);
            viewPager.setAdapter(viewPagerAdapter);
        } else {
            rlMoreMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the default list and all header sections with only cid and gender, with no sort code
     * or cursor. Both guards matter: before onCreateView the views are not found, and a second
     * overlapping load would rebuild the adapter twice.
     */
    private void loadData() {
        if (!isDataLoaded || isLoading) {
            /** 如果数据没准备或者在加载中,跳出 */
            return;
        }
        // Pull-to-refresh shows its own header, so the spinner is only shown for other loads.
        if (!isRefresh) {
            showProgress();
        }
        if (TextUtils.isEmpty(XsjApp.getInstance().getGroupType())) {
            gender = "";
        } else {
            gender = XsjApp.getInstance().getGroupType();
        }
        isRefresh = false;
        isLoading = true;
        // On success the list and every header section are rebuilt from the reply; on failure the
        // message is shown as a toast. Both paths end the pull animation, hide the spinner and
        // clear isLoading, so the next load can run.
        HttpConnection.getInstance().sendReq(648, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean ret, Object msgOrBean) {
                if (ret) {
                    final CouponItemResp resp = (CouponItemResp) msgOrBean;
                    isDataLoaded = true;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    // A fresh adapter means the list restarts at the first page and any pages
                    // appended by loadMore are dropped.
                    adapter = new ItemActivityListAdapter(context);
                    recyclerView.setAdapter(adapter);
                    // 轮播图
                    if (resp.getSlideBanners() != null && resp.getSlideBanners().size() > 0) {
                        sliderBanner.setVisibility(View.VISIBLE);
                        dealBanner(resp.getSlideBanners());
                    } else {
                        sliderBanner.setVisibility(View.GONE);
                    }
                    // 标签入口
                    if (resp.getCouponBanners() != null && resp.getCouponBanners().size() > 0) {
                        indexTag.setVisibility(View.VISIBLE);
                        bindData(resp.getCouponBanners());
                    } else {
                        indexTag.setVisibility(View.GONE);
                    }
                    // 特权
                    if (null != resp.getFxPromotion() && TextUtils.isEmpty(catId)) {
                        fxBanner.setVisibility(View.VISIBLE);
                        dealAddBanner((resp.getFxPromotion()));
                    } else {
                        fxBanner.setVisibility(View.GONE);
                    }
                    if (resp.getActiveBannerInfo() != null && resp.getActiveBannerInfo().size() > 0 && TextUtils.isEmpty(catId)) {
                        double11Banner.setVisibility(View.VISIBLE);
                        bindActiveBinner(resp.getActiveBannerInfo());
                    } else {
                        double11Banner.setVisibility(View.GONE);
                    }
                    // With items, the sort bar and list are shown and the items are kept as the
                    // integrated tab's list; with none, the sort bar is hidden and the empty tip
                    // is shown.
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        sortBar.setVisibility(View.VISIBLE);
                        adapter.setMenuList(menuList);
                        adapter.setCouponItems(resp.getCouponItems());
                        adapter.setEnd(isEnd);
                        integratedCouponItems = resp.getCouponItems();
                        noneTip.setVisibility(View.GONE);
                    } else {
                        sortBar.setVisibility(View.GONE);
                        noneTip.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                ptrClassicFrameLayout.refreshComplete();
                hideProgress();
                isLoading = false;
            }
        }, new BasicNameValuePair("cid", catId), new BasicNameValuePair("gender", gender));
    }

    /**
     * Fills one to three activity images from the list. Slots beyond the list size are hidden, so
     * a shorter reply does not leave old images showing. A list of four or more matches no branch
     * and changes nothing. On each click, checkSqb picks a dialog when XsjApp has no sqb info;
     * otherwise the banner's own link opens.
     */
    private void bindActiveBinner(final List<ActiveBannerInfo> activeBannerInfos) {
        if (null == activeBannerInfos || activeBannerInfos.size() <= 0) {
            return;
        } else if (activeBannerInfos.size() == 1) {
            sdv1.setVisibility(View.VISIBLE);
            FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(0).getImageSrc(), sdv1);
            sdv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (XsjApp.getInstance().getSqbInfo() == null && TextUtils.isEmpty("")) {
                        checkSqb();
                    } else if (TextUtils.isEmpty("") || XsjApp.getInstance().isLogin()) {
                        UIHelper.startActivity(context, activeBannerInfos.get(0).getLink());
                    } else {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                    }
                }
            });
            sdv2.setVisibility(View.GONE);
            sdv3.setVisibility(View.GONE);
        } else if (activeBannerInfos.size() == 2) {
            sdv1.setVisibility(View.VISIBLE);
            sdv2.setVisibility(View.VISIBLE);
            FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(0).getImageSrc(), sdv1);
            FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(1).getImageSrc(), sdv2);
            sdv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (XsjApp.getInstance().getSqbInfo() == null && TextUtils.isEmpty("")) {
                        checkSqb();
                    } else if (TextUtils.isEmpty("") || XsjApp.getInstance().isLogin()) {
                        UIHelper.startActivity(context, activeBannerInfos.get(0).getLink());
                    } else {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                    }
                }
            });
            sdv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (XsjApp.getInstance().getSqbInfo() == null && TextUtils.isEmpty("")) {
                        checkSqb();
                    } else if (TextUtils.isEmpty("") || XsjApp.getInstance().isLogin()) {
                        UIHelper.startActivity(context, activeBannerInfos.get(1).getLink());
                    } else {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                    }
                }
            });
            sdv3.setVisibility(View.GONE);
        } else if (activeBannerInfos.size() == 3) {
            sdv1.setVisibility(View.VISIBLE);
            sdv2.setVisibility(View.VISIBLE);
            sdv3.setVisibility(View.VISIBLE);
            FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(0).getImageSrc(), sdv1);
            FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(1).getImageSrc(), sdv2);
            FrescoUtils.loadSimpleDraweeView(activeBannerInfos.get(2).getImageSrc(), sdv3);
            sdv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (XsjApp.getInstance().getSqbInfo() == null && TextUtils.isEmpty("")) {
                        checkSqb();
                    } else if (TextUtils.isEmpty("") || XsjApp.getInstance().isLogin()) {
                        UIHelper.startActivity(context, activeBannerInfos.get(0).getLink());
                    } else {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                    }
                }
            });
            sdv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (XsjApp.getInstance().getSqbInfo() == null && TextUtils.isEmpty("")) {
                        checkSqb();
                    } else if (TextUtils.isEmpty("") || XsjApp.getInstance().isLogin()) {
                        UIHelper.startActivity(context, activeBannerInfos.get(1).getLink());
                    } else {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                    }
                }
            });
            sdv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (XsjApp.getInstance().getSqbInfo() == null && TextUtils.isEmpty("")) {
                        checkSqb();
                    } else if (TextUtils.isEmpty("") || XsjApp.getInstance().isLogin()) {
                        UIHelper.startActivity(context, activeBannerInfos.get(2).getLink());
                    } else {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the dialog link with type=1 when the build's customId is set or the user is logged in,
     * and with type=2 otherwise.
     */
    private void checkSqb() {
        if (!TextUtils.isEmpty(BuildConfig.customId) || XsjApp.getInstance().isLogin()) {
            UIHelper.startActivity(context, "xsj://sqb_dialog?type=1");
        } else {
            UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
        }
    }

    /**
     * Refetches the list and header with a sort code, bumping reqSeq first so an in-flight
     * loadMore reply is ignored. postion 1 stores the items as the discount list, and any other
     * value stores them as the price list. Unlike loadData, it does not check isLoading before
     * sending.
     */
    private void reloadData(final int postion, String sort) {
        reqSeq++;
        isLoading = true;
        if (!isRefresh) {
            showProgress();
        }
        isRefresh = false;
        // Sends cid, sort and the gender stored by the last loadData; it sends no wp, so the
        // server returns the first page.
        NameValuePair[] req = new BasicNameValuePair[]{new BasicNameValuePair("cid", catId), new BasicNameValuePair("sort", sort), new BasicNameValuePair("gender", gender)};
        HttpConnection.getInstance().sendReq(648, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean ret, Object msgOrBean) {
                if (ret) {
                    final CouponItemResp resp = (CouponItemResp) msgOrBean;
                    isDataLoaded = true;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    adapter = new ItemActivityListAdapter(context);
                    recyclerView.setAdapter(adapter);
                    // isEnd comes from this reply, so paging restarts from the new first page with
                    // the new cursor in wp.
                    adapter.setEnd(isEnd);
                    if (postion == 1) {
                        discountCouponItems = resp.getCouponItems();
                    } else {
                        priceCouponItems = resp.getCouponItems();
                    }
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        sortBar.setVisibility(View.VISIBLE);
                        adapter.setCouponItems(resp.getCouponItems());
                    } else {
                        sortBar.setVisibility(View.GONE);

                    }
                    if (resp.getSlideBanners() != null && resp.getSlideBanners().size() > 0) {
                        sliderBanner.setVisibility(View.VISIBLE);
                        dealBanner(resp.getSlideBanners());
                    } else {
                        sliderBanner.setVisibility(View.GONE);
                    }
                    if (resp.getCouponBanners() != null && resp.getCouponBanners().size() > 0) {
                        indexTag.setVisibility(View.VISIBLE);
                        bindData(resp.getCouponBanners());
                    } else {
                        indexTag.setVisibility(View.GONE);
                    }
                    if (null != resp.getFxPromotion() && TextUtils.isEmpty(catId)) {
                        fxBanner.setVisibility(View.VISIBLE);
                        dealAddBanner((resp.getFxPromotion()));
                    } else {
                        fxBanner.setVisibility(View.GONE);
                    }
                    if (resp.getActiveBannerInfo() != null && resp.getActiveBannerInfo().size() > 0 && TextUtils.isEmpty(catId)) {
                        double11Banner.setVisibility(View.VISIBLE);
                        bindActiveBinner(resp.getActiveBannerInfo());
                    } else {
                        double11Banner.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                // As in loadData, both outcomes end the pull animation and clear isLoading.
                ptrClassicFrameLayout.refreshComplete();
                isLoading = false;
                hideProgress();
            }
        }, req);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != ivBackTop) {
            ivBackTop.setVisibility(View.GONE);
        }
        if (null != ivHistory) {
            ivHistory.setVisibility(View.GONE);
        }
        if (null != adapter) {
            adapter.onPause();
        }
    }

    /**
     * Loads the promotion image. On click, a logged-out user gets the type=2 dialog, a user with
     * the agent open goes to the income page, and any other user goes to the income page with the
     * promotion link as agentUrl.
     */
    private void dealAddBanner(final FxPromotion fxPromotion) {
        FrescoUtils.loadSimpleDraweeView(fxPromotion.getImageUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!XsjApp.getInstance().isLogin()) {
                    UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                } else {
                    if (XsjApp.getInstance().isOpenAgent()) {
                        UIHelper.startActivity(context, "xsj://income");
                    } else {
                        // The link is URL-encoded so its own ?, & and = characters stay inside the
                        // agentUrl value instead of splitting the outer query.
                        UIHelper.startActivity(context, "xsj://income?agentUrl=" + URLEncoder.encode(fxPromotion.getLink()));
                    }
                }
            }
        });
    }

    /**
     * Finds every view and wires the listeners. llm is created before the pull handler and scroll
     * listener that read it, and the list's layout manager is set once those are in place.
     */
    private void initViews(View v) {

        fxBanner = (LinearLayout) rootView.findViewById(R.id.banner_fx);
        sdv1 = (SimpleDraweeView) rootView.findViewById(R.id.sdv1);
        sdv2 = (SimpleDraweeView) rootView.findViewById(R.id.sdv2);
        sdv3 = (SimpleDraweeView) rootView.findViewById(R.id.sdv3);
        double11Banner = (LinearLayout) rootView.findViewById(R.id.double11_banner);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.img_banner_tui);
        sliderBanner = (LinearLayout) rootView.findViewById(R.id.slider_banner);

        indexTag = (LinearLayout) rootView.findViewById(R.id.index_tag);
        banner = (InfiniteIndicatorLayout) rootView.findViewById(R.id.infinite_banner);
        vsCoupon = (ViewStub) rootView.findViewById(R.id.vs_coupon);
        llTag1 = (LinearLayout) rootView.findViewById(R.id.ll_tag_1);
        llTag2 = (LinearLayout) rootView.findViewById(R.id.ll_tag_2);
        llTag3 = (LinearLayout) rootView.findViewById(R.id.ll_tag_3);
        llTag4 = (LinearLayout) rootView.findViewById(R.id.ll_tag_4);
        sdvTag1 = (SimpleDraweeView) rootView.findViewById(R.id.sdv_1);
        sdvTag2 = (SimpleDraweeView) rootView.findViewById(R.id.sdv_2);
        sdvTag3 = (SimpleDraweeView) rootView.findViewById(R.id.sdv_3);
        sdvTag4 = (SimpleDraweeView) rootView.findViewById(R.id.sdv_4);

        rlMoreMenu = (RelativeLayout) rootView.findViewById(R.id.rl_more_menu);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        group = (LinearLayout) rootView.findViewById(R.id.points);

        ivHistory = (ImageView) v.findViewById(R.id.iv_history);
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpToHistory(getActivity());
            }
        });

        ivBackTop = (ImageView) v.findViewById(R.id.iv_back_top);
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides both buttons and smooth-scrolls to the top, then jumps there after 600 ms
                // in case the smooth scroll has not finished.
                ivBackTop.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                        recyclerView.scrollToPosition(0);
                    }
                }, 600);
            }
        });


        sortBar = v.findViewById(R.id.ll_sort_bar);

        tvIntegrated = (TextView) v.findViewById(R.id.tv_integrated);
        // Starts with the integrated tab selected, matching currentSelectPosition 0.
        tvIntegrated.setSelected(true);
        currentSelectPosition = 0;
        dtvDiscount = (DrawableCenterTextView) v.findViewById(R.id.tv_discount);
        dtvPrice = (DrawableCenterTextView) v.findViewById(R.id.tv_price);
        dtvNew = (DrawableCenterTextView) v.findViewById(R.id.tv_new);

        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        noneTip = v.findViewById(R.id.ll_no_message_tip);

        ptrClassicFrameLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_frame_layout);

        appBarLayout = (AppBarLayout) v.findViewById(R.id.app_bar_new);

        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so a
        // downward drag inside a collapsed header scrolls instead of refreshing.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset != 0) {
                    ptrClassicFrameLayout.setEnabled(false);
                } else {
                    ptrClassicFrameLayout.setEnabled(true);
                }
            }
        });

        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed when no adapter exists yet, or when item 0 is the first
                // visible item and its top edge sits exactly at 0 pixels.
                return null == adapter || (null != llm && llm.findFirstVisibleItemPosition() == 0 && llm.getChildCount() > 0 && llm.getChildAt(0).getTop() == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // isRefresh is set before the load so the spinner is skipped. For tab 1 this sends
                // discountSortType, which the last tap has already flipped: after a first tap sent
                // "3", the field holds "2" and the refresh sends "2".
                isRefresh = true;
                switch (currentSelectPosition) {
                    case 0:
                        loadData();
                        break;
                    case 1:
                        reloadData(1, discountSortType);
                        break;
                    case 2:
                        reloadData(2, priceSortType);
                        break;
                    case 3:
                        reloadData(3, SORT_NEW);
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After updating the floating buttons, this requests the next page once the last
                // visible index is past itemCount - 3. With 20 items that means index 18 or 19.
                // loadMore's isLoading check keeps repeated scroll events to one request.
                onScroll(llm.findFirstVisibleItemPosition(), dy);
                if (!isEnd) {
                    if (adapter != null && adapter.getItemCount() > 2 && llm.findLastVisibleItemPosition() > (llm.getItemCount() - 3)) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        tvIntegrated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab tap collapses the app bar before resorting.
                appBarLayout.setExpanded(false);
                resortRecyclerView(0);
            }
        });
        dtvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(false);
                resortRecyclerView(2);
            }
        });
        dtvDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(false);
                resortRecyclerView(1);
            }
        });
        dtvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(false);
                resortRecyclerView(3);
            }
        });
    }

    /**
     * Shows the back-to-top and history buttons only while scrolling up (dy below 0) with the
     * first visible item past index 2. Any other scroll hides them.
     */
    public void onScroll(int firstVisibleItem, int dy) {
        if (dy < 0
                && firstVisibleItem > 2) {
            ivBackTop.setVisibility(View.VISIBLE);
            ivHistory.setVisibility(View.VISIBLE);
        } else {
            ivBackTop.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Marks one tab as selected, updates the discount arrow and starts reloadData with that tab's
     * code. Only the discount tab shows a direction; the other tabs reset it to the neutral icon.
     */
    private void resortRecyclerView(int position) {
        switch (position) {
            case 0:
                tvIntegrated.setSelected(true);
                dtvDiscount.setSelected(false);
                dtvNew.setSelected(false);
                dtvPrice.setSelected(false);
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                reloadData(0, SORT_JX);
                break;
            case 1:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(true);
                dtvNew.setSelected(false);
                dtvPrice.setSelected(false);
                // The arrow reflects the code being sent, before the flip below: "3" shows the
                // descending icon and "2" the ascending one.
                checkSortStatus(dtvDiscount, discountSortType);
                reloadData(1, discountSortType);
                if (discountSortType.equals(SORT_STATUS_PRICE_DESC)) {
                    discountSortType = SORT_STATUS_PRICE_ASC;
                } else {
                    discountSortType = SORT_STATUS_PRICE_DESC;
                }
                break;
            case 2:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(false);
                dtvNew.setSelected(false);
                dtvPrice.setSelected(true);
                priceSortType = SORT_HOT;
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                reloadData(2, SORT_HOT);

                break;
            case 3:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(false);
                dtvNew.setSelected(true);
                priceSortType = SORT_HOT;
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                reloadData(3, SORT_NEW);
                break;
        }
        // These run right after the request is sent and act on the current adapter; the new
        // adapter arrives in reloadData's callback.
        recyclerView.scrollToPosition(0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Updated last so pull-to-refresh replays this tab's request.
        currentSelectPosition = position;
    }

    /**
     * Sets the arrow drawable on the right of tv and stores the code as its tag. SORT_STATUS_DEF
     * and SORT_STATUS_NONE change only the drawable, so the tag keeps its previous code. Codes not
     * listed, such as SORT_JX, change nothing.
     */
    private void checkSortStatus(TextView tv, String sortStatus) {
        switch (sortStatus) {
            case SORT_STATUS_DISCOUNT_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_ASC);
                break;
            case SORT_STATUS_PRICE_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_PRICE_ASC);
                break;
            case SORT_STATUS_DEF:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_def), null);
                break;
            case SORT_STATUS_DISCOUNT_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_DESC);
                break;
            case SORT_STATUS_PRICE_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_PRICE_DESC);
                break;
            case SORT_STATUS_NONE:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    /**
     * Appends the next page using the wp cursor from the last reply, skipping the call while
     * another request is in flight or before the first adapter exists.
     */
    private void loadMore() {
        if (isLoading || null == adapter) {
            return;
        }
        isLoading = true;
        final int seq = reqSeq;
        NameValuePair[] req = new BasicNameValuePair[]{new BasicNameValuePair("cid", catId), new BasicNameValuePair("wp", wp), new BasicNameValuePair("gender", gender)};
        HttpConnection.getInstance().sendReq(648, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean ret, Object msgOrBean) {
                // A resort started since this request was sent, so this page belongs to an older
                // list. The reply is dropped and the newer request's callback settles the list and
                // flags.
                if (seq != reqSeq) return;
                if (ret) {
                    final CouponItemResp resp = (CouponItemResp) msgOrBean;
                    isDataLoaded = true;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    adapter.setEnd(isEnd);
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        adapter.addCouponItems(resp.getCouponItems());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                // There is no refreshComplete here, because paging is never started by the pull
                // gesture.
                hideProgress();
                isLoading = false;
            }
        }, req);
    }

    /**
     * Rebuilds the sliding banner from the reply. The ViewStub may be inflated only once, because
     * a second inflate throws once the stub has left its parent, so the tag marks it as done. The
     * banner's height is scaled from the size of the last entry in the list.
     */
    private void dealBanner(List<BannerInfo> slideBanners) {
        banner.removeAllSliders();
        banner.setInfinite(true);
        if (vsCoupon.getTag() == null)//防止重复初始化
        {
            vsCoupon.inflate();
            vsCoupon.setTag("inflated");
        }
        List<DefaultSliderView> sliderViews = new ArrayList<>(slideBanners.size());
        int w = 0;
        int h = 0;
        for (int i = 0; i < slideBanners.size(); i++) {
            final BannerInfo bannerInfo = slideBanners.get(i);

            w = bannerInfo.getWidth();
            h = bannerInfo.getHeight();
            ItemDetailSliderView textSliderView = new ItemDetailSliderView(context);
            textSliderView.setPosition(i);
            textSliderView.image(bannerInfo.getImageSrc());
            textSliderView.setScaleType(BaseSliderView.ScaleType.None);
            sliderViews.add(textSliderView);
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    if (XsjApp.getInstance().getSqbInfo() == null && TextUtils.isEmpty("")) {
                        checkSqb();

                    } else if (TextUtils.isEmpty("") || XsjApp.getInstance().isLogin()) {
                        // The extra parameters are appended with "&", so the link is expected to
                        // already carry a query string.
                        UIHelper.startActivity(context, bannerInfo.getLink() + "&isShareHidden=0&isBanner=1");
                    } else {
                        UIHelper.startActivity(context, "xsj://sqb_dialog?type=2");
                    }
                }
            });
        }

        banner.addSliders(sliderViews);

        // 自适应宽高
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        int width = ScreenUtils.instance(context).getScreenWidth();
        int height = 0;
        // Keeps the image's aspect ratio at full screen width using integer math. For example,
        // width 1080 with a 750 x 300 banner gives 1080 * 300 / 750 = 432. When the width is 0,
        // the height stays 0.
        if (w > 0) {
            height = width * h / w;
        }
        params.width = width;
        params.height = height;
        banner.setAutoScroll(true);
        banner.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
        banner.notifyDataChange();
        banner.startAutoScroll();
    }

    // viewpager 适配器
    class CustomViewPagerAdapter extends PagerAdapter {

        private List<View> viewList;

        public CustomViewPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return null == viewList ? 0 : viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Fills up to four tag entries in order; entries past the fourth are ignored. tags.get(0) is
     * read before any size check, so callers must pass a non-empty list, which both callers
     * ensure. Slots are only ever made visible here, never hidden.
     */
    private void bindData(final List<CouponTag> tags) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double scannWidth = dm.widthPixels;
        int width = tags.get(0).getWidth();
        double thrWidth = (tags.size() > 1 ? tags.get(1).getWidth() : 0) + width + 20 * dm.densityDpi / 160;
        double d = (double) scannWidth / thrWidth;
        if (tags.size() > 0) {
            final CouponTag tag = tags.get(0);
            llTag1.setVisibility(View.VISIBLE);
            FrescoUtils.loadSimpleDraweeView(tag.getImageSrc(), sdvTag1);
            sdvTag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // When the tag has no title, a built-in default title is passed in the Bundle;
                    // each slot has its own default.
                    if (TextUtils.isEmpty(tag.getTitle())) {
                        b.putString("bundle_title", "聚特卖");
                    } else {
                        b.putString("bundle_title", tag.getTitle());
                    }
                    UIHelper.startActivity(context, tag.getLink(), b);
                }
            });
        }
        if (tags.size() > 1) {
            final CouponTag tag = tags.get(1);
            llTag2.setVisibility(View.VISIBLE);
            FrescoUtils.loadSimpleDraweeView(tag.getImageSrc(), sdvTag2);
            sdvTag2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    if (TextUtils.isEmpty(tag.getTitle())) {
                        b.putString("bundle_title", "销量榜单");
                    } else {
                        b.putString("bundle_title", tag.getTitle());
                    }
                    UIHelper.startActivity(context, tag.getLink(), b);
                }
            });
        }
        if (tags.size() > 2) {
            final CouponTag tag = tags.get(2);
            llTag3.setVisibility(View.VISIBLE);
            FrescoUtils.loadSimpleDraweeView(tag.getImageSrc(), sdvTag3);
            sdvTag3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    if (TextUtils.isEmpty(tag.getTitle())) {
                        b.putString("bundle_title", "大牌秒杀");
                    } else {
                        b.putString("bundle_title", tag.getTitle());
                    }
                    UIHelper.startActivity(context, tag.getLink(), b);
                }
            });
        }
        if (tags.size() > 3) {
            final CouponTag tag = tags.get(3);
            llTag4.setVisibility(View.VISIBLE);
            FrescoUtils.loadSimpleDraweeView(tag.getImageSrc(), sdvTag4);
            sdvTag4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    if (TextUtils.isEmpty(tag.getTitle())) {
                        b.putString("bundle_title", "9.9包邮");
                    } else {
                        b.putString("bundle_title", tag.getTitle());
                    }
                    UIHelper.startActivity(context, tag.getLink(), b);
                }
            });
        }
    }
}
