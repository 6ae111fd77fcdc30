/*
 * Default members that forward tool calls to MiniAppConfig.config.toolsAdapter, looked up again on
 * every access, so implementers inherit this delegation.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter

internal interface ToolsWrapper : IToolsAdapter {
    override val deviceId: String
        get() = MiniAppConfig.config.toolsAdapter.deviceId

    /**
     * Logs both paths, then returns the adapter's result unchanged.
     */
    override fun unTargzFile(absFilePath: String, destPath: String): Boolean {
        WrapperLog.d("unTargzFile,absFilePath=$absFilePath,destPath=$destPath")
        return MiniAppConfig.config.toolsAdapter.unTargzFile(absFilePath, destPath)
    }
}
