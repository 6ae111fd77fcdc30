/*
 * Holds app-wide constants: device build values read once when the class is loaded, string keys
 * for contact, social, intent and timing entries, and the command, header, status and separator
 * strings of a line-based text protocol. It also has deprecated static methods that pass
 * activity-stack calls straight to ActivityStackUtil. No state is kept here beyond the static
 * finals.
 */
package com.calverex.stencil.app;

import android.app.Activity;
import android.os.Build;

import com.calverex.smart.utils.ActivityStackUtil;

/**
 * All members are static, so callers use Constant.X without creating an instance.
 */
public class Constant {

    public static final String TAG = "thing";

    /**
     * Despite the suffix, this holds the release string of the device the app runs on, not a fixed
     * version.
     */
    public static final String VERSION_13 = Build.VERSION.RELEASE;

    /**
     * SDK and MODEL, like the release string, are copied from Build at class initialisation and do
     * not change afterward.
     */
    public static final int SDK = Build.VERSION.SDK_INT;

    public static final String MODEL = Build.MODEL;

    // Phone number
    public static final String PLATFORM_PHONE = "platform_phone";
    // Email
    public static final String PLATFORM_MAIL = "platform_mail";
    // Social media key
    public static final String PLATFORM_KEY = "platform_key";

    /**
     * Each social key is a distinct lowercase label prefixed with social_, so any two of them
     * compare as unequal.
     */
    public static final String SOCIAL_QQ = "social_qq";
    public static final String SOCIAL_TWITTER = "social_twitter";
    public static final String SOCIAL_INSTAGRAM = "social_instagram";
    public static final String SOCIAL_WECHAT = "social_wechat";
    public static final String SOCIAL_FACEBOOK = "social_facebook";
    public static final String SOCIAL_WEIBO = "social_weibo";

    // Crop intent action
    public static final String INTENT_ACTION_CROP = "com.calverex.action.CROP";

    // QQ AppId
    public static final String INTENT_KEY_QQ_APP_ID = "qq_app_id";
    // WeChat AppId
    public static final String INTENT_KEY_WX_APP_ID = "wx_app_id";

    // Twitter key
    public static final String INTENT_KEY_TWITTER_KEY = "twitter_key";
    // Twitter Secret
    public static final String INTENT_KEY_TWITTER_SECRET = "twitter_secret";

    // Instagram ID
    public static final String INTENT_KEY_INSTAGRAM_ID = "instagram_id";
    // Instagram Secret
    public static final String INTENT_KEY_INSTAGRAM_SECRET = "instagram_secret";
    // Instagram Uri
    public static final String INTENT_KEY_INSTAGRAM_URI = "instagram_uri";

    /**
     * Only the key name is defined here; the gesture value itself is not held in this class.
     */
    public static final String GESTURE_PASSWORD = "gesture_password";

    // Upgrade application, time for last check
    public static final String UPDATE_APK_CHECK_TIME = "update_apk_check_time";
    // One update check per day
    public static final long UPDATE_APK_CHECK_TIME_PERIOD = 24 * 60 * 60 * 1000L;

    // Upgrade application, time for last remind
    public static final String UPDATE_APK_REMIND_TIME = "update_apk_remind_time";
    // Remind user to upgrade once a week
    public static final long UPDATE_APK_REMIND_DATE_PERIOD = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Time of last sending of user data
     */
    public static final String SEND_USER_DATA_TIME = "send_user_data_time";

    /**
     * Period of sending user information
     */
    public static final long SEND_USER_DATA_TIME_PERIOD = 24 * 60 * 60 * 1000L;


    public static final String CMD_PUT_LIST = "PUT LIST";
    public static final String CMD_GET_LIST = "GET LIST";

    public static final String CMD_TRANSFER_FILE = "TRANSFER FILE";

    public static final String CMD_GET_TOKEN = "GET TOKEN";

    /**
     * Header names are uppercase words, and STATUS_OK or STATUS_ERROR are the two status values
     * defined.
     */
    public static final String HEADER_CMD = "CMD";

    public static final String HEADER_LENGTH = "LENGTH";

    public static final String HEADER_PATH = "PATH";

    public static final String HEADER_TOKEN = "TOKEN";

    public static final String HEADER_STATUS = "STATUS";

    public static final String STATUS_ERROR = "ERROR";

    public static final String STATUS_OK = "OK";

    /**
     * The separators nest: one newline ends a header line, two end the header block, and three end
     * a whole socket message.
     */
    public static final String HEADER_NEWLINE = "\n";

    public static final String BODY_SEPARATOR = "\n" + "\n";

    /**
     * Because "\n\n" is a prefix of "\n\n\n", a search for BODY_SEPARATOR also matches at the
     * start of SOCKET_SEPARATOR, so the longer one must be checked first when both can occur.
     */
    public static final String SOCKET_SEPARATOR = "\n" + "\n" + "\n";

    /**
     * Each deprecated forwarding method passes its arguments unchanged and adds no logic of its
     * own.
     */
    @Deprecated
    public static void exitApplication() {
        ActivityStackUtil.exitApplication();
    }

    @Deprecated
    public static void finishActivity() {
        ActivityStackUtil.finishActivity();
    }

    @Deprecated
    public static void finishLastActivity(int size) {
        ActivityStackUtil.finishLastActivity(size);
    }

    @Deprecated
    public static void finishOtherActivity(String activityName) {
        ActivityStackUtil.finishOtherActivity(activityName);
    }

    @Deprecated
    public static Activity getForeActivity() {
        return ActivityStackUtil.getForeActivity();
    }

    /**
     * This no-argument overload calls the ActivityStackUtil variant without a name, unlike the one
     * taking activityName.
     */
    @Deprecated
    public static void finishOtherActivity(){
        ActivityStackUtil.finishOtherActivity();
    }

    /**
     * This method and the three below it have empty bodies, so calling them changes nothing and
     * the activity argument is ignored.
     */
    @Deprecated
    public static void attachForeActivity(Activity activity) {
    }

    @Deprecated
    public static void detachForeActivity(Activity activity) {
    }

    @Deprecated
    public static void attachActivity(Activity activity) {
    }

    @Deprecated
    public static void detachActivity(Activity activity) {
    }
}
