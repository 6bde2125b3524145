/*
 * Holds the views that subclasses look up and assign: the pull-to-refresh frame, the list, the
 * root view, and the history and back-to-top buttons. Its helpers act on the frame or list only
 * once a subclass has set them, and do nothing while they are null.
 */
package com.lorridor.fragment;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorridor.base.BaseFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseListFragment extends BaseFragment {
    protected PtrClassicFrameLayout ptrClassicFrameLayout;

    protected RecyclerView recyclerView;

    protected View rootView;

    protected ImageView ivHistory;

    protected ImageView ivBackTop;

    protected int integerTag;

    public void autoRefresh() {
        if (ptrClassicFrameLayout != null) {
            // Waits 300 ms on a Handler bound to the calling thread's looper, then starts the
            // refresh with the values true and 800.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrameLayout.autoRefresh(true, 800);
                }
            }, 300);
        }
    }

    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public int getIntegerTag() {
        return integerTag;
    }

    public void setIntegerTag(int integerTag) {
        this.integerTag = integerTag;
    }
}
