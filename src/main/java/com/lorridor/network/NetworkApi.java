/*
 * Maps integer request codes to server endpoint addresses. Every code constant is BASE_REQ_TYPE
 * plus a distinct hex offset. A static block fills the private SparseArray urls with one relative
 * path for each registered code. Callers pass a code to getUrlByReqCode, which picks
 * DEBUG_BASE_URL or BASE_URL from Config's debug flag at call time and appends the stored path.
 * Two full page addresses and the DOMAIN, HOST and base URL strings sit beside the table as plain
 * constants.
 */
package com.lorridor.network;

import android.util.SparseArray;

import com.lorridor.config.Config;

/**
 * Holds only static members, so nothing here needs an instance, and the table is built once when
 * the class is first initialised.
 */
public class NetworkApi {
    /**
     * These are complete page addresses, not paths. They bypass the urls table, so getUrlByReqCode
     * never returns them and the debug switch leaves them unchanged.
     */
    public static final String MINE_QA = "http://m.app-platform.example/h5/index/qa";
    public static final String AGREEMENT_URL = "http://www.app-platform.example/h5/index/agreementSqb";


    /**
     * Starts with a dot, so putting a label such as "api" or "main" in front yields a full host
     * name without an added separator. HOST and BASE_URL both derive from it, so editing it moves
     * both, while DEBUG_BASE_URL stays as written.
     */
    public static final String DOMAIN = ".app-platform.example";
    /**
     * A host name only, with no scheme or path, unlike BASE_URL.
     */
    public static final String HOST = "api" + DOMAIN;
    /**
     * Ends with a slash, and every stored path begins without one, so the concatenation in
     * getUrlByReqCode yields exactly one separator. For example, INDEX_REQ_TYPE resolves to this
     * string followed by 1/index/index.
     */
    public static final String BASE_URL = "http://main" + DOMAIN + "/api/";
    /**
     * Used in place of BASE_URL when debug mode is on. It is a literal rather than being built
     * from DOMAIN, and it follows the same trailing-slash rule.
     */
    public static final String DEBUG_BASE_URL = "http://xman.dev-platform.example/api/";

    /**
     * 请求方式
     */
    public static final int BASE_REQ_TYPE = 0x200;
    /**
     * BASE_REQ_TYPE is 0x200, which is 512, so this code is 0x201, or 513; BASE_REQ_TYPE itself
     * has no entry in urls. No two codes below share a value, but they are not declared in numeric
     * order, so a new code must be checked against every offset in the list, not just the last
     * line.
     */
    public static final int INDEX_REQ_TYPE = BASE_REQ_TYPE + 0x1;
    public static final int CATEGORY_MENU_REQ_TYPE = BASE_REQ_TYPE + 0x2;
    public static final int CATEGORY_LEVEL_ONE_REQ_TYPE = BASE_REQ_TYPE + 0x3;
    public static final int CATEGORY_LEVEL_TWO_REQ_TYPE = BASE_REQ_TYPE + 0x4;
    public static final int DETAIL_INDEX_REQ_TYPE = BASE_REQ_TYPE + 0x5;

