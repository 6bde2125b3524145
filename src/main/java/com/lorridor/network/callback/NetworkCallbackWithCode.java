/*
 * Adds an overload that also takes a status code, and stubs the two-argument version as a no-op.
 */
package com.lorridor.network.callback;

public abstract class NetworkCallbackWithCode implements NetworkCallback {

    public abstract void onResponse(boolean isOk, int code, Object msgOrBean);

    public void onResponse(boolean isOk, Object msgOrBean){};
}
