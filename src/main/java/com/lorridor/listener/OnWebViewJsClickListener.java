/*
 * Declares one callback method, onJsClick, that receives a String data argument.
 */
package com.lorridor.listener;

public interface OnWebViewJsClickListener {
    void onJsClick(String data);
}
