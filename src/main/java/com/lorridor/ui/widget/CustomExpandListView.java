/*
 * An ExpandableListView that adds only the XML-inflation constructor; all of its behaviour is
 * inherited.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 团队成员列表：成员一行，点开是其收益明细
 */
public class CustomExpandListView extends ExpandableListView {

    public CustomExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
