/* Stand-in for Tencent X5's SslErrorHandler (not served by any registry): cancels the system's request. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
