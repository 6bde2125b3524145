/*
 * Holds the strings that the statistics helpers send to the analytics SDK: some are event ids
 * passed to onEvent, others are keys in the parameter maps attached to those events, so changing a
 * value renames the event or column in reported data.
 */
package com.lorridor.statistics;

/**
 * 用于创建事件统计id
 */
public class StatisticsConstants {

    /**
     * Event id for a search; StatisticsUtils.addSearchOnClickEvent sends it with SEARCH_KEY and
     * TOP_CATEGORY as its two parameter keys, each holding the caller's string as given.
     */
    public static final String SEARCH_CLICK_EVENT = "search_click_event";
    public static final String SEARCH_KEY = "search_key";
    public static final String TOP_CATEGORY = "top_category";

    /**
     * addAlibabaPayResult uses this constant twice, as the event id and as the key of the result
     * parameter, so the event and its result column carry the same name.
     */
    public static final String ALIBABA_PAY_RESULT = "alibaba_pay_result";
    /**
     * addAlibabaPayResult puts the out item id before the source, the opposite of the declaration
     * order here, and the LinkedHashMap keeps that insertion order.
     */
    public static final String ALIBABA_PAY_SOURCE = "alibaba_pay_source";
    public static final String ALIBABA_PAY_OUT_ITEM_ID = "alibaba_pay_out_item_id";
    /**
     * Key for the isTK argument, stored as the caller passes it; the method does not check or
     * convert it.
     */
    public static final String ALIBABA_PAY_IS_TK = "alibaba_pay_is_tk";

    public static final String CATEGORY_LEVEL_2_TITLE_CLICK_EVENT = "category_l2_title_click";

    public static final String CATEGORY_LEVEL_1_ITEM_CLICK_EVENT = "category_l1_item_click";

    /**
     * Event id sent by addCategoryLevel2ScrollEvent, whose parameters come from getEventBySortBar
     * using CATEGORY_CID and the SORT_BAR_* keys.
     */
    public static final String CATEGORY_LEVEL_2_SCROLL_EVENT = "category_l2_scroll_event";

    public static final String BANNER_CLICK_EVENT = "banner_click_event";
    public static final String BANNER_ID = "banner_id";

    public static final String CATEGORY_INDEX_ITEM_CLICK_EVENT = "category_index_item_click";
    public static final String CATEGORY_MENU_TITLE_CLICK_EVENT = "category_menu_title_click";
    public static final String CATEGORY_MENU_ITEM_CLICK_EVENT = "category_menu_item_click";

    public static final String DETAIL_ITEM_BUY_TAOBAO_CLICK_EVENT = "detail_item_taobao_buy_click";
    public static final String DETAIL_ITEM_BUY_TMALL_CLICK_EVENT = "detail_item_tmall_buy_click";
    public static final String DETAIL_ITEM_EVALUATION_CLICK_EVENT = "detail_item_evaluation_click";

    // 详情页底部 收藏 / 取消收藏
    public static final String DETAIL_ITEM_FAV_ADD_EVENT = "detail_item_fav_add";
    public static final String DETAIL_ITEM_FAV_DEL_EVENT = "detail_item_fav_del";

    public static final String SHOP_ID = "shop_id";

    /**
     * Event id sent by addChosenTabClick, with TAB_ID holding the tab string.
     */
    public static final String CHOSEN_TAB_CLICK = "chosen_tab_click";
    public static final String TAB_ID = "tab_id";

    public static final String INDEX_TOPIC_CLICK = "index_topic_click";

    public static final String MY_FOLLOW_CLICK_ITEM = "my_follow_click_item";

    /**
     * Generic parameter keys shared by several events; addCouponShowEvent, for example, puts the
     * coupon id under ITEM_ID and the time under TIME, turning a time of 1500 into the text
     * "1500".
     */
    public static final String FROM = "from";
    public static final String LINK = "link";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_TYPE = "item_type";
    public static final String TIME = "time";
    /**
     * Event id for a coupon being shown; its parameter map holds ITEM_ID, TIME and PID, and the
     * XsjStatHelper call also passes type 0.
     */
    public static final String COUPON_ITEM_SHOW_EVENT = "coupon_item_show_event";
    public static final String FEED_ITEM_SHOW_EVENT = "feed_item_show_event";
    public static final String ITEM_H5_BUY_EVENT = "item_h5_buy_event";

    /**
     * Key that clickSuggestionFeedback uses for its userId argument.
     */
    public static final String USER_ID = "user_id";

    public static final String BRAND_ITEM_GRID_ITEM_EVENT = "brand_item_grid_item_event";

