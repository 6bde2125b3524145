/*
 * Single-method callback that receives the position of a selected tab.
 */
package com.lorridor.ui.ScrollIndicator.base;

public interface TabSelectedListener{
    public void onItemSelected(int position);
}
