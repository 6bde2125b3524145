/*
 * Shows a tabbed screen of team member lists, one fragment per tab, where the set of tabs depends
 * on whether the current user is an agent and on their level. onCreate binds the views, then
 * initView builds the tab list and the button handlers, and loadData requests the referrer line
 * and wires up the pager and its indicator. The tagBars list is shared state: the adapter reads
 * tab titles and types from it, and the search button reads the type at currentPosition, which the
 * page listener keeps in step with the selected tab. The sort dialog does not call the fragments
 * directly; it sends a broadcast.
 */
package com.lorridor.activity.fx;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.OrderType;
import com.lorridor.fragment.fx.FxTeamListFragment;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.TeamGroupResp;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.CustomTabPageIndicator;
import com.lorridor.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamActivity extends BaseActivity {

    @BindView(R.id.status_bar_custom)
    RelativeLayout customBar;

    @BindView(R.id.ll_rem)
    LinearLayout llRem;

    @BindView(R.id.iv_order_search)
    ImageView ivOrderSearch;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_order_screen)
    ImageView ivOrderScreen;

    @BindView(R.id.view_pager_indicator)
    CustomTabPageIndicator indicator;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tv_recommend_people)
    TextView tvRemPeo;

    private ItemActivityPagerAdapter adapter;
    private Map<String, Object> params;
    private List<OrderType> tagBars;
    /**
     * Index into tagBars of the selected page, not a type value. It is changed only in
     * onPageSelected, and its starting value of 0 matches the first page shown.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        // Tab order matters. Positions 0 and 1 always hold types 1 and 2. An agent of level 4 gets
        // types [1, 2, 4, 3], any other agent gets [1, 2, 3], and a non-agent gets [1, 2]. Because
        // position and type differ, callers must read getType rather than use the position.
        tagBars = new ArrayList<>();

        OrderType tagBar = new OrderType();
        tagBar.setTitle("I级");
        tagBar.setType(1);
        tagBars.add(tagBar);

        OrderType tagBar1 = new OrderType();
        tagBar1.setTitle("II级");
        tagBar1.setType(2);
        tagBars.add(tagBar1);


        if (XsjApp.getInstance().isLorridorAgent()) {
            if (XsjApp.getInstance().getLevel() == 4) {
                OrderType tagBar2 = new OrderType();
                tagBar2.setTitle("团队");
                tagBar2.setType(4);
                tagBars.add(tagBar2);
            }


            OrderType tagBar3 = new OrderType();
            tagBar3.setTitle("消费者");
            tagBar3.setType(3);
            tagBars.add(tagBar3);
        }

        ivBack.setOnClickListener(v -> finish());

        ivOrderScreen.setOnClickListener(v -> showScreen());

        ivOrderSearch.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Sends the tab's type, not its position. For example, a level 4 agent on position 3
            // sends type 3.
            bundle.putInt("type", tagBars.get(currentPosition).getType());
            UIHelper.startActivity(getBaseContext(), "xsj://team_search", bundle);
        });
    }

    private void initReferrer(){
        // The referrer row is shown only when a non-empty referrer comes back, so it otherwise
        // keeps its layout default. On failure the second callback argument carries the message
        // that is shown as a toast.
        HttpConnection.getInstance().sendReq(716,
                TeamGroupResp.class, (result1, msgOrBean1) -> {
                    if (result1) {
                        TeamGroupResp resp = (TeamGroupResp) msgOrBean1;
                        if(resp != null && !TextUtils.isEmpty(resp.getMyReferrer())){
                            llRem.setVisibility(View.VISIBLE);
                            tvRemPeo.setText(String.format(getString(R.string.my_referrer), resp.getMyReferrer()));
                        }
                    } else {
                        showToast(msgOrBean1.toString());
                    }
                }, new BasicNameValuePair("agentType", "1"));
    }

    private void loadData() {

        initReferrer();

        // Must run after initView, because getCount and getItem read tagBars.
        adapter = new ItemActivityPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);

        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(viewPager);
        indicator.notifyDataSetChanged();

        indicator.setOnTabReselectedListener(position -> viewPager.setCurrentItem(position));
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Positions above 1 are the team or consumer tabs, where the screen button is
                // hidden. INVISIBLE keeps the button's space, so the bar layout does not shift.
                if (position > 1) {
                    ivOrderScreen.setVisibility(View.INVISIBLE);
                } else {
                    ivOrderScreen.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener is not relied on for this first page, so the default currentPosition
        // of 0 and the visible screen button already match it.
        viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();
    }


    private void showScreen() {
        Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_sort_dialog, null);
        bottomDialog.setContentView(contentView);
        TextView tvDoSort = (TextView) contentView.findViewById(R.id.tv_do_sort);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvDoSort.setOnClickListener(v -> {
            // Any receiver registered for this action handles the sort. The dialog closes right
            // after sending.
            Intent intent = new Intent("agent_sort_by_income");
            sendBroadcast(intent);
            bottomDialog.dismiss();

        });
        tvCancel.setOnClickListener(v -> {
            bottomDialog.dismiss();
        });

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the dialog content to the full screen width. With BOTTOM gravity below, the
        // dialog then sits as a sheet along the bottom edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    private class ItemActivityPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fm;

        ItemActivityPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tagBars.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return tagBars.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fragment built for its tab's type. FragmentPagerAdapter calls
            // getItem only when no fragment exists yet for that position.
            return FxTeamListFragment.getInstance(tagBars.get(position).getType());
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_team;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // The back key is routed to onBackPressed and consumed. Every other key falls through
            // to the default handling.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
