/* Stand-in for the Weibo share SDK's API (not served by any registry). */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean registerApp();
}
