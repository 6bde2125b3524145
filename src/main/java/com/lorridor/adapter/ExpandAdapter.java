/*
 * Feeds an ExpandableListView of team members in which every group is one TeamGroupBean and has a
 * single child showing that member's order and income figures. bindData must run before the list
 * is shown, because the count and view methods read the list directly. How a group row looks
 * depends on the type set through setType. Both group and child rows show extra identity details
 * only when XsjApp reports the current user as a Lorridor agent. A tap on a group's arrow is
 * forwarded with the group position to the registered OnExpanListener.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.bean.TeamGroupBean;
import com.lorridor.utils.UIHelper;

import java.util.List;

public class ExpandAdapter extends BaseExpandableListAdapter {

    Context context;
    private List<TeamGroupBean> list;
    /**
     * Called from the arrow click in getGroupView, so it must be set before any arrow is tapped.
     */
    public OnExpanListener listener;
    /**
     * Selects one of the VERSION_* group layouts; it stays 0 until setType is called, and 0
     * matches no case in getGroupView.
     */
    private int type;
    public final static int VERSION_ONE = 1;
    public final static int VERSION_TWO = 2;
    public final static int VERSION_CURSTOM = 3;
    public final static int VERSION_TUAN = 4;

    public ExpandAdapter(Context context) {
        this.context = context;
    }

    public void setClickExpandListener(OnExpanListener listener) {
        this.listener = listener;
    }

    public void bindData(List<TeamGroupBean> list) {
        this.list = list;
    }


    public void addData(List<TeamGroupBean> list) {
        // Appends to the list given to bindData, so bindData must be called first.
        this.list.addAll(list);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, which is the bean's detail object.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDetail();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With only one child per group, the child id is always 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        // A row is inflated and its views cached on its tag only when no convertView is offered;
        // otherwise the cached holder is reused, so any view not set below keeps whatever a
        // previously bound group left on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_expand_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.ivUpDown = (ImageView) convertView.findViewById(R.id.iv_up_down);
            groupViewHolder.tvAgentName = (TextView) convertView.findViewById(R.id.tv_agent_name);
            groupViewHolder.tvIdentity = (TextView) convertView.findViewById(R.id.tv_identity);
            groupViewHolder.tvShowAgent = (TextView) convertView.findViewById(R.id.tv_show_agent);
            groupViewHolder.tvIncomeNum = (TextView) convertView.findViewById(R.id.tv_income_num);
            groupViewHolder.tvIncomeTip = (TextView) convertView.findViewById(R.id.tv_income_tip);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final TeamGroupBean teamGroupBean = list.get(groupPosition);
        // The identity label is shown only to Lorridor agents and is removed from the layout for
        // everyone else.
        if (!XsjApp.getInstance().isLorridorAgent()) {
            groupViewHolder.tvIdentity.setVisibility(View.GONE);
        } else {
            groupViewHolder.tvIdentity.setVisibility(View.VISIBLE);
            groupViewHolder.tvIdentity.setText(teamGroupBean.getIdentity());
        }
        groupViewHolder.tvAgentName.setText(teamGroupBean.getAgentName());
        // A new listener is made on each bind so it captures this group's position. isExpanded is
        // the state at bind time, so the arrow switches to down_gray if the group was expanded
        // when bound and to up_gray if it was collapsed.
        groupViewHolder.ivUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.expand(groupPosition);
                if (isExpanded)
                    groupViewHolder.ivUpDown.setImageResource(R.drawable.down_gray);
                else
                    groupViewHolder.ivUpDown.setImageResource(R.drawable.up_gray);
            }
        });

        // Each case sets the visibility of all four of tvShowAgent, tvIncomeTip, tvIncomeNum and
        // ivUpDown.
        switch (type) {
            case VERSION_ONE:
                groupViewHolder.tvShowAgent.setVisibility(View.VISIBLE);
                groupViewHolder.tvIncomeTip.setVisibility(View.VISIBLE);
                groupViewHolder.tvIncomeNum.setVisibility(View.VISIBLE);
                groupViewHolder.ivUpDown.setVisibility(View.VISIBLE);
                // Underlines the show-agent text; tapping it opens the junior page for this agent,
                // passing agentId and the agent's name as query parameters.
                groupViewHolder.tvShowAgent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                groupViewHolder.tvIncomeNum.setText(String.format(context.getString(R.string.rmb_num), teamGroupBean.getFee()));
                groupViewHolder.tvShowAgent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.startActivity(context, "xsj://junior?agentId=" + teamGroupBean.getAgentId()
                                + "&parentName=" + teamGroupBean.getAgentName());
                    }
                });
                break;
            case VERSION_TWO:
                groupViewHolder.tvShowAgent.setVisibility(View.VISIBLE);
                groupViewHolder.tvIncomeTip.setVisibility(View.VISIBLE);
                groupViewHolder.tvIncomeNum.setVisibility(View.VISIBLE);
                groupViewHolder.ivUpDown.setVisibility(View.VISIBLE);
                // Shows the parent agent's name through the pre_agent format, and the fee through
                // rmb_num.
                groupViewHolder.tvShowAgent.setText(String.format(context.getString(R.string.pre_agent), teamGroupBean.getParentName()));
                groupViewHolder.tvIncomeNum.setText(String.format(context.getString(R.string.rmb_num), teamGroupBean.getFee()));
                break;
            case VERSION_CURSTOM:
                groupViewHolder.tvShowAgent.setVisibility(View.VISIBLE);
                // GONE takes the income views out of the layout, while INVISIBLE hides the arrow
                // but keeps its space.
                groupViewHolder.tvIncomeTip.setVisibility(View.GONE);
                groupViewHolder.tvIncomeNum.setVisibility(View.GONE);
                groupViewHolder.ivUpDown.setVisibility(View.INVISIBLE);
                groupViewHolder.tvShowAgent.setText(String
                        .format(context.getString(R.string
                                .belong_agent), teamGroupBean.getParentName()));
                break;
            case VERSION_TUAN:
                groupViewHolder.tvShowAgent.setVisibility(View.INVISIBLE);
                groupViewHolder.tvIncomeTip.setVisibility(View.VISIBLE);
                groupViewHolder.tvIncomeNum.setVisibility(View.VISIBLE);
                groupViewHolder.ivUpDown.setVisibility(View.VISIBLE);

                // These settings come after the VISIBLE ones just above, so under VERSION_TUAN all
                // four views end up invisible yet still take up space; the income text is still
                // filled in.
                groupViewHolder.tvIncomeTip.setVisibility(View.INVISIBLE);
                groupViewHolder.tvIncomeNum.setVisibility(View.INVISIBLE);
                groupViewHolder.ivUpDown.setVisibility(View.INVISIBLE);
                groupViewHolder.tvIncomeNum.setText
                        (String.format(context.getString(R.string.rmb_num), teamGroupBean.getFee()));
                break;
        }

        return convertView;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder vh;
        // Same recycling as the group rows: views are looked up only when a new child row is
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_expand_child, parent, false);
            vh = new ChildViewHolder();
            vh.tvTodayOrder = (TextView) convertView.findViewById(R.id.tv_today_order);
            vh.tvMonthOrder = (TextView) convertView.findViewById(R.id.tv_month_order);
            vh.tvLastOrder = (TextView) convertView.findViewById(R.id.tv_last_order);
            vh.tvTodayIncome = (TextView) convertView.findViewById(R.id.tv_today_income);
            vh.tvMonthIncome = (TextView) convertView.findViewById(R.id.tv_month_income);
            vh.tvLastIncome = (TextView) convertView.findViewById(R.id.tv_last_income);
            vh.tvLastSettleOrder = (TextView) convertView.findViewById(R.id.tv_last_settler_order);
            vh.tvLastSettleIncome = (TextView) convertView.findViewById(R.id.tv_last_settler_income);
            vh.tvAgentDetail = (TextView) convertView.findViewById(R.id.tv_agent_detail);
            vh.tvMonthOrder = (TextView) convertView.findViewById(R.id.tv_month_order);
            vh.tvDay = (TextView) convertView.findViewById(R.id.tv_day);
            vh.tvMin = (TextView) convertView.findViewById(R.id.tv_min);
            vh.rlMoreTip = (RelativeLayout) convertView.findViewById(R.id.rl_lit_info);
            convertView.setTag(vh);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }
        TeamGroupBean info = list.get(groupPosition);
        // Rows cover four periods: today, this month, last month and last month settled. Each
        // order count is turned into text by concatenation, while incomes are set as returned.
        vh.tvTodayOrder.setText(info.getToday().getOrder() + "");
        vh.tvTodayIncome.setText(info.getToday().getIncome());
        vh.tvMonthOrder.setText(info.getMonth().getOrder() + "");
        vh.tvMonthIncome.setText(info.getMonth().getIncome());
        vh.tvLastOrder.setText(info.getLastMonth().getOrder() + "");
        vh.tvLastIncome.setText(info.getLastMonth().getIncome());
        vh.tvLastSettleOrder.setText(info.getLastMonthSettle().getOrder() + "");
        vh.tvLastSettleIncome.setText(info.getLastMonthSettle().getIncome());

        // The extra block is shown only for agents. The tip string wraps the agent count and
        // customer count in red font tags, and Html.fromHtml turns it into styled text.
        if (XsjApp.getInstance().isLorridorAgent()) {
            vh.rlMoreTip.setVisibility(View.VISIBLE);
            String tip = String.format("共发展<font color=\"#FF332C\">%d</font>个合伙人，<font color=\"#FF332C\">%d</font>个消费者", info.getAgentNum(), info
                    .getCustomerNum());
            vh.tvAgentDetail.setText(Html.fromHtml(tip));
            // tvDay and tvMin both receive the same join time string.
            vh.tvDay.setText(info.getJoinTime());
            vh.tvMin.setText(info.getJoinTime());
        } else
            vh.rlMoreTip.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself as selectable.
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Receives the tapped group's position; getGroupView ignores the returned boolean.
     */
    public interface OnExpanListener {
        public boolean expand(int position);
    }

    /**
     * Caches a group row's views on the row's tag so recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        TextView tvAgentName;
        TextView tvIdentity;
        TextView tvShowAgent;
        TextView tvIncomeNum;
        TextView tvIncomeTip;
        ImageView ivUpDown;
    }

    static class ChildViewHolder {
        TextView tvTodayOrder;
        TextView tvTodayIncome;
        TextView tvMonthOrder;
        TextView tvMonthIncome;
        TextView tvLastOrder;
        TextView tvLastIncome;
        TextView tvLastSettleOrder;
        TextView tvLastSettleIncome;
        TextView tvAgentDetail;
        TextView tvDay;
        TextView tvMin;
        RelativeLayout rlMoreTip;

    }

    /**
     * Maps identity codes 1, 2 and 3 to their display labels; any other code yields an empty
     * string.
     */
    private String switchIdentity(int id) {
        String str = "";
        switch (id) {
            case 1:
                str = "合伙人";
                break;
            case 2:
                str = "消费者";
                break;
            case 3:
                str = "团长";
                break;
            default:
                break;
        }
        return str;

    }

}
