/*
 * Hosts an order screen that swaps two order-list fragments in one container and offers a
 * date-range filter. A dropdown popup picks the list, and isWeiquan records which list is showing.
 * That flag drives the popup's check marks, the search extra and which broadcast action the filter
 * sends. The filter popup holds a RecyclerView of months, each bound to a shared CalendarSelector
 * in segment mode. The selector's listener writes startTime and endTime as year-month-day strings,
 * and the confirm button broadcasts them. segmentMode rebuilds the selector and the adapter
 * together, so any visible selection is discarded whenever it runs.
 */
package com.lorridor.activity.fx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tubb.calendarselector.library.CalendarSelector;
import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.MonthView;
import com.tubb.calendarselector.library.SCDateUtils;
import com.tubb.calendarselector.library.SCMonth;
import com.tubb.calendarselector.library.SegmentSelectListener;
import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.OrderType;
import com.lorridor.fragment.fx.TaobaoListFragment;
import com.lorridor.fragment.fx.WeiQuanOrderListFragment;
import com.lorridor.ui.widget.CustomDayView;
import com.lorridor.ui.widget.Solve7PopupWindow;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseActivity {

    private static final String TAG = "cala";

    @BindView(R.id.iv_back)
    ImageView ivBack;

    private List<OrderType> tagBars;

    /**
     * fm and ft are reassigned on every list switch, because a FragmentTransaction can be
     * committed only once.
     */
    private FragmentManager fm;
    private TaobaoListFragment taobaoFragment;
    private WeiQuanOrderListFragment weuquanFragment;
    private FragmentTransaction ft;
    private int currentPosition = 0;
    private Map<String, Object> params;

    private LinearLayout llTaoBao, llWeiquan;
    private ImageView ivTaobao, ivWeiquan;

    @BindView(R.id.status_bar_custom)
    RelativeLayout customBar;

    @BindView(R.id.tv_order_type)
    TextView tvOrderType;

    @BindView(R.id.iv_sort_status)
    ImageView ivSortStatus;

    @BindView(R.id.iv_order_search)
    ImageView ivOrderSearch;

    @BindView(R.id.iv_order_screen)
    ImageView ivOrderScreen;


    /**
     * Holds the month title and MonthView from one item_calendar row.
     */
    class CalendarViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonthTitle;
        MonthView monthView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            tvMonthTitle = (TextView) itemView.findViewById(R.id.tvMonthTitle);
            monthView = (MonthView) itemView.findViewById(R.id.ssMv);

        }
    }

    /**
     * Supplies one row per SCMonth and binds each row's MonthView to whatever selector the
     * activity field holds at bind time.
     */
    class CalendarAdpater extends RecyclerView.Adapter<CalendarViewHolder> {
        List<SCMonth> months;

        public CalendarAdpater(List<SCMonth> months) {
            this.months = months;
        }

        @Override
        public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CalendarViewHolder holder = new CalendarViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(CalendarViewHolder holder, int position) {
            SCMonth scMonth = months.get(position);
            // Builds a title such as "2020年三月" for year 2020 and month 3, using numToMonth for the
            // Chinese numeral.
            holder.tvMonthTitle.setText(scMonth.getYear() + "年" + numToMonth(scMonth.getMonth()));
            // A fresh CustomDayView is created on every bind and handed to the MonthView as its
            // day renderer.
            CustomDayView customDayView = new CustomDayView(getBaseContext());
            holder.monthView.setSCMonth(scMonth, customDayView);
            // Registers this row with the current selector by adapter position; because
            // segmentMode replaces the selector and the adapter together, every row is rebound
            // against the new selector.
            selector.bind(rvCalendar, holder.monthView, position);
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }

    List<SCMonth> data;
    CalendarSelector selector;
    RecyclerView rvCalendar;

    /**
     * An empty string means no date has been chosen; chooseTime is only ever reset here, never
     * read.
     */
    private String startTime = "", endTime = "", chooseTime = "";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fx_order;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Reads the selector back under the same "selector" key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            selector = savedInstanceState.getParcelable("selector");
        }
        initView();

    }

    /**
     * Creates the fragment lazily and then reuses the same instance, so each later replace puts
     * the existing list back rather than a new one.
     */
    private Fragment getTaobaoFragment() {
        if (taobaoFragment == null) {
            taobaoFragment = TaobaoListFragment.getInstance();
        }
        return taobaoFragment;
    }

    private Fragment getWeiquanFragment() {
        if (weuquanFragment == null) {
            weuquanFragment = new WeiQuanOrderListFragment();
        }
        return weuquanFragment;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return super.getBackButton();
    }


    /**
     * false while the Taobao list is showing, true for the Weiquan list.
     */
    private  boolean isWeiquan = false;

    PopupWindow popupWindow;

    private View shadView;

    private void initView() {
        fm = getSupportFragmentManager();
        // The Taobao list is the initial content, which matches isWeiquan starting as false.
        ft = fm.beginTransaction();
        ft.replace(R.id.container, getTaobaoFragment());
        ft.commit();

        View popView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_order_type_set, null);
        // Dropdown for choosing the list type, spanning the full width below the custom status
        // bar.
        popupWindow = new Solve7PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        llTaoBao = (LinearLayout) popView.findViewById(R.id.ll_taobao);
        llWeiquan = (LinearLayout) popView.findViewById(R.id.ll_weiquan);
        ivTaobao = (ImageView) popView.findViewById(R.id.iv_taobao_right);
        ivWeiquan = (ImageView) popView.findViewById(R.id.iv_weiquan_right);

        shadView = popView.findViewById(R.id.shd_view);

        // Switching to Taobao clears the flag, swaps the container, updates the title, closes the
        // popup and restores the down arrow.
        llTaoBao.setOnClickListener(v -> {
            if (isWeiquan) {
                isWeiquan = false;
            }
            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            ft.replace(R.id.container, getTaobaoFragment());
            ft.commit();
            tvOrderType.setText(getString(R.string.taobao_order));
            popupWindow.dismiss();
            ivSortStatus.setImageResource(R.drawable.ic_sort_down);
        });

        // Mirror of the Taobao handler for the Weiquan list; the flag is set before the popup is
        // next opened, so its check mark follows.
        llWeiquan.setOnClickListener(v -> {
            if (!isWeiquan) {
                isWeiquan = true;
            }
            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            ft.replace(R.id.container, getWeiquanFragment());
            ft.commit();
            tvOrderType.setText(getString(R.string.weiquan_order));
            popupWindow.dismiss();
            ivSortStatus.setImageResource(R.drawable.ic_sort_down);

        });

        // Tapping the shaded area closes the dropdown and resets the arrow, which otherwise stays
        // pointing up.
        shadView.setOnClickListener(v -> {
            popupWindow.dismiss();
            ivSortStatus.setImageResource(R.drawable.ic_sort_down);
        });
        popupWindow.setTouchable(true);
        // Outside touches are not set to dismiss the dropdown; the shade, the two rows and the
        // type toggle close it, and each also restores the arrow icon.
        popupWindow.setOutsideTouchable(false);

        // Builds the filter popup now, so screenPopupwindow already exists before the filter
        // button can be tapped.
        initCalendar();
    }

    @OnClick({R.id.iv_back, R.id.ll_change_order_type, R.id.iv_order_search, R.id.iv_order_screen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_change_order_type:
                // A second tap on the type toggle closes an open dropdown instead of reopening it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ivSortStatus.setImageResource(R.drawable.ic_sort_down);
                    return;
                }
                ivSortStatus.setImageResource(R.drawable.ic_sort_up);
                // Shows the check mark only beside the list that is currently displayed.
                if (isWeiquan) {
                    ivWeiquan.setVisibility(View.VISIBLE);
                    ivTaobao.setVisibility(View.INVISIBLE);
                } else {
                    ivWeiquan.setVisibility(View.INVISIBLE);
                    ivTaobao.setVisibility(View.VISIBLE);
                }
                popupWindow.showAsDropDown(customBar);
                break;
            case R.id.iv_order_search:
                // Tells the search screen which list type to search, through the
                // "is_weiquan_order" extra.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_weiquan_order", isWeiquan);
                UIHelper.startActivity(getBaseContext(), "xsj://sqb_order_search", bundle);
                break;

            case R.id.iv_order_screen:
                //筛选
                screenPopupwindow.showAsDropDown(customBar);
                break;
        }
    }


    PopupWindow screenPopupwindow;


    private void initCalendar() {
        // Index of the current month in a list that starts at January 2016: (year − 2016) × 12 +
        // month − 1, so year 2019 with month 3 gives 36 + 2 = 38.
        int position = (SCDateUtils.getCurrentYear() - 2016) * 12 + SCDateUtils.getCurrentMonth() - 1;

        View dateView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_calendar, null);
        rvCalendar = (RecyclerView) dateView.findViewById(R.id.rvCalendar);
        // This local shade view belongs to the filter popup and shadows the dropdown's field of
        // the same name.
        View shadView = dateView.findViewById(R.id.shd_view);
        shadView.setOnClickListener(v -> screenPopupwindow.dismiss());

        TextView tvClear = (TextView) dateView.findViewById(R.id.tv_clear);
        TextView tvShowResult = (TextView) dateView.findViewById(R.id.tv_show_result);
        // Clear empties the chosen dates, rebuilds the selector so no days stay highlighted, and
        // scrolls back to the current month.
        tvClear.setOnClickListener(v -> {
            startTime = "";
            endTime = "";
            chooseTime = "";
            segmentMode();
            rvCalendar.scrollToPosition(position);
        });

        tvShowResult.setOnClickListener(v -> {
            // A start date without an end date asks the user to pick an end date. When both dates
            // are empty, the broadcast still goes out with empty strings. When both are set, it
            // carries the chosen range.
            if (TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(startTime)) {
                showToast("请选择截止时间");
            } else {
                Intent intent;
                // The action string depends on which list is showing, so the dates are sent under
                // the Weiquan action or the Taobao action.
                if (isWeiquan) {
                    intent = new Intent("change_order_screen_weiquan_time_action");
                } else {
                    intent = new Intent("change_order_screen_time_action");
                }

                intent.putExtra("bundle_start_time", startTime);
                intent.putExtra("bundle_end_time", endTime);
                sendBroadcast(intent);
                screenPopupwindow.dismiss();
            }
        });

        rvCalendar.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations makes item updates redraw in place without a cross-fade;
        // the cast relies on the default animator being a SimpleItemAnimator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvCalendar.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        data = getData();
        // Scrolls to the current month before segmentMode attaches the adapter; the layout manager
        // keeps the pending position until items exist.
        rvCalendar.scrollToPosition(position);
        segmentMode();

        // The filter popup spans the screen width and closes on outside touches, unlike the type
        // dropdown.
        screenPopupwindow = new PopupWindow(dateView);
        screenPopupwindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        screenPopupwindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        screenPopupwindow.setTouchable(true);
        screenPopupwindow.setOutsideTouchable(true);
    }

    /**
     * Regenerates the months and replaces both the selector and the adapter, discarding any
     * previous selection state.
     */
    private void segmentMode() {
        data = getData();
        // 1 = segment selection mode
        selector = new CalendarSelector(data, 1);
        selector.setSegmentSelectListener(new SegmentSelectListener() {
            @Override
            public void onSegmentSelect(FullDay startDay, FullDay endDay) {
                startTime = "";
                endTime = "";
                try {
                    startTime = startDay.getYear() + "-" + startDay.getMonth() + "-" + startDay.getDay();
                    endTime = endDay.getYear() + "-" + endDay.getMonth() + "-" + endDay.getDay();
                } catch (Exception e) {
                    e.getStackTrace();
                }
                Logger.d("seg", startTime + "--" + endTime);
            }

            @Override
            public boolean onInterceptSelect(FullDay day) {
                Logger.d("seg2", day.toString());
                // Returning true blocks the tap for any day after today; with today 2021-3-5, the
                // day 2021-3-6 is blocked and 2021-2-28 is allowed.
                if (day.getYear() > SCDateUtils.getCurrentYear()
                                || day.getYear() == SCDateUtils.getCurrentYear() && day.getMonth() > SCDateUtils.getCurrentMonth()
                                || day.getYear() == SCDateUtils.getCurrentYear() && day.getMonth() == SCDateUtils.getCurrentMonth() && day.getDay() > SCDateUtils.getCurrentDay()) {
                    return true;
                }
                try {
                    // A single tap records the start and clears the end, so a half-finished range
                    // triggers the end-date prompt in the confirm handler.
                    startTime = day.getYear() + "-" + day.getMonth() + "-" + day.getDay();
                } catch (Exception e) {
                    e.getStackTrace();
                }
                if (!TextUtils.isEmpty(startTime)) {
                    endTime = "";
                }
                // Days that are not blocked fall through to the listener's default handling.
                return super.onInterceptSelect(day);
            }

            @Override
            public boolean onInterceptSelect(FullDay startDay, FullDay endDay) {
                Logger.d("seg3", startDay.toString() + "--" + endDay.toString());
                return super.onInterceptSelect(startDay, endDay);
            }

            @Override
            public void selectedSameDay(FullDay sameDay) {
                super.selectedSameDay(sameDay);
            }
        });

        rvCalendar.setAdapter(new CalendarAdpater(data));
    }

    public List<SCMonth> getData() {
        // Covers the years from 2016 to the later of 2022 and the current year; the index maths in
        // initCalendar relies on the list starting in 2016.
        return SCDateUtils.generateMonths(2016, Math.max(2022, SCDateUtils.getCurrentYear()), 1);
    }

    /**
     * Maps 1 to 12 onto Chinese month numerals; any other value yields "null月".
     */
    private String numToMonth(int i) {
        String month;
        switch (i) {
            case 1:
                month = "一";
                break;

            case 2:
                month = "二";
                break;

            case 3:
                month = "三";
                break;

            case 4:
                month = "四";
                break;

            case 5:
                month = "五";
                break;

            case 6:
                month = "六";
                break;

            case 7:
                month = "七";
                break;

            case 8:
                month = "八";
                break;

            case 9:
                month = "九";
                break;

            case 10:
                month = "十";
                break;

            case 11:
                month = "十一";
                break;

            case 12:
                month = "十二";
                break;

            default:
                month = "null";
                break;
        }
        return month + "月";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The segment item rebuilds the calendar in segment mode, while the interval item is
        // consumed with no effect.
        if (id == R.id.action_segment) {
            segmentMode();
            return true;
        } else if (id == R.id.action_interval) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the selector as a Parcelable so onCreate can read it back after the activity is
        // recreated.
        outState.putParcelable("selector", selector);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackPressed and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
