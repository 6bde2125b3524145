/*
 * Holds the process-wide default upload mode, which XsjStatHelper.saveEvent applies whenever an
 * event is given a negative mode of its own.
 */
package com.lorridor.statistics.config;

public class Config {

    public static final int UPLOAD_TYPE_REAL_TIME = 1;
    public static final int UPLOAD_TYPE_LOG_THRESHOLD = 0;
    public static final int UPLOAD_TYPE_TIMING = 2;
    public static final int UPLOAD_TYPE_OPEN_APP = 3;

    private static int uploadType = UPLOAD_TYPE_LOG_THRESHOLD;

    public static void setUploadType(int uploadType) {
        Config.uploadType = uploadType;
    }

    public static int getUploadType() {
        return uploadType;
    }
}
