/*
 * Declares one callback method, callback, that receives a single boolean flag.
 */
package com.lorridor.listener;

public interface OnWechatListener {
    void callback(boolean is);
}
