/*
 * Changes how the app bar handles a nested fling from a RecyclerView. On a downward fling it tells
 * the base behaviour whether the list is still away from its top, so the app bar stays shut until
 * the first item shows.
 */
package com.lorridor.ui.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app bar's behaviour: a fling down the list opens the app bar only once the list is back at its top.
 */
public class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                 float velocityX, float velocityY, boolean consumed) {
        // A negative velocityY is a fling toward the start of the list; other flings, or a target
        // that is not a RecyclerView, pass through unchanged.
        if (velocityY < 0 && target instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) target).getLayoutManager();
            // If the first visible item is at position 5, consumed becomes true and the base
            // behaviour treats the fling as taken by the list. At position 0, or with a non-linear
            // layout manager, consumed becomes false and the app bar can be flung open.
            consumed = lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).findFirstVisibleItemPosition() > 0;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
