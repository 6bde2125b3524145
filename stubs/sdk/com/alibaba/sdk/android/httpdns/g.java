/* Alibaba HTTPDNS replacement (not served by any registry): a resolution error with its code. */
package com.alibaba.sdk.android.httpdns;

public class g extends Exception {

    private final int errorCode;

    public g(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
