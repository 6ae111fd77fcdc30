/*
 * Turns one home list item into batch data-point queries for its device. The queries cover the
 * item's sensor dp ids, its device UI bean ids and its switch dp ids. Every query shares one
 * callback.
 */
@file:JvmName("MeshStatusHandlerKt")

package com.calverex.smart.device.list

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BatchQuery

/**
 * One lazily built callback serves every query, and it ignores both success and error.
 */
private val callback: IResultCallback by lazy {
    object : IResultCallback {

        override fun onError(code: String?, error: String?) {
        }

        override fun onSuccess() {
        }

    }

}

/**
 * Collect the dp status queries of this [HomeItemUIBean] into the given task list
 *
 * @param tasks ArrayList<BatchQuery>
 */
fun HomeItemUIBean.getBatchData(tasks: ArrayList<BatchQuery>) {
    // Comparing with true means a missing or non-Boolean flag skips the item.
    if (getProperty("_need_query_dp_status_") == true) {
        val devId = ConfigUtil.parseDevIdFromUIBeanId(id)
        logDevList("query $devId dp status")
        // Sensors without a dpId are dropped, and any null list adds nothing.
        sensorUIBeanList?.mapNotNull {
            it.dpId?.let { dp -> BatchQuery(devId, dp, callback) }
        }?.let {
            tasks.addAll(it)
        }
        deviceUiBeanList?.map {
            BatchQuery(devId, it.id, callback)
        }?.let {
            tasks.addAll(it)
        }
        switchDpIds?.map {
            BatchQuery(devId, it, callback)
        }?.let {
            tasks.addAll(it)
        }
    }
}