    /**
     * The value keeps its mixed case, so the reported key is exactly brand_ITEM_ID and will not
     * match a lower-case key with the same letters.
     */
    public static final  String BRAND_ITEM_ID = "brand_ITEM_ID";
    public static final String BRAND_ITEM_ONCLICK_EVENT = "brand_item_onclick_event";

    public static final String BRAND_BANNER_ONCLICK_EVENT = "brand_banner_onclick_event";

    public static final String BRAND_DETAIL_MORE = "brand_detail_more";

    public static final String BRAND_DETAIL_ITEM_CLICK_EVENT = "brand_detail_item_click_event";

    public static final String BANNER_LINK = "banner_link";
    public static final String BRAND_FROM = "brand_from";
    public static final String BRAND_FROM_SHOP_LIST = "brand_from_shop_list";



    /**
     * Event id used by addCopyLinkEvent, which passes the link itself as the event label instead
     * of a parameter map.
     */
    public static final String COPY_LINK_EVENT = "copy_link";
    public static final String SHARE_EVENT = "share_event";
    /**
     * addShareEvent picks this id instead of SHARE_EVENT when the app's user info has a non-empty
     * pid; otherwise SHARE_EVENT is sent, with the same three parameters either way.
     */
    public static final String FXK_SHARE_EVENT = "fxk_share_event";
    /**
     * Holds the same string as SHARE_LINK, so this event id and that parameter key read the same
     * in reports.
     */
    public static final String SHARE_LINK_EVENT = "share_link";

    /**
     * The key actually reported is share_flag; addShareEvent and addWeiXinShareResult put the
     * share source string under it.
     */
    public static final String SHARE_FROM = "share_flag";
    public static final String SHARE_FROM_STYLE_DETAIL = "share_from_style_detail";
    public static final String SHARE_FROM_TOPIC = "share_from_topic";
    public static final String SHARE_FROM_WEB_VIEW = "share_from_web_view";
    public static final String SHARE_FROM_FEED = "share_from_feed";


    /**
     * Key for the share destination string in addShareEvent and addWeiXinShareResult.
     */
    public static final String SHARE_TO = "share_to";
    public static final String SHARE_TO_WEIBO = "share_to_weibo";
    public static final String SHARE_TO_WEIXIN_USER = "share_to_weixin_user";
    public static final String SHARE_TO_WEIXIN_ZONE = "share_to_weixin_zone";
    /**
     * Event id sent by addWeiXinShareResult together with SHARE_RESULT, SHARE_FROM, SHARE_TO and
     * SHARE_LINK parameters.
     */
    public static final String SHARE_TO_WEIXIN_RESULT = "share_to_weixin_result";
    public static final String SHARE_TO_QQ_USER = "share_to_qq_user";
    public static final String SHARE_TO_QQ_ZONE = "share_to_qq_zone";
    /**
     * Holds the share outcome boolean as text, so a successful share reports "true" and a failed
     * one "false".
     */
    public static final String SHARE_RESULT = "share_result";
    /**
     * Key for the shared link in both share reporters; because it equals SHARE_LINK_EVENT, the two
     * constants can be used interchangeably.
     */
    public static final String SHARE_LINK = "share_link";

    public static final String WALL_ITEM_ON_CLICK_EVENT = "wall_item_click";
    public static final String WALL_ITEM_LOAD_MORE_EVENT = "load_more_event";
    public static final String WALL_ITEM_LOAD_DATA = "load_data_event";

    /**
     * Same value as ITEM_ID, so both names produce the item_id key, and putting both into one map
     * leaves a single entry holding the later value.
     */
    public static final String WALL_ITEM_ID = "item_id";
    public static final String WALL_ITEM_CID = "item_cid";
    public static final String WALL_ITEM_RCID = "item_rcid";
    /**
     * The reported key is just source, with no wall_ prefix.
     */
    public static final String WALL_ITEM_SOURCE = "source";

    /**
     * 福利 -- 折扣详情 -- 收藏
     */
    public static final String WALL_ITEM_FAV_ADD_EVENT = "wall_item_fav_add";

    /**
     * 福利 -- 折扣详情 -- 取消收藏
     */
    public static final String WALL_ITEM_FAV_DEL_EVENT = "wall_item_fav_del";

    /**
     * 搭配 -- 搭配列表 -- 收藏
     */
    public static final String STYLE_LIST_ITEM_FAV_ADD_EVENT = "style_list_item_fav_add_event";
    /**
     * 搭配 -- 搭配列表 -- 取消收藏
     */
    public static final String STYLE_LIST_ITEM_FAV_DEL_EVENT = "style_list_item_fav_del_event";

