/*
 * Callback for three paging events: scroll progress, page selection, and scroll-state changes.
 */
package com.lorridor.ui.ScrollIndicator.base;

public interface OnPageChangedListener {
    void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
