/*
 * Declares one callback method, onDeleted, that receives an int position.
 */
package com.lorridor.listener;

public interface OnDeleteCallback {
    void onDeleted(int position);
}
