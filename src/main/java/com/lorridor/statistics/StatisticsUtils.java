/*
 * Sends analytics events for network failures and timings, sharing, Alibaba payment results,
 * category scrolling, search, tab clicks, feedback, coupons and page views. Most methods build an
 * insertion-ordered LinkedHashMap of parameter strings keyed by StatisticsConstants and pass that
 * same map to MobclickAgent.onEvent and then to XsjStatHelper.onEvent, so both trackers receive
 * the same parameters. The two network methods and addPageShowTrace report only to MobclickAgent,
 * and the coupon methods add an int type to the XsjStatHelper call. Share and page-trace reporting
 * read user and SQB info from the XsjApp singleton each time they are called.
 */
package com.lorridor.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.lorridor.XsjApp;
import com.lorridor.bean.SortBar;
import com.lorridor.network.NetworkUtils;

import java.util.LinkedHashMap;

/**
 * Has no fields; every method is static and builds a fresh map per call, so no state carries over
 * between events.
 */
public class StatisticsUtils {

    /**
     * A null or empty code leaves out the response code key, while url is stored even if null;
     * code "500" with a url gives three keys in the order code, url, network type.
     */
    public static void addNetworkReqFailed(Context context, String code, String url) {
        LinkedHashMap<String, String> events = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(code))
            events.put(StatisticsConstants.NETWORK_RESP_CODE, code);
        events.put(StatisticsConstants.NETWORK_LOAD_FAILED_URL, url);
        events.put(StatisticsConstants.NETWORK_TYPE, NetworkUtils.getNetworkType());
        MobclickAgent.onEvent(context, StatisticsConstants.NETWORK_REQ_ERROR, events);
    }

    /**
     * Reports the time as a string label instead of a map, so a time of 320 is sent as "320毫秒";
     * the number is not rounded or grouped here.
     */
    public static void addNetworkReqTime(Context context, long time) {
        MobclickAgent.onEvent(context, StatisticsConstants.NETWORK_LOAD_DATA_TIME, time + "毫秒");
    }

    /**
     * Passes the link as the label to both trackers, with no parameter map.
     */
    public static void addCopyLinkEvent(Context context, String link) {
        MobclickAgent.onEvent(context, StatisticsConstants.COPY_LINK_EVENT, link);
        XsjStatHelper.onEvent(context, StatisticsConstants.COPY_LINK_EVENT, link);
    }

    public static void addShareEvent(Context context, String from, String shareTo, String shareLink) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        events.put(StatisticsConstants.SHARE_FROM, from);
        events.put(StatisticsConstants.SHARE_TO, shareTo);
        events.put(StatisticsConstants.SHARE_LINK, shareLink);
        // The event id depends on the current user: user info with a non-empty pid selects
        // FXK_SHARE_EVENT, while missing user info or an empty pid falls back to SHARE_EVENT;
        // getUserInfo() is called once for the null check and again for the pid.
        if (XsjApp.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(XsjApp.getInstance().getUserInfo().getPid())) {
            MobclickAgent.onEvent(context, StatisticsConstants.FXK_SHARE_EVENT, events);
            XsjStatHelper.onEvent(context, StatisticsConstants.FXK_SHARE_EVENT, events);
        } else {
            MobclickAgent.onEvent(context, StatisticsConstants.SHARE_EVENT, events);
            XsjStatHelper.onEvent(context, StatisticsConstants.SHARE_EVENT, events);
        }
    }

    /**
     * All four arguments are stored as given; the ALIBABA_PAY_RESULT constant serves as both the
     * event id and the key of the result parameter.
     */
    public static void addAlibabaPayResult(Context context, String result, String source, String outItemId, String isTK) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        events.put(StatisticsConstants.ALIBABA_PAY_RESULT, result);
        events.put(StatisticsConstants.ALIBABA_PAY_OUT_ITEM_ID, outItemId);
        events.put(StatisticsConstants.ALIBABA_PAY_SOURCE, source);
        events.put(StatisticsConstants.ALIBABA_PAY_IS_TK, isTK);
        MobclickAgent.onEvent(context, StatisticsConstants.ALIBABA_PAY_RESULT, events);
        XsjStatHelper.onEvent(context, StatisticsConstants.ALIBABA_PAY_RESULT, events);

    }

    public static void addCategoryLevel2ScrollEvent(Context context, SortBar item) {
        // A null SortBar is dropped and nothing is reported to either tracker.
        if (item != null) {
            LinkedHashMap<String, String> events = getEventBySortBar(item);
            MobclickAgent.onEvent(context, StatisticsConstants.CATEGORY_LEVEL_2_SCROLL_EVENT, events);
            XsjStatHelper.onEvent(context, StatisticsConstants.CATEGORY_LEVEL_2_SCROLL_EVENT, events);
        }
    }

    /**
     * Numeric fields are turned into text by adding them to an empty string, so a cid of 12
     * becomes "12"; the title and key are stored as returned.
     */
    private static LinkedHashMap<String, String> getEventBySortBar(SortBar item) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        events.put(StatisticsConstants.CATEGORY_CID, "" + item.getcId());
        events.put(StatisticsConstants.SORT_BAR_TITLE, item.getTitle());
        events.put(StatisticsConstants.SORT_BAR_KEY, item.getKey());
        events.put(StatisticsConstants.SORT_BAR_SORT, "" + item.getDefaultSort());
        events.put(StatisticsConstants.SORT_BAR_TYPE, "" + item.getType());
        return events;
    }

    public static void addSearchOnClickEvent(Context context, String searchKey, String topCategory) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        events.put(StatisticsConstants.SEARCH_KEY, searchKey);
        events.put(StatisticsConstants.TOP_CATEGORY, topCategory);
        MobclickAgent.onEvent(context, StatisticsConstants.SEARCH_CLICK_EVENT, events);
        XsjStatHelper.onEvent(context, StatisticsConstants.SEARCH_CLICK_EVENT, events);
    }

    public static void clickSuggestionFeedback(Context context, String userId) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        events.put(StatisticsConstants.USER_ID, userId);
        MobclickAgent.onEvent(context, StatisticsConstants.CLICK_SUGGESTION_FEEDBACK, events);
        XsjStatHelper.onEvent(context, StatisticsConstants.CLICK_SUGGESTION_FEEDBACK, events);
    }

    public static void addChosenTabClick(Context context, String tab) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        events.put(StatisticsConstants.TAB_ID, tab);
        MobclickAgent.onEvent(context, StatisticsConstants.CHOSEN_TAB_CLICK, events);
        XsjStatHelper.onEvent(context, StatisticsConstants.CHOSEN_TAB_CLICK, events);
    }

    /**
     * The boolean result is stored as text through result + "", giving "true" or "false".
     */
    public static void addWeiXinShareResult(Context context, boolean result, String from, String to, String shareLink) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        events.put(StatisticsConstants.SHARE_RESULT, result + "");
        events.put(StatisticsConstants.SHARE_FROM, from);
        events.put(StatisticsConstants.SHARE_TO, to);
        events.put(StatisticsConstants.SHARE_LINK, shareLink);
        MobclickAgent.onEvent(context, StatisticsConstants.SHARE_TO_WEIXIN_RESULT, events);
        XsjStatHelper.onEvent(context, StatisticsConstants.SHARE_TO_WEIXIN_RESULT, events);
    }

    /**
     * The time is stored as text; the trailing 0 passed to XsjStatHelper marks the record as a
     * coupon show, following the type comment.
     */
    public static void addCouponShowEvent(Context context, String id, String pid, long time) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        events.put(StatisticsConstants.ITEM_ID, id);
        events.put(StatisticsConstants.TIME, time + "");
        events.put(StatisticsConstants.PID, pid);
        MobclickAgent.onEvent(context, StatisticsConstants.COUPON_ITEM_SHOW_EVENT, events);
        // 统计类型 0: 券展示
        XsjStatHelper.onEvent(context, StatisticsConstants.COUPON_ITEM_SHOW_EVENT, events,
                0);
    }

    public static void addBcCouponClick(Context context, String id, String pid) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        events.put(StatisticsConstants.ITEM_ID, id);
        events.put(StatisticsConstants.PID, pid);
        MobclickAgent.onEvent(context, StatisticsConstants.BC_COUPON_ITEM_CLICK_EVENT, events);
        // 统计类型 1: 券点击
        XsjStatHelper.onEvent(context, StatisticsConstants.BC_COUPON_ITEM_CLICK_EVENT, events,
                1);
    }

    /**
     * Uses the same event id and type 1 as addBcCouponClick but adds no PID, so in reports the two
     * are told apart only by the missing pid key.
     */
    public static void addBcCouponTopicClick(Context context, String id) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        events.put(StatisticsConstants.ITEM_ID, id);
        MobclickAgent.onEvent(context, StatisticsConstants.BC_COUPON_ITEM_CLICK_EVENT, events);
        XsjStatHelper.onEvent(context, StatisticsConstants.BC_COUPON_ITEM_CLICK_EVENT, events,
                1);
    }

    /**
     * Only MobclickAgent receives this event, under whatever event id the caller passes.
     */
    public static void addPageShowTrace(Context context, String eventid) {
        LinkedHashMap<String, String> events = new LinkedHashMap<String, String>();
        // Both default to empty strings, so the pid and appid keys are present even when there is
        // no SQB info.
        String appId = "";
        String pid = "";
        if (XsjApp.getInstance().getSqbInfo()!=null){
            // The app id is turned into text by concatenating it with an empty string.
            appId = XsjApp.getInstance().getSqbInfo().getAppId()+"";
            pid = XsjApp.getInstance().getSqbInfo().getPid();

        }
        // PID is put before APPID, so the LinkedHashMap lists pid first.
        events.put(StatisticsConstants.PID, pid);
        events.put(StatisticsConstants.APPID, appId);
        MobclickAgent.onEvent(context, eventid, events);
    }

}
