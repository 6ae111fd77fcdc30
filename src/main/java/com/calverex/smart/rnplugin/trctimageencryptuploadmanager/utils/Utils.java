package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils;

import java.util.UUID;

public final class Utils {
    private Utils() {
    }

    /** A batch's id: the time it started (ms) and a random part, e.g. "1700000000000a1b2c3d4". */
    public static String generateTitleId() {
        return System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
