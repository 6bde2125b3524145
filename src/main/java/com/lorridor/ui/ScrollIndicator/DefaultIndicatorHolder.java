/*
 * Draws a tab-strip indicator: a one-pixel base line along the bottom and a thicker colored bar
 * under the current tab that follows pager scrolling. Callers supply the tab count and per-tab
 * widths with setTabsCount and setWidths. scroll(position, offset) turns these into translationX
 * and lineWidth and requests a redraw. dispatchDraw then paints both lines before the child views.
 */
package com.lorridor.ui.ScrollIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorridor.R;
import com.lorridor.ui.ScrollIndicator.base.BaseTabHolder;
import com.lorridor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultIndicatorHolder extends BaseTabHolder {

    private Paint paint;
    private Paint mBaseLinePaint;
    private int lineColor;//指示器的颜色
    private int lineHeight = 4;//指示器的高度
    private float lineRatio = 0.8f;//指示器两端在item宽度中的相对位置，0.8代表从0.2倍处画到0.8倍处

    private Context context;

    private int tabsCount;
    private List<Float> widths = new ArrayList<>();
    private float lineWidth;
    private float translationX;

    public DefaultIndicatorHolder(Context context) {
        super(context);
        this.context = context;
        lineColor = getResources().getColor(R.color.colorPrimary);
        initPaint();
    }

    public DefaultIndicatorHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        lineColor = getResources().getColor(R.color.colorPrimary);
        initPaint();
    }

    /**
     * init paint object
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineHeight * 1.0f);
        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBaseLinePaint.setAntiAlias(true);
        mBaseLinePaint.setColor(context.getResources().getColor(R.color.bkg_c));
        mBaseLinePaint.setStyle(Paint.Style.FILL);
        mBaseLinePaint.setStrokeWidth(1.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widths.size() > 0){
            float newWidth = 0;
            for (float width : widths){
                newWidth = newWidth + width;
            }
            // Width is the larger of the screen width and the summed tab widths, so widths 200,
            // 300 and 250 on a 1080-pixel screen give 1080. Height is taken from the spec size.
            setMeasuredDimension(Math.max(ScreenUtils.instance(getContext()).getScreenWidth(), (int)newWidth),
                    View.MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Shifting to getHeight() - 1 puts the base line on the view's last pixel row.
        canvas.translate(0, getHeight() - 1);
        canvas.drawLine(0, 0, getWidth(), 0, mBaseLinePaint);
        canvas.restore();
        canvas.save();
        // The stroke is centered on the drawn line, so with height 48 and stroke 4 the line sits
        // at y 44.5 and the bar covers about 42.5 to 46.5.
        canvas.translate(translationX, getHeight() - paint.getStrokeWidth() + 0.5f);
        // With lineWidth 100, ratio 0.8 and translationX 120, the bar runs from x 140 to 200.
        canvas.drawLine(lineWidth * (1 - lineRatio), 0, lineWidth * lineRatio, 0, paint);
        canvas.restore();
        // Children are drawn after the lines, so they paint over them.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        if (tabsCount > 0 &&  widths.size() > 0){
            // Before any scroll, the bar takes the first tab's width; this only happens if the
            // count and widths were set before the size change.
            lineWidth = widths.get(0);
        }
    }

    /**
     * Offset is the fraction moved toward the next tab. For widths 100, 200 and 150 at position 1
     * with offset 0.5, tabOffset is 100, lineWidth is 200 + (150 - 200) * 0.5 = 175, and
     * translationX is 100 + 200 * 0.5 = 200.
     */
    public void scroll(int position, float offset) {
        if (tabsCount > 0){

            // The last tab has no next width to blend toward, so the bar snaps to it and
            // widths.get(position + 1) is never read.
            if (position == tabsCount - 1){
                int tabOffset = 0;
                for (int i = 0; i < position; i ++){
                    tabOffset += widths.get(i);
                }
                translationX = tabOffset;
                lineWidth = widths.get(position);
                // postInvalidate allows scroll to be called from a thread other than the UI
                // thread.
                postInvalidate();
            } else {
                int tabOffset = 0;
                for (int i = 0; i < position; i ++){
                    tabOffset += widths.get(i);
                }
                if (offset > 0.0f){
                    float nextItemWidth = widths.get(position + 1);
                    float currentWidth = widths.get(position);
                    lineWidth = currentWidth + (nextItemWidth - widths.get(position)) * offset;
                    translationX = tabOffset + widths.get(position) * offset;
                }else {
                    translationX = tabOffset;
                    lineWidth = widths.get(position);
                }
                postInvalidate();
            }
        }
    }

    public void setWidths(List<Float> widths) {
        // The list is kept by reference, not copied. It must hold at least tabsCount entries,
        // because scroll reads up to index position + 1.
        this.widths = widths;
    }

    public void setTabsCount(int tabsCount) {
        this.tabsCount = tabsCount;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineRatio() {
        return lineRatio;
    }

    public void setLineRatio(float lineRatio) {
        this.lineRatio = lineRatio;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
