/*
 * Stand-in for Alibaba Baichuan's trade SDK (not served by any registry): initialises at once and keeps the
 * taoke parameters it is given.
 */
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {

    private static AlibcTaokeParams taokeParams;

    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        callback.onSuccess();
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }

    /** Nothing is held here to release. */
    public static void destory() {
    }
}
