/*
 * Manages the chat history table in Room for the current user and home. The singleton gets the
 * database and its DAO, and purges old records when it is built. Most reads and deletes are scoped
 * to Utils.getCurrentHomeId(), which is read again on each call. Paged reads are reversed and then
 * expanded with related records that share a requestId and source. Grouped reads filter records by
 * channel and session, then bucket them by requestId.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import android.content.Context
import android.util.Log
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils

class AIDBManager private constructor(context: Context): IAIDBManager {

    companion object {

        private var userIdMD5: String? = null

        @Volatile
        private var instance: AIDBManager? = null

        fun getInstance(context: Context): AIDBManager {
            // The lock-free return happens only when an instance exists and the stored hash still
            // equals the current user hash. Otherwise the locked block runs, and it creates a
            // manager only when none exists yet.
            if (instance != null && userIdMD5 == Utils.getUserIdMD5()) {
                return instance!!
            }

            synchronized(this) {
                if (instance == null) {
                    instance = AIDBManager(context)
                    userIdMD5 = Utils.getUserIdMD5()
                }
                return instance!!
            }
        }
    }

    private val appDatabase: ThingAIDatabase
    private val historyDao: ThingAIHistoryDao

    init {
        appDatabase = ThingAIDatabase.getDatabase(context)
        historyDao = appDatabase.textDao()

        clearOneMonthData()
    }

    // 将同一 requestId、同一 source 的其他记录按 type 合并到该条记录的 map 中
    private fun mergeSkill(textList: List<ThingAIHistory>?): MutableList<Map<String, Any>> {
        // Each record becomes a map with its own type as the key, so type must be non-null or the
        // !! throws. Matching records from the DAO are gathered into one list per type and stored
        // under that type key. Map values are therefore either a ThingAIHistory or an ArrayList of
        // them.
        val resList = mutableListOf<Map<String, Any>>()
        textList?.forEach { text ->
            val textMap = mutableMapOf<String, Any>(text.type!! to text)
            val skills = mutableMapOf<String, ArrayList<ThingAIHistory>>()
            text.requestId?.let {
                val skillList = historyDao.getOtherFinishByRequestId(Utils.getCurrentHomeId().toLong(), it)
                skillList?.forEach { skill ->
                    if (skill.source == text.source) {
                        var list = skills[skill.type!!]
                        if (list == null) {
                            list = arrayListOf()
                        }
                        list.add(skill)
                        skills[skill.type!!] = list
                    }
                }
            }
            skills.forEach { entry ->
                textMap[entry.key] = entry.value
            }
            resList.add(textMap)
        }
        return resList
    }

    override fun clearOneMonthData(): Int {
        L.i(Utils.TAG, "AIDBManager.clearOneMonthData")
        // 30 * 60 * 60 * 24 is 2,592,000 as an Int, and multiplying by 1000L widens it to a Long.
        // That gives 2,592,000,000 ms, so the cutoff is 30 days before now.
        val time = System.currentTimeMillis() - 30 * 60 * 60 * 24 * 1000L
        val clearCount = historyDao.clearBeforeTime(time)

        Log.w(Utils.TAG, "AIDBManager.clearOneMonthData delete count = $clearCount")

        return clearCount
    }

    override fun deleteTextAndSkill(primaryId: Long): Int {
        L.i(Utils.TAG, "AIDBManager.deleteTextAndSkill primaryId=$primaryId")
        // The record is read only to learn its requestId and source. The delete below is keyed on
        // the current home plus those two values, not on primaryId.
        val data = historyDao.getById(primaryId)

        if (data == null) {
            Log.w(Utils.TAG, "AIDBManager.deleteTextAndSkill 1 delete count = 0")
            return 0
        }

        // Without both keys, 0 is returned and no log line is written.
        if (data.requestId == null || data.source == null) {
            return 0
        }

        val count = historyDao.deleteBy(Utils.getCurrentHomeId().toLong(),
                data.requestId!!, data.source!!)

        Log.w(Utils.TAG, "AIDBManager.deleteTextAndSkill 2 delete count = $count")

        return count
    }

    override fun insert(data: ThingAIHistory): Long? {
        L.i(Utils.TAG, "AIDBManager insert  $data")
        return historyDao.insert(data)
    }

    override fun update(obj: ThingAIHistory) {
        L.i(Utils.TAG, "AIDBManager update  $obj")
        historyDao.update(obj)
    }

    override fun getListPage(req: HistoryReq): List<Map<String, Any>> {
        L.i(Utils.TAG, "AIDBManager.getListPage req=$req")

        val list: List<ThingAIHistory>
        if (req.type == null) {
            list = historyDao.getListPageDefaultType(Utils.getCurrentHomeId().toLong(),
                req.size, req.primaryId, req.requestId, req.channel)
        } else {
            list = historyDao.getListPage(Utils.getCurrentHomeId().toLong(),
                req.size, req.primaryId, req.requestId, req.type, req.channel)
        }

        // The DAO's row order is flipped before merging, so the output runs opposite to the query
        // order.
        val reversed = list.reversed()
        return mergeSkill(reversed)
    }

    override fun getById(primaryId: Long): ThingAIHistory? {
        return historyDao.getById(primaryId)
    }

    override fun clearByHomeId(homeId: Long): Int {
        return historyDao.clearByHomeId(homeId)
    }

    override fun queryTopHistoryByRequestId(requestId: String): ThingAIHistory? {
        return historyDao.getSingleSendByRequestId(Utils.getCurrentHomeId().toLong(), requestId)
    }

    override fun queryHistoryGroupByRequestId(
        size: Int,
        primaryId: Long,
        channels: MutableList<String?>?,
        sessions: MutableList<String?>?
    ): MutableList<MutableList<ThingAIHistory>> {

        // 按照requestId分组

        // 遍历，根据 channels和session选择 遍历

        // 将遍历结果分组放入列表

        val list = mutableListOf<MutableList<ThingAIHistory>>()

        // linkedMapOf keeps groups in the order each requestId first appears. Records whose
        // requestId is null share one group.
        val groups = linkedMapOf<String?, ArrayList<ThingAIHistory>>()

        historyDao.queryHistoryById(size, primaryId, Utils.getCurrentHomeId().toLong()).forEach {
            var noChannels = channels.isNullOrEmpty()
            val noSessions = sessions.isNullOrEmpty()
            // channels.find returns null both when nothing matches and when the matching element
            // is null. This separate contains(null) check is what accepts a record whose channel
            // is null.
            if (channels != null && channels.contains(null) && it.channel == null) {
                noChannels = true
            }
            val channel = channels?.find { channel ->
                it.channel == channel
            }
            if (channel != null) {
                noChannels = true
            }
            var noSession = sessions
                ?.find { session ->
                    it.session == session
                }
            // Sessions have the same null problem, so the sentinel string marks a null-session
            // record as matched. For example, sessions = [null, "s1"] accepts records whose
            // session is null or s1.
            if (sessions != null && sessions.contains(null) && it.session == null) {
                noSession = "noSession"
            }
            // A record is kept only when its channel passes and its session passes. A null or
            // empty list accepts everything for that field.
            if (noChannels && (noSessions || noSession != null)) {
                var group = groups[it.requestId]
                if (group == null) {
                    group = arrayListOf()
                }
                group.add(it)
                groups[it.requestId] = group
            }
        }
        groups.forEach {
            list.add(it.value)
        }

        return list
    }
}
