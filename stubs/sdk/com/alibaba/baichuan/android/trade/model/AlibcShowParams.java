/* Stand-in for Alibaba Baichuan's show parameters (not served by any registry). */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private final OpenType openType;
    private final boolean isClose;
    private String clientType;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }

    /** Which client app the page prefers (taobao_scheme, tmall_scheme). */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
