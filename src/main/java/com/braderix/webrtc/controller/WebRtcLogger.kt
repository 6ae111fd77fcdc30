package com.braderix.webrtc.controller

import com.mivizo.logger.YRLog

import org.webrtc.Loggable
import org.webrtc.Logging

/**
 * Logger adapter that forwards WebRTC SDK log messages to [YRLog].
 */
internal class WebRtcLogger : Loggable {

    /**
     * The level is ignored, so all severities go to one tag per source. A null message is logged
     * as an empty string.
     */
    override fun onLogMessage(msg: String?, level: Logging.Severity?, source: String?) {
        YRLog.d("WebRtc-$source") { msg ?: "" }
    }
}
