/*
 * Shows an income overview screen: a notice banner, the cash-out amount, and a three-page
 * ViewPager of list fragments with three tab headers. onCreate reads an optional start page from
 * the URI, wires the views, and then loads the data; onResume reloads it, and the isLoading flag
 * drops a request while one is still pending. A successful load stores the response in resp, and
 * the pager adapter reads it when it builds each page. The cash-out button sends a separate
 * request and picks the next screen from its answer.
 */
package com.lorridor.activity.fx;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.OverviewBean;
import com.lorridor.bean.OverviewItemBean;
import com.lorridor.fragment.fx.FxOverviewListFragment;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.BindAliResp;
import com.lorridor.network.bean.OverviewResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.DisplayUtils;
import com.lorridor.utils.UIHelper;

import java.util.List;

public class OverviewActivity extends BaseActivity {

    /**
     * Last successful overview response; loadView fills the screen from it, the pager adapter
     * reads its list, and the notice banner click reads its notice.
     */
    private OverviewResp resp;

    private OverviewBean bean;

    private List<OverviewItemBean> list;

    /**
     * Set before a request goes out and cleared in its callback on success or failure, so the
     * loads from onCreate and the first onResume do not both run.
     */
    private boolean isLoading;

    private ItemActivityPagerAdapter adapter;

