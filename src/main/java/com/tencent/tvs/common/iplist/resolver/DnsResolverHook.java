/*
 * Sets DnsResolver's static forceDnsFailure flag through one private static setter, logging each
 * change as a warning.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.support.AppLogger;

/**
 * 用于 {@link DnsResolver} 测试回调的方法
 */
@SuppressWarnings("unused")
public final class DnsResolverHook {
    private static final String TAG = "DnsResolverHook";

    private static void setForceDnsFailure(boolean forceDnsFailure) {
        AppLogger.w(TAG, "setForceDnsFailure() called with: forceDnsFailure = [" + forceDnsFailure + "]");
        DnsResolver.forceDnsFailure = forceDnsFailure;
    }
}
