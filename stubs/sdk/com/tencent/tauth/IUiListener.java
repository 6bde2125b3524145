/* Stand-in for the listener of Tencent's QQ connect SDK (not served by any registry). */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
