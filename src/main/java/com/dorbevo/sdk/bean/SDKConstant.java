/*
 * Shared int and String constants for the SDK: report flags, login types, broadcast action
 * strings, a page size, result codes and fixed marker values.
 */
package com.dorbevo.sdk.bean;

public class SDKConstant {

    public static final int DORBEVO_AUTO_LOGIN_REPORT_NO = 0;
    public static final int DORBEVO_AUTO_LOGIN_REPORT_YES = 1;

    public static final int LOGIN_TYPE_NORMAL = 1;
    public static final int LOGIN_TYPE_THIRD_PARTY = 2;

    /**
     * Senders and receivers match these action strings by exact text, so a change here must reach
     * both sides.
     */
    public static final String ACTION_NETWORK_MANAGER_ON_DETECTED = "com.app.network_manager_on_detected";
    public static final String ACTION_NETWORK_MANAGER_ON_OPERATED = "com.app.network_manager_on_operate";
    public static final String ACTION_NETWORK_MANAGER_ON_CHANGED = "com.app.network_manager_on_changed";

    public static final String ACTION_UPDATE_GLOBAL_DATA_FOR_LOGIN = "com.app.update_global_data_for_login";

    public static final String ACTION_UPDATE_GLOBAL_DATA_FOR_LOGOUT = "com.app.update_global_data_for_logout";

    /**
     * Fixed at 100; any code that sizes device pages from this constant shares this one value.
     */
    public static final int PAGE_MAX_DEVICE_NUM = 100;

    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    public static final int CODE_CACHE = 101;
    public static final int CODE_INIT = 102;

    /**
     * Its value is the same text as its own name, and it is matched by exact string.
     */
    public static final String BASE_RESPONSE_MSG_IGNORE = "BASE_RESPONSE_MSG_IGNORE";

    public static final int CMD_STATE_ENABLE = 1;

    public static final String NORMAL_DEVICE_PUUID = "1";

    /**
     * Compared as a plain string, so only this exact text matches.
     */
    public static final String HB_SERVER_EMPTY = "0.0.0.0";
}
