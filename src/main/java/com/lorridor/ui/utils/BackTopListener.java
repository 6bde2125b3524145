/*
 * Single-method callback invoked to signal a back-to-top action.
 */
package com.lorridor.ui.utils;

public interface BackTopListener {
    void onBackTop();
}