    /**
     * The account codes run from 0x206 to 0x209 (518 to 521). The next line jumps to offset 0x11
     * (529), and the sequence resumes with 0xa on the line after that.
     */
    public static final int USER_LOGIN = BASE_REQ_TYPE + 0x6;
    public static final int USER_LOGOUT = BASE_REQ_TYPE + 0x7;
    public static final int GET_CAPTCHA = BASE_REQ_TYPE + 0x8;
    public static final int REGISTER_DO_REGISTER = BASE_REQ_TYPE + 0x9;
    public static final int RESET_PASSWORD = BASE_REQ_TYPE + 0x11;
    public static final int REGISTER_CHANGE_NICKNAME = BASE_REQ_TYPE + 0xa;
    public static final int FAVORITE_ADD = BASE_REQ_TYPE + 0xd;
    public static final int FAVORITE_CANCEL = BASE_REQ_TYPE + 0xe;
    /**
     * Offset 0x1e (542) is declared before 0x1d (541). Declaration order has no effect; only the
     * value matters.
     */
    public static final int STYLE_FAV_CANCEL = BASE_REQ_TYPE + 0x1e;
    public static final int STYLE_FAV_ADD = BASE_REQ_TYPE + 0x1d;
    public static final int SYNC_FAVORITE_LOCAL_ITEMS = BASE_REQ_TYPE + 0x15;
    public static final int SYNC_STYLE_FAVORITE_LOCAL_ITEMS = BASE_REQ_TYPE + 0x1f;
    public static final int USER_CHANGE_PASSWORD = BASE_REQ_TYPE + 0xc;
    public static final int USER_CHANGE_AVATAR = BASE_REQ_TYPE + 0xb;
    public static final int GET_FAVORITE_ITEMS = BASE_REQ_TYPE + 0xf;
    public static final int GET_FAVORITE_LOCAL_ITEMS = BASE_REQ_TYPE + 0x10;
    public static final int INIT_REQ = BASE_REQ_TYPE + 0x12;
    public static final int REQ_SEARCH_SINGLE_GOODS = BASE_REQ_TYPE + 0x13;
    public static final int REQ_SEARCH_ARTICLE = BASE_REQ_TYPE + 0x14;
    public static final int SET_BABY_INFO = BASE_REQ_TYPE + 0x16;
    public static final int SUGGESTION_FEED_BACK = BASE_REQ_TYPE + 0x17;
    public static final int SEARCH_HOT_KEY = BASE_REQ_TYPE + 0x18;
    /**
     * STYLE_DETAIL_REQ is 0x219 (537) and STYLE_DETAIL_COMMENT_REQ is 0x21a (538). The comment
     * code maps to 1/comment/list, while TOPIC_COMMENT_LIST further on uses 2/comment/list.
     */
    public static final int STYLE_DETAIL_REQ = BASE_REQ_TYPE + 0x19;
    public static final int STYLE_DETAIL_COMMENT_REQ = BASE_REQ_TYPE + 0x1a;
    public static final int STYLE_LIST_REQ = BASE_REQ_TYPE + 0x1b;
    public static final int THIRD_LOGIN_BIND = BASE_REQ_TYPE + 0x1c;
    public static final int GET_STYLE_FAVORITE_ITEMS = BASE_REQ_TYPE + 0x20;
    public static final int GET_STYLE_FAVORITE_LOCAL_ITEMS = BASE_REQ_TYPE + 0x21;
    public static final int SHOP_INDEX = BASE_REQ_TYPE + 0x22;
    public static final int SHOP_LIST = BASE_REQ_TYPE + 0x23;
    public static final int BIND_MOBILE = BASE_REQ_TYPE + 0x24;
    public static final int CONFIRM_CHANGE = BASE_REQ_TYPE + 0x25;
    public static final int TOPIC_LIST_REQ = BASE_REQ_TYPE + 0x26;
    /**
     * HOME_THEME_INDEX takes 0x29. Offsets 0x27 and 0x28 are assigned further down to
     * TOPIC_DETAIL_REQ and TOPIC_H5_REQ, which fill the gap after 0x26.
     */
    public static final int HOME_THEME_INDEX = BASE_REQ_TYPE + 0x29;
    public static final int PING_NETWORK = BASE_REQ_TYPE + 0x2a;
    public static final int SHOP_BRAND = BASE_REQ_TYPE + 0x2b;
    public static final int HOME_WELCOME = BASE_REQ_TYPE + 0x2c;
    public static final int STYLE_WALL = BASE_REQ_TYPE + 0x2d;
    public static final int TAOBAO_AUTH = BASE_REQ_TYPE + 0x2e;
    public static final int BUY_CLICK = BASE_REQ_TYPE + 0x2f;
    public static final int TOPIC_DETAIL_REQ = BASE_REQ_TYPE + 0x27;
    public static final int TOPIC_H5_REQ = BASE_REQ_TYPE + 0x28;
    public static final int TOPIC_WALL_ITEM = BASE_REQ_TYPE + 0x30;
    public static final int TOPIC_WALL_STYLE = BASE_REQ_TYPE + 0x31;
    /**
     * The tuan codes 0x232 to 0x234 (562 to 564) resolve to 2/tuan paths. This keeps them separate
     * from APPLY_TUAN and GET_TUAN_APPLY_STATUS, which use 1/tuan.
     */
    public static final int TUAN_DETAIL = BASE_REQ_TYPE + 0x32;
    public static final int TUAN_WALL = BASE_REQ_TYPE + 0x33;
    public static final int TUAN_SINGLE_WALL = BASE_REQ_TYPE + 0x34;

    /**
     * The topic favourite codes are consecutive, from 0x235 to 0x239 (565 to 569), and each has
     * its own path under 2/favorite.
     */
    public static final int TOPIC_FAV_ADD = BASE_REQ_TYPE + 0x35;
    public static final int TOPIC_FAV_CANCEL = BASE_REQ_TYPE + 0x36;
    public static final int TOPIC_FAV_SYNC = BASE_REQ_TYPE + 0x37;
    public static final int TOPIC_FAV_LIST = BASE_REQ_TYPE + 0x38;
    public static final int TOPIC_FAV_LOCAL = BASE_REQ_TYPE + 0x39;

    public static final int TOPIC_COMMENT_LIST = BASE_REQ_TYPE + 0x3a;
    public static final int TOPIC_COMMENT_ADD = BASE_REQ_TYPE + 0x3b;
    public static final int TOPIC_COMMENT_DEL = BASE_REQ_TYPE + 0x3c;
    public static final int TOPIC_COMMENT_REPORT = BASE_REQ_TYPE + 0x3d;
    public static final int BANNER_CLICK = BASE_REQ_TYPE + 0x3e;

    /**
     * INDEX_LIST is 0x23f (575) and resolves to 2/index/list, which differs from
     * HOME_THEME_INDEX's 1/index/list, so swapping the two codes changes which path is requested.
     */
    public static final int INDEX_LIST = BASE_REQ_TYPE + 0x3f;
    public static final int STYLE_TAG_BAR = BASE_REQ_TYPE + 0x40;

