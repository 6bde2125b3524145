/* Stand-in for lzyzsd's JsBridge DefaultHandler (not served by any registry): a call no handler is registered for is answered with nothing. */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack("");
    }
}
