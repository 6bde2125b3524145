/*
 * Shows the home index screen: a tab strip bound to a ViewPager with one HomeCouponFragment page
 * per TagBar, a popup grid menu listing the same tags, and a shade view shown behind that popup.
 * On first view creation, initData sends request 650 with the user's gender group. A response with
 * at least one tag goes through setTagBars, which builds the tab titles, the pager adapter and the
 * menu adapter; an empty or failed response shows the reload view instead. The pager, the popup
 * menu and the broadcast receiver all read tagBars, currentPosition and the adapters, so the
 * receiver acts on whatever tags the last successful load installed. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.lorridor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.IndexMenuAdapter;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.TagBar;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.network.bean.ActiveResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.ui.ScrollIndicator.ImageTextIndicator;
import com.lorridor.ui.ScrollIndicator.base.OnPageChangedListener;
import com.lorridor.ui.ScrollIndicator.base.TabSelectedListener;
import com.lorridor.ui.utils.FlingBehavior;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own tab-selection and page-change listener. The host Activity must implement
 * JumpToSearchListener, because onAttach casts it without checking.
 */
public class HomeIndexFragment extends BaseFragment implements OnPageChangedListener, TabSelectedListener {

    private GridLayoutManager llm;
    private ViewPager viewPager;
    private View rootView;
    private AppBarLayout appBarLayout;
    private ImageTextIndicator indicator;
    private ImageView moreMenu;
    private IndexReceiver receiver;
    private View menuView;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    private ItemActivityPagerAdapter adapter;
    private List<TagBar> tagBars;
    private View shadView;
    /**
     * Index last reported by onPageSelected, starting at 0. showPop highlights it in the menu, and
     * getCurrentFragment uses it to build the pager fragment tag.
     */
    private int currentPosition = 0;
    private SimpleDraweeView ivHead;
    /**
     * Set when the fragment is recreated from saved state; while it is true, initData sends no
     * request. onCreateView clears it only when it inflates a new root view.
     */
    private boolean isReloadFragment;
    private View reloadView;
    /**
     * Host Activity cast in onAttach; both search controls call it.
     */
    private JumpToSearchListener listener;
    private int i = 0;
    private int REQUEST_CODE = 1;
    private int RESULT_OK = 161;

    public interface JumpToSearchListener {
        void jumpToSearch();
    }

    private IndexMenuAdapter menuAdapter;

    /**
     * tagBars starts empty, so the pager adapter reports zero pages until tags are loaded.
     */
    public HomeIndexFragment() {
        tagBars = new ArrayList<>();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment is being restored, so the first initData call skips
        // the network request.
        if (savedInstanceState != null) {
            isReloadFragment = true;
            this.savedInstanceState = savedInstanceState;
        }
        // One receiver handles three actions. It is registered on the host Activity, so onDestroy
        // must unregister it there.
        receiver = new IndexReceiver();
        IntentFilter filter = new IntentFilter("on_tab_index_click_action");
        filter.addAction("switch_index_tag");
        filter.addAction("sqb_init");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the Activity does not implement JumpToSearchListener.
        listener = (JumpToSearchListener) activity;
    }

    @Override
    public void onDestroy() {
        // Balances the registerReceiver call in onCreate.
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached across view recreation. A reused view must first be detached
        // from its old parent, because Android refuses to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_index, container, false);
            initViews(rootView);
            isReloadFragment = false;
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Runs on every view creation. With a cached view and isReloadFragment false, this
        // requests the tags again.
        initData();
        return rootView;
    }

