/*
 * A PopupWindow that, on API 24 and above, sets its height to the screen height below the anchor
 * before it shows as a drop-down.
 */
package com.lorridor.ui.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 解决 Android 7.0 上 showAsDropDown 铺满全屏的问题：高度取锚点下方剩余的屏幕高度
 */
public class Solve7PopupWindow extends PopupWindow {

    public Solve7PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Older versions keep the height passed to the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            // Fills rect with the anchor's visible bounds in window coordinates.
            anchor.getGlobalVisibleRect(rect);
            // With a screen 1920 px tall and an anchor bottom at 300, the height becomes 1620.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
