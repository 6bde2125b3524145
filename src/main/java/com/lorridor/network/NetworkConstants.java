/*
 * Shared constants: connection and read timeouts, network type codes, server status codes, and the
 * JSON key names status, code, msg and result.
 */
package com.lorridor.network;

public class NetworkConstants {

    public static final int CONNECTION_TIME_OUT = 10;
    public static final int READ_TIME_OUT = 30;

    /**
     * The failure value is -1, which keeps it apart from the positive mobile and wifi codes.
     */
    public static final int NETWORK_TYPE_FAIL = -1;
    public static final int NETWORK_TYPE_MOBILE = 1;
    public static final int NETWORK_TYPE_WIFI = 2;

    public static final int STATUS_SUCCESS = 1001;
    public static final int STATUS_UNLOGIN = 1002;
    public static final int STATUS_REPEAT = 1007;
    public static final int TOPIC_DELETED = 40400;

    public static final String JSON_STATUS = "status";
    public static final String JSON_STATUS_CODE = "code";
    public static final String JSON_STATUS_MSG = "msg";
    public static final String JSON_RESULT = "result";

}