    private void initViews(View v) {
        appBarLayout = (AppBarLayout) v.findViewById(R.id.app_bar);
        CoordinatorLayout.LayoutParams vpParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        FlingBehavior behavior = (FlingBehavior) vpParams.getBehavior();
        v.findViewById(R.id.toolbar_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.jumpToSearch();
            }
        });
        v.findViewById(R.id.et_search_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.jumpToSearch();
            }
        });

        // Tapping the error view hides it and repeats the request. The callback shows it again if
        // the request fails or returns no tags.
        reloadView = v.findViewById(R.id.rl_load_error);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadView.setVisibility(View.GONE);
                initData();
            }
        });

        ivHead = (SimpleDraweeView) v.findViewById(R.id.toolbar_head_image);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Initial head image, given as a Fresco resource URI. onResume and the sqb_init broadcast
        // may load a different image.
        String url = "res:///2130837756";
        FrescoUtils.loadSimpleDraweeView(url, ivHead);

        indicator = (ImageTextIndicator) v.findViewById(R.id.indicator);
        // Tabs are laid out across the full screen width; setTagBars sets this again after the
        // titles change.
        indicator.setLayoutWidth(ScreenUtils.instance(getActivity()).getScreenWidth());
        indicator.setIndicatorSelectedListener(this);
        indicator.setOnPageChangedListener(this);
        viewPager = (ViewPager) v.findViewById(R.id.home_view_pager);
        indicator.setViewPager(viewPager);
        // The popup menu shows the tags as a three-column vertical grid.
        llm = new GridLayoutManager(getActivity(), 3);
        llm.setOrientation(GridLayoutManager.VERTICAL);
        // Inflated with no parent because it becomes the PopupWindow's content, not part of the
        // fragment's view tree.
        menuView = LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_pop, null);
        recyclerView = (RecyclerView) menuView.findViewById(R.id.recycler_view);
        shadView = v.findViewById(R.id.shd_view);
        recyclerView.addItemDecoration(new CouponItemDecoration());
        recyclerView.setLayoutManager(llm);
        moreMenu = (ImageView) v.findViewById(R.id.more_menu);
        popupWindow = new PopupWindow(menuView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Touches outside the popup do not close it. Closing goes through the shade view's click,
        // the more button, tab selection or onPause.
        popupWindow.setOutsideTouchable(false);
        shadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDismiss();
            }
        });

        // Toggles the popup. Opening switches the icon to menu_close, and popDismiss restores
        // more_menu.
        moreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popDismiss();
                } else {
                    showPop();
                    moreMenu.setImageResource(R.drawable.menu_close);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the menu so its highlight matches the current state after returning to the
        // screen.
        if(menuAdapter != null)
            menuAdapter.notifyDataSetChanged();
        // The head image comes from the stored ActiveResp logo if one exists. Otherwise it uses
        // the app's default head when that is non-empty, and otherwise the image is left
        // unchanged.
        ActiveResp resp = SqbOrderDao.getInstance().getSqbData();
        if (resp != null) {
            String logo = resp.getLogo();
            FrescoUtils.loadSimpleDraweeView(logo, ivHead);
        } else {
            if (XsjApp.getInstance().getDefaultHead() != null && !"".equals(XsjApp.getInstance().getDefaultHead())) {
                String logo = XsjApp.getInstance().getDefaultHead();
                FrescoUtils.loadSimpleDraweeView(logo, ivHead);
            }

        }
    }

    /**
     * Before showing the popup, moves the menu highlight to the current page, fades the shade in
     * and drops the popup below the tab strip.
     */
    private void showPop() {
        // The menu adapter only exists once the tags have been loaded
        if (menuAdapter != null) {
            menuAdapter.setSelectItem(currentPosition);
            menuAdapter.notifyDataSetChanged();
        }
        shadView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_300));
        shadView.setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(indicator);
    }

    @Override
    public void onPause() {
        // Closing the popup on pause also hides the shade and restores the menu icon, so the
        // screen does not come back half open.
        if (popupWindow.isShowing()) {
            popDismiss();
        }
        super.onPause();
    }

    private void initData() {

        // Skipped while the fragment is restored; a reload from the error view after restore
        // therefore sends nothing until a new view is inflated.
        if (!isReloadFragment) {
            showProgress();
            // Sends an empty gender value when the app has no group type.
            String gender = "";
            if (!TextUtils.isEmpty(XsjApp.getInstance().getGroupType()))
                gender = XsjApp.getInstance().getGroupType();

            NameValuePair[] req = new BasicNameValuePair[]{
                    new BasicNameValuePair("gender", gender)
            };
            // On success msgOrBean is a CouponItemResp; on failure its toString is shown as a
            // toast. hideProgress runs in every branch to pair with the showProgress above.
            HttpConnection.getInstance().sendReq(650, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponItemResp resp = (CouponItemResp) msgOrBean;
                        if (resp.getTags() != null && resp.getTags().size() > 0) {
                            setTagBars(resp.getTags());
                            reloadView.setVisibility(View.GONE);
                        } else {
                            reloadView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast(msgOrBean.toString());
                        reloadView.setVisibility(View.VISIBLE);
                    }
                    hideProgress();
                }
            }, req);
        }

    }

    /**
     * Builds titles from TagBar names and sets how many tabs fit on screen. For example, 3 tags
     * give 3 visible tabs, while 8 tags give 5.5, so the sixth tab shows half.
     */
    private void setTagBars(List<TagBar> tagbars) {
        final List<String> titles = new ArrayList<>();
        for (TagBar tagBar : tagbars) {
            titles.add(tagBar.getName());
        }
        // Assigned before the pager adapter is created, because its getCount and getItem read this
        // field directly.
        this.tagBars = tagbars;
        if (titles.size() <= 5) {
            indicator.setVisibleCount(titles.size());
        } else {
            indicator.setVisibleCount(5.5f);
        }
        recyclerView.setAdapter(menuAdapter);
        indicator.setTabTitles(titles);
        indicator.setLayoutWidth(ScreenUtils.instance(getActivity()).getScreenWidth());
        adapter = new ItemActivityPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // Replaces the listener set in initViews. The new one also closes the popup and records a
        // statistics event with the tab title. A failure in the statistics call is caught so the
        // page switch still happens.
        indicator.setIndicatorSelectedListener(new TabSelectedListener() {

            @Override
            public void onItemSelected(int position) {
                if (popupWindow.isShowing()) {
                    popDismiss();
                }
                viewPager.setCurrentItem(position);
                try {
                    StatisticsUtils.addChosenTabClick(getContext(), titles.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Looks for the saved last tag among the TagBar titles, not the names used as tab labels.
        // If several titles match, the last one is selected. Any exception, including one from
        // preferences, is only logged.
        try {
            String lastTag = SharedPreferencesUtils.getString("chosen_fragment_last_tag", "");
            if (!TextUtils.isEmpty(lastTag)) {
                Logger.e("lastTag", lastTag);
                for (int i = 0; i < tagBars.size(); i++) {
                    if (lastTag.equals(tagBars.get(i).getTitle())) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("setCurrentItem", e.toString());
        }
        viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();
        // Built from the same list the pager uses, so menu positions equal page positions. A menu
        // tap closes the popup and moves the pager to that position.
        menuAdapter = new IndexMenuAdapter(getContext(), tagbars);
        menuAdapter.setClickBack(new IndexMenuAdapter.OnClickCallBack() {
            @Override
            public void reloadData(int position) {
                popDismiss();
                viewPager.setCurrentItem(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Undoes showPop: hides the shade, restores the more_menu icon and closes the popup.
     */
    private void popDismiss() {
        shadView.setVisibility(View.GONE);
        moreMenu.setImageResource(R.drawable.more_menu);
        popupWindow.dismiss();
    }

    /**
     * Used until setTagBars installs its own tab listener.
     */
    @Override
    public void onItemSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition in step with the pager, including swipes, the menu and broadcasts.
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //fragment item
    private class ItemActivityPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept so getCurrentFragment can look up the fragment the pager has already attached.
         */
        private FragmentManager fm;

        ItemActivityPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            // Reads the outer list at call time, so it reflects the most recent setTagBars.
            return tagBars.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a page from the tag's id and list. FragmentPagerAdapter calls this only when
            // no fragment with that position's tag is attached yet.
            return HomeCouponFragment.getInstance(tagBars.get(position).getId(), tagBars.get(position).getList());
        }

        Fragment getCurrentFragment() {
            // Uses FragmentPagerAdapter's tag format "android:switcher:<pager id>:<item id>",
            // where the item id defaults to the position. For example, pager id 42 and position 2
            // give "android:switcher:42:2". Returns null if that page has not been created.
            return fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + currentPosition);
        }
    }

    class CouponItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Puts the space_10px dimension above every grid item; the other sides keep the
            // default offsets.
            outRect.top = getResources().getDimensionPixelOffset(R.dimen.space_10px);
        }
    }

    /**
     * Dispatches on the intent action; intents that are null or have an empty action are ignored.
     */
    class IndexReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Logger.debug("HomeMainReceiver:" + intent.getAction());
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if ("on_tab_index_click_action".equals(action)) {
                        Logger.i("Index-Receiver",  "reClick index");
                        // A repeated tap on the index tab moves to the first page, then asks the
                        // page fragment found by currentPosition to scroll to the top and refresh.
                        viewPager.setCurrentItem(0);

                        try {
                            // Before the first tag load, adapter and menuAdapter are null. The
                            // resulting exception is caught and only logged.
                            Fragment fragment = adapter.getCurrentFragment();
                            if (fragment != null) {
                                if( fragment instanceof HomeCouponFragment){
                                    ((HomeCouponFragment) fragment).scrollToTopAndRefresh();
                                    currentPosition = 0;
                                    menuAdapter.notifyDataSetChanged();
                                }
                            } else
                                Logger.i("Index-Receiver", "fragment is null");

                        } catch (Exception e) {
                            Logger.e("Index-Receiver", e.toString());
                        }

                    } else if ("switch_index_tag".equals(action)) {
                        // Selects the first page whose non-empty title equals the "tag" extra; the
                        // break stops the search at the first match.
                        String tag = intent.getStringExtra("tag");// 获取该信息后滚动到对应页
                        if (!TextUtils.isEmpty(tag)) {
                            for (int i = 0; i < tagBars.size(); i++) {
                                TagBar tagBar = tagBars.get(i);
                                if (!TextUtils.isEmpty(tagBar.getTitle())) {
                                    if (tag.equals(tagBar.getTitle())) {
                                        viewPager.setCurrentItem(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }else if ("sqb_init".equals(intent.getAction())) {
                        // The head image uses the app's sqb info logo when it is non-empty, and
                        // otherwise a fixed remote image.
                        if (intent.getExtras().getBundle("bundle_sqb_cookie") != null) {
                            Bundle bundle = intent.getExtras().getBundle("bundle_sqb_cookie");
                            if (bundle != null) {
                                String url = bundle.getString("sqb_logo");
                                if (XsjApp.getInstance().getSqbInfo() != null  && !TextUtils.isEmpty(XsjApp.getInstance().getSqbInfo().getLogo())) {
                                    FrescoUtils.loadSimpleDraweeView(XsjApp.getInstance().getSqbInfo().getLogo(), ivHead);
                                } else {
                                    FrescoUtils.loadSimpleDraweeView("http://img.example/2b83964ecd637ed6f6c2cc922562a418_60x60.png", ivHead);
                                }
                            }
                        }
                    } else if("on_tab_chosen_click_action".equals(action)) {
                        // Follows the same steps as the index reclick, but takes the fragment from
                        // adapter.getItem(0) and leaves currentPosition and the menu unchanged.
                        Logger.i("Index-Receiver",  "reClick index");
                        viewPager.setCurrentItem(0);

                        try {
                            Fragment fragment = adapter.getItem(0);
                            if (fragment != null) {
                                if( fragment instanceof HomeCouponFragment){
                                    ((HomeCouponFragment) fragment).scrollToTopAndRefresh();
                                }
                            } else
                                Logger.i("Index-Receiver", "fragment is null");

                        } catch (Exception e) {
                            Logger.e("Index-Receiver", e.toString());
                        }
                    }
                }
            }
        }

    }

}
