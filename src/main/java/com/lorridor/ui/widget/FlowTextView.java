/*
 * Compound view that splits one string across two TextViews so the text can flow beside one or two
 * icons loaded into drawee views. A setter stores the icons and text, sizes a per-character width
 * buffer, and requests layout. onMeasure then sums character widths against the first line's
 * measured width and puts the overflow on the second line. The split is redone on every measure
 * pass, measured with the first line's paint.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

import java.util.List;

public class FlowTextView extends LinearLayout{
    private TextView tvLine1 , tvLine2;
    private SimpleDraweeView sdvIcon,sdvIcon2;
    private Paint mPaint;
    /**
     * Per-character advance widths; null until a non-empty text is set, then reallocated to that
     * text's length.
     */
    private float[] widths;
    /**
     * When 1, onMeasure does not write the overflow characters to the second line after a split.
     */
    private int maxLine = 2;
    private String text;
    private String iconUrl;

    public FlowTextView(Context context) {
        this(context, null);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context , attrs , defStyleAttr);
    }

    private void initView(Context context , AttributeSet attrs, int defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.flow_text_view_layout, this);
        
        tvLine1 = (TextView) findViewById(R.id.tv_line1);
        tvLine2 = (TextView) findViewById(R.id.tv_line2);
        tvLine1.setTextColor(context.getResources().getColor(R.color.text_color_1));
        tvLine2.setTextColor(context.getResources().getColor(R.color.text_color_1));
        sdvIcon = (SimpleDraweeView) findViewById(R.id.sdv_text_icon);
        sdvIcon2 = (SimpleDraweeView) findViewById(R.id.sdv_text_icon2);
        // The first line's paint is reused for measuring, so it reflects that line's text size at
        // measure time.
        mPaint = tvLine1.getPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so the first line's measured width is available for the
        // split below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = tvLine1.getMeasuredWidth();
        // Empty text, or a buffer never allocated, clears both lines and skips splitting.
        if (TextUtils.isEmpty(text) || widths == null){
            tvLine1.setText("");
            tvLine2.setText("");
            return;
        }
        mPaint.getTextWidths(text ,widths);
        // find the first character that no longer fits on the first line
        int tmpWidth = 0;
        int end = 0;
        for (int i = 0; i < widths.length; i++) {
            // Each width is rounded up before summing. With a width of 100 and characters of 30.2
            // px, the sums run 31, 62, 93, 124, so end becomes 3 and the first line holds three
            // characters.
            tmpWidth += Math.ceil(widths[i]);
            if (tmpWidth > width) {
                end = i;
                break;
            }
        }
        // end stays 0 both when the whole text fits and when even the first character overflows;
        // either way all text goes on the first line and the second is blanked.
        if (end > 0){
            tvLine1.setText(text.substring(0, end));
            if (maxLine > 1){
                tvLine2.setVisibility(View.VISIBLE);
                tvLine2.setText(text.substring(end, text.length()));
            }
        }else {
            tvLine1.setText(text);
            tvLine2.setVisibility(View.VISIBLE);
            tvLine2.setText("");
        }
        tvLine1.setVisibility(View.VISIBLE);
    }

    public void setTextSize(float textSize){
        tvLine1.setTextSize(textSize);
        tvLine2.setTextSize(textSize);
    }

    public void setIconAndText(String icon , String text){
        if (TextUtils.isEmpty(icon)){
            sdvIcon.setVisibility(View.GONE);
            sdvIcon.setImageURI(null);
        }else {
            sdvIcon.setVisibility(View.VISIBLE);
            iconUrl = icon;
            sdvIcon.setImageURI(Uri.parse(iconUrl));
        }

        if (!TextUtils.isEmpty(text)){
            // getTextWidths fills one entry per character, so the buffer must match the text
            // length; empty text keeps the old buffer, and onMeasure skips such text.
            widths = new float[text.length()];
        }
        this.text = text;
        // The new text is actually split and shown in the onMeasure pass this triggers.
        requestLayout();
    }

    /**
     * A list larger than two matches none of the branches and leaves both icons as they were. The
     * text handling matches setIconAndText.
     */
    public void setIcon2AndText(List<String> icon , String text){
        if (icon.size()<1){
            sdvIcon.setVisibility(View.GONE);
            sdvIcon2.setVisibility(View.GONE);
            sdvIcon.setImageURI(null);
            sdvIcon2.setImageURI(null);
        }
        if (icon.size()==1){
            sdvIcon.setVisibility(View.VISIBLE);
            sdvIcon.setImageURI(Uri.parse(icon.get(0)));
            sdvIcon2.setVisibility(View.GONE);
            sdvIcon2.setImageURI(null);
        }
        if (icon.size()==2){
            sdvIcon.setVisibility(View.VISIBLE);
            sdvIcon.setImageURI(Uri.parse(icon.get(0)));
            sdvIcon2.setVisibility(View.VISIBLE);
            sdvIcon2.setImageURI(Uri.parse(icon.get(1)));
        }
        if (!TextUtils.isEmpty(text)){
            widths = new float[text.length()];
        }
        this.text = text;
        requestLayout();
    }

    public void setMaxLine(int maxLine){
        this.maxLine = maxLine;
    }

}
