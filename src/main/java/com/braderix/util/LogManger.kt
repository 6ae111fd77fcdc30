package com.braderix.util

import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.braderix.yrapputil.web.WebApi
import java.io.File

/**
 * Owns the app's log folder (the logger writes there, the P2P SDK too) and asks the server
 * whether it wants this user's logs.
 */
class LogManger private constructor() {

    /** <files dir>/yrlog of the registered application. */
    val logDirPath: String
        get() = File(requireNotNull(YRActivityManager.getApplication()) { "no application registered" }.filesDir, LOG_DIR_NAME).absolutePath

    /** Makes sure the log folder exists and returns its path. */
    fun createLogDirectory(): String {
        val dir = File(logDirPath)
        if (!dir.isDirectory) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    companion object {
        const val TAG = "LogManger"
        private const val LOG_DIR_NAME = "yrlog"

        val instance: LogManger by lazy { LogManger() }

        /**
         * Reads the log-upload configuration of the signed-in user (v2 app/log_config on the web
         * host); the answer is only logged.
         */
        fun fetchUploadConfig() {
            WebApi.requestWebGet("app/log_config", emptyMap()) { response ->
                val data = WebApi.getResponseDataMap(response)
                YRLog.d(TAG, "-->> fetchUploadConfig code=${response.code} config=${data?.get("data")}")
            }
        }
    }
}
