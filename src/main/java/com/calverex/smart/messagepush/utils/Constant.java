package com.calverex.smart.messagepush.utils;

import com.dorbevo.common.utils.encrypt.MD5Util;

/** The message push's keys: an app's package name as the MD5 (hex) its package tables hold. */
public final class Constant {
    private Constant() {
    }

    public static String md5(String text) {
        return MD5Util.md5(text);
    }
}
