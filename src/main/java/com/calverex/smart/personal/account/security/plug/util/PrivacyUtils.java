/*
 * Masks an email address or phone string for display by replacing characters with four asterisks.
 * A null input yields an empty string.
 */
package com.calverex.smart.personal.account.security.plug.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 隐藏用户信息的工具
 */
public class PrivacyUtils {
    @NonNull
    public static String hideInfo(@Nullable String info) {
        if (info == null) {
            return "";
        }
        String mobileAreaCode = "";
        String after;
        // Email case: only the text before the first @ is masked, and the result is returned
        // without reaching the phone handling below.
        if (info.contains("@")) {
            String[] split = info.split("@");
            String before = split[0];
            after = "@" + split[1];
            if (before.length() >= 7) {
                return before.substring(0, 3) + "****" + before.substring(7) + after;
            }
            if (before.length() > 3) {
                return before.substring(0, before.length() - 4) + "****" + after;
            }
            if (before.length() == 1) {
                return "*" + after;
            } else if (before.length() == 2) {
                return "**" + after;
            } else {
                return "***" + after;
            }
        } else if (info.contains("-")) {
            String[] split = info.split("-");
            mobileAreaCode = split[0] + "-";
            info = split[1];
        }
        if (info.length() >= 7) {
            return mobileAreaCode + info.substring(0, 3) + "****" + info.substring(7);
        }
        // Four or fewer characters are replaced entirely. The result always shows exactly four
        // asterisks, even for shorter input.
        if (info.length() <= 4) {
            return mobileAreaCode + "****";
        }
        return mobileAreaCode + info.substring(0, info.length() - 4) + "****";
    }
}
