/*
 * Keeps one process-wide, in-memory list of raw activity maps, which setList replaces wholesale.
 */
package com.braderix.xplayer.advertisement.helper

/**
 * @Description 云活动数据管理
 */
object YRCloudActiveManager {

    private var activeList = mutableListOf<Map<String, Any?>>()

    fun setList(list: List<Map<String, Any?>>) {
        activeList.clear()
        activeList.addAll(list)
    }

    fun clear() {
        activeList.clear()
    }

    /**
     * This returns the live backing list, not a copy, so later setList, clear or remove calls
     * change what callers hold.
     */
    fun getList(): List<Map<String, Any?>> = activeList

    fun isEmpty(): Boolean = activeList.isEmpty()

    /**
     * Removes every entry whose "code" equals messageId, ignoring case.
     */
    fun removeActiveByMessageId(messageId: String) {
        activeList.removeAll { YRCloudActiveHelper.getCode(it).equals(messageId, ignoreCase = true) }
    }
}
