package com.calverex.smart.social.login_base.keyutils;

import android.text.TextUtils;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The WeChat app key of the package (PackConfig "wechat_key").
 */
public final class WechatLoginKeyUtils {
    private WechatLoginKeyUtils() {
    }

    public static String getWxKey() {
        return PackConfig.staticValueString("wechat_key", "");
    }

    public static boolean wxKeyIsEmpty() {
        return TextUtils.isEmpty(getWxKey());
    }

    /** Whether the package offers WeChat sign-in (PackConfig "is_wechat_login_enable"). */
    public static boolean isSupportWechatLogin() {
        return PackConfig.staticValueBoolean("is_wechat_login_enable", false);
    }
}
