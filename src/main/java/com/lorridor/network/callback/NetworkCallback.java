/*
 * Single callback that takes a success flag and an untyped payload, which callers must cast.
 */
package com.lorridor.network.callback;

public interface NetworkCallback {
    void onResponse(boolean isOk, Object msgOrBean);
}
