/*
 * Shared constants: result codes, separator strings, broadcast action names, language and region
 * codes, file extensions and default type values.
 */
package com.dorbevo.common.bean;

public class CConstant {
    /**
     * ERROR is 2 and SUCCESS is 1, so a zero or any other value matches neither result.
     */
    public static final int ERROR = 2;
    public static final int SUCCESS = 1;
    /**
     * Single-character separator strings.
     */
    public static final String PERIOD = ".";
    public static final String UNDER_LINE = "_";
    public static final String PER_CENTO = "%";
    public static final String COMMA = ",";
    /**
     * Intent action names are matched as exact strings, so changing a value stops any receiver
     * registered under the old string from firing.
     */
    public static final String ACTION_LOGIN_EXPIRE = "com.dorbevo.token_expire";
    public static final String ACTION_FORCE_LOGOUT = "com.danale.video.force_logout";
    public static final String ACTION_ACCOUNT_MOVE = "com.dorbevo.account_move";
    public static final String ACTION_UPDATE_GAP_TIME = "com.dorbevo.update_gap_time";
    /**
     * Two-letter lowercase language codes.
     */
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_DE = "de";
    public static final String LANGUAGE_ES = "es";
    public static final String LANGUAGE_FR = "fr";
    public static final String LANGUAGE_IT = "it";
    public static final String LANGUAGE_JA = "ja";
    /**
     * Lowercase region codes.
     */
    public static final String REGION_CN = "cn";
    public static final String REGION_US = "us";
    public static final String REGION_EU = "eu";
    /**
     * File extensions, stored without a leading dot.
     */
    public static final String MEDIA_TYPE_MP4 = "mp4";
    public static final String MEDIA_TYPE_JPEG = "jpg";
    public static final String MEDIA_TYPE_PNG = "png";
    public static final String DOCUMENT_TYPE_LOG = "log";
    public static final String DOCUMENT_TYPE_TXT = "txt";
    /**
     * Defaults: the normal login type, no third-party user type, and the default debug mode.
     */
    public static final int LOGIN_TYPE_NORMAL = 1;
    public static final int THIRD_PARTY_USER_TYPE_NONE = 0;
    public static final int DEBUG_MODE_DEFAULT = 0;
}