    /**
     *  搭配 -- 搭配列表 -- 收藏 -- 是否已经收藏
     */
    public static final String WALL_ITEM_IS_FAV = "is_fav";

    /**
     * 搭配 -- 搭配列表 -- 评分数量
     */
    public static final String WALL_ITEM_RATE_COUNT = "rate_count";

    /**
     * 搭配 -- 搭配列表 -- 评分
     */
    public static final String WALL_ITEM_RATE = "rate";

    /**
     * 福利 -- 折扣详情 -- 出处
     */
    public static final String WALL_ITEM_OUT_SHOP_ID = "out_shop_id";

    /**
     * 福利 -- 折扣详情 -- 外部商品id
     */
    public static final String WALL_ITEM_OUT_ITEM_ID = "out_item_id";
	

    /**
     * 搭配 - 搭配详情 - 收藏
     */
    public static final String STYLE_DETAIL_FAV_ADD_EVENT = "style_detail_fav_add_event";
    /**
     * 搭配 - 搭配详情 - 取消收藏
     */
    public static final String STYLE_DETAIL_FAV_DEL_EVENT = "style_detail_fav_del_event";
    /**
     * 搭配 - 搭配详情 - 是否已经收藏
     */
    public static final String STYLE_ITEM_IS_FAVED = "style_item_is_faved";

    /**
     * 切换商品
     */
    public static final String STYLE_DETAIL_GOODS_INDICATOR_CLICK_EVENT = "style_detail_goods_indicator_click_event";

    /**
     * 点击商品
     */
    public static final String STYLE_DETAIL_GOODS_ITEM_CLICK_EVENT = "style_detail_goods_item_click_event";

    /**
     * 点击标记
     */
    public static final String STYLE_DETAIL_MARK_CLICK_EVENT = "style_detail_mark_click_event";

    /**
     * 商品标记跳转链接
     */
    public static final String STYLE_DETAIL_ITEM_LINK = "style_detail_item_link";

    /**
     * 商品标记坐标
     */
    public static final String STYLE_DETAIL_ITEM_MARK_INDEX = "style_detail_item_mark_index";

    /**
     * 商品标记标题
     */
    public static final String STYLE_DETAIL_ITEM_MARK_TITLE = "style_detail_item_mark_title";

    /**
     * 点击搭配列表项
     */
    public static final String STYLE_LIST_ITEM_CLICK_EVENT = "style_list_item_click_event";
    /**
     * 搭配id
     */
    public static final String STYLE_ITEM_STYLE_ID = "style_item_style_id";
    /**
     * 评论
     */
    public static final String FEED_DETAIL_CLICK_COMMENT = "feed_detail_click_comment";
    /**
     * 喜欢
     */
    public static final String FEED_DETAIL_CLICK_FAV = "feed_detail_click_fav";
    /**
     * 分享
     */
    public static final String FEED_DETAIL_CLICK_SHARE = "feed_detail_click_share";

    /**
     * feed item id
     */
    public static final String FEED_ITEM_ID = "feed_item_id";

    /**
     * 页面停留时间
     */
    public static final String FEED_PAGER_SHOW_TIME = "feed_pager_show_time";


    /**
     * 喜欢
     */
    public static final String GOODS_DETAIL_CLICK_FAV = "goods_detail_click_fav";
    /**
     * 评论
     */
    public static final String GOODS_DETAIL_CLICK_COMMENT = "goods_detail_click_comment";
    /**
     * 店铺
     */
    public static final String GOODS_DETAIL_CLICK_SHOP = "goods_detail_click_shop";


    /*********团购相关*********/
    /**
     * 团购tag list 和 团购品牌 tag 加载数据时
     */
    public static final String TUAN_TAG_LOAD_DATA_EVENT = "tuan_tag_load_data_event";
    /**
     * 团购tag
     */
    public static final String TUAN_TAG = "tuan_tag";

    /**
     * 点击某个banner
     */
    public static final String TUAN_CLICK_BANNER = "tuan_click_banner";

    /**
     * 团购列表 itemView 被展示
     */
    public static final String TUAN_LIST_ITEM_VIEW = "tuan_list_item_view";

    /**
     * 团购详情页 点击购买
     */
    public static final String TUAN_DETAIL_CLICK_BUY = "tuan_detail_click_buy";

    /**
     * 团购详情页 点击收藏
     */
    public static final String TUAN_DETAIL_FAV_ADD = "tuan_detail_fav_add";


    /**
     * 团购详情页 取消收藏
     */
    public static final String TUAN_DETAIL_FAV_DEL = "tuan_detail_fav_del";