    /**
     * Offsets 0x41 to 0x4e run without gaps across these fourteen codes, giving the values 577 to
     * 590.
     */
    public static final int BRAND_INDEX = BASE_REQ_TYPE + 0x41;
    public static final int BRAND_TOPIC_DETAIL = BASE_REQ_TYPE + 0x42;
    public static final int BRAND_LIST = BASE_REQ_TYPE + 0x43;
    public static final int INDEX_RESP_BY_ID = BASE_REQ_TYPE + 0x44;
    public static final int BRAND_SHOP = BASE_REQ_TYPE + 0x45;
    public static final int CATEGORY_INDEX = BASE_REQ_TYPE + 0x46;
    public static final int THEME_INDEX = BASE_REQ_TYPE + 0x47;
    public static final int THEME_LOAD_MORE = BASE_REQ_TYPE + 0x48;
    public static final int THEME_ZAN_ADD = BASE_REQ_TYPE + 0x49;
    public static final int THEME_ZAN_DEL = BASE_REQ_TYPE + 0x4a;
    public static final int MESSAGE_INFO = BASE_REQ_TYPE + 0x4b;
    public static final int MESSAGE_INDEX = BASE_REQ_TYPE + 0x4c;
    public static final int THEME_REPLY_ADD = BASE_REQ_TYPE + 0x4d;
    public static final int THEME_REPLY_DEL = BASE_REQ_TYPE + 0x4e;

    public static final int SHOP_INFO = BASE_REQ_TYPE + 0x4f;
    public static final int SHOP_CHOICE = BASE_REQ_TYPE + 0x50;
    public static final int SHOP_EXAMINE = BASE_REQ_TYPE + 0x51;
    public static final int CATEGORY_TAG_BAR = BASE_REQ_TYPE + 0x52;

    /**
     * Offsets 0x53 through 0x5e cover the values 595 to 606 with no gaps.
     */
    public static final int ITEM_EXTRA_INFO = BASE_REQ_TYPE + 0x53;
    public static final int TIME_LINE = BASE_REQ_TYPE + 0x54;
    public static final int TIME_LINE_FEED = BASE_REQ_TYPE + 0x55;
    public static final int MEDIA_MY_FOLLOW = BASE_REQ_TYPE + 0x56;
    public static final int MEDIA_FOLLOW = BASE_REQ_TYPE + 0x57;
    public static final int MEDIA_UNFOLLOW = BASE_REQ_TYPE + 0x58;
    public static final int FEED_FAV_ADD = BASE_REQ_TYPE + 0x59;
    public static final int FEED_FAV_CANCEL = BASE_REQ_TYPE + 0x5a;
    public static final int FEED_FAV_SYNC = BASE_REQ_TYPE + 0x5b;
    public static final int GET_MY_LOCAL_FAV_FEED_ITEMS = BASE_REQ_TYPE + 0x5c;
    public static final int GET_MY_FEED_FAV_ITEMS = BASE_REQ_TYPE + 0x5d;
    public static final int MEDIA_DETAIL = BASE_REQ_TYPE + 0x5e;

    /**
     * LOAD_NEW_DATA_TIMING opens the 0x5f block at 607 and resolves to 3/count/info.
     */
    public static final int LOAD_NEW_DATA_TIMING = BASE_REQ_TYPE + 0x5f;
    public static final int FEED_EXTRA_INFO = BASE_REQ_TYPE + 0x60;
    public static final int FEED_TAG_INDEX = BASE_REQ_TYPE + 0x61;
    public static final int ITEM_HISTORY = BASE_REQ_TYPE + 0x62;
    public static final int FEED_HISTORY = BASE_REQ_TYPE + 0x63;
    public static final int UPLOAD_REPORT = BASE_REQ_TYPE + 0x64;
    public static final int TIMELINE_STYLE = BASE_REQ_TYPE + 0x65;
    public static final int FEED_DETAIL = BASE_REQ_TYPE + 0x66;
    public static final int FEED_STYLE = BASE_REQ_TYPE + 0x67;
    public static final int TIME_LINE_TAG_BAR = BASE_REQ_TYPE + 0x68;
    public static final int COLLECT_PUSH = BASE_REQ_TYPE + 0x69;
    public static final int FOLLOW = BASE_REQ_TYPE + 0x6a;

    /**
     * The like codes 0x6b to 0x6d (619 to 621) map to feedAdd, feedCancel and feedSync under
     * 2/like.
     */
    public static final int LIKE_ADD = BASE_REQ_TYPE + 0x6b;
    public static final int LIKE_CANCEL = BASE_REQ_TYPE + 0x6c;
    public static final int LIKE_SYNC = BASE_REQ_TYPE + 0x6d;

    /**
     * Offsets 0x6e to 0x79 (622 to 633) cover search suggestions, the user description, fans, chat
     * and the item-activity codes.
     */
    public static final int SEARCH_SUGGEST_KEY_WORDS = BASE_REQ_TYPE + 0x6e;
    public static final int USER_SET_DES = BASE_REQ_TYPE + 0x6f;
    public static final int MY_FANS = BASE_REQ_TYPE + 0x70;
    public static final int CHAT_LIST = BASE_REQ_TYPE + 0x71;
    public static final int CHAT_DEL = BASE_REQ_TYPE + 0x72;
    public static final int CHAT_DETAIL = BASE_REQ_TYPE + 0x73;
    public static final int CHAT_SEND = BASE_REQ_TYPE + 0x74;
    public static final int CHAT_DEL_MSG = BASE_REQ_TYPE + 0x75;
    public static final int WRITER_ARTICLES_INDEX = BASE_REQ_TYPE + 0x76;
    public static final int ITEM_ACTIVITY_INDEX = BASE_REQ_TYPE + 0x77;
    public static final int ITEM_ACTIVITY_TAGS = BASE_REQ_TYPE + 0x78;
    public static final int ITEM_ACTIVITY_SEARCH = BASE_REQ_TYPE + 0x79;

