/* Stand-in for Tencent's QQ connect SDK listener (not served by any registry): how QQ reports a share. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
