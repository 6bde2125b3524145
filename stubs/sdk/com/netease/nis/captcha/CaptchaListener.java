/* Stand-in for the listener of NetEase Yidun's captcha (not served by any registry). */
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onValidate(String result, String validate, String message);

    void closeWindow();

    void onError(String errorMsg);

    void onCancel();

    void onReady(boolean ret);
}
