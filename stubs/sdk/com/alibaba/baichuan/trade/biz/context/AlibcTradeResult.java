/* Stand-in for Alibaba Baichuan's trade result (not served by any registry); the stand-in never makes one up. */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
