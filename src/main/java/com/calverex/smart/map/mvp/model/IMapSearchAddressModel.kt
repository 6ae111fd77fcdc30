package com.calverex.smart.map.mvp.model

import com.calverex.smart.android.mvp.model.IModel
import com.calverex.smart.map.bean.ThingSearchAddressResult

/**
 * 地图搜索位置模型。
 */
interface IMapSearchAddressModel : IModel {

    /**
     * 通过关键词搜索。
     *
     * @param keyword 关键词。
     * @param lat 所搜索的最中心纬度。
     * @param lon 所搜索的最中心经度。
     * @param city 所在的行政区。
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
     * 得到历史记录列表。
     */
    fun getHistoryRecords()

    /**
     * 在选择了当前位置的情况下，需要得到所选位置的详细情况。
     */
    fun getPlaceDetail(address: ThingSearchAddressResult)
}
