/* Stand-in for the Taobao user of Alibaba's auth SDK (not served by any registry). */
package com.ali.auth.third.core.model;

public class User {
    public String nick;
    public String avatarUrl;
    public String openId;
    public String openSid;
}
