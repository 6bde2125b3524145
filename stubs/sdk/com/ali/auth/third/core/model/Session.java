/* Stand-in for the Taobao login session of Alibaba's auth SDK (not served by any registry). */
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
    public String avatarUrl;
    public String openId;
    public String openSid;
}
