/*
 * Defines string keys as public constants so that every caller uses the same spelling for each
 * key, with no state or logic of its own.
 */
package com.lorridor.constants;

public class InitConstants {

    public static final String BASE_URL= "base_url";

    public static final String SCORE_STATUS = "score_status";

    //是否是小世界用户
    public static final String IS_LORRIDOR_USER="is_lorridor_user";

    //是否是代理用户
    public static final String IS_AGENT = "is_agent";

    //新用户活动开关
    public static final String IS_NEW_USER_ACTIVITY = "is_new_user_activity";

    //代理等级
    public static final String AGENT_LEVEL = "agent_level";

    public static final String IS_SHOW_FEE="is_show_fee";

    public static final String IS_SHOW_NATIVE="is_show_native";

    /**
     * The constant's name lacks the is_ prefix that its value carries, so any lookup matches on
     * the value, not the name.
     */
    public static final String OPEN_MINI_PROGRAM = "is_open_mini_program";

    public static final String IS_OPEN_AGENT = "is_open_agent";
}
