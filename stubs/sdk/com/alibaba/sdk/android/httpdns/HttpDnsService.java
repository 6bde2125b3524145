/*
 * Alibaba HTTPDNS replacement (not served by any registry). It resolves a host from the system property
 * "httpdns.hosts", a comma-separated list of host=address pairs (an address may carry a port, e.g.
 * main.app-platform.example=127.0.0.1:8080), which points the app's hosts at this machine. Without the setting, or
 * when the degradation filter degrades the host, it resolves nothing and the app keeps its host.
 */
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public class HttpDnsService {

    public static final String HOSTS_PROPERTY = "httpdns.hosts";

    private DegradationFilter degradationFilter;

    public String getIpByHostAsync(String host) {
        if (degradationFilter != null && degradationFilter.shouldDegradeHttpDNS(host)) {
            return null;
        }
        String hosts = System.getProperty(HOSTS_PROPERTY, "");
        for (String pair : hosts.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equalsIgnoreCase(host)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    public void setDegradationFilter(DegradationFilter filter) {
        this.degradationFilter = filter;
    }

    /**
     * Pre-resolves nothing, unlike Alibaba HTTPDNS; this and the setters below ignore their
     * argument.
     */
    public void setPreResolveHosts(ArrayList<String> hosts) {
    }

    public void setExpiredIPEnabled(boolean enabled) {
    }

    public void setPreResolveAfterNetworkChanged(boolean enabled) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setTimeoutInterval(int timeoutMillis) {
    }
}
