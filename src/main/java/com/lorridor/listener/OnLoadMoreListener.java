/*
 * Declares one parameterless callback method, onLoadMore, that returns nothing.
 */
package com.lorridor.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
