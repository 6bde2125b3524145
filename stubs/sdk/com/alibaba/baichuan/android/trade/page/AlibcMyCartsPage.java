/* Stand-in for Alibaba Baichuan's shopping cart page (not served by any registry): the Taobao cart page. */
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
    @Override
    public String getUrl() {
        return "https://h5.m.taobao.com/mlapp/cart.html";
    }
}
