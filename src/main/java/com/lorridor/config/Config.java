package com.lorridor.config;

import com.lorridor.BuildConfig;

/**
 * Build switches: the debug API host and the log output.
 */
public class Config {

    /**
     * Created lazily on first use and guarded by the class lock in getInstance.
     */
    private static Config instance;

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    /**
     * The value is fixed when the app is built and cannot change at run time.
     */
    public boolean isDebugMode() {
        return BuildConfig.NET_DEBUG;
    }

    public boolean isOpenLog() {
        return BuildConfig.OPEN_LOG;
    }
}
