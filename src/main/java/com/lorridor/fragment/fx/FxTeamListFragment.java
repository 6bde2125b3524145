/*
 * Shows one tab of a team list: it requests type 716 with this tab's position sent as agentType,
 * then fills an expandable list with the response groups. As the user scrolls to the bottom, it
 * loads further pages using the wp cursor. Pull-to-refresh and an "agent_sort_by_income" broadcast
 * both rerun the first-page load, and the broadcast switches sort to "1" first. The isLoading flag
 * guards both loadData and loadMore so only one request runs at a time, and every callback path
 * clears it and ends the refresh animation. A null list shows an empty-state panel instead of the
 * list.
 */
package com.lorridor.fragment.fx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.adapter.ExpandAdapter;
import com.lorridor.base.BaseFragment;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.TeamGroupResp;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.CustomExpandListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Map;

/*
* 用户新团队数据
*/
public class FxTeamListFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.expand_list_view)
    CustomExpandListView listView;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Null until the first page succeeds, so it doubles as a "nothing loaded yet" marker:
     * onCreateView only loads while it is null, pull-to-refresh is always allowed while it is
     * null, and loadMore only appends once it exists.
     */
    private ExpandAdapter adapter;
    /**
     * Set before a request and cleared in its callback, so repeated scroll or refresh events
     * cannot start overlapping requests.
     */
    private boolean isLoading;
    /**
     * isEnd stops the scroll listener from paging, and wp is the cursor returned by the last
     * response, sent back only by loadMore.
     */
    private boolean isEnd;
    private int pos;
    private String wp;
    private boolean isWeiquan = false;
    private String sort = "0"; //"1":按收益占比排序

    private boolean isPrepared;
    private boolean isDataLoaded;
    private View rootView;
    private Map<String, Object> params;
    private TeamSortReceiver ifreceiver;

    public static FxTeamListFragment getInstance(int position) {
        FxTeamListFragment fragment = new FxTeamListFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        fragment.setArguments(args);
        // The field is also set directly, but onCreateView reads pos again from the arguments, so
        // the Bundle value is what survives recreation.
        fragment.pos = position;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pos = getArguments().getInt("pos");
        // The inflated view is kept across view recreation, and it is detached from its old parent
        // first, because a view can be attached to only one parent at a time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fx_team, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        ButterKnife.bind(this, rootView);

        // A new receiver is registered each time the view is created, paired with the unregister
        // in onDestroyView.
        ifreceiver = new TeamSortReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("agent_sort_by_income");
        context.registerReceiver(ifreceiver, filter);

        initViews();
        // When the view is rebuilt, the existing adapter and data are kept rather than fetched
        // again.
        if (adapter == null) {
            loadData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ifreceiver != null) {
            context.unregisterReceiver(ifreceiver);
            ifreceiver = null;
        }
    }

    private void initViews() {
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only when the list is scrolled to its very top (first item
                // visible and flush with the top edge), or when no data has loaded yet.
                return adapter == null || listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, for example first 15 plus 5 visible equals a
                // total of 20. It can fire on every scroll while at the bottom, but isLoading
                // blocks duplicate requests.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount == totalItemCount) && !isEnd) {
                    loadMore();
                }
            }

        });
    }

    private void loadData() {
        if (!isLoading) {
            isLoading = true;
            showProgress();
            // The first-page request sends no wp, so the server starts from the beginning using
            // the current sort.
            HttpConnection.getInstance().sendReq(716, TeamGroupResp.class, (result, msgOrBean) -> {
                if (result) {
                    TeamGroupResp resp = (TeamGroupResp) msgOrBean;
                    // A null response or null list shows the empty view. An empty but non-null
                    // list goes through setViewData, which still sets the title before switching
                    // to the empty view.
                    if (resp == null || null == resp.getList()) {
                        setEmptyView();
                    } else {
                        setViewData(resp);
                    }
                } else {
                    // On failure, msgOrBean holds the error message instead of a response bean.
                    showToast(msgOrBean.toString());
                }
                isLoading = false;
                hideProgress();
                ptrFrameLayout.refreshComplete();
            }, new BasicNameValuePair("agentType", "" + pos), new BasicNameValuePair("sort", sort));
        }
    }

    private void setEmptyView() {
        ptrFrameLayout.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.drawable.ic_team_empty);
        tvText.setText(getString(R.string.no_team_tip));
    }

    private void setViewData(TeamGroupResp resp) {
        String tip = "";
        if (pos == 1) {
            tip = String.format("共有%s级合伙人<font color=\"#FF332C\">%d</font>人", "I", resp.getAgentSum());
        } else if (pos == 2) {
            tip = String.format("共有%s级合伙人<font color=\"#FF332C\">%d</font>人", "II", resp.getAgentSum());
        } else if (pos == 4) {
            tip = String.format("共有合伙人<font color=\"#FF332C\">%d</font>人，<font color=\"#FF332C\">%d</font>个团长，<font color=\"#FF332C\">%d</font>个已脱离", resp.getAgentSum(), resp.getTuanSum(), resp.getRefSum());
        } else if (pos == 3) {
            tip = String.format("共有消费者<font color=\"#FF332C\">%d</font>人", resp.getCustomerSum());
        }
        tvTitle.setText(Html.fromHtml(tip));
        if (resp.getList().size() <= 0) {
            setEmptyView();
        } else {
            ptrFrameLayout.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
        // A fresh adapter replaces any previous one, so a refresh discards pages appended by
        // loadMore.
        adapter = new ExpandAdapter(getContext());
        adapter.bindData(resp.getList());
        adapter.setType(pos);
        listView.setAdapter(adapter);
        // Paging state restarts from this first page.
        isEnd = resp.isEnd();
        wp = resp.getWp();
        // Returning true consumes the default group click, so groups open and close only through
        // the adapter's click callback.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        listView.setGroupIndicator(null);
        adapter.setClickExpandListener(i -> {
            // expandGroup returns false when the group is already expanded; collapsing it in that
            // case turns the callback into a toggle.
            boolean isExpand = listView.expandGroup(i);
            if (isExpand == false) {
                listView.collapseGroup(i);
            }
            return isExpand;
        });
        adapter.notifyDataSetChanged();
    }

    private void loadMore() {
        if (!isLoading) {
            isLoading = true;
            showProgress();
            HttpConnection.getInstance().sendReq(716, TeamGroupResp.class, (result, msgOrBean) -> {
                if (result) {
                    TeamGroupResp resp = (TeamGroupResp) msgOrBean;
                    // On a null response, the loading state is cleared and isEnd and wp are left
                    // as they were.
                    if (resp == null) {
                        isLoading = false;
                        hideProgress();
                        ptrFrameLayout.refreshComplete();
                        return;
                    }
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    // Pages are appended only onto data from a first page; without an adapter the
                    // page is dropped, though isEnd and wp are still updated.
                    if (adapter != null && null != resp.getList()) {
                        adapter.addData(resp.getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(msgOrBean.toString());
                }
                isLoading = false;
                hideProgress();
                ptrFrameLayout.refreshComplete();
            }, new BasicNameValuePair("agentType", "" + pos), new BasicNameValuePair("wp", wp), new BasicNameValuePair("sort", sort));
        }
    }

    private class TeamSortReceiver extends BroadcastReceiver {
        /**
         * 当广播接收器收到广播信息时调用该方法
         * 参数intent就是BroadcastReceiver收到的intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("agent_sort_by_income")) {
                // Nothing shown resets sort to "0", so every later load by this fragment uses the
                // income sort.
                sort = "1";
                loadData();
            }
        }
    }
}
