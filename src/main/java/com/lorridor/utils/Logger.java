/*
 * Wraps android.util.Log so that a call writes only when Config.getInstance().isOpenLog() is true,
 * checked on every call. Overloads without a tag parameter use TAG, and the varargs debug forms
 * run String.format only when arguments are passed.
 */
package com.lorridor.utils;

import android.util.Log;

import com.lorridor.config.Config;

public class Logger {
    /**
     * Tag used by the overloads that take no tag argument.
     */
    public static final String TAG = "LorriDor";

    public static void error(String tag,String msg,Throwable throwable){
        if (Config.getInstance().isOpenLog()) {
            Log.e(tag,msg);
        }
    }
    public static void error(String msg){
        if (Config.getInstance().isOpenLog()) {
            Log.e(TAG,msg);
        }
    }

    public static void debug(String tag,String msg){
        if (Config.getInstance().isOpenLog()) {
            Log.d(tag,msg);
        }
    }
    public static void debug(String tag,String msg,Object ... objects){
        if (Config.getInstance().isOpenLog()) {
            if(objects.length > 0){
                msg = String.format(msg,objects);
            }
            Log.d(tag,msg);
        }
    }

    public static void debug(String msg,Object ... objects){
        if (Config.getInstance().isOpenLog()) {
            // With arguments, debug("id %d", 5) logs "id 5", and a pattern that does not match its
            // arguments throws from String.format. With no arguments, the message is logged
            // unformatted.
            if(objects.length > 0){
                msg = String.format(msg,objects);
            }
            Log.d(TAG,msg);
        }
    }

    public static void debug(String msg){
        if (Config.getInstance().isOpenLog()) {
            Log.d(TAG,msg);
        }
    }

    public static void logD(String TAG, String str) {
        if (Config.getInstance().isOpenLog()) {
            Log.d(TAG, str);
        }
    }

    public static void i(String TAG, String str) {
        if (Config.getInstance().isOpenLog()) {
            Log.i(TAG, str);
        }
    }

    public static void d(String TAG, String str) {
        if (Config.getInstance().isOpenLog()) {
            Log.d(TAG, str);
        }
    }

    public static void w(String TAG, String str) {
        if (Config.getInstance().isOpenLog()) {
            Log.w(TAG, str);
        }
    }

    public static void e(String TAG, String str) {
        if (Config.getInstance().isOpenLog()) {
            Log.e(TAG, str);
        }
    }

    /**
     * Prints the stack trace to standard error instead of through Log, gated like the other
     * methods.
     */
    public static void p(Throwable str) {
        if (Config.getInstance().isOpenLog()) {
            str.printStackTrace();
        }
    }
}
