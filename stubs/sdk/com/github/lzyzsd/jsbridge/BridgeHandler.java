/* Stand-in for lzyzsd's JsBridge BridgeHandler (not served by any registry): what a page's call by name runs. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
