/*
 * Fixes the main screen's five tabs, each pairing a position with a title string resource, an icon
 * drawable resource and the fragment class to show. The enum holds only constant data read through
 * getters.
 */
package com.lorridor;

import com.lorridor.fragment.FindCouponFragment;
import com.lorridor.fragment.HomeIndexFragment;
import com.lorridor.fragment.MineFragment;
import com.lorridor.fragment.YouXuanFragment;

/**
 * The tabs of the main screen, in the order of the tab bar. INCOME has no fragment: it opens xsj://income.
 */
public enum MainTab {
    INDEX(0, R.string.tab_index, R.drawable.tab_index, HomeIndexFragment.class),
    FIND(1, R.string.tab_find, R.drawable.tab_find, FindCouponFragment.class),
    YOUXUAN(2, R.string.youxuan, R.drawable.tab_youxuan, YouXuanFragment.class),
    /**
     * Its class is null, so code that creates a fragment from getClz has to test for null first.
     */
    INCOME(3, R.string.tab_income, R.drawable.tab_income, null),
    MINE(4, R.string.tab_mine, R.drawable.tab_mine, MineFragment.class);

    private final int idx;
    private final int resName;
    private final int resIcon;
    /**
     * Fragment class for the tab, or null when the tab has no fragment.
     */
    private final Class<?> clz;

    MainTab(int idx, int resName, int resIcon, Class<?> clz) {
        this.idx = idx;
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
