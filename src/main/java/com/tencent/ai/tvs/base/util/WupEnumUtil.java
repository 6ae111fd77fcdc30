package com.tencent.ai.tvs.base.util;

import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * <p>WUP和内部的枚举类型对应转换</p>
 * @see ELoginPlatform
 **/
public class WupEnumUtil {
    /**
     * ELoginPlatform to WUP Platform
     * @param platform ELoginPlatform
     * @return WUP Platform
     */
    public static int toWupPlatform(ELoginPlatform platform) {
        // Null and any platform not listed below map to -1.
        if (platform == null) {
            return -1;
        }
        // Mapping: QQOpen to 7, WX to 2, ThirdParty to 9.
        switch (platform) {
            case QQOpen:
                return 7;
            case WX:
                return 2;
            case ThirdParty:
                return 9;
        }
        return -1;
    }
}
