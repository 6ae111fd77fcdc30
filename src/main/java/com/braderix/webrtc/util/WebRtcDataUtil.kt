/*
 * Stateless helpers for the WebRTC call code that read the system clock directly and share no
 * state. They check whether a call's expiry time has passed and compute when to refresh a
 * second-based expiry. They also map peer connection states to lowercase labels and generate
 * timestamped file names and random numeric ids.
 */
package com.braderix.webrtc.util

import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import org.webrtc.PeerConnection
import java.util.Locale
import java.util.UUID

internal object WebRtcDataUtil {

    /**
     * Compares against the millisecond clock, so expiredTime must be in milliseconds here, unlike
     * calculateRefreshTime which takes seconds; a time exactly equal to now is not yet expired.
     */
    internal fun isVideoCallInfoExpired(expiredTime: Long): Boolean {
        YRLog.e(
            WebRtcDataUtil::class.java.simpleName,
            "-->> checkVideoCallInfoExpired currentTime ${System.currentTimeMillis()} expiredTime $expiredTime"
        )
        return System.currentTimeMillis() - expiredTime > 0
    }

    internal fun describeConnectionState(
        iceConnectionState: PeerConnection.PeerConnectionState?
    ): String {
        // A null state, or any state not listed below, yields an empty string, and CLOSED maps to
        // "complete" rather than "closed".
        return if (
            iceConnectionState == PeerConnection.PeerConnectionState.NEW ||
                    iceConnectionState == PeerConnection.PeerConnectionState.CONNECTING
        ) {
            "connecting"
        } else if (iceConnectionState == PeerConnection.PeerConnectionState.CONNECTED) {
            "connected"
        } else if (iceConnectionState == PeerConnection.PeerConnectionState.DISCONNECTED) {
            "disconnected"
        } else if (iceConnectionState == PeerConnection.PeerConnectionState.FAILED) {
            "failed"
        } else if (iceConnectionState == PeerConnection.PeerConnectionState.CLOSED) {
            "complete"
        } else {
            ""
        }
    }

    internal fun booleanToInt(enable: Boolean): Int {
        return if (enable) 1 else 0
    }

    //playback文件名命名规则：yyyyMMdd_HHmmss.后缀
    internal fun generateTimestampedName(suffix: String): String {
        // Names have one-second resolution, so two calls within the same second with the same
        // suffix produce identical names.
        return DateTimeUtil.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + "." + suffix
    }

    //生成随机id  开头1 ，后面15位数字
    internal fun generateRandomId(): String {
        // The hash is an Int, so its absolute value has at most 10 digits and the 15-digit zero
        // padding fills the rest, e.g. 123 becomes "1000000000000123".
        var hashCode = UUID.randomUUID().toString().hashCode()
        if (hashCode < 0) {
            // 求绝对值
            hashCode = -hashCode
        }
        return "1" + String.format(Locale.US, "%015d", hashCode)
    }

    //expiredTime 单位为秒，系统时间戳是毫秒时间戳
    internal fun calculateRefreshTime(expiredTime: Long): Long {
        // Converts the expiry from seconds to milliseconds and subtracts now; e.g. 10 minutes left
        // gives 600000, so the refresh comes after 540000 ms, while 90 s left or an already past
        // expiry (negative) gives the fixed 60000.
        val currentTime = expiredTime * 1000 - System.currentTimeMillis()
        val refreshTimeLength = if (currentTime > 2 * 60 * 1000) {
            // 提前一分钟续约
            currentTime - 60 * 1000
        } else {
            // 剩余不足两分钟时按一分钟刷新
            60 * 1000L
        }
        YRLog.e(
            WebRtcDataUtil::class.java.simpleName, "-->> createVideoCallRefreshTime currentTime " +
                    "${System.currentTimeMillis()} expiredTime $expiredTime refreshTimeLength $refreshTimeLength"
        )
        return refreshTimeLength
    }

}