    /**
     * 团购id
     */
    public static final String TUAN_ID = "tuan_id";

    /********专题相关*************/
    /**
     * 加入收藏
     */
    public static final String TOPIC_FAV_ADD = "topic_fav_add";

    /**
     * 取消收藏
     */
    public static final String TOPIC_FAV_CANCEL = "topic_fav_cancel";

    /**
     * 取消点赞
     */
    public static final String TOPIC_UPVOTED_CANCEL = "topic_upvoted_cannel";

    /**
     * 点赞
     */
    public static final String TOPIC_UPVOTED_ADD = "topic_upvoted_add";

    /**
     * 页面停留时间
     */
    public static final String TOPIC_WEB_PAGER_SHOW_TIME = "topic_web_pager_show_time";

    /**
     * 页面跳转连接
     */
    public static final String TOPIC_LINK = "topic_link";

    /**
     * 专题 cid
     */
    public static final String TOPIC_ITEM_CID = "topic_item_cid";

    /**
     * 专题 id
     */
    public static final String TOPIC_ITEM_ID = "topic_item_id";

    /**
     * 分享
     */
    public static final String TOPIC_DETAIL_SHARE = "topic_detail_share";

    /**
     * 专题 详情页 点击图片
     */
    public static final String TOPIC_DETAIL_IMAGE_ONCLICK_EVENT = "topic_detail_image_onclick_event";
    /**
     * 专题 详情页 点击文本
     */
    public static final String TOPIC_DETAIL_TEXT_ONCLICK_EVENT = "topic_detail_text_onclick_event";
    /**
     * 专题 详情页 点击封面
     */
    public static final String TOPIC_DETAIL_COVER_ONCLICK_EVENT = "topic_detail_cover_onclick_event";
    /**
     * 专题 详情页 收藏
     */
    public static final String TOPIC_DETAIL_FAV_ADD_ONCLICK_EVENT = "topic_detail_fav_add_onclick_event";
    /**
     * 专题 详情页 取消收藏
     */
    public static final String TOPIC_DETAIL_FAV_DEL_ONCLICK_EVENT = "topic_detail_fav_del_onclick_event";
    /**
     * 专题列表
     */
    public static final String TOPIC_LIST_ITEM_ONCLICK_EVENT = "topic_list_item_onclick_event";
    /**
     * 专题详情页 底部列表
     */
    public static final String TOPIC_DETAIL_ITEM_ONCLICK_EVENT = "topic_detail_item_onclick_event";
    /**
     * 专题详情页 more
     */
    public static final String TOPIC_DETAIL_MORE_ONCLICK_EVENT = "topic_detail_more_onclick_event";
    /**
     * 专题详情页_专题标题
     */
    public static final String TOPIC_TITLE = "topic_title";
    /**
     * 专题详情页_是否收藏
     */
    public static final String TOPIC_ITEM_IS_FAV = "topic_item_is_fav";

    /**
     * 专题详情页_参与评论
     */
    public static final String TOPIC_DETAIL_COMMENT_CLICK = "topic_detail_comment_click";

    /**
     * Event ids for shop category titles and coupon clicks; the coupon click id is sent by both
     * addBcCouponClick and addBcCouponTopicClick.
     */
    public static final String SHOP_CATEGORY_TITLE_CLICK_EVENT = "shop_category_title_click_event";
    /**
     * Both coupon click reporters send this id with type 1 to XsjStatHelper; only addBcCouponClick
     * adds a PID parameter, so the pid key is what tells the two apart.
     */
    public static final String BC_COUPON_ITEM_CLICK_EVENT = "bc_coupon_item_click_event";

    public static final String BRAND_GRID_MORE_CLICK = "brand_grid_more_click";

    public static final String BC_COUPON_TOPIC_CLICK_EVENT = "bc_coupon_topic_click_event";

    /**
     * 首页侧滑运营位
     */
    public static final String CHOSEN_CATEGORY_MENU_CLICK = "chosen_category_menu_click";
    public static final String MEDIA_DETEIL_CLICK_FOLLOW = "media_deteil_click_follow";
    public static final String CHOSEN_SEARCH_CLICK = "chosen_search_click";
    public static final String CHOSEN_THEME_CLICK = "chosen_theme_click";
    public static final String THEME_ID = "theme_id";
    public static final String CHOSEN_LIST_ITEM_CLICK = "chosen_list_item_click";
    public static final String CATEGORY_LINK = "category_link";
    public static final String CATEGORY_LABEL = "category_label";

