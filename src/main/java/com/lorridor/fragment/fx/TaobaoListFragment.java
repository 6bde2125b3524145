/*
 * Shows order lists in tabs: it builds tab descriptors holding a title and a numeric order type,
 * then a FragmentPagerAdapter creates one FxOrderListFragment per tab from a parameter map. The
 * optional "order_num" argument is passed to every tab. The fourth tab, team rewards, appears only
 * when the app reports level 4.
 */
package com.lorridor.fragment.fx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.OrderType;
import com.lorridor.ui.widget.CustomTabPageIndicator;
import com.lorridor.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 淘宝客订单
 */

public class TaobaoListFragment extends BaseFragment {
    @BindView(R.id.view_pager_indicator)
    CustomTabPageIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private View rootView;
    private List<OrderType> tagBars;
    private ItemActivityPagerAdapter adapter;
    private int currentPosition = 0;
    private String orderNo = "";

    private Map<String, Object> params;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getInstance sets no arguments, so orderNo keeps "" unless the caller supplies a Bundle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("order_num");
        }
        // The view is reused across recreation and detached from its old parent, because a view
        // can belong to only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_taobao_order, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        ButterKnife.bind(this, rootView);
        initViews();
        initData();
        return rootView;
    }

    public static TaobaoListFragment getInstance() {
        TaobaoListFragment fragment = new TaobaoListFragment();
        return fragment;
    }

    private void initViews() {
        // The list index is the tab position and the type is what the child list receives, so
        // position 0 sends type 3, position 1 sends type 1, and position 2 sends type 2.
        tagBars = new ArrayList<>();
        OrderType tagBar = new OrderType();
        tagBar.setTitle("我的订单");
        tagBar.setType(3);
        tagBars.add(tagBar);
        OrderType tagBar1 = new OrderType();
        tagBar1.setTitle("I级订单");
        tagBar1.setType(1);
        tagBars.add(tagBar1);
        OrderType tagBar2 = new OrderType();
        tagBar2.setTitle("II级订单");
        tagBar2.setType(2);
        tagBars.add(tagBar2);
        // The level is read each time the view is built, so the tab count follows the level at
        // that moment.
        if (XsjApp.getInstance().getLevel() == 4) {
            OrderType tagBar3 = new OrderType();
            tagBar3.setTitle("团队奖励");
            tagBar3.setType(4);
            tagBars.add(tagBar3);
        }
    }

    private void initData() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        adapter = new ItemActivityPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(viewPager);
        indicator.notifyDataSetChanged();
        indicator.setOnTabReselectedListener(new CustomTabPageIndicator.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();

    }

    private class ItemActivityPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fm;

        ItemActivityPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException from the base finishUpdate is caught and only logged, so the
            // pager carries on instead of crashing.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                Logger.debug("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tagBars.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return tagBars.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new map for its own page; the shared field only holds the most
            // recent one. isWeiquan is always false and orderStatus always 1, and only orderType
            // varies by tab.
            params = new HashMap<>();
            params.put("isWeiquan", false);
            params.put("orderType", tagBars.get(position).getType());
            params.put("orderStatus", 1);
            params.put("order_num", orderNo);
            // FragmentPagerAdapter calls getItem only when no fragment for that position already
            // exists in the manager.
            return FxOrderListFragment.getInstance(params);
        }
    }
}
