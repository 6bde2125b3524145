/*
 * Declares one callback method that receives an Android Message object.
 */
package com.lorridor.handler;

import android.os.Message;

public interface IHandler {
    void handlerMessage(Message msg);
}
