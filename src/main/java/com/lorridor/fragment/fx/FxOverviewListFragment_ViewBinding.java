/*
 * Connects FxOverviewListFragment's view fields to the views in its layout. The constructor looks
 * up each required view by id in source and assigns it to the target's field. unbind clears those
 * fields and drops the target, so a second unbind call throws.
 */
package com.lorridor.fragment.fx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class FxOverviewListFragment_ViewBinding<T extends FxOverviewListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FxOverviewListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or of the wrong class, using the
        // quoted field name in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvIncome'", TextView.class);
        target.tvIncomePre = Utils.findRequiredViewAsType(source, R.id.tv_today_income_pre, "field 'tvIncomePre'", TextView.class);
        target.tvIncomeTip = Utils.findRequiredViewAsType(source, R.id.tv_income_tip, "field 'tvIncomeTip'", TextView.class);
        target.tvIncomeTipPre = Utils.findRequiredViewAsType(source, R.id.tv_income_tip_pre, "field 'tvIncomeTipPre'", TextView.class);
        target.rlPreMonth = Utils.findRequiredViewAsType(source, R.id.rl_pre_month, "field 'rlPreMonth'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it twice is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.tvIncome = null;
        target.tvIncomePre = null;
        target.tvIncomeTip = null;
        target.tvIncomeTipPre = null;
        target.rlPreMonth = null;

        this.target = null;
    }
}
