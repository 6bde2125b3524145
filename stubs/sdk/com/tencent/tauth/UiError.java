/* Stand-in for the error of Tencent's QQ connect SDK (not served by any registry). */
package com.tencent.tauth;

public class UiError {
    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
