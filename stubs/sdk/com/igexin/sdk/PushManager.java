/*
 * Stand-in for the Getui push SDK (not served by any registry): keeps whether push is on; no push server is reached.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static PushManager instance;
    private boolean pushOn;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    /** Reports to Getui's server that a message was shown: there is none here, so nothing is sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    /** The id Getui's server gives this device: none here, so empty. */
    public String getClientid(Context context) {
        return "";
    }
}
