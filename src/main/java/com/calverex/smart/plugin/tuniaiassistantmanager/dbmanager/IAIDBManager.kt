/*
 * Declares the storage contract that AIDBManager implements for ThingAIHistory records. The Int
 * results are counts returned by the DAO. getListPage yields per-record maps whose values are
 * records or lists of records.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory

interface IAIDBManager {
    fun clearOneMonthData(): Int
    fun clearByHomeId(homeId: Long): Int
    /**
     * Returns 0 when the record, its requestId or its source is missing.
     */
    fun deleteTextAndSkill(primaryId: Long): Int
    fun insert(data: ThingAIHistory): Long?
    fun update(obj: ThingAIHistory)
    fun getById(primaryId: Long): ThingAIHistory?
    fun getListPage(req: HistoryReq): List<Map<String, Any>>
    fun queryHistoryGroupByRequestId(
        size: Int,
        primaryId: Long,
        channels: MutableList<String?>?,
        sessions: MutableList<String?>?
    ): MutableList<MutableList<ThingAIHistory>>

    /**
     * Null when no sent record for the requestId is stored in the current home.
     */
    fun queryTopHistoryByRequestId(requestId: String): ThingAIHistory?
}
