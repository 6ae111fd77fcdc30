/*
 * Handles the result of one access-control write for a single device, and both outcomes end by
 * calling complete() on the InnerWriter. A failure only logs the error message. A success sets the
 * sync status to 1 and logs. When debuggable is set, a success also starts an asynchronous read of
 * the device's access-control subjects through the Matter plugin, only to log them, and completion
 * does not wait for that read.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.device.list.api.bean.AclSyncStatus
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.sdk.core.PluginManager

internal class WriterCallback(
    private val syncStatus: AclSyncStatus,
    private val writer: InnerWriter,
    private val debuggable: Boolean
) : IThingResultCallback<Boolean> {

    /**
     * Resolved lazily, so the plugin service is looked up only on the first debuggable success.
     */
    private val plugin by lazy { PluginManager.service(IThingMatterDevicePlugin::class.java) }

    override fun onError(errorCode: String?, errorMessage: String?) {
        logDevList("AclWriter =>  device ${syncStatus.deviceId}: write error: $errorMessage")
        // The sync status is left unchanged here, so a failed write stays unmarked, but the writer
        // is still released.
        writer.complete()
    }

    override fun onSuccess(result: Boolean?) {
        if (debuggable) {
            plugin.newMatterMultipleFabricDeviceInstance(syncStatus.deviceId)
                .readAccessControlSubjects(object :
                    IThingDataCallback<List<Long>> {
                    override fun onSuccess(result: List<Long>?) {
                        logDevList("AclWriter =>  device ${syncStatus.deviceId}: write success, query success:$result")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        logDevList("AclWriter =>  device ${syncStatus.deviceId}: write success, query error:$errorMessage")
                    }
                })
        } else {
            logDevList("AclWriter =>  device ${syncStatus.deviceId}: write success")
        }

        // This is assigned before complete(), so the status is already 1 when the writer is told
        // this write is finished.
        syncStatus.syncStatus = 1
        writer.complete()
    }
}
