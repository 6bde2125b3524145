/*
 * Shows a paged list of subsidy rewards. onCreate builds the list layout and scroll listener, then
 * loadData fetches the first page with request 697 and attaches the adapter. Scrolling near the
 * end calls loadMore, which sends the same request with the saved wp cursor and appends the
 * results. isLoading, isEnd and wp are shared by both requests and the scroll listener.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.adapter.SubsudyAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.SubsidyResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

public class SubsidyActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager llm;
    private SubsudyAdapter adapter;
    /**
     * True while a request is in flight; only loadMore checks it, so no second page starts while
     * one is pending.
     */
    private boolean isLoading;
    /**
     * Set from each response; once true the scroll listener stops asking for more pages.
     */
    private boolean isEnd;
    /**
     * Paging cursor from the last response, sent back as the wp parameter; null before the first
     * page arrives.
     */
    private String wp;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_give;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        setTextTitle("补贴奖励");
        llm = new LinearLayoutManager(getBaseContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new SubsudyAdapter(getBaseContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Needs more than two items so the threshold below stays meaningful.
                if (!isEnd && adapter != null && adapter.getItemCount() > 2) {
                    int lastVisibleItem = llm.findLastVisibleItemPosition();
                    // Fires when the last visible position is within the final two items: with 20
                    // items the bound is 17, so positions 18 and 19 trigger loadMore.
                    if (lastVisibleItem > llm.getItemCount() - 1 - 2) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void loadData() {
        isLoading = true;
        HttpConnection.getInstance().sendReq(697, SubsidyResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object result) {
                if (success) {
                    SubsidyResp resp = (SubsidyResp) result;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    adapter.setEnd(resp.isEnd());
                    adapter.setData(resp.getList());
                    // The adapter is attached only after the first page arrives, so the list stays
                    // empty until then.
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(result.toString());
                }
                isLoading = false;
            }
        });
    }

    private void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        HttpConnection.getInstance().sendReq(697, SubsidyResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object result) {
                if (success) {
                    SubsidyResp resp = (SubsidyResp) result;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    adapter.setEnd(resp.isEnd());
                    adapter.addData(resp.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(result.toString());
                }
                // Cleared on success and failure alike, so a failed page can be retried by the
                // next scroll.
                isLoading = false;
            }
        }, new BasicNameValuePair("wp", wp));
    }

}
