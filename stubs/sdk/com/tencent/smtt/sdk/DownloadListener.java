/* Stand-in for Tencent X5's DownloadListener (not served by any registry): the system's listener. */
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
