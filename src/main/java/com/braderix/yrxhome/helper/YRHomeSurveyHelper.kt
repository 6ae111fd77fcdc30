package com.braderix.yrxhome.helper

import com.mivizo.base.MMKVOwner
import com.mivizo.base.MMKVProperty
import com.tencent.mmkv.MMKV
import com.braderix.YRCXSDK

internal object YRHomeSurveyHelper : MMKVOwner {
    val instance: YRHomeSurveyHelper get() = this
    override val kv: MMKV = MMKV.mmkvWithID("SurveyHelper")

    //是否是测试数据
    private var isTest by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, false)

    fun isRemind(): Boolean {
        // Every key in this store is prefixed with the country code, so each country keeps its own
        // remind flag, counts and timestamp.
        return kv.decodeBool("${YRCXSDK.getCountryCode()}Remind", true)
    }

    fun getBindRemindCount(bindTime: Long): Int {
        return kv.decodeInt("${YRCXSDK.getCountryCode()}${getEffectiveTime(bindTime)}", 0)
    }

    fun getTimestamp(): Long {
        return kv.decodeLong("${YRCXSDK.getCountryCode()}timestamp", 0)
    }

    /**
     * Returns the later of the stored timestamp and bindTime; with nothing stored the timestamp
     * reads 0, so bindTime is used.
     */
    fun getEffectiveTime(bindTime: Long): Long {
        return if (getTimestamp() > bindTime) getTimestamp() else bindTime
    }
}
