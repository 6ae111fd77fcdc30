/*
 * Keeps the map address search history as one JSON array under a single key in secure shared
 * preferences. Each history operation runs on an IO thread and reads or rewrites that whole array.
 * It then reports through resultSuccess with one of the IMapSearchAddressPresenter message codes,
 * so callers get results asynchronously and not as return values.
 */
package com.calverex.smart.map.mvp.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.sec.storage.ThingSecuritySharePreference
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.mvp.presenter.IMapSearchAddressPresenter

/**
 * 地图搜索地址模型基类。
 */
abstract class BaseMapSearchAddressModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), IMapSearchAddressModel {

    companion object {
        private const val TAG = "BaseMapSearchAddressModel"

        /**
         * 安全共享库名。
         */
        private const val HISTORY_SP_NAME = "map_search_address_history"

        /**
         * 历史记录JSON串存储需要。
         */
        private const val HISTORY_SP_KEY = "records"
    }

    /**
     * 得到安全文件型数据存储组件，存取历史数据。
     */
    private val sp: ThingSecuritySharePreference by lazy {
        // The store is created on first use, which always happens inside an IO-thread history
        // operation.
        ThingSecuritySharePreference(ctx, HISTORY_SP_NAME)
    }

    /**
     * 解析历史记录。
     */
    private fun parseHistoryRecords(): MutableList<ThingSearchAddressResult> {
        val records: MutableList<ThingSearchAddressResult> = ArrayList()
        // If no history is stored, the empty default applies, array?.run skips a null parse
        // result, and records stays empty.
        val json = sp.getStringValue(HISTORY_SP_KEY, "")
        try {
            val array = JSON.parseArray(json, ThingSearchAddressResult::class.java)
            array?.run {
                records.addAll(this)
            }
        } catch (throwable: Throwable) {
            L.d(
                TAG,
                "An exception occurred when parsing the search record, and the JSON string was deserialized into an array：" + throwable.localizedMessage,
                throwable
            )
        }
        return records
    }

    /**
     * 添加一条历史记录。
     *
     * @param result 添加的结果。
     */
    override fun addHistoryRecord(result: ThingSearchAddressResult) {
        ThreadEnv.io().execute {
            val records = parseHistoryRecords()
            // Drops any earlier entry with equal name, address, latitude and longitude, so
            // re-adding a place moves it instead of duplicating it.
            records.removeAll { (it.name == result.name) && (it.address == result.address) && (it.latitude == result.latitude) && (it.longitude == result.longitude) }
            // Index 0 keeps the list newest first: for example, history [A, B] plus B becomes [B,
            // A].
            records.add(0, result)
            sp.putStringValue(HISTORY_SP_KEY, JSON.toJSONString(records))
            resultSuccess(IMapSearchAddressPresenter.MSG_WHAT_HISTORY_RECORDS_ADDED, records)
        }
    }

    /**
     * 清空历史记录。
     */
    override fun clearHistoryRecords() {
        ThreadEnv.io().execute {
            // clear empties the whole store, not just the records key.
            sp.clear()
            resultSuccess(
                IMapSearchAddressPresenter.MSG_WHAT_HISTORY_RECORDS_CLEARED, null
            )
        }
    }

    /**
     * 得到历史记录列表。
     */
    override fun getHistoryRecords() {
        ThreadEnv.io().execute {
            val records = parseHistoryRecords()
            resultSuccess(
                IMapSearchAddressPresenter.MSG_WHAT_HISTORY_RECORDS_GET, records
            )
        }
    }

}