    @BindView(R.id.tv_notice_text)
    TextView tvScollNotice;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tv_can_cash_num)
    TextView tvCanCashNum;

    @BindView(R.id.tv_withdraw_cash)
    TextView tvWithDrawCash;

    @BindView(R.id.l1)
    LinearLayout l1;

    @BindView(R.id.l2)
    LinearLayout l2;

    @BindView(R.id.l3)
    LinearLayout l3;

    @BindView(R.id.t1)
    TextView t1;

    @BindView(R.id.t2)
    TextView t2;

    @BindView(R.id.t3)
    TextView t3;

    @BindView(R.id.b1)
    View b1;

    @BindView(R.id.b2)
    View b2;

    @BindView(R.id.b3)
    View b3;

    /**
     * Raw "index" URI parameter naming the page to open; stays null when the parameter is missing
     * or empty.
     */
    private String startIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (mUriParams != null && !TextUtils.isEmpty(mUriParams.get("index"))) {
            startIndex = mUriParams.get("index");
        }
        initViews();
        loadData();
    }

    private void initViews() {
        setTextTitle(getString(R.string.overview_income));
        setRightText(getString(R.string.overview_income_detail), 0);
        setRightTextColor(R.color.text_color_5);
        setRightTextSize(15);
        setRightTextViewOnclick(view -> UIHelper.startActivity(getBaseContext(), "xsj://income_detail"));

        // Each tab header jumps the pager to its page; the page listener then calls resetView to
        // restyle the headers.
        l1.setOnClickListener(v -> viewPager.setCurrentItem(0));
        l2.setOnClickListener(v -> viewPager.setCurrentItem(1));
        l3.setOnClickListener(v -> viewPager.setCurrentItem(2));
        tvWithDrawCash.setOnClickListener(v -> jumpToCash());
        tvScollNotice.setOnClickListener(v -> showNotice(resp.getNotice()));

        Typeface typeface = Typeface.createFromAsset(getAssets(), "demi_pro.otf");
        tvCanCashNum.setTypeface(typeface);
    }

    /**
     * Asks the server whether a payout account is bound; the progress indicator is hidden after
     * either outcome.
     */
    private void jumpToCash() {
        showProgress();
        HttpConnection.getInstance().sendReq(714, BindAliResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean res, Object obj) {
                if (res) {
                    BindAliResp resp = (BindAliResp) obj;
                    // Only 1 counts as bound, and the amount, name and account are passed on in
                    // the bundle; any other value sends the user to the binding screen.
                    if (resp.getIsBind() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_can_cash_num", resp.getCanApplyAccount());
                        bundle.putString("bundle_ali_name", resp.getName());
                        bundle.putString("bundle_alipay_account", resp.getAliAccount());

                        UIHelper.jumpFxCash(getBaseContext(), bundle);
                    } else {
                        UIHelper.startActivity(getBaseContext(), "xsj://cash_bind");
                    }
                } else {
                    // On failure the callback object is shown as the error message through
                    // toString().
                    showToast(obj.toString());
                }
                hideProgress();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Also called from onResume, so every return to the screen refreshes the data unless a request
     * is still pending.
     */
    private void loadData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        HttpConnection.getInstance().sendReq(709, OverviewResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean res, Object obj) {
                if (res) {
                    resp = (OverviewResp) obj;
                    if (resp != null) {
                        loadView(resp);
                    }
                } else {
                    showToast(obj.toString());
                }
                isLoading = false;
            }
        }, new BasicNameValuePair("timeId", "1"));
    }

    /**
     * Rebuilds the whole screen from one response, and this runs again on every successful load.
     */
    private void loadView(OverviewResp info) {
        if (!TextUtils.isEmpty(info.getNotice())) {
            tvScollNotice.setVisibility(View.VISIBLE);
            tvScollNotice.setText(info.getNotice());

            // The dialog pops up only while the app-wide flag is unset, so later loads in the same
            // app run only update the banner text.
            if (!XsjApp.getInstance().isShowedFxNotice()) {
                showNotice(info.getNotice());
                XsjApp.getInstance().setShowedFxNotice(true);
            }

        } else {
            tvScollNotice.setVisibility(View.GONE);
        }

        tvCanCashNum.setText(info.getCashNum());

        // A new adapter is created on each load with a list; its pages read resp when they are
        // built, not this info argument.
        if (info.getList() != null) {
            adapter = new ItemActivityPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // second tab unless the uri asks for another one
            int indexs = 1;
            // Example: "2" opens the third page and highlights the third header; "abc" makes
            // parseInt throw, and the page stays at 1.
            if (!TextUtils.isEmpty(startIndex)) {
                try{
                    indexs = Integer.parseInt(startIndex);
                } catch (Exception e) {}
            }
            viewPager.setCurrentItem(indexs);
            resetView(indexs);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    resetView(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });



        }

    }

    /**
     * Dims all three headers to 50% and hides all three bars, then restores full opacity and the
     * bar for the page at index 0, 1 or 2; any other value leaves every header dimmed.
     */
    public void resetView(int type) {
        l1.setAlpha(0.5f);
        l2.setAlpha(0.5f);
        l3.setAlpha(0.5f);
        
        b1.setVisibility(View.GONE);
        b2.setVisibility(View.GONE);
        b3.setVisibility(View.GONE);
        
        switch (type) {
            case 0:
                l1.setAlpha(1f);
                b1.setVisibility(View.VISIBLE);
                break;
            case 1:
                l2.setAlpha(1f);
                b2.setVisibility(View.VISIBLE);
                break;
            case 2:
                l3.setAlpha(1f);
                b3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_overview;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    private class ItemActivityPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fm;

        ItemActivityPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            // The page count is fixed at three to match the three tab headers that resetView
            // styles.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the same full list, and its position (0, 1 or 2) is passed as its
            // time id.
            FxOverviewListFragment fragment = new FxOverviewListFragment();
            fragment.setData(resp.getList());
            fragment.setTimeId(position);
            return fragment;
        }
    }

    /**
     * Builds a new dialog on each call, so calling it twice stacks two dialogs.
     */
    public void showNotice(String notice) {
        final Dialog bottomDialog = new Dialog(this);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_layout_fx_tip, null);
        bottomDialog.setContentView(contentView);
        TextView tvNotice = (TextView) contentView.findViewById(R.id.tv_notice_text);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_close);
        tvNotice.setText(notice);
        tvCancel.setOnClickListener(v -> {
            bottomDialog.dismiss();
        });

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The content is fixed at 280dp wide and centered; touching outside does not close it, and
        // the close text dismisses it.
        layoutParams.width = DisplayUtils.dp2px(280);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
    }

}
