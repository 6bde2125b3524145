/*
 * Stand-in for NetEase Yidun's captcha (a human check, not served by any registry). No check can be shown here:
 * Validate reports that the check was not passed, with no validate token.
 */
package com.netease.nis.captcha;

import android.content.Context;

public class Captcha {
    private String captchaId;
    private CaptchaListener listener;

    public Captcha(Context context) {
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setDebug(boolean debug) {
    }

    public void setTimeout(long timeout) {
    }

    public boolean checkParams() {
        return captchaId != null && listener != null;
    }

    public void Validate() {
        listener.onValidate("false", "", "");
    }
}
