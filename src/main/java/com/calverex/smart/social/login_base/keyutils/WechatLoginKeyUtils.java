package com.calverex.smart.social.login_base.keyutils;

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
}
