/* Stand-in for Tencent X5's SslError (not served by any registry): the callers read nothing of it. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
