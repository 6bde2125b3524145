/* Stand-in for the callback of Alibaba Baichuan's Taobao login (not served by any registry). */
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int code);

    void onFailure(int code, String msg);
}
