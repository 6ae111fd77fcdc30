package com.tencent.ai.tvs.base.util;

/**
 * TVS SDK 设备工具类
 * <p>提供 Product Id 相关的方法
 */
public final class TvsDeviceUtil {
    /**
     * 获取 Product ID 中冒号之前的前缀部分
     *
     * @param productId 待处理 Product Id
     * @return 若 productId 是有效 Product ID 返回其前缀部分，否则返回空字符串
     */
    public static String getPrefix(String productId) {
        // Invalid ids return "" before any split, so callers cannot tell an invalid id from a
        // missing part.
        if (!Validator.isValidProductId(productId)) {
            return "";
        }
        // A valid id always contains a colon because the pattern requires one; the -1 branch is
        // only a fallback.
        int index = productId.indexOf(':');
        if (index != -1) {
            return productId.substring(0, index);
        }
        return "";
    }

    /**
     * 获取 Product ID 的后缀部分
     *
     * @param productId 待处理 Product Id
     * @return 若 productId 是有效 Product ID ，返回其后缀部分，否则返回空字符串
     */
    public static String getSuffix(String productId) {
        if (!Validator.isValidProductId(productId)) {
            return "";
        }
        int index = productId.indexOf(':');
        if (index != -1) {
            // Everything after the first colon, e.g. "aaaa...:bbbb..." yields "bbbb...".
            return productId.substring(index + 1);
        }
        return "";
    }

}
