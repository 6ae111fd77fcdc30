/*
 * Hands out storage managers by logging the requested file name and delegating creation to the
 * MMKV adapter in MiniAppConfig.config, returning its result unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

/**
 * @describe 代理类切面，负责提供MMKV服务
 **/
interface MMKVWrapper : IMMKVAdapter {

    /**
     * Only fileName is logged; context goes straight to the adapter.
     */
    override fun newMMKVManager(context: Context, fileName: String): IMMKVManagerWrapper {
        WrapperLog.d("newMMKVManager,fileName=$fileName")
        return MiniAppConfig.config.mmkvAdapter.newMMKVManager(context, fileName)
    }
}
