package com.tencent.ai.tvs.base.util;

import android.text.TextUtils;

import com.tencent.ai.tvs.core.common.TVSDevice;

import java.util.regex.Pattern;

/**
 * 参数合法性检验器
 */
public final class Validator {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 空指针检查
     * @param obj 待检查对象
     * @param errorMsg 抛出异常参数
     */
    public static void requireNonNull(Object obj, String errorMsg) {
        if (obj == null) {
            throw new NullPointerException(errorMsg);
        }
    }

    /**
     * Two parts of 16 to 36 word characters, slash or dash, separated by exactly one colon.
     */
    public static final Pattern ID_PATTERN = Pattern.compile("^[\\w/-]{16,36}:[\\w/-]{16,36}$");

    /**
     * 检查 Product ID 的合法性
     *
     * @param productId Product ID
     * @return true 为合法，false 为非法
     */
    public static boolean isValidProductId(String productId) {
        // Null and empty strings are rejected before the regex so matcher never sees null.
        if (isEmpty(productId)) {
            return false;
        }
        return Validator.ID_PATTERN.matcher(productId).matches();
    }

    /**
     * 检查 DSN 的合法性
     *
     * @param dsn DSN
     * @return true 为合法，false 为非法
     */
    public static boolean isValidDsn(String dsn) {
        // Non-empty and at most 128 characters; content is not checked.
        return !isEmpty(dsn) && dsn.length() <= 128;
    }


    /**
     * 检查设备信息合法性
     *
     * @param device 设备信息
     * @return true 为合法，false 为非法
     */
    public static boolean isValidDevice(TVSDevice device) {
        // Null device is invalid; both product id and dsn must pass.
        return device != null && isValidProductId(device.productID) && isValidDsn(device.dsn);
    }

}
