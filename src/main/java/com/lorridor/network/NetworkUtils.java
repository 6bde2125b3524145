/*
 * Reports the device's current connection either as an int code from DeviceInfoUtil or as a label
 * worked out here from ConnectivityManager. It also checks for a JVM HTTP proxy while on wifi. The
 * no-argument getNetworkType uses XsjApp's context, so callers without a Context can use it.
 */
package com.lorridor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorridor.XsjApp;
import com.lorridor.utils.DeviceInfoUtil;

public class NetworkUtils {

    /** -1 no network, 1 mobile, 2 wifi (NetworkConstants). */
    public static int getNetworkConnectType(Context context) {
        return DeviceInfoUtil.getNetworkType(context);
    }

    public static String getNetworkType() {
        return getNetworkType(XsjApp.getContext());
    }

    /** "wifi", "2g", "3g", "4g", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        // Any exception, such as a null context or a missing connectivity service, makes the
        // result "none".
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Only non-wifi connections reach here. Any subtype not listed, for example UMTS or
            // HSPA, gives "3g".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                // A subtype the telephony layer reports as unknown gives the generic "mobile".
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return "mobile";
                default:
                    return "3g";
            }
        } catch (Exception e) {
            return "none";
        }
    }

    /** True when the device is on wifi through a proxy. */
    public static boolean isWifiProxy(Context context) {
        if (getNetworkConnectType(context) != NetworkConstants.NETWORK_TYPE_WIFI) {
            return false;
        }
        // Reads the JVM proxy system properties, and both host and port must be non-empty. A
        // non-wifi connection returns false above before these are read.
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port);
    }
}