    public static final int COUPON_99 = BASE_REQ_TYPE + 0x7a;
    public static final int COUPON_INDEX = BASE_REQ_TYPE + 0x7b;
    public static final int COUPON_ZDM = BASE_REQ_TYPE + 0x7c;
    public static final int COUPON_HISTORY = BASE_REQ_TYPE + 0x7d;
    public static final int COUPON_EXTRA = BASE_REQ_TYPE + 0x7e;
    public static final int APPLY_PID = BASE_REQ_TYPE + 0x7f;
    public static final int FXK_SUMMARY = BASE_REQ_TYPE + 0x80;
    /**
     * SAVE_SUMMARY jumps to 0x87 (647), while the next six codes take 0x81 to 0x86. This makes
     * 0x87 the value right after SAVE_SHARE_ITEM, even though it is declared before it.
     */
    public static final int SAVE_SUMMARY = BASE_REQ_TYPE + 0x87;
    public static final int BIND_MOBILE_OR_ZFB = BASE_REQ_TYPE + 0x81;
    public static final int GET_BIND_CAPTCHA = BASE_REQ_TYPE + 0x82;
    public static final int PAYMENT_REQ = BASE_REQ_TYPE + 0x83;
    public static final int FXZ_ORDER_LIST = BASE_REQ_TYPE + 0x84;
    public static final int FXZ_SETTLE_ORDER_LIST = BASE_REQ_TYPE + 0x85;
    public static final int SAVE_SHARE_ITEM = BASE_REQ_TYPE + 0x86;

    /**
     * The SQBAO codes start at 0x88 (648), immediately after the highest value used above.
     */
    public static final int INDEX_REQ_TYPE_SQBAO = BASE_REQ_TYPE + 0x88;
    public static final int INDEX_LIST_SQBAO = BASE_REQ_TYPE + 0x89;
    public static final int ITEM_ACTIVITY_TAGS_SQBAO = BASE_REQ_TYPE + 0x8a;
    public static final int DETAIL_INDEX_REQ_TYPE_SQBAO = BASE_REQ_TYPE + 0x8b;
    public static final int SEARCH_HOT_KEY_SQBAO = BASE_REQ_TYPE + 0x8c;
    public static final int BIND_APPID_SQBAO = BASE_REQ_TYPE + 0x8d;
    public static final int INIT_API_SQBAO = BASE_REQ_TYPE + 0x8e;
    public static final int ITEM_HISTORY_SQBAO = BASE_REQ_TYPE + 0x8f;
    public static final int ITEM_ACTIVITY_INDEX_SQBAO = BASE_REQ_TYPE + 0x90;
    public static final int USER_LOGIN_SQBAO = BASE_REQ_TYPE + 0x91;

