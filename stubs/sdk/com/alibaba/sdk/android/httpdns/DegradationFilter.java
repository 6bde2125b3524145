/* Alibaba HTTPDNS replacement (not served by any registry): when this says so, a host is not resolved. */
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String hostName);
}
