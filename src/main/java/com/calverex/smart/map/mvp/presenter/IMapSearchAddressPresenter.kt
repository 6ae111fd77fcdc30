package com.calverex.smart.map.mvp.presenter

import com.calverex.smart.map.bean.ThingSearchAddressResult

/**
 * 地图搜索Address展示者口。
 */
interface IMapSearchAddressPresenter {

    /**
     * Message codes passed as resultSuccess/resultError "what" values; they must stay distinct
     * across all six, since the presenter's handler tells callbacks apart by value alone.
     */
    companion object {

        /**
         * 获取搜索记录成功。
         */
        const val MSG_WHAT_HISTORY_RECORDS_GET = 0x01

        /**
         * 清空历史记录。
         */
        const val MSG_WHAT_HISTORY_RECORDS_CLEARED = 0x02

        /**
         * 添加历史记录。
         */
        const val MSG_WHAT_HISTORY_RECORDS_ADDED = 0x03

        /**
         * Search结果。
         */
        const val MSG_WHAT_SEARCH_RESULT = 0x04

        /**
         * Get选定地点详细信息成功。
         */
        const val MSG_WHAT_GET_SELECTED_PLACE_DETAIL_SUCCESS = 0x05

        /**
         * Get选定地点详细信息失败。
         */
        const val MSG_WHAT_GET_SELECTED_PLACE_DETAIL_FAILURE = 0x06

    }

    /**
     * 加载更多搜索结果。
     */
    fun loadMoreSearchResults()

    /**
     * 进行搜索。
     *
     * @param keyword 指定的关键词。
     * @param city 城市边界-贵州/安庆等。
     */
    fun search(keyword: String, city: String? = null)

    /**
     * 进行搜索。
     *
     * @param keyword 指定的关键词。
     * @param lat 所搜索的最中心纬度。
     * @param lon 所搜索的最中心经度。
     * @param city 城市边界-贵州/安庆等。
     */
    fun search(keyword: String, lat: Double, lon: Double, city: String? = null, countryCode: String? = "")

    /**
     * 添加一条历史记录。
     *
     * @param result 添加的结果。
     */
    fun addHistoryRecord(result: ThingSearchAddressResult)

    /**
     * 清空历史记录。
     */
    fun clearHistoryRecords()

    /**
     * 获取历史记录列表。
     *
     * @param isRefresh 当前是否是刷新。
     */
    fun getHistoryRecords(isRefresh: Boolean)

    /**
     * Get所选地址的详细信息。
     */
    fun getSelectedAddressDetail(address: ThingSearchAddressResult)
}