    public static final int REGISTER_DO_REGISTER_SQBAO = BASE_REQ_TYPE + 0x92;
    public static final int USER_LOGOUT_SQBAO = BASE_REQ_TYPE + 0x93;
    public static final int GET_CAPTCHA_SQBAO = BASE_REQ_TYPE + 0x94;
    public static final int REGISTER_CHANGE_NICKNAME_SQBAO = BASE_REQ_TYPE + 0x95;
    /**
     * 0x97 (663) is declared before 0x96 (662), and each value is still used only once.
     */
    public static final int USER_CHANGE_AVATAR_SQBAO = BASE_REQ_TYPE + 0x97;
    public static final int RESET_PASSWORD_SQBAO = BASE_REQ_TYPE + 0x96;
    public static final int USER_CHANGE_PASSWORD_SQBAO = BASE_REQ_TYPE + 0x98;
    public static final int LOGIN_BY_CAPTCHA_SQBAO = BASE_REQ_TYPE + 0x99;
    public static final int BINE_NEW_APPID_SQB = BASE_REQ_TYPE + 0x9a;
    public static final int GET_APP_INFO_SQB = BASE_REQ_TYPE + 0x9b;
    public static final int GET_SHARE_INFO_SQB = BASE_REQ_TYPE + 0x9c;
    public static final int GET_CATEGORY_SQB = BASE_REQ_TYPE + 0x9d;
    public static final int GET_SUGGESST_SQB = BASE_REQ_TYPE + 0x9e;
    public static final int GET_INTEGRAL_SQB = BASE_REQ_TYPE + 0x9f;
    public static final int GET_INTEGRAL_DETAIL = BASE_REQ_TYPE + 0xa0;
    public static final int GET_INTEGRAL_HISTORY = BASE_REQ_TYPE + 0xa1;
    public static final int APPLY_EXCHANGE = BASE_REQ_TYPE + 0xa2;
    public static final int APPLY_ORDER_EXCHANGE = BASE_REQ_TYPE + 0xa3;
    public static final int SUPER_SEARCH_SQB = BASE_REQ_TYPE + 0xa4;
    public static final int GET_REAL_UEL = BASE_REQ_TYPE + 0xa5;
    public static final int SET_GENDER_SQB = BASE_REQ_TYPE + 0xa6;
    public static final int GET_CAPCTCHA_WITH_VERIFYCODE = BASE_REQ_TYPE + 0xa7;
    public static final int GET_TUIGUANG_QRCODE = BASE_REQ_TYPE + 0xa8;
    public static final int GET_PUSH_ALERT_INFO = BASE_REQ_TYPE + 0xa9;
    public static final int GET_ITEM_DETAIL_INFO = BASE_REQ_TYPE + 0xaa;
    public static final int APPLY_AGENT = BASE_REQ_TYPE + 0xab;
    public static final int GET_APPLY_RESULT = BASE_REQ_TYPE + 0xac;
    public static final int PARSE_ALI_CONTENT = BASE_REQ_TYPE + 0xad;
    public static final int GET_ITEM_DETAIL_INFO_V2 = BASE_REQ_TYPE + 0xae;
    public static final int GET_SHARE_INFO_SUPER = BASE_REQ_TYPE + 0xaf;
    public static final int GET_APP_QRCODE = BASE_REQ_TYPE + 0xb0;
    public static final int GET_BANNER_SHARE = BASE_REQ_TYPE + 0xb1;
    public static final int GET_WALLET = BASE_REQ_TYPE + 0xb2;
    public static final int GET_INCOME_LIST = BASE_REQ_TYPE + 0xb3;
    public static final int GET_YOUXUAN_LIST = BASE_REQ_TYPE + 0xb4;
    public static final int GET_YOUXUAN_DETAIL = BASE_REQ_TYPE + 0xb5;
    public static final int GET_YOUXUAN_SHARE = BASE_REQ_TYPE + 0xb6;
    public static final int GET_FISSION_SHARE = BASE_REQ_TYPE + 0xb7;
    public static final int GET_TOPIC_CATEGORY = BASE_REQ_TYPE + 0xb8;
    public static final int GET_SUBSIDY_LIST = BASE_REQ_TYPE + 0xb9;
    public static final int APPLY_INTERN = BASE_REQ_TYPE + 0xba;
    /**
     * Offset 0xbb is skipped: no constant in this class holds 0x2bb (699).
     */
    public static final int GET_TUAN_APPLY_STATUS = BASE_REQ_TYPE + 0xbc;
    public static final int APPLY_TUAN = BASE_REQ_TYPE + 0xbd;
    public static final int GET_INTERN_STATUS = BASE_REQ_TYPE + 0xbe;
    public static final int GET_MINI_SHARE = BASE_REQ_TYPE + 0xbf;
    /**
     * The sequence jumps from 0xbf to 0xc5 (709), and 0xc0 to 0xc4 are unused here.
     */
    public static final int GET_FX_OVERVIEW = BASE_REQ_TYPE + 0xc5;
    public static final int GET_FX_INCOME_DETAIL = BASE_REQ_TYPE + 0xc6;
    public static final int BIND_ALIPAY = BASE_REQ_TYPE + 0xc7;
    public static final int APPLY_CASH = BASE_REQ_TYPE + 0xc8;
    public static final int GET_CASH_DETAIL = BASE_REQ_TYPE + 0xc9;
    public static final int GET_ALIPAY_INFO = BASE_REQ_TYPE + 0xca;
    public static final int GET_FX_ORDER_LIST = BASE_REQ_TYPE + 0xcb;
    public static final int GET_TEAM_LIST = BASE_REQ_TYPE + 0xcc;
    public static final int GET_JUNIOR_LIST = BASE_REQ_TYPE + 0xcd;
    /**
     * APPLY_CASH_AGAIN, at 0x2ce (718), is the highest code in the class.
     */
    public static final int APPLY_CASH_AGAIN = BASE_REQ_TYPE + 0xce;


    /**
     * Builds the full address by concatenation: the base URL chosen by mode, then the relative
     * path looked up in urls. For INDEX_REQ_TYPE (513) outside debug mode, the result is BASE_URL
     * followed by 1/index/index. For a code with no entry, such as BASE_REQ_TYPE, SparseArray.get
     * returns null and string concatenation appends the text null. No exception is raised, and a
     * string is returned either way.
     */
    public static String getUrlByReqCode(int code) {
        // The flag is read on every call rather than cached, so each URL reflects the debug mode
        // Config reports at that moment.
        if (Config.getInstance().isDebugMode())
            return DEBUG_BASE_URL + urls.get(code);
        else
            return BASE_URL + urls.get(code);

    }


    /**
     * Private, and only read through getUrlByReqCode after the static block fills it. Its
     * initializer must stay above the static block, because static initializers run in textual
     * order and the block calls put on this field.
     */
    private static SparseArray<String> urls = new SparseArray<String>();

