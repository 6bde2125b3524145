/*
 * Shows income totals and a list of per-category figures for one period, using an OverviewBean
 * passed in through setData. setData and setTimeId must be called before the view is created,
 * because loadData reads the bean and the period without checks. The layout is inflated once and
 * reused, and loadData runs only while no adapter exists. Since loadData always creates an
 * adapter, the list is built once per instance.
 */
package com.lorridor.fragment.fx;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.adapter.OverViewItemAdapter;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.OverviewBean;
import com.lorridor.bean.OverviewItemBean;

import java.util.ArrayList;
import java.util.List;

public class FxOverviewListFragment extends BaseFragment{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_today_income)
    TextView tvIncome;
    @BindView(R.id.tv_today_income_pre)
    TextView tvIncomePre;
    @BindView(R.id.tv_income_tip)
    TextView tvIncomeTip;
    @BindView(R.id.tv_income_tip_pre)
    TextView tvIncomeTipPre;
    @BindView(R.id.rl_pre_month)
    RelativeLayout rlPreMonth;

    private List<OverviewItemBean> list;
    private OverViewItemAdapter adapter;
    private boolean isLoading;
    private View rootView;
    private OverviewBean bean;
    /**
     * Ranges from 1 to 3 after setTimeId. Any other value, including the default 0, matches no
     * branch and gives an empty list.
     */
    private int timeId;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_overview_list, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        ButterKnife.bind(this, rootView);
        initViews();
        if (adapter == null){
            loadData();
        }
        return rootView;
    }

    public void setData(OverviewBean data){
        bean = data;
    }

    // 1 = today, 2 = this month, 3 = last month
    public void setTimeId(int pos){
        // pos is zero-based; for example pos 2 gives timeId 3, the last-month view.
        timeId = pos + 1;
    }

    private void initViews() {
        // The font file is loaded from assets each time the view is set up and is applied only to
        // the two income figures.
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "demi_pro.otf");
        tvIncome.setTypeface(mTypeface);
        tvIncomePre.setTypeface(mTypeface);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }

    private void loadData(){
        list = new ArrayList<>();
        // Each branch tags the four category items with types 1 to 4. The team item is added only
        // when the app level is 4, so the list has four entries at that level and three otherwise.
        if (timeId == 1){
            rlPreMonth.setVisibility(View.GONE);
            tvIncomeTip.setText(String.format(getString(R.string.total_eff), "今日"));
            tvIncome.setText(bean.getTotalIncome().getToday());
            bean.getMineCount().getToday().setType(1);
            bean.getTeamCount().getToday().setType(2);
            bean.getFirstAgentCount().getToday().setType(3);
            bean.getSecondAgentCount().getToday().setType(4);
            list.add(bean.getMineCount().getToday());
            if (XsjApp.getInstance().getLevel() == 4){
                list.add(bean.getTeamCount().getToday());
            }
            list.add(bean.getFirstAgentCount().getToday());
            list.add(bean.getSecondAgentCount().getToday());
        } else if (timeId == 2){
            rlPreMonth.setVisibility(View.GONE);
            tvIncomeTip.setText(String.format(getString(R.string.total_eff), "本月"));
            tvIncome.setText(bean.getTotalIncome().getMonth());
            bean.getMineCount().getMonth().setType(1);
            bean.getTeamCount().getMonth().setType(2);
            bean.getFirstAgentCount().getMonth().setType(3);
            bean.getSecondAgentCount().getMonth().setType(4);
            list.add(bean.getMineCount().getMonth());
            if (XsjApp.getInstance().getLevel() == 4){
                list.add(bean.getTeamCount().getMonth());
            }
            list.add(bean.getFirstAgentCount().getMonth());
            list.add(bean.getSecondAgentCount().getMonth());
        } else if (timeId == 3){
            // Last month shows a second row: the main figure is the settled total and the second
            // figure is the unsettled last-month total.
            rlPreMonth.setVisibility(View.VISIBLE);
            tvIncomeTip.setText(getString(R.string.pre_total_eff));
            tvIncomeTipPre.setText(String.format(getString(R.string.total_eff), "上月"));
            tvIncome.setText(bean.getTotalIncome().getLastMonthSettle());
            tvIncomePre.setText(bean.getTotalIncome().getLastMonth());
            bean.getMineCount().getLastMonth().setType(1);
            bean.getTeamCount().getLastMonth().setType(2);
            bean.getFirstAgentCount().getLastMonth().setType(3);
            bean.getSecondAgentCount().getLastMonth().setType(4);
            // Copies each category's settled income and order count onto its last-month item, so
            // one list item carries both the settled and unsettled values.
            bean.getMineCount().getLastMonth().setIncomePre(bean.getMineCount().getLastMonthSettle().getIncome());
            bean.getMineCount().getLastMonth().setOrderSumPre(bean.getMineCount().getLastMonthSettle().getOrderSum());
            if (XsjApp.getInstance().getLevel() == 4){
                bean.getTeamCount().getLastMonth().setIncomePre(bean.getTeamCount().getLastMonthSettle().getIncome());
                bean.getTeamCount().getLastMonth().setOrderSumPre(bean.getTeamCount().getLastMonthSettle().getOrderSum());
            }
            bean.getFirstAgentCount().getLastMonth().setIncomePre(bean.getFirstAgentCount().getLastMonthSettle().getIncome());
            bean.getFirstAgentCount().getLastMonth().setOrderSumPre(bean.getFirstAgentCount().getLastMonthSettle().getOrderSum());
            bean.getSecondAgentCount().getLastMonth().setIncomePre(bean.getSecondAgentCount().getLastMonthSettle().getIncome());
            bean.getSecondAgentCount().getLastMonth().setOrderSumPre(bean.getSecondAgentCount().getLastMonthSettle().getOrderSum());

            list.add(bean.getMineCount().getLastMonth());
            if (XsjApp.getInstance().getLevel() == 4){
                list.add(bean.getTeamCount().getLastMonth());
            }
            list.add(bean.getFirstAgentCount().getLastMonth());
            list.add(bean.getSecondAgentCount().getLastMonth());
        }

        // The list is rebuilt from scratch and a new adapter is set each time loadData runs.
        adapter = new OverViewItemAdapter(getContext());
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
