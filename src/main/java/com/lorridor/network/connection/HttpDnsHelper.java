/*
 * Wraps the HTTPDNS service in a lazily created singleton. initHttpDns must run first to obtain
 * the shared static service and set its options. After that, requestHost rewrites a URL so that
 * its host is replaced by a resolved IP. Before init, requestHost just returns an empty string.
 * getURL is a separate parse helper that returns null for a bad URL.
 */
package com.lorridor.network.connection;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.lorridor.XsjApp;
import com.lorridor.network.NetworkUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class HttpDnsHelper {

    private static HttpDnsHelper instance = null;
    /**
     * HTTPDNS 的对外服务接口。
     */
    private static HttpDnsService httpdns = null;

    private static String TAG = "HttpDnsHelper";

    /**
     * Synchronized so that two threads cannot each create an instance on the first call.
     */
    public synchronized static HttpDnsHelper getInstance() {
        if (instance == null) {
            instance = new HttpDnsHelper();
        }
        return instance;
    }

    /**
     * Returns true in every case, even when getService gives null. In that case the options are
     * skipped, and the pre-resolve step does nothing because of its own null check.
     */
    public boolean initHttpDns(Context context) {
        httpdns = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
        setPreResoveHosts();

        if (httpdns != null) {
            //设置过期ip可延期。
            httpdns.setExpiredIPEnabled(true);
            //在网络环境切换后，可重新解析。
            httpdns.setPreResolveAfterNetworkChanged(true);
            setDegrationFilter();

            httpdns.setLogEnabled(true);

            //设置解析超时时间。
            httpdns.setTimeoutInterval(5000);
        }

        return true;
    }

    /*
     解析域名并替换URL中的host，解析失败时返回空字符串
     */
    public String requestHost(String srcURL) {
        Log.d(TAG, "requestHost URL=" + srcURL);
        if (httpdns == null) return "";
        final String originalUrl = srcURL;
        URL url = null;
        try {
            url = new URL(originalUrl);
            String ip = null;
            // The async lookup answers from cache and may return null while resolution is still
            // pending. A null result falls through to the empty-string return.
            ip = httpdns.getIpByHostAsync(url.getHost());
            if (ip != null) {
                String host = url.getHost();
                //替换host
                return originalUrl.replaceFirst(host,
                        ip);
            }
        } catch (Throwable e) {
            Log.e(TAG, "normal request failed.", e);
        }
        return "";
    }

    public URL getURL(String srcURL) {
        final String originalUrl = srcURL;
        URL url = null;
        try {
            url = new URL(originalUrl);
        } catch (Throwable e) {
            Log.e(TAG, "normal request failed.", e);
        }
        return url;
    }

    //设置预解析域名
    private void setPreResoveHosts() {
        if (httpdns != null)
            httpdns.setPreResolveHosts(new ArrayList<>(
                    Arrays.asList(new String[]{"http://shop-api.example/api/"})));
    }

    //降级策略设置
    private void setDegrationFilter() {
        DegradationFilter filter = new DegradationFilter() {
            @Override
            public boolean shouldDegradeHttpDNS(String hostName) {
                // Degrading makes the SDK skip HTTPDNS for that name. Any other name is degraded
                // only when NetworkUtils.isWifiProxy reports true for the app context.
                if (hostName.equals("http://shop-api.example/api/")) {
                    return true;
                }

                return NetworkUtils.isWifiProxy(XsjApp.getContext());
            }
        };
        if (httpdns != null) httpdns.setDegradationFilter(filter);
    }
}