    static {
        // Every path begins with a digit segment and has no leading slash. The digit is part of
        // the stored text, so each entry chooses its own prefix independently.
        urls.put(INDEX_REQ_TYPE, "1/index/index");
        urls.put(CATEGORY_MENU_REQ_TYPE, "2/category/menu");
        urls.put(CATEGORY_LEVEL_ONE_REQ_TYPE, "2/category/levelone");
        urls.put(CATEGORY_LEVEL_TWO_REQ_TYPE, "2/category/leveltwo");
        urls.put(DETAIL_INDEX_REQ_TYPE, "1/item/detail");
        urls.put(USER_LOGIN, "1/user/login");
        urls.put(USER_LOGOUT, "1/user/logout");
        urls.put(GET_CAPTCHA, "1/user/getCaptcha");
        urls.put(REGISTER_DO_REGISTER, "1/user/register");
        urls.put(RESET_PASSWORD, "1/user/resetPassword");
        urls.put(REGISTER_CHANGE_NICKNAME, "1/user/changeName");
        urls.put(FAVORITE_ADD, "1/favorite/add");
        urls.put(FAVORITE_CANCEL, "1/favorite/cancel");
        urls.put(STYLE_FAV_CANCEL, "1/favorite/styleCancel");
        urls.put(STYLE_FAV_ADD, "1/favorite/styleAdd");
        urls.put(SYNC_FAVORITE_LOCAL_ITEMS, "1/favorite/sync");
        urls.put(SYNC_STYLE_FAVORITE_LOCAL_ITEMS, "1/favorite/styleSync");
        urls.put(USER_CHANGE_PASSWORD, "1/user/changePassword");
        // GET_FAVORITE_ITEMS uses a 2/ prefix, while the style list two lines below uses 1/, so
        // the prefix is set for each entry, not for each group.
        urls.put(GET_FAVORITE_ITEMS, "2/favorite/list");
        urls.put(GET_STYLE_FAVORITE_ITEMS, "1/favorite/styleList");
        urls.put(GET_FAVORITE_LOCAL_ITEMS, "2/favorite/local");
        urls.put(GET_STYLE_FAVORITE_LOCAL_ITEMS, "1/favorite/styleLocal");
        urls.put(INIT_REQ, "2/init/index");
        urls.put(REQ_SEARCH_SINGLE_GOODS, "2/search/index");
        urls.put(REQ_SEARCH_ARTICLE, "2/search/article");
        urls.put(SET_BABY_INFO, "1/user/setBabyInfo");
        urls.put(SUGGESTION_FEED_BACK, "1/user/feedback");
        urls.put(SEARCH_HOT_KEY, "1/search/hot");
        urls.put(STYLE_DETAIL_REQ, "1/style/detail");
        urls.put(STYLE_DETAIL_COMMENT_REQ, "1/comment/list");
        urls.put(STYLE_LIST_REQ, "1/style/list");
        urls.put(THIRD_LOGIN_BIND, "1/user/bind");
        urls.put(SHOP_INDEX, "2/shop/index");
        urls.put(SHOP_LIST, "2/shop/list");
        urls.put(BIND_MOBILE, "1/user/bindPhone");
        urls.put(CONFIRM_CHANGE, "1/user/confirmChangePhone");
        urls.put(TOPIC_LIST_REQ, "1/topic/list");
        // HOME_THEME_INDEX (0x229, 553) resolves to 1/index/list, while INDEX_LIST further down
        // uses 2/index/list.
        urls.put(HOME_THEME_INDEX, "1/index/list");
        urls.put(PING_NETWORK, "1/collect/network");
        urls.put(SHOP_BRAND, "1/shop/brand");

        urls.put(HOME_WELCOME, "2/index/welcome");
        urls.put(STYLE_WALL, "2/style/wall");
        urls.put(TAOBAO_AUTH, "1/collect/tbAuth");
        urls.put(BUY_CLICK, "1/collect/buyClick");

        urls.put(TOPIC_DETAIL_REQ, "2/topic/detail");
        urls.put(TOPIC_WALL_ITEM, "2/topic/detailWall");
        urls.put(TOPIC_WALL_STYLE, "2/topic/detailStyleWall");

        urls.put(TUAN_DETAIL, "2/tuan/detail");
        urls.put(TUAN_WALL, "2/tuan/wall");
        urls.put(TUAN_SINGLE_WALL, "2/tuan/topic");
        urls.put(TOPIC_FAV_ADD, "2/favorite/topicAdd");
        urls.put(TOPIC_FAV_CANCEL, "2/favorite/topicCancel");
        urls.put(TOPIC_FAV_SYNC, "2/favorite/topicSync");
        urls.put(TOPIC_FAV_LIST, "2/favorite/topicList");
        urls.put(TOPIC_FAV_LOCAL, "2/favorite/topicLocal");
        urls.put(TOPIC_COMMENT_LIST, "2/comment/list");
        urls.put(TOPIC_COMMENT_ADD, "2/comment/add");
        urls.put(TOPIC_COMMENT_DEL, "2/comment/delete");
        urls.put(TOPIC_COMMENT_REPORT, "2/comment/report");

        urls.put(BANNER_CLICK, "1/collect/bannerClick");
        urls.put(INDEX_LIST, "2/index/list");
        urls.put(STYLE_TAG_BAR, "2/style/tagBar");

        // TOPIC_H5_REQ is registered apart from the other topic codes. Lookups go by key, so where
        // a put sits in this block does not matter.
        urls.put(TOPIC_H5_REQ, "2/topic/extraInfo");

        urls.put(BRAND_INDEX, "2/brand/index");
        urls.put(BRAND_TOPIC_DETAIL, "2/brand/topic");
        urls.put(BRAND_LIST, "2/brand/list");
        urls.put(INDEX_RESP_BY_ID, "2/index/allByIds");
        urls.put(BRAND_SHOP, "2/brand/brandshop");
        urls.put(CATEGORY_INDEX, "2/category/index");


        urls.put(THEME_INDEX, "2/theme/index");
        urls.put(THEME_ZAN_ADD, "2/theme/thumbsUp");
        urls.put(THEME_ZAN_DEL, "2/theme/thumbsDown");
        urls.put(MESSAGE_INFO, "2/message/info");
        urls.put(MESSAGE_INDEX, "3/message/index");
        urls.put(THEME_REPLY_ADD, "2/theme/addReply");
        urls.put(THEME_REPLY_DEL, "2/theme/deleteReply");
        // THEME_LOAD_MORE is declared before the zan and message codes but registered last in its
        // group, which has no effect on lookup for the same reason.
        urls.put(THEME_LOAD_MORE, "2/theme/replies");

        urls.put(SHOP_INFO, "2/shop/info");
        urls.put(SHOP_CHOICE, "2/shop/choice");
        urls.put(SHOP_EXAMINE, "2/shop/examine");

        urls.put(CATEGORY_TAG_BAR, "2/category/tagBar");
        urls.put(ITEM_EXTRA_INFO, "2/item/extraInfo");
        urls.put(TIME_LINE, "3/timeline/index");
        urls.put(TIME_LINE_FEED, "2/timeline/feed");
        urls.put(MEDIA_MY_FOLLOW, "2/media/myFollow");
        urls.put(MEDIA_FOLLOW, "2/media/follow");
        urls.put(MEDIA_UNFOLLOW, "2/media/unFollow");
        urls.put(FEED_FAV_ADD, "2/favorite/feedAdd");
        urls.put(FEED_FAV_CANCEL, "2/favorite/feedCancel");
        urls.put(FEED_FAV_SYNC, "2/favorite/feedSync");
        urls.put(GET_MY_LOCAL_FAV_FEED_ITEMS, "2/favorite/feedLocal");
        urls.put(GET_MY_FEED_FAV_ITEMS, "2/favorite/feedList");
        urls.put(MEDIA_DETAIL, "3/media/detail");
        urls.put(LOAD_NEW_DATA_TIMING, "3/count/info");
        urls.put(FEED_EXTRA_INFO, "2/feed/extraInfo");
        urls.put(FEED_TAG_INDEX, "2/feed/tag");
        urls.put(ITEM_HISTORY, "2/history/item");
        urls.put(FEED_HISTORY, "2/history/feed");
        urls.put(UPLOAD_REPORT, "1/collect/report");
        urls.put(TIMELINE_STYLE, "2/timeline/style");
        urls.put(FEED_DETAIL, "2/feed/detail");
        urls.put(FEED_STYLE, "2/feed/style");
        urls.put(TIME_LINE_TAG_BAR, "2/timeline/tagBar");
        urls.put(COLLECT_PUSH, "1/collect/push");
        urls.put(FOLLOW, "2/timeline/follow");

        urls.put(LIKE_ADD, "2/like/feedAdd");
        urls.put(LIKE_CANCEL, "2/like/feedCancel");
        urls.put(LIKE_SYNC, "2/like/feedSync");

        urls.put(SEARCH_SUGGEST_KEY_WORDS, "2/search/suggest");
        urls.put(USER_SET_DES, "3/user/setDescribe");
        urls.put(MY_FANS, "3/media/myFollower");
        urls.put(CHAT_LIST, "3/chat/list");
        urls.put(CHAT_DEL, "3/chat/del");
        urls.put(CHAT_DETAIL, "3/chat/detail");
        urls.put(CHAT_SEND, "3/chat/sendMsg");
        urls.put(CHAT_DEL_MSG, "3/chat/delMsg");
        urls.put(WRITER_ARTICLES_INDEX, "3/writer/index");
        urls.put(ITEM_ACTIVITY_INDEX, "3/itemactivity/index");
        urls.put(ITEM_ACTIVITY_TAGS, "3/itemactivity/tags");
        // ITEM_ACTIVITY_SEARCH sits with the 3/itemactivity entries but maps to 2/search/coupon.
        urls.put(ITEM_ACTIVITY_SEARCH, "2/search/coupon");
        urls.put(COUPON_99, "3/coupon/coupon99");
        urls.put(COUPON_INDEX, "3/coupon/index");
        urls.put(COUPON_ZDM, "3/coupon/zdm");
        urls.put(COUPON_HISTORY, "2/history/coupon");
        urls.put(COUPON_EXTRA, "3/fxk/extra");
        urls.put(APPLY_PID, "3/fxk/apply");
        urls.put(FXK_SUMMARY, "3/fxk/summery");
        // SAVE_SUMMARY (0x287, 647) is put directly after FXK_SUMMARY, although its value is
        // larger than those of the codes put after it in this group.
        urls.put(SAVE_SUMMARY, "3/fxk/saveSummery");
        urls.put(BIND_MOBILE_OR_ZFB, "3/fxk/saveZfb");
        urls.put(GET_BIND_CAPTCHA, "3/fxk/getCaptcha");
        urls.put(PAYMENT_REQ, "3/fxk/payment");

        urls.put(FXZ_ORDER_LIST, "3/fxkOrder/list");
        urls.put(FXZ_SETTLE_ORDER_LIST, "3/fxkOrder/settle");
        urls.put(SAVE_SHARE_ITEM, "3/fxkOrder/settle");

        // From here on, the entries register the SQBAO codes. Paths such as 1/index/index and
        // 1/user/login repeat text already stored under older codes, which works because the keys
        // are codes, not paths, so both entries coexist.
        urls.put(INDEX_REQ_TYPE_SQBAO, "1/index/index");
        urls.put(INDEX_LIST_SQBAO, "1/index/list");
        urls.put(ITEM_ACTIVITY_TAGS_SQBAO, "1/index/getCategory");
        urls.put(DETAIL_INDEX_REQ_TYPE_SQBAO, "1/index/getHighYj");
        urls.put(SEARCH_HOT_KEY_SQBAO, "1/index/getHot");
        urls.put(BIND_APPID_SQBAO, "1/app/bind");
        urls.put(INIT_API_SQBAO, "1/app/init");
        urls.put(ITEM_HISTORY_SQBAO, "1/item/history");

        urls.put(USER_LOGIN_SQBAO, "1/user/login");
        urls.put(REGISTER_DO_REGISTER_SQBAO, "1/user/register");
        urls.put(USER_LOGOUT_SQBAO, "1/user/logout");
        urls.put(GET_CAPTCHA_SQBAO, "1/user/getCaptcha");
        urls.put(REGISTER_CHANGE_NICKNAME_SQBAO, "1/user/changeName");
        urls.put(USER_CHANGE_AVATAR_SQBAO, "1/user/changeAvatar");
        urls.put(RESET_PASSWORD_SQBAO, "1/user/resetPassword");
        // ITEM_ACTIVITY_INDEX_SQBAO (0x290, 656) is registered among the user entries, and its
        // path is 1/item/similarItems.
        urls.put(ITEM_ACTIVITY_INDEX_SQBAO, "1/item/similarItems");
        urls.put(USER_CHANGE_PASSWORD_SQBAO, "1/user/changePassword");
        urls.put(LOGIN_BY_CAPTCHA_SQBAO, "1/user/loginByCaptcha");
        urls.put(BINE_NEW_APPID_SQB, "1/app/bindNew");
        urls.put(GET_APP_INFO_SQB, "1/app/getAppInfo");
        urls.put(GET_SHARE_INFO_SQB, "1/index/getShareInfo");
        urls.put(GET_CATEGORY_SQB, "1/search/getCategory");
        urls.put(GET_SUGGESST_SQB, "1/search/getSuggest");
        urls.put(GET_INTEGRAL_SQB, "1/score/survey");
        urls.put(GET_INTEGRAL_DETAIL, "1/score/scoreRecord");
        urls.put(GET_INTEGRAL_HISTORY, "1/score/exchangeRecord");
        urls.put(APPLY_EXCHANGE, "1/score/applyExchange");
        urls.put(APPLY_ORDER_EXCHANGE, "1/score/submitOrder");
        // SUPER_SEARCH_SQB is 0x2a4 (676) and resolves to 1/search/superSearchV2.
        urls.put(SUPER_SEARCH_SQB, "1/search/superSearchV2");
        urls.put(GET_REAL_UEL, "1/search/getUrl");
        urls.put(SET_GENDER_SQB, "1/app/setGender");
        urls.put(GET_CAPCTCHA_WITH_VERIFYCODE, "1/user/getCaptchaWithVerify");
        urls.put(GET_TUIGUANG_QRCODE, "1/user/getMultiAppQrcode");
        urls.put(GET_PUSH_ALERT_INFO, "1/index/getAlertInfo");
        urls.put(GET_ITEM_DETAIL_INFO, "1/index/detailData");
        urls.put(APPLY_AGENT, "1/user/applyAgent");
        urls.put(GET_APPLY_RESULT, "1/user/getApplyResult");
        urls.put(PARSE_ALI_CONTENT, "1/search/parseAlimamaContents");
        urls.put(GET_ITEM_DETAIL_INFO_V2, "1/index/getDetailV2");
        urls.put(GET_SHARE_INFO_SUPER, "1/index/getShareInfoV2");
        urls.put(GET_APP_QRCODE, "1/user/getAppQrcode");
        urls.put(GET_BANNER_SHARE, "1/index/getBannerShareInfo");
        urls.put(GET_WALLET, "1/user/wallet");
        // GET_INCOME_LIST resolves under 1/distribute, the same segment used by GET_FISSION_SHARE,
        // GET_SUBSIDY_LIST and GET_MINI_SHARE below.
        urls.put(GET_INCOME_LIST, "1/distribute/agentRank");

        urls.put(GET_YOUXUAN_LIST, "1/preferred/list");
        urls.put(GET_YOUXUAN_DETAIL, "1/preferred/detail");
        urls.put(GET_YOUXUAN_SHARE, "1/preferred/share");
        urls.put(GET_FISSION_SHARE, "1/distribute/share");
        urls.put(GET_TOPIC_CATEGORY, "1/index/getTopicCategory");
        urls.put(GET_SUBSIDY_LIST, "1/distribute/subsidyList");
        urls.put(APPLY_INTERN, "1/user/applyIntern");
        urls.put(GET_TUAN_APPLY_STATUS, "1/tuan/getApplyStatus");
        urls.put(APPLY_TUAN, "1/tuan/apply");
        urls.put(GET_INTERN_STATUS, "1/user/getInternStatus");
        urls.put(GET_MINI_SHARE, "1/distribute/miniShare");
        // The fx entries cover offsets 0xc5 to 0xce (709 to 718), with one path each under 1/fx.
        urls.put(GET_FX_OVERVIEW, "1/fx/overview");
        urls.put(GET_FX_INCOME_DETAIL, "1/fx/incomeDetail");
        urls.put(BIND_ALIPAY, "1/fx/bindAlipay");
        urls.put(APPLY_CASH, "1/fx/applyCash");
        urls.put(GET_CASH_DETAIL, "1/fx/cashDetail");
        urls.put(GET_ALIPAY_INFO, "1/fx/alipayInfo");
        urls.put(GET_FX_ORDER_LIST, "1/fx/orderList");
        urls.put(GET_TEAM_LIST, "1/fx/teamList");
        urls.put(GET_JUNIOR_LIST, "1/fx/juniorList");
        // This is the last registration. A new code needs both a constant above and a put here, or
        // getUrlByReqCode returns the base URL followed by null.
        urls.put(APPLY_CASH_AGAIN, "1/fx/applyAgain");
    }
}
