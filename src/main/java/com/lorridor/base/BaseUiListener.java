package com.lorridor.base;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorridor.utils.Logger;

/**
 * The QQ connect SDK's listener with the answers logged; callers override what they act on.
 */
public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        // String.valueOf lets a null response log as "null".
        Logger.debug("QQ", String.valueOf(response));
    }

    @Override
    public void onError(UiError uiError) {
        // Only errorMessage is logged.
        Logger.error("QQ error: " + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        Logger.debug("QQ", "cancel");
    }
}
