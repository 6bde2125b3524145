/* Stand-in for lzyzsd's JsBridge CallBackFunction (not served by any registry): a handler's answer to the page. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