    /**
     * Key for the SortBar cid, which getEventBySortBar turns into text by concatenating it with an
     * empty string.
     */
    public static final String CATEGORY_CID = "category_cid";

    public static final String CLICK_INDEX_TAB = "click_index_tab";//点击首页的tab
    public static final String CLICK_MY_FOLLOW = "click_my_follow";//点击我的—我的关注
    public static final String CLICK_TAOBAO_ORDER = "click_taobao_order";//点击我的—淘宝订单
    public static final String CLICK_MY_MESSAGE = "click_my_message";//点击我的—我的消息
    public static final String CLICK_MY_FAV = "click_my_fav";//点击我的—我的收藏
    public static final String CLICK_SHOP_CAR = "click_shop_car";//点击购物车
    public static final String CLICK_FEED_LIST_ITEM = "click_feed_list_item";//点击feed列表项
    public static final String CLICK_BRAND_LIST_ITEM = "click_brand_list_item";
    public static final String CLICK_SETTING = "click_setting";
    public static final String CLICK_CLEAR_CACHE = "click_clear_cache";
    /**
     * The reported event id is click_suggestion_feeback; clickSuggestionFeedback sends it with a
     * USER_ID parameter.
     */
    public static final String CLICK_SUGGESTION_FEEDBACK = "click_suggestion_feeback";//意见反馈

    /**
     * 視頻播放時間
     */
    public static final String VIDEO_PLAY_TIME = "video_play_time";
    public static final String VID = "vid";

            /**
             * 顏點詳情頁 點擊商品
             */
            public static final String SHOP_DETAIL_CLICK_YAN_DIAN_ITEM = "shop_detail_click_yan_dian_item";
    /**
     * 顏點詳情頁 點擊去淘寶
     */
    public static final String SHOP_DETAIL_CLICK_GO_TO_TAOBAO = "shop_detail_click_go_to_taobao";
    /**
     * 顏點詳情頁 點擊商品
     */
    public static final String SHOP_DETAIL_CLICK_GOODS_ITEM = "shop_detail_click_goods_item";



    /**
     * sort_bar 分类
     */
    public static final String SORT_BAR_TITLE = "sort_bar_title";
    /**
     * Keys that getEventBySortBar fills from a SortBar's title, key, default sort and type; the
     * sort and type are turned into text first.
     */
    public static final String SORT_BAR_KEY = "sort_bar_key";
    public static final String SORT_BAR_SORT = "sort_bar_sort";
    public static final String SORT_BAR_TYPE = "sort_bar_type";

    /**
     * 筛选
     */
    public static final String FILTER_CLICK_EVENT = "filter_click_event";
    public static final String FILTER_SET_EVENT = "filter_set_event";
    public static final String FILTER_CLEAN_EVENT = "filter_clean_event";

    //--------------------------------------------------SQB---------------------------------------------

    public static final String APPID = "appid";
    /**
     * PID appears both in the coupon events and in page traces; APPID is used only by
     * addPageShowTrace, where both default to empty strings when there is no SQB info.
     */
    public static final String PID = "pid";

    /**
     * 页面展示
     */
    public static final String PAGE_MAIN_SHOW = "page_main_show";//主页面
    /**
     * Page-show event ids; addPageShowTrace accepts any event id string and sends it with PID and
     * APPID parameters to MobclickAgent only.
     */
    public static final String PAGE_SECODE_SHOW = "page_secode_show";//扫码
    public static final String PAGE_SEARCH_SHOW = "page_search_show";
    public static final String PAGE_GOOD_SHOW = "page_good_show";

    //网络状态 --api返回code
    public static final String NETWORK_REQ_ERROR = "network_req_error";
    /**
     * Key for the failing URL in addNetworkReqFailed; it is always written, even when
     * NETWORK_RESP_CODE is left out.
     */
    public static final String NETWORK_LOAD_FAILED_URL = "network_load_failed_url";
    /**
     * addNetworkReqFailed adds this key only when the code string is non-empty, so a null or empty
     * code leaves it out of the map.
     */
    public static final String NETWORK_RESP_CODE = "network_resp_code";
    /**
     * Event id for request duration; addNetworkReqTime sends it with the millisecond count as a
     * text label, so 320 becomes "320毫秒".
     */
    public static final String NETWORK_LOAD_DATA_TIME = "network_load_data_time";
    /**
     * Key holding the value of NetworkUtils.getNetworkType() at the moment a failure is reported.
     */
    public static final String NETWORK_TYPE = "network_type";

    public static final String BRAND_TAB_TITLE = "brand_tab_title";

    public static final String MEDIA_ID = "media_id";
}
