/*
 * Sends device restart requests (reqType dev_reboot) to a device over the LAN or over MQTT, and
 * routes each reply or failure to the listeners registered for that device id. Each request gets a
 * unique id: it is added to lanTID or mqTID and a one-second countdown timer starts. The reply
 * intercept and the timeout report only when their own remove call takes the id out of that list,
 * so a reply that comes after the timeout is dropped, and so is a timeout after a reply. Replies
 * arrive as protocol-23 MQTT messages or as type-64 LAN hardware frames. Results are posted to the
 * main thread through handler.
 */
package com.calverex.smart.device.restart.business

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.hardware.enums.FrameTypeEnum
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.info.DeviceInfoBean
import com.calverex.smart.device.restart.bean.DeviceRestartBaseResponse
import com.calverex.smart.device.restart.bean.DeviceRestartDataResponse
import com.calverex.smart.device.restart.bean.DeviceRestartListResponse
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.device.IDeviceHardwareResponseListener
import com.calverex.smart.sdk.api.IResultCallback
import java.io.UnsupportedEncodingException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class DeviceRestartManager {

    /**
     * Countdown timers keyed by request id; every access locks timerMap, and taskMap is written
     * and cancelled under that same lock.
     */
    private val timerMap = HashMap<String, Timer>()
    private val taskMap = HashMap<String, TimerTask>()
    /**
     * Every listener callback is posted here, so listeners always run on the main thread whatever
     * thread the reply, error or timer came from.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Device id to its listeners; both intercepts skip any message whose device id has no entry
     * here.
     */
    internal val listenerMap = HashMap<String, ArrayList<IDeviceRestartResultListener>>()
    /**
     * Request ids sent over MQTT that are still waiting; whichever path's remove call returns true
     * is the one that reports the result.
     */
    internal var mqTID = ArrayList<String>()
    internal var lanTID = ArrayList<String>()
    /**
     * Millisecond time used for the last issued request id; nextTidTime moves it forward.
     */
    private val tidTime = AtomicLong()
    private val devicePlugin: IThingDevicePlugin? =
            PluginManager.service(IThingDevicePlugin::class.java)

    companion object {
        // Created on first access; the constructor's init block registers both intercepts at that
        // moment.
        val instance: DeviceRestartManager by lazy {
            DeviceRestartManager()
        }
    }

    private fun byteToString(bytes: ByteArray?): String {
        var dataStr = ""
        try {
            if (bytes == null || bytes.isEmpty()) {
                return dataStr
            }
            dataStr = String(bytes, Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return dataStr
    }

    /**
     * A non-zero retCode goes to onError with the code as a string and an empty message. Otherwise
     * rebootType selects the callback. add and query fire only when the response is the subtype
     * that carries timers. An unknown rebootType notifies no one.
     */
    private fun dispatchDeviceRestartResult(response: DeviceRestartBaseResponse, devId: String) {
        handler.post {
            if (response.retCode != 0) {
                listenerMap[devId]?.forEach {
                    it.onError(response.retCode.toString(), "")
                }
                L.i("DeviceRestart", "fail: ${response.retCode}")
                return@post
            }
            when (response.rebootType) {
                "add" -> {
                    if (response is DeviceRestartDataResponse) {
                        listenerMap[devId]?.forEach {
                            it.onAddTimersSuccess(response.timers)
                        }
                    }
                }
                "update" -> {
                    listenerMap[devId]?.forEach {
                        it.onUpdateTimersSuccess()
                    }
                }
                "delete" -> {
                    listenerMap[devId]?.forEach {
                        it.onDeleteTimersSuccess()
                    }
                }
                "immediate" -> {
                    listenerMap[devId]?.forEach {
                        it.onImmediateRestartDeviceSuccess()
                    }
                }
                "query" -> {
                    if (response is DeviceRestartListResponse) {
                        listenerMap[devId]?.forEach {
                            it.onQueryTimersSuccess(response.timers)
                        }
                    }
                }
            }
        }
    }

    private val mMQTTInterceptListener: IThingMqttInterceptListener =
            object : IThingMqttInterceptListener {
                override fun onMessageReceived(messageBean: MqttMessageBean?) {
                }

                override fun onMessageIntercept(messageBean: MqttMessageBean?): Boolean {
                    // The MQTT payload nests twice: message data, then its data object holding
                    // reqType, then an inner data object holding rebootType and rId. dataId is
                    // used as the device id.
                    messageBean?.run {
                        if (this.protocol == 23
                                && listenerMap.containsKey(dataId)) {
                            val data = this.getData()?.getJSONObject("data")
                            if (TextUtils.equals("dev_reboot", data?.getString("reqType"))) {
                                val repData = data?.getJSONObject("data")
                                // A query reply is parsed as a list response and every other type
                                // as a data response. The timer is cancelled and the result
                                // dispatched only if rId was still pending in mqTID, so duplicate
                                // or late replies are dropped.
                                if (TextUtils.equals("query", repData?.getString("rebootType")))
                                    JSON.parseObject(JSON.toJSONString(repData), DeviceRestartListResponse::class.java).apply {
                                        if (this != null && synchronized(mqTID) { mqTID.remove(this.rId) }) {
                                            timerCancel(this.rId)
                                            dispatchDeviceRestartResult(this, dataId)
                                        }

                                    }
                                else {
                                    JSON.parseObject(JSON.toJSONString(repData), DeviceRestartDataResponse::class.java).apply {
                                        if (this != null && synchronized(mqTID) { mqTID.remove(this.rId) }) {
                                            timerCancel(this.rId)
                                            dispatchDeviceRestartResult(this, dataId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Returns false on every path, whether or not the message was handled.
                    return false
                }

            }

    private val mLanInterceptListener =
            IDeviceHardwareResponseListener { devId, type, flag, data ->
                if (type == 64 && listenerMap.containsKey(devId)) {
                    L.i("DeviceRestart", "order data: ${byteToString(data)}")
                    JSON.parseObject(byteToString(data))?.apply {
                        if (TextUtils.equals("dev_reboot", this.getString("reqType"))) {
                            this.getJSONObject("data")?.let {
                                if (TextUtils.equals("query", it.getString("rebootType")))
                                    JSON.parseObject(JSON.toJSONString(it), DeviceRestartListResponse::class.java).apply {
                                        this.let {
                                            if (this != null && synchronized(lanTID) { lanTID.remove(this.rId) }) {
                                                timerCancel(this.rId)
                                                dispatchDeviceRestartResult(this, devId)
                                            }
                                        }
                                    }
                                else {
                                    JSON.parseObject(JSON.toJSONString(it), DeviceRestartDataResponse::class.java).apply {
                                        this.let {
                                            if (this != null && synchronized(lanTID) { lanTID.remove(this.rId) }) {
                                                timerCancel(this.rId)
                                                dispatchDeviceRestartResult(this, devId)
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }

    // Registers only after both listeners above are initialized
    init {
        registerMQTTMessageListener()
    }

    /**
     * Registers the MQTT retain channel listener and a hardware listener for FRM_LAN_EXT_STREAM
     * frames. The local devicePlugin shadows the field and looks the service up again.
     */
    private fun registerMQTTMessageListener() {
        devicePlugin?.mqttChannelInstance?.registerMqttRetainChannelListener(mMQTTInterceptListener)

        val devicePlugin: IThingDevicePlugin? =
                PluginManager.service(IThingDevicePlugin::class.java)
        devicePlugin?.thingSmartDeviceInstance?.registerDeviceHardwareResponseListener(
                FrameTypeEnum.FRM_LAN_EXT_STREAM.type,
                mLanInterceptListener
        )
    }

    // Reports a timeout when no reply arrives within 10 one-second ticks
    private fun startCountdownTimer(rId: String, devId: String, isMq: Boolean) {
        // With delay 0 and period 1000 the first tick runs at once, taking cTimer from 10 to 9, so
        // the tenth tick reaches 0 at about nine seconds after sending.
        var mTimer = Timer()

        var cTimer = 10
        val taskTimer: TimerTask = object : TimerTask() {
            override fun run() {
                cTimer--
                if (cTimer == 0) {
                    timerCancel(rId)
                    // remove returns true only if neither a reply nor a publish error has already
                    // taken the id, so the 1002 timeout fires only for a request still waiting.
                    val pending = if (isMq) {
                        synchronized(mqTID) { mqTID.remove(rId) }
                    } else {
                        synchronized(lanTID) { lanTID.remove(rId) }
                    }
                    if (pending) handler.post {
                        listenerMap[devId]?.forEach {
                            it.onError("1002", "time out")
                        }
                    }
                    return
                }
            }
        }
        mTimer.schedule(taskTimer, 0, 1000)
        // The timer is stored before the caller sends the request, so a reply that arrives at once
        // can find and cancel it.
        synchronized(timerMap) {
            timerMap[rId] = mTimer
            taskMap[rId] = taskTimer
        }
    }


    /**
     * Stops both the Timer thread and its task; an id with no timer does nothing. Map entries are
     * kept after cancelling.
     */
    internal fun timerCancel(rId: String) {
        try {
            synchronized(timerMap) {
                timerMap[rId]?.cancel()
                taskMap[rId]?.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterMQTTMessageListener() {
        devicePlugin?.mqttChannelInstance?.unRegisterMqttRetainChannelListener(
                mMQTTInterceptListener
        )
    }

    /**
     * Keeps at most one copy of a listener per device, as judged by contains.
     */
    fun addDeviceRestartResultListener(devId: String, listener: IDeviceRestartResultListener) {
        if (listenerMap[devId] == null) {
            listenerMap[devId] = ArrayList()
            listenerMap[devId]?.add(listener)
        } else if (listenerMap[devId]?.contains(listener) == false) {
            listenerMap[devId]?.add(listener)
        }
    }

    /**
     * Resolves true only when the device meta has supportDevReboot equal to Boolean true. A failed
     * query, a missing meta or any other value gives false. The isActive check skips resuming a
     * coroutine that was already cancelled.
     */
    suspend fun deviceIsSupportRestart(devId: String) = suspendCancellableCoroutine<Boolean> {
        DeviceBusinessDataManager.getInstance()
                .deviceInfoManager
                .queryDeviceInfo(
                        devId,
                        object : Business.ResultListener<DeviceInfoBean> {
                            override fun onFailure(
                                bizResponse: BusinessResponse?,
                                bizResult: DeviceInfoBean?,
                                apiName: String?
                            ) {
                                try {
                                    if (it.isActive) {
                                        it.resume(false)
                                        it.cancel()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onSuccess(
                                bizResponse: BusinessResponse?,
                                bizResult: DeviceInfoBean?,
                                apiName: String?
                            ) {
                                try {
                                    if (it.isActive) {
                                        if (bizResult?.meta != null) {
                                            it.resume(bizResult.meta!!["supportDevReboot"] == true)
                                        } else {
                                            it.resume(false)
                                        }
                                        it.cancel()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                )
    }

    fun deviceRestart(
        devId: String,
        publishData: MutableMap<String, Any?>,
        listener: IDeviceRestartResultListener? = null
    ) {
        // dev comes from the device list cache; if the device is not cached, nothing is sent and
        // no callback runs.
        val dev = devicePlugin?.devListCacheManager?.getDev(devId)
        listener?.let {
            addDeviceRestartResultListener(devId, it)
            // The offline check runs only when a listener is passed; without one an offline device
            // simply matches neither branch below. When the check does run, it notifies every
            // listener for the device, not only the new one.
            if (dev != null && dev.isOnline == false) {
                handler.post {
                    listenerMap[devId]?.forEach {
                        it.onError("1001", "device is offLine")
                    }
                }
                return
            }
        }

        dev?.let {
            // LAN is preferred whenever the device is locally online. MQTT is used only when it is
            // known not to be locally online and is cloud online. In any other state nothing is
            // sent.
            if (dev.isLocalOnline == true) {
                deviceRestartByLan(devId, publishData)
            } else if (dev.isLocalOnline == false && dev.isCloudOnline) {
                deviceRestartByMqtt(devId, publishData)
            }
        }
    }

    /**
     * The id is strictly increasing across both channels: if the last id was 1000 and the clock
     * also reads 1000, the next id is 1001. If the clock moves backwards, ids keep counting up
     * from the last one.
     */
    private fun nextTidTime(): Long = tidTime.updateAndGet { maxOf(System.currentTimeMillis(), it + 1) }

    fun deviceRestartByLan(devId: String, publishData: MutableMap<String, Any?>) {
        // The id is the channel prefix plus the current millisecond time, moved past the last id's
        // time when requests share a millisecond, e.g. "lan-123"; a reply must echo it back as rId.
        val tid = "lan-${nextTidTime()}"
        // The id is registered before sending so that a fast reply finds it pending.
        synchronized(lanTID) { lanTID.add(tid) }
        // This writes into the caller's map, so the caller's publishData gains the rId entry.
        publishData["rId"] = tid
        val data: HashMap<String, Any> = hashMapOf()
        data["reqType"] = "dev_reboot"
        data["data"] = publishData
        val localPublishCallback: IResultCallback =
                object : IResultCallback {
                    override fun onError(code: String, error: String) {
                        // A failed publish cancels the countdown, drops the pending id and reports
                        // the channel's own code and message.
                        timerCancel(tid)
                        synchronized(lanTID) { lanTID.remove(tid) }
                        handler.post {
                            listenerMap[devId]?.forEach {
                                it.onError(code, error)
                            }
                        }
                    }

                    override fun onSuccess() {
                        L.i("DeviceRestart", "Publish success by lan; deviceID:$devId  data:${data}")
                    }
                }

        // Started before lanControl so the timer is in timerMap before any reply can call
        // timerCancel.
        startCountdownTimer(tid, devId, false)
        // The payload is re-serialised into a fastjson object and sent as frame type 64, the type
        // mLanInterceptListener accepts.
        devicePlugin?.thingSmartDeviceInstance?.lanControl(
                devId,
                JSON.parseObject(JSON.toJSONString(data)),
                64,
                localPublishCallback
        )
    }

    fun deviceRestartByMqtt(devId: String, publishData: MutableMap<String, Any?>) {
        val tid = "mqtt-${nextTidTime()}"
        synchronized(mqTID) { mqTID.add(tid) }
        publishData["rId"] = tid
        val data: HashMap<String, Any> = hashMapOf()
        data["reqType"] = "dev_reboot"
        data["data"] = publishData
        val cloudPublishCallback: IResultCallback =
                object : IResultCallback {
                    override fun onError(code: String, error: String) {
                        timerCancel(tid)
                        synchronized(mqTID) { mqTID.remove(tid) }
                        handler.post {
                            listenerMap[devId]?.forEach {
                                it.onError(code, error)
                            }
                        }
                    }

                    override fun onSuccess() {
                        L.i("DeviceRestart", "Publish success by mqtt; deviceID:$devId  data:${publishData}")
                    }
                }

        // Looks up the device plugin again rather than using the devicePlugin field.
        val mqttChannel = PluginManager.service(IThingDevicePlugin::class.java).mqttChannelInstance
        startCountdownTimer(tid, devId, true)
        // Sent with protocol 22, while the intercept accepts replies only with protocol 23.
        mqttChannel?.sendDeviceMqttMessage(
                devId,
                data,
                22,
                cloudPublishCallback
        )
    }

    /**
     * Unregisters only the MQTT retain channel listener; the LAN hardware listener, timers and
     * listenerMap are left as they are.
     */
    fun onDestroy() {
        unregisterMQTTMessageListener()
    }

    /**
     * Removes one listener. The device's list stays in listenerMap even when it becomes empty, so
     * both intercepts still accept that device's replies.
     */
    fun removeDeviceRestartResultListener(devId: String, listener: IDeviceRestartResultListener) {
        listenerMap[devId]?.let {
            if (it.isNotEmpty()) {
                it.remove(listener)
            }
        }
    }
}
