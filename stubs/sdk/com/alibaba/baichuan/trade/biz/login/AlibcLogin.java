/*
 * Stand-in for Alibaba Baichuan's Taobao login (a sign-in service, not served by any registry). There is no Taobao
 * account on this machine: no session exists until one is set, and nothing is made up.
 */
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {

    private static AlibcLogin instance;
    private Session session;

    public static synchronized AlibcLogin getInstance() {
        if (instance == null) {
            instance = new AlibcLogin();
        }
        return instance;
    }

    public Session getSession() {
        return session;
    }

    public boolean isLogin() {
        return session != null;
    }

    /** The Taobao login page cannot be shown here: it reports failure and makes no session. */
    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(-1, "淘宝授权服务不可用");
    }

    public void logout(AlibcLoginCallback callback) {
        session = null;
        callback.onSuccess(0);
    }
}
