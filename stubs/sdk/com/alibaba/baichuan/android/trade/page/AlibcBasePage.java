/* Stand-in for Alibaba Baichuan's page (not served by any registry): a Taobao page, by its URL. */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    public abstract String getUrl();
}
