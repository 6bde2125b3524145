/*
 * An income ranking screen with a today tab and a seven-day tab over one list. loadData fetches
 * both rankings in a single request. setData then shows whichever tab listId selects, with the
 * first entry's money and account in the header and the whole list in the recycler view. Tab
 * clicks restyle the tabs, switch listId and call setData again without another request.
 */
package com.lorridor.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorridor.R;
import com.lorridor.adapter.IncomeListAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.InComeBean;
import com.lorridor.network.bean.IncomeListResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

import java.util.List;

/**
 * Desc 收入榜单
 */
public class IncomeListActivity extends BaseActivity {

    /**
     * listId holds one of these two values and starts at TODAY_LIST in onCreate.
     */
    private final int TODAY_LIST = 1;
    private final int SEVEN_LIST = 7;

    private int listId;

    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_7day)
    TextView tv7Day;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    /**
     * Both rankings are kept after loading so switching tabs needs no new request; they stay null
     * until the response arrives.
     */
    private List<InComeBean> dayRamk;
    private List<InComeBean> weekRamk;
    private IncomeListAdapter adapter;
    private LinearLayoutManager llm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        listId = TODAY_LIST;
        setTextTitle("收入榜单");

        initView();

        loadData();
    }

    private void initView() {
        llm = new LinearLayoutManager(getBaseContext());

        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }

    /**
     * Request 691 returns both rankings. The header is filled from the day list here, and setData
     * then renders the current tab. A failure only shows the message as a toast.
     */
    private void loadData() {
        HttpConnection.getInstance().sendReq(691, IncomeListResp.class,
                new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (result) {
                            IncomeListResp resp = (IncomeListResp) msgOrBean;
                            dayRamk = resp.getDayRamk();
                            weekRamk = resp.getWeekRamk();

                            if (dayRamk != null && dayRamk.size() > 0) {
                                tvMoney.setText("¥" + dayRamk.get(0).getMoney());
                                tvAccount.setText(dayRamk.get(0).getAccount());

                            }

                            setData();
                        } else {
                            showToast(msgOrBean.toString());
                        }
                    }
                }
        );

    }

    /**
     * The header and adapter change only when the chosen list has at least one entry. With a null
     * or empty list, any earlier adapter stays attached, so the view keeps the other tab's rows.
     * Otherwise a new adapter is built around the chosen list on each call.
     */
    private void setData() {
        if (listId == TODAY_LIST) {
            if (dayRamk != null && dayRamk.size() > 0) {
                tvMoney.setText("¥" + dayRamk.get(0).getMoney());
                tvAccount.setText(dayRamk.get(0).getAccount());

                adapter = new IncomeListAdapter(getBaseContext(), dayRamk);
            }

        } else {
            if (weekRamk != null && weekRamk.size() > 0) {
                tvMoney.setText("¥" + weekRamk.get(0).getMoney());
                tvAccount.setText(weekRamk.get(0).getAccount());

                adapter = new IncomeListAdapter(getBaseContext(), weekRamk);
            }
        }
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A click on the tab already selected does nothing, since each case acts only when listId
     * holds the other value. Background and color changes run only above ICE_CREAM_SANDWICH_MR1,
     * because View.setBackground needs API 16. On older versions the data still switches but the
     * tabs keep their look.
     */
    @OnClick({R.id.tv_today, R.id.tv_7day})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_today:
                if (listId == SEVEN_LIST) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tv7Day.setBackground(null);
                        tvToday.setBackground(getResources().getDrawable(R.drawable.border_income_left));
                        tvToday.setTextColor(getResources().getColor(R.color.text_color_23));
                        tv7Day.setTextColor(getResources().getColor(R.color.text_color_5));

                    }

                    if (dayRamk != null && dayRamk.size() > 0) {
                        tvMoney.setText("¥" + dayRamk.get(0).getMoney());
                        tvAccount.setText(dayRamk.get(0).getAccount());
                    }

                    // listId must change before setData, which reads it to choose the list.
                    listId = TODAY_LIST;
                    setData();

                }
                break;
            case R.id.tv_7day:
                if (listId == TODAY_LIST) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tv7Day.setBackground(getResources().getDrawable(R.drawable.border_income_right));
                        tvToday.setBackground(null);
                        tvToday.setTextColor(getResources().getColor(R.color.text_color_5));
                        tv7Day.setTextColor(getResources().getColor(R.color.text_color_23));
                    }
                    if (weekRamk != null && weekRamk.size() > 0) {
                        tvMoney.setText("¥" + weekRamk.get(0).getMoney());
                        tvAccount.setText(weekRamk.get(0).getAccount());
                    }
                    // Same order as the today case: setData relies on listId already holding
                    // SEVEN_LIST.
                    listId = SEVEN_LIST;
                    setData();
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income_list;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
