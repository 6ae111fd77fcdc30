package com.calverex.smart.device.restart.sdk

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Remote reboot for callers outside the restart pages (the mini-apps' plugin): each call is one "dev_reboot" request
 * to the device through [DeviceRestartManager], answered once by the device's reply, its error or the manager's
 * time-out. A device the app does not know is refused at once (the manager would send nothing and never answer).
 */
object DeviceRestartServiceImpl {

    private val manager get() = DeviceRestartManager.instance

    fun isSupportDeviceRestart(devId: String, callback: IThingResultCallback<Boolean>) {
        CoroutineScope(Dispatchers.Default).launch { callback.onSuccess(manager.deviceIsSupportRestart(devId)) }
    }

    fun rebootImmediately(devId: String, callback: IResultCallback) {
        send(devId, hashMapOf("rebootType" to "immediate"), callback::onError, object : Reply(devId, callback::onError) {
            override fun onImmediateRestartDeviceSuccess() = done { callback.onSuccess() }
        })
    }

    /** The device's (first) reboot timer; a device with none answers a new one (mode 2, as the restart page makes it). */
    fun getDeviceRebootTimer(devId: String, callback: IThingResultCallback<DeviceTimerWrapperBean>) {
        send(devId, hashMapOf("rebootType" to "query"), callback::onError, object : Reply(devId, callback::onError) {
            override fun onQueryTimersSuccess(list: List<DeviceTimerWrapperBean>?) =
                done { callback.onSuccess(list?.firstOrNull() ?: DeviceTimerWrapperBean().apply { mode = 2 }) }
        })
    }

    /** Adds the timer; answers the id the device gave it. */
    fun addDeviceRebootTimer(devId: String, timer: DeviceTimerWrapperBean, callback: IThingResultCallback<String>) {
        val data = hashMapOf<String, Any?>("rebootType" to "add", "timers" to listOf(timer))
        send(devId, data, callback::onError, object : Reply(devId, callback::onError) {
            override fun onAddTimersSuccess(list: List<String>?) = done { callback.onSuccess(list?.firstOrNull()) }
        })
    }

    /** Changes the device's timer [timer]'s tid names. */
    fun updateDeviceRebootTimer(devId: String, timer: DeviceTimerWrapperBean, callback: IResultCallback) {
        val data = hashMapOf<String, Any?>("rebootType" to "update", "tid" to timer.tid, "loops" to timer.loops,
            "time" to timer.time, "status" to timer.isStatus)
        send(devId, data, callback::onError, object : Reply(devId, callback::onError) {
            override fun onUpdateTimersSuccess() = done { callback.onSuccess() }
        })
    }

    private fun send(devId: String, data: HashMap<String, Any?>, error: (String, String) -> Unit, reply: Reply) {
        if (PluginManager.service(IThingDevicePlugin::class.java)?.devListCacheManager?.getDev(devId) == null) {
            error("1001", "device not found")
            return
        }
        // On the main thread, where the manager answers its listeners.
        manager.handler.post { manager.deviceRestart(devId, data, reply) }
    }

    /** One request's listener: leaves the device's listeners once it has answered. */
    private abstract class Reply(private val devId: String, private val error: (String, String) -> Unit) :
        IDeviceRestartResultListener {
        fun done(answer: () -> Unit) {
            // After the manager's pass over the device's listeners, which this call is part of.
            DeviceRestartManager.instance.handler.post { DeviceRestartManager.instance.removeDeviceRestartResultListener(devId, this) }
            answer()
        }

        override fun onQueryTimersSuccess(list: List<DeviceTimerWrapperBean>?) {}
        override fun onAddTimersSuccess(list: List<String>?) {}
        override fun onUpdateTimersSuccess() {}
        override fun onDeleteTimersSuccess() {}
        override fun onImmediateRestartDeviceSuccess() {}
        override fun onError(code: String?, error: String?) = done { this.error(code ?: "", error ?: "") }
    }
}
