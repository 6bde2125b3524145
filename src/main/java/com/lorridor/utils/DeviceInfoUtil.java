/*
 * Reads facts about the running app and device: app label, version code, a version name with its
 * dots removed, the channel ID from manifest meta-data, Wi-Fi MAC, subscriber ID, active network
 * type, IMEI and a derived device ID. Most public methods catch their own exceptions and return a
 * fallback ("unknown", 0, "", null or -1) instead of throwing. getAppName goes through
 * getPackageName, and getChannelId goes through getMetaData. The only shared state is the cached
 * deviceId, which the first getDeviceId call fills.
 */
package com.lorridor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceInfoUtil {
    /**
     * Cache for getDeviceId; once it is non-empty, every later call in the process returns it
     * without reading telephony or settings again.
     */
    private static String deviceId = null;
    /**
     * Returns the package's label, or "unknown" if the lookup or the cast of the label to String
     * throws. If getPackageName fails it returns "", so getApplicationInfo throws and the fallback
     * is used.
     */
    public static String getAppName(Context context) {
        String appName="unknown";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    getPackageName(context), 0);
            appName = (String) (applicationInfo != null ? packageManager
                    .getApplicationLabel(applicationInfo) : "unknown");
        } catch (Exception e) {

        }
        return appName;
    }

    /**
     * Returns the package's integer versionCode, or 0 if the lookup throws.
     */
    public static int getAppVersionCode(Context context){
        int versionCode = 0;

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            versionCode = info.versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    /**
     * 获取版本名称，如：2.1.1变成211
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = "121";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            String versionName = info.versionName;
            if (versionName.split("\\.").length > 3) {
                versionName = versionName.substring(0, versionName.lastIndexOf("."));
            }
            appVersionName = versionName.replace(".", "");
        } catch (Exception e) {

        }
        return appVersionName;
    }



    /**
     * 获取packagename
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch(Exception e) {
            Logger.error("get package name error.");
        }
        return packageName;
    }


    /**
     * get total memory
     * @return
     */
    private static int getTotalMemory() {
        String str1 = "/proc/meminfo";
        int initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String str2 = localBufferedReader.readLine();
            initial_memory = Integer.valueOf(str2.split("\\s+")[1]).intValue() / 1024;
            localBufferedReader.close();

        } catch (Exception e) {
        }
        return initial_memory;
    }

    /**
     * get localmac
     * @param context
     * @return
     */

    public static String getLocalMacAddress(Context context) {
        // Returns "" when Wi-Fi has no connection info or a call throws; otherwise returns the MAC
        // string as WifiInfo reports it.
        String macAddress = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if(info == null) {
                macAddress = "";
            } else {
                macAddress = info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * 获取后台自定义数据中的值
     * @param context
     * @return 返回Bundle
     * @throws Exception
     */
    private static Bundle getMetaData(Context context) throws Exception{
        // GET_META_DATA is needed for metaData to be filled. A missing package throws
        // NameNotFoundException to the caller.
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle bundle = info.metaData;
        // A manifest with no meta-data gives null here, which becomes an empty Bundle so callers
        // can use getString without a null check.
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }


    /**
     * 获取渠道Id
     * @param context
     * @return
     */
    public static String getChannelId(Context context) {
        String channelId = "";
        try {
            // Bundle.getString returns null when the key is absent or holds a non-String value,
            // such as a number that the manifest stored as an integer.
            channelId = getMetaData(context).getString("XSJ_CHANNEL_ID");
        } catch (Exception e) {
            Logger.p(e);
        }
        // Both null and empty end here, so the caller always gets a non-null string, with ""
        // meaning no channel.
        if(TextUtils.isEmpty(channelId)) {
            Logger.error("get channel id error");
            channelId = "";
        }
        return channelId;
    }

    /**
     * 根据获取运营商标识
     * @param IMSI
     * @return
     */
    private static String getProvidersName(String IMSI) {
        String ProvidersName;
        if (IMSI == null) {
            ProvidersName = "4";
        } else if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
                || IMSI.startsWith("46007")) {
            ProvidersName = "1";
        } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
            ProvidersName = "2";
        } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
            ProvidersName = "3";
        } else {
            ProvidersName = "0";
        }
        return ProvidersName;
    }

    /**
     * 获取手机sim卡标识
     * @param context
     * @return
     */
    public static String getPhoneImsi(Context context) {
        String imsi = null;
        TelephonyManager mTelephonyManager = (TelephonyManager) context
                .getSystemService(context.TELEPHONY_SERVICE);
        //先取出imsi,可能会抛出异常，需捕获
        try {
            // The call can throw, for example a SecurityException without phone-state permission;
            // that case is treated like a null result.
            imsi = mTelephonyManager.getSubscriberId();
        } catch (Exception e) {

        }
        //双卡
        if (imsi == null) {
            // Found by reflection because the method is not in the public TelephonyManager API.
            // Slot 1 is tried before slot 0, and a missing method or a failed invoke leaves imsi
            // null, which is then returned.
            Class<?> tmClass = mTelephonyManager.getClass();
            Method getImsiMethod;
            try {
                getImsiMethod = tmClass.getMethod("getSubscriberIdGemini", int.class);
                if (getImsiMethod != null) {
                    imsi = (String) getImsiMethod.invoke(mTelephonyManager, 1);
                    if (imsi == null) {
                        imsi = (String) getImsiMethod.invoke(mTelephonyManager, 0);
                    }
                }
            } catch (Throwable e) {

            }
        }
        return imsi;
    }


    /**
     * 获取网络类型
     * @return
     */
    public static int getNetworkType(Context context) {
        // Gives 1 for mobile, 2 for Wi-Fi, and -1 when no network is active, another type such as
        // Ethernet is active, or the lookup throws.
        int netType = -1;//未知
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    netType = 1;//2g/3g/4g
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = 2;
                }

            }
        } catch (Exception e) {
            Logger.p(e);
        }
        return netType;
    }

    public static String getImei(Context cxt){
        String ret = "";
        try{
            TelephonyManager telMgr = (TelephonyManager) cxt
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Returns whatever getDeviceId gives, which can be null; only an exception leaves the
            // initial "".
            ret = telMgr.getDeviceId();
        }catch (Exception e){
        }
        return ret;
    }

    public static String getDeviceId(final Context c) {
        if(TextUtils.isEmpty(deviceId)){
            try {
                TelephonyManager telMgr = (TelephonyManager) c
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // String concatenation turns a null from any of these sources into the text
                // "null", so the hashCode calls below never see null.
                final String tmDevice = "" + telMgr.getDeviceId();
                final String androidId = ""
                        + android.provider.Settings.Secure.getString(
                        c.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
                final String tmSerial = "" + telMgr.getSimSerialNumber();
                // The ANDROID_ID hash, widened from int to long, fills the UUID's high 64 bits.
                // The low 64 bits combine the device ID hash, shifted into the upper half, with
                // the SIM serial hash.
                UUID deviceUuid = new UUID(androidId.hashCode(),
                        ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
                deviceId = deviceUuid.toString();

            } catch (Exception e) {
            }
            // Reached when the telephony path threw. The ANDROID_ID text alone becomes the ID, and
            // concatenation keeps it non-empty.
            if(TextUtils.isEmpty(deviceId)){
                deviceId = "" + android.provider.Settings.Secure.getString(c.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
            }
        }
        // Logged on every call, cache hits included.
        Logger.debug("deviceId:" + deviceId);
        return deviceId;
    }
}
