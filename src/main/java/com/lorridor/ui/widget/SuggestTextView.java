/*
 * A TextView that colours every match of a given piece of text inside the line it shows.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A suggestion line: the part the user typed stands out in its own colour.
 */
public class SuggestTextView extends TextView {

    public SuggestTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpecifiedTextsColor(String text, String specified, int color) {
        SpannableString span = new SpannableString(text);
        // An empty or null piece sets the text with no colouring.
        if (!TextUtils.isEmpty(specified)) {
            // The search resumes after the end of the previous match, so matches never overlap: in
            // "aaa", "aa" colours only characters 0 and 1. Matching is case-sensitive.
            for (int i = text.indexOf(specified); i >= 0; i = text.indexOf(specified, i + specified.length())) {
                // Each match gets its own span object; one span instance can cover only one range.
                span.setSpan(new ForegroundColorSpan(color), i, i + specified.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(span);
    }
}
