/* Stand-in for the Taobao login SDK's BridgeWebChromeClient (not served by any registry): the system's WebChromeClient with the old file chooser call. */
package com.ali.auth.third.ui.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
