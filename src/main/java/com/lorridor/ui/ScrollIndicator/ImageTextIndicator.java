/*
 * Builds a horizontally scrolling row of tab views from title strings and keeps the highlighted
 * tab in step with a ViewPager. Callers must call setLayoutWidth before setTabTitles, because each
 * tab's width is derived from that width and the visible count. setTabTitles inflates one child
 * per title into indicatorLayout, records each width in widths at the same index, wires the click
 * handlers and selects tab 0. The listener added by setViewPager then re-highlights the selected
 * page's tab and scrolls the strip using those stored widths. Tab clicks and page events are only
 * forwarded to the listeners inherited from the base class.
 */
package com.lorridor.ui.ScrollIndicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.ui.ScrollIndicator.base.BaseDefaultIndicator;
import com.lorridor.ui.ScrollIndicator.base.OnPageChangedListener;
import com.lorridor.ui.ScrollIndicator.base.TabSelectedListener;
import com.lorridor.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImageTextIndicator extends BaseDefaultIndicator {
    private static final String DOUBLE_ELEVEN_IMAGE = "双11";
    private static final String TAG = "DefaultIndicator";
    /**
     * Field values are fallbacks; every constructor replaces both from string resources after
     * init, so comparisons made later see the resource text.
     */
    private String IN_IMAGE = "in图";
    private String IMAGE = "图";
    /**
     * Total width in pixels shared among the visible tabs; while it is zero or negative,
     * setTabTitles builds nothing.
     */
    protected int layoutWidth;
    protected TextIndicatorHolder indicatorLayout;
    private Context context;
    private int centerPosition = default_center_position;
    /**
     * 字体大小和颜色设置
     */
    protected int normalTextColor;
    protected int normalTextSize;
    private int selectedTextColor;
    private int selectedTextSize;

    /**
     * visible count
     */
    protected float visibleCount = default_visible_count;
    protected List<String> titles = new ArrayList<String>();
    /**
     * Width of each tab, in the same order as the children of indicatorLayout, read by index in
     * onPageSelected.
     */
    protected List<Float> widths = new ArrayList<>();
    /**
     * Used only to measure sample text at the selected size when computing extra tab width.
     */
    protected Paint mPaint = new Paint();

    public ImageTextIndicator(Context context) {
        super(context);
        normalTextColor = context.getResources().getColor(default_text_normal_color);
        normalTextSize = default_text_normal_size;
        selectedTextColor = context.getResources().getColor(default_text_selected_color);
        // Applied later with COMPLEX_UNIT_PX, so this default is 17 pixels, not scaled pixels.
        selectedTextSize = 17;
        init(context);
        IN_IMAGE = context.getResources().getString(R.string.in_image);
        IMAGE = context.getResources().getString(R.string.image);

    }

    public ImageTextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttribute(context, attrs);
        init(context);
        IN_IMAGE = context.getResources().getString(R.string.in_image);
        IMAGE = context.getResources().getString(R.string.image);
    }

    public ImageTextIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttribute(context, attrs);
        init(context);
        IN_IMAGE = context.getResources().getString(R.string.in_image);
        IMAGE = context.getResources().getString(R.string.image);
    }

    private void setAttribute(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            // The indexes read below are positions in the IndicatorLayout styleable; each falls
            // back to the same default the plain constructor uses.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorLayout);
            normalTextColor = typedArray.getColor(2,
                    context.getResources().getColor(default_text_normal_color));
            normalTextSize = typedArray.getDimensionPixelSize(1, default_text_normal_size);
            selectedTextColor = typedArray.getColor(4,
                    context.getResources().getColor(default_text_selected_color));
            selectedTextSize = typedArray.getDimensionPixelSize(3, 17);
            centerPosition = typedArray.getInteger(6, default_center_position);
            int count = typedArray.getInteger(5, 0);
            // A missing or zero count keeps the field's default instead of dividing layoutWidth by
            // zero.
            if (count > 0) {
                visibleCount = count;
            }
            typedArray.recycle();
        }
    }

    /**
     * Creates the horizontal container that holds every tab; all later lookups go through its
     * children.
     */
    private void init(Context context) {
        this.context = context;
        indicatorLayout = new TextIndicatorHolder(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setPadding(0, 0, 0, 0);
        this.addView(indicatorLayout);
        this.setHorizontalScrollBarEnabled(false);
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void setVisibleCount(float count) {
        this.visibleCount = count;
    }

    @Override
    public void setTabTitles(List<String> titles) {
        // Old tabs, titles and widths are discarded first, so an empty list or a missing
        // layoutWidth leaves an empty strip.
        indicatorLayout.removeAllViews();
        this.titles = new ArrayList<String>();
        widths.clear();
        if (titles.size() > 0) {
            if (layoutWidth > 0) {

                // Keeps the caller's list object itself as the current titles.
                this.titles = titles;
                widths.clear();
                for (String title : titles)
                    indicatorLayout.addView(generateItemTab(title));

                // Listeners are attached only after all tabs exist, since it walks the current
                // children.
                setItemSelectedEvent();
                resetAllTextViewColor();
                resetAllTextViewSize();
                //默认选中的tab
                setSelectedTab(0);
            } else {
                Logger.e(TAG, "must call method setLayoutWidth(int layoutWidth) first");
            }
        }
    }

    @Override
    protected View generateItemTab(String title) {
        // Inflated with indicatorLayout as parent but not attached; setTabTitles adds it, and its
        // LayoutParams are replaced below.
        View view = LayoutInflater.from(context).inflate(R.layout.indicator_tab_item, indicatorLayout, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        TextView text = (TextView) view.findViewById(R.id.text);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        text.setVisibility(View.VISIBLE);
        text.setTextColor(normalTextColor);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        image.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Measurement uses the selected size so a tab stays wide enough when its text grows on
        // selection.
        mPaint.setTextSize(selectedTextSize);
        int w = (int) mPaint.measureText(getResources().getString(R.string.for_tuan_detail_paint));
        int more = 0;
        // Titles longer than two characters get one measured sample width per extra character, but
        // only when more than two tabs are visible. Example: layoutWidth 1080, visibleCount 4.5, w
        // 40, a 4-character title gives 240 + 80 = 320.
        if (title.toCharArray().length > 2 && visibleCount > 2) {
            more = w * (title.toCharArray().length - 2);
        }
        lp.width = (int) (layoutWidth / visibleCount) + more;

        // Stored as a float without the int truncation applied to lp.width, so the two can differ
        // by a fraction of a pixel.
        widths.add(layoutWidth / visibleCount + more);
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(lp);
        // The matching title is shown as IMAGE with an icon; later methods recognise this tab by
        // that displayed text.
        if (IN_IMAGE.equals(title)) {
            text.setText(IMAGE);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.ic_in_inactive);
        }
        return view;
    }


    @Override
    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangedListener != null)
                    onPageChangedListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(final int position) {

                // Scrolling waits 300 ms, while the highlight below changes at once; any exception
                // from the scroll math, such as an index outside widths, is caught and only
                // logged.
                ImageTextIndicator.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The first two pages keep the strip at its start.
                            if (position <= 1) {
                                smoothScrollTo(0, 0);
                            } else if (position > 1 && position < indicatorLayout.getChildCount() - 3) {
                                int currentDistance = 0;
                                for (int i = 0; i < position - 3; i++) {
                                    currentDistance += widths.get(position);
                                }
                                smoothScrollTo(currentDistance, 0);
                            } else if (position == indicatorLayout.getChildCount() - 1) {
                                smoothScrollTo(indicatorLayout.getWidth(), 0);
                            } else {
                                // Pages not handled above scroll to the container width minus the
                                // selected tab's stored width.
                                smoothScrollTo((int) (indicatorLayout.getWidth() - widths.get(position)), 0);
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, e.toString());
                        }
                    }
                }, 300);
                resetAllTextViewColor();
                resetAllTextViewSize();
                setSelectedTab(position);
                if (onPageChangedListener != null)
                    onPageChangedListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangedListener != null)
                    onPageChangedListener.onPageScrollStateChanged(state);
            }
        });
    }

    private void setItemSelectedEvent() {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Copied into a final local so each anonymous listener captures its own index.
            final int position = i;
            View view = indicatorLayout.getChildAt(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so it may be set after the tabs
                    // are built; a click does not change the highlight here.
                    if (tabSelectedListener != null)
                        tabSelectedListener.onItemSelected(position);
                }
            });
        }
    }

    private void resetAllTextViewColor() {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View view = indicatorLayout.getChildAt(i);
            View text = view.findViewById(R.id.text);
            if (text != null && text instanceof TextView) {
                TextView textView = (TextView) text;
                // The image tab gets the inactive icon back; every tab, image or not, returns to
                // normalTextColor.
                if (IMAGE.equals(textView.getText().toString())) {
                    textView.setTextColor(normalTextColor);
                    View image = view.findViewById(R.id.image);
                    if (image instanceof ImageView) {
                        ((ImageView) image).setImageResource(R.drawable.ic_in_inactive);
                    }
                } else
                    textView.setTextColor(normalTextColor);
            }


        }
    }

    private void resetAllTextViewSize() {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View view = indicatorLayout.getChildAt(i);
            View text = view.findViewById(R.id.text);
            if (text != null && text instanceof TextView) {
                TextView textView = (TextView) text;
                // Sizes are in pixels to match the values read with getDimensionPixelSize.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
        }
    }

    /**
     * Expects position to index an existing tab: getChildAt returns null otherwise and the next
     * call throws. All tabs are reset first, so exactly one ends up highlighted.
     */
    public void setSelectedTab(int position) {
        resetAllTextViewColor();
        resetAllTextViewSize();
        View view = indicatorLayout.getChildAt(position);
        View text = view.findViewById(R.id.text);
        if (text != null && text instanceof TextView) {
            TextView textView = (TextView) text;
            textView.setTextColor(selectedTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            // Swaps in the active icon only when the selected tab is the one showing IMAGE.
            if (IMAGE.equals(textView.getText().toString())) {
                View image = view.findViewById(R.id.image);
                if (image instanceof ImageView) {
                    ((ImageView) image).setImageResource(R.drawable.ic_in_active);
                }
            }

        }
    }

    public void setIndicatorSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    /**
     * Only stores the value; it is also read from the layout attributes.
     */
    public void setCenterPosition(int centerPosition) {
        this.centerPosition = centerPosition;
    }
}
