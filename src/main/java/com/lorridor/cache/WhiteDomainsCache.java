package com.lorridor.cache;

import android.net.Uri;

import com.lorridor.XsjApp;
import com.lorridor.bean.ConfigInfo;

import java.util.List;

/**
 * The domains an own page may reach over plain http: ConfigInfo.whiteDomains of the start-up configuration (654).
 */
public class WhiteDomainsCache {

    /**
     * Matches the exact host or any subdomain of it. For example, "a.example.com" matches
     * "example.com", but "badexample.com" does not.
     */
    public static boolean isWhiteDomain(String url) {
        ConfigInfo config = XsjApp.getInstance().getConfigInfo();
        List<String> domains = config == null ? null : config.getWhiteDomains();
        // A URL without a host, such as a relative path, gives null here.
        String host = Uri.parse(url).getHost();
        // With no configuration, no domain list or no host, every URL is refused.
        if (domains == null || host == null) {
            return false;
        }
        for (String domain : domains) {
            // The leading dot keeps a bare suffix from counting as a subdomain.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
