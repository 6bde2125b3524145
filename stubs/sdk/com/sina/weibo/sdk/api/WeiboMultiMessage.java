/* Stand-in for the Weibo SDK's message of text and image (not served by any registry). */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
