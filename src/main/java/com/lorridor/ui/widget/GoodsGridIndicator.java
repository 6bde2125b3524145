/*
 * Horizontally scrolling strip of image tabs. Each tab shows its normal icon, or, at the selected
 * index, its selected icon plus a visible underline. setTabItemImage takes parallel lists of
 * normal and selected icon URLs, rebuilds one item per pair inside an inner horizontal
 * LinearLayout, then attaches click handlers that report the index and record it as selected.
 * onMeasure sizes every image to a sixth of the padded width before normal measuring, so six items
 * fill the visible width and the rest scroll.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.utils.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridIndicator extends HorizontalScrollView {

    /**
     * Compared in generateIndicatorItem to choose the selected icon and underline; clicks and
     * setCurrentSelected change it without rebuilding items.
     */
    private int currentSelected = 0;
    private LinearLayout llContent;
    /**
     * Recomputed on each measure; scroll multiplies it by the position to get its target offset.
     */
    private int itemWidth;
    /**
     * Number of icon pairs from the last accepted setTabItemImage; only children below it get
     * click handlers.
     */
    private int count;
    private LayoutInflater mLayoutInflater;
    private List<View> itemViews = new ArrayList<View>();

    private List<String> iconNs = new ArrayList<String>();
    private List<String> iconSs = new ArrayList<String>();

    private static final int COUNT_DEFAULT_ITEM = 6;
    private OnItemClickListener onItemClickListener;

    public GoodsGridIndicator(Context context) {
        super(context);
        init(context);
    }

    public GoodsGridIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsGridIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        llContent = new LinearLayout(context);
        llContent.setOrientation(LinearLayout.HORIZONTAL);
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(llContent, llParams);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int paddingleft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // Example: a 720 px width with 30 px padding on each side gives (720 - 60) / 6 = 110 px
        // for both width and height, so images are square.
        itemWidth = (sizeWidth - paddingleft-paddingRight)/ COUNT_DEFAULT_ITEM;
        int itemHeight = (sizeWidth-paddingleft-paddingRight)/ COUNT_DEFAULT_ITEM;
        int cCount = llContent.getChildCount();
        for (int i = 0; i < cCount; i++) {
            // Each image's params are edited in place before super.onMeasure, so the new size
            // applies in this same pass.
            View imageView = llContent.getChildAt(i).findViewById(R.id.image);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            params.bottomMargin = 20;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public void setItemClickEvent() {
        int cCount = llContent.getChildCount();
        for (int i = 0; i < cCount; i++) {
            final int j = i;
            View view = llContent.getChildAt(j);
            if (j<count) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(j);
                        }
                        // Only the field changes here; existing item images and underlines are not
                        // reloaded.
                        currentSelected = j;
                    }
                });
            }
        }

        invalidate();
    }

    public void setCurrentSelected(int position) {
        // Accepts positions up to and including the item count; the value takes effect only when
        // items are next generated.
        if (position <= itemViews.size()) {
            currentSelected = position;
        }
    }

    public void setTabItemImage(List<String> iconN, List<String> iconS) {
        iconNs = iconN;
        iconSs = iconS;
        // The lists are stored before this check, so a null or mismatched pair replaces the fields
        // but leaves the existing items and count unchanged.
        if(iconNs ==null || iconSs==null || iconNs.size()!=iconSs.size()){
            return;
        }
        count = iconNs.size();
        // Children and itemViews are cleared together so item indexes match list positions.
        llContent.removeAllViews();
        itemViews.clear();
        for (int i = 0; i < iconNs.size(); i++) {
            llContent.addView(generateIndicatorItem(i));
        }
        requestLayout();
        // Handlers are attached only after the children exist, because setItemClickEvent walks the
        // current children.
        setItemClickEvent();
    }

    private View generateIndicatorItem(int index) {
        // Inflated without a parent, so layout params are set explicitly below.
        View view = mLayoutInflater.inflate(R.layout.goods_grid_indicator_item, null);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
        View baseLine = view.findViewById(R.id.base_line);
        baseLine.setVisibility(View.VISIBLE);
        imageView.setAspectRatio(1.0f);
        if(index < iconNs.size() && !TextUtils.isEmpty(iconNs.get(index))){
            FrescoUtils.loadSimpleDraweeViewByTag(imageView,iconNs.get(index));
        }else{
            imageView.setVisibility(View.INVISIBLE);
        }
        
        // This second load into the same view decides the final image: the selected icon at
        // currentSelected, the normal icon elsewhere.
        if (index == currentSelected) {
            FrescoUtils.loadSimpleDraweeViewByTag(imageView,iconSs.get(index));
            baseLine.setVisibility(View.VISIBLE);
        } else {
            FrescoUtils.loadSimpleDraweeViewByTag(imageView,iconNs.get(index));
            baseLine.setVisibility(View.INVISIBLE);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        if (index >= 0) {
            itemViews.add(view);
        }
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void scroll(int position) {
        // The left padding is added only past the first position; with itemWidth 110 and padding
        // 30, position 2 scrolls to 30 + 220 = 250.
        int scrollX = position == 0 ? 0 : getPaddingLeft();
        smoothScrollTo(scrollX + itemWidth * position, 0);
        invalidate();
    }
}
