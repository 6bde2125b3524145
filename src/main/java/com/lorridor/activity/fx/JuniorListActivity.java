/*
 * Shows a partner's subordinate agents in an expandable list with pull-to-refresh and paging.
 * onCreate reads agentId and parentName from mUriParams; without an agentId no listeners are wired
 * and nothing loads. loadData sends request 717 with agentId, and setViewData then rebuilds the
 * adapter, the headline count and the group expand handling. loadMore sends the same request with
 * the wp cursor plus agentId and appends the results. Both loads share isLoading as a single
 * in-flight guard, isEnd as the end-of-list flag and wp as the paging cursor.
 */
package com.lorridor.activity.fx;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.adapter.ExpandAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.TeamGroupResp;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.CustomExpandListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Map;

public class JuniorListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.expand_list_view)
    CustomExpandListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_text)
    TextView tvText;
    private Map<String, Object> params;

    private ExpandAdapter adapter;
    /**
     * Paging cursor from the latest response; loadData omits it, so a refresh restarts from the
     * first page.
     */
    private String wp;
    private boolean isLoading;// 是否正在请求数据
    private boolean isEnd; // 是否到最底
    private boolean isPrepared;
    private boolean isDataLoaded;
    private String agentId;
    private String parentName;
    private boolean isWeiquan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextTitle("下级合伙人");
        if (mUriParams != null) {
            agentId = mUriParams.get("agentId");
            parentName = mUriParams.get("parentName");
        }
        // agentId is sent with every request, so without it the screen stays unconfigured rather
        // than issuing a request without it.
        if(!TextUtils.isEmpty(agentId)) {
            initView();
            loadData();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_junior;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    private void initView() {
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed when no adapter exists yet, or when the first row is visible
                // and its top edge sits at 0.
                return adapter == null || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last item is on screen: with the first visible item at 10, 5
                // visible and 15 in total, 10 + 5 == 15 triggers loadMore. totalItemCount > 0
                // keeps an empty list from paging. The isLoading guard in loadMore absorbs repeat
                // calls during the same scroll.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) == totalItemCount && !isEnd) {
                    loadMore();
                }
            }
        });
    }

    private void setEmptyView() {
        ptrFrameLayout.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.drawable.ic_team_empty);
        tvText.setText(getString(R.string.no_junior_agent));
    }

    private void loadData() {
        if (!isLoading) {
            isLoading = true;
            showProgress();
            HttpConnection.getInstance().sendReq(717, TeamGroupResp.class,
                    (result, msg) -> {
                        if (result) {
                            TeamGroupResp resp = (TeamGroupResp) msg;
                            // Only a null list goes straight to the empty view; an empty but
                            // present list is handled in setViewData, which still updates the
                            // headline.
                            if (resp != null && resp.getList() != null) {
                                setViewData(resp);
                            } else {
                                setEmptyView();
                            }
                        } else {
                            showToast(msg.toString());
                        }
                        // Reset on both success and failure, so a failed request does not block
                        // later loads.
                        isLoading = false;
                        hideProgress();
                        ptrFrameLayout.refreshComplete();
                    }, new BasicNameValuePair("agentId", agentId));
        }
    }

    private void setViewData(TeamGroupResp resp) {
        // The headline names the parent and shows the agent total in red through an HTML font tag,
        // which Html.fromHtml turns into styled text.
        String tip = String.format("%s共有下级合伙人<font color=\"#FF332C\">%d</font>人",
                parentName, resp.getAgentSum());
        tvTitle.setText(Html.fromHtml(tip));
        // Even when the empty view is shown, the adapter is still installed below, so a refresh
        // afterwards takes the normal path.
        if (resp.getList().size() <= 0) {
            setEmptyView();
        } else {
            ptrFrameLayout.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
        adapter = new ExpandAdapter(getBaseContext());
        adapter.bindData(resp.getList());
        adapter.setType(2);
        listView.setAdapter(adapter);
        isEnd = resp.isEnd();
        wp = resp.getWp();
        // group clicks are consumed; expanding is handled through the adapter's listener
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        listView.setGroupIndicator(null);
        // expandGroup returns false when the group is already open; that case collapses it
        // instead, so a tap toggles the group. The return value reports whether the group ended up
        // expanded.
        adapter.setClickExpandListener(i -> {
            boolean isExpand = listView.expandGroup(i);
            if (!isExpand) {
                listView.collapseGroup(i);
            }
            return isExpand;
        });
        adapter.notifyDataSetChanged();
    }

    private void loadMore() {
        if (!isLoading) {
            isLoading = true;
            // Unlike loadData, the progress indicator here also covers page appends.
            showProgress();
            HttpConnection.getInstance().sendReq(717, TeamGroupResp.class,
                    (result, msg) -> {
                        if (result) {
                            TeamGroupResp resp = (TeamGroupResp) msg;
                            // A null response ends the request early and leaves isEnd and wp
                            // unchanged, so the same page can be requested again.
                            if (resp == null) {
                                isLoading = false;
                                hideProgress();
                                ptrFrameLayout.refreshComplete();
                                return;
                            }
                            // The cursor and end flag advance even when no adapter exists to
                            // append to.
                            isEnd = resp.isEnd();
                            wp = resp.getWp();
                            if (adapter != null && resp.getList() != null) {
                                adapter.addData(resp.getList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(msg.toString());
                        }
                        isLoading = false;
                        hideProgress();
                        ptrFrameLayout.refreshComplete();
                    }, new BasicNameValuePair("wp", wp), new BasicNameValuePair("agentId", agentId));
        }
    }

}
