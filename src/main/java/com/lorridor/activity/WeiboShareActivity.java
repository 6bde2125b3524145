package com.lorridor.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen a Weibo share opens over its caller (SharedManager.shareToWeibo). Weibo answers the share's listener,
 * so the screen has nothing to show and closes.
 */
public class WeiboShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes straight after super.onCreate, so the screen never draws.
        finish();
    }
}
