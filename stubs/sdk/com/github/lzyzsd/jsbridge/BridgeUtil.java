/* Stand-in for lzyzsd's JsBridge BridgeUtil (not served by any registry): the scheme of the page's calls, which reach the web view's client as URLs. */
package com.github.lzyzsd.jsbridge;

public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
}
