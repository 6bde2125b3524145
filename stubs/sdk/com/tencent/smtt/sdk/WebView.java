/* Stand-in for Tencent X5's WebView (not served by any registry): the system's android.webkit.WebView, which takes X5's clients. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
