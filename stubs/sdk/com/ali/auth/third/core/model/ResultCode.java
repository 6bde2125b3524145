/* Stand-in for the result codes of Alibaba's auth SDK (not served by any registry): the code of a user's cancel. */
package com.ali.auth.third.core.model;

public class ResultCode {

    public static final ResultCode USER_CANCEL = new ResultCode(10003);

    public final int code;

    private ResultCode(int code) {
        this.code = code;
    }
}
