/*
 * Stand-in for the activity-result hook of Alibaba's auth SDK (not served by any registry): the stand-in login opens
 * no screen, so no result is waiting for it.
 */
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
