/*
 * Receives the result of a Matter node-info request for a MatterDeviceRepository. On success it
 * switches to the device list thread, stores each node's control value under its device id in
 * repository.nodes, then starts the ACL writer for tpMatter. Errors are only logged.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.data.listener.runOnDeviceListThread
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceNodeBean

/**
 * 数据获取回调
 */
internal class NodeCallback(
    private val repository: MatterDeviceRepository,
    private val tpMatter: List<String>
) : IThingDataCallback<ArrayList<DeviceNodeBean>> {

    /**
     * An empty result leaves nodes unchanged and skips the ACL write. associate keeps the last
     * entry when device ids repeat, and putAll overwrites entries that already exist.
     */
    override fun onSuccess(result: ArrayList<DeviceNodeBean>) = runOnDeviceListThread {
        "MatterDeviceRepository => get node info: $result".logDevList()
        //获取成功，将信息加载到数据
        if (result.isNotEmpty()) {
            repository.nodes.putAll(result.associate {
                it.devId to it.control
            })
            repository.aclWriter.startWrite(tpMatter)
        }
    }

    /**
     * Runs on the calling thread and changes no state, so a failed request leaves nodes as they
     * were.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        "MatterDeviceRepository => get node info error: $errorMessage".logDevList()
    }
}
