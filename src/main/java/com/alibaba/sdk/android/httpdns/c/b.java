/*
 * Converts a Throwable into a numeric error code and a readable message, with a separate fixed
 * code from b(). The two mapping methods are independent and can be called in either order.
 */
package com.alibaba.sdk.android.httpdns.c;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.g;

import java.net.SocketTimeoutException;

public class b {

    public static int b(){
        return 0;
    }

    /**
     * The default 10000 applies to null and to any type not matched below. An instance of g
     * supplies its own code, and a SocketTimeoutException yields 10001.
     */
    public static int a(Throwable throwable){
        int code = 10000;
        if(throwable instanceof g){
            code = ((g) throwable).getErrorCode();
        }else if(throwable instanceof SocketTimeoutException){
            code = 10001;
        }
        return code;
    }

    public static String a_4(Throwable throwable){
        String message = "default error";
        // A non-empty message always wins, so a timeout carrying its own message returns that text
        // instead of the timeout text.
        if(throwable != null && !TextUtils.isEmpty(throwable.getMessage())){
            message = throwable.getMessage();
        }else if(throwable instanceof SocketTimeoutException){
            message = "time out exception";
        }
        return message;
    }

}
