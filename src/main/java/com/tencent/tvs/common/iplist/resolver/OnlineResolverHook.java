/*
 * Offers four private static setters that overwrite IpListResolver's static test switches: forced
 * fetch failure, forced cache file unavailability, the success refresh interval and the failure
 * retry interval. Each setter logs the new value as a warning before writing it.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.support.AppLogger;

/**
 * 用于 {@link IpListResolver} 测试回调的方法
 */
@SuppressWarnings("unused")
public final class OnlineResolverHook {
    private static final String TAG = "OnlineResolverHook";

    private static void setForceFetchIpListFailure(boolean forceFetchIpListFailure) {
        AppLogger.w(TAG, "setForceFetchIpListFailure() called with: forceFetchIpListFailure = [" + forceFetchIpListFailure + "]");
        IpListResolver.sForceFetchFailure = forceFetchIpListFailure;
    }

    private static void setForceCacheFileUnavailable(boolean forceCacheFileUnavailable) {
        AppLogger.w(TAG, "setForceCacheFileUnavailable() called with: forceCacheFileUnavailable = [" + forceCacheFileUnavailable + "]");
        IpListResolver.sForceCacheFileUnavailable = forceCacheFileUnavailable;
    }

    private static void setForceTimeoutMillisecond(long forceTimeoutMillisecond) {
        AppLogger.w(TAG, "setForceTimeoutMillisecond() called with: forceTimeoutMillisecond = [" + forceTimeoutMillisecond + "]");
        // Writes sSuccessRefreshMs, taken in milliseconds as the parameter name states.
        IpListResolver.sSuccessRefreshMs = forceTimeoutMillisecond;
    }

    private static void setForceRetryMillisecond(long forceRetryMillisecond) {
        AppLogger.w(TAG, "setForceRetryMillisecond() called with: forceRetryMillisecond = [" + forceRetryMillisecond + "]");
        // Writes sFailureRetryMs, also in milliseconds.
        IpListResolver.sFailureRetryMs = forceRetryMillisecond;
    }
}
