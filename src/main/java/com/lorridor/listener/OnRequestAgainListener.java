/*
 * Declares one parameterless callback method, onRequestAgain, that returns nothing.
 */
package com.lorridor.listener;

public interface OnRequestAgainListener {
    void onRequestAgain();
}
