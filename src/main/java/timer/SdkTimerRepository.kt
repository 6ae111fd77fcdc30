/*
 * Forwards timer operations for devices and groups to two collaborators, an IDeviceTimerManager
 * and an IThingTimerProxy, and exposes them through one callback type, IThingSmartResultCallback.
 * Each call wraps the caller's callback in a nested adapter class. The adapter turns the
 * collaborator's result into onSuccess or onFailure(code, message). Void SDK results become
 * onSuccess(true), Business listeners take their error code and message from the BusinessResponse,
 * and the timer list is flattened into AlarmTimerBean objects. The device, product, schema, group
 * and BLE getters hand back the proxy's values unchanged. A single shared instance is built in the
 * companion object and returned by getInstance.
 */
package timer

import android.text.TextUtils
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.timer.IDeviceTimerManager
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.TimerTask
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.IThingTimerProxy

/**
 * Both collaborators come in through the constructor, and no state is kept beyond them.
 * getInstance wires in the SDK's device timer manager and a TimerProxyImpl.
 */
class SdkTimerRepository(
    private val timerManager: IDeviceTimerManager,
    private val timerProxy: IThingTimerProxy,
) {

    // 增加定时
    fun addTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback?) {
        // The proxy's String result reaches the caller unchanged. With a null callback, success
        // and failure are both dropped by the adapter's safe calls.
        timerProxy.addTimer2(builder, StringResultCallback(callback))
    }

    // 判断设备是否支持定时的消息推送
    fun querySupportTimerNotice(
        devId: String,
        timerTypeEnum: TimerTypeEnum,
        callback: IThingSmartResultCallback,
    ) {
        // This callback is non-null, unlike most of the others here, because BooleanResultCallback
        // calls it without a null check.
        timerManager.isSupportTimerNotice(
            devId, timerTypeEnum, BooleanResultCallback(callback)
        )
    }

    // 连接蓝牙设备
    fun connectBleDevice(builderList: List<ByteArray>) {
        timerProxy.connectBleDevice(builderList)
    }


    // 获取蓝牙服务
    fun getBleManager(): IThingBleManager? = timerProxy.getBleManager()


    // 获取产品信息
    fun getProductBean(pid: String?): ProductBean? = timerProxy.getProductBean(pid)

    // 获取设备DP定义
    fun getSchema(id: String): Map<*, *>? = timerProxy.getSchema(id)

    // 获取设备信息
    fun getDeviceBean(id: String): DeviceBean? = timerProxy.getDeviceBean(id)

    // 获取群组信息
    fun getGroupBean(groupId: Long): GroupBean? = timerProxy.getGroupBean(groupId)


    // 销毁TimerManager
    fun destroy() = timerManager.onDestroy()

    // 获取插件
    fun getDevice(id: String): IThingDevice? = timerProxy.getIDevicePlugin(id)

    // 更新定时
    fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback?) {
        // The update itself returns no data, so TimerUpdateCallback reports success to the caller
        // as true.
        timerProxy.updateTimer(builder, TimerUpdateCallback(callback))
    }

    // 更新定时状态
    fun updateTimerStatus(
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        ids: List<String>,
        timerUpdateEnum: TimerUpdateEnum,
        callback: IThingSmartResultCallback?,
    ) {
        // Every id in ids gets the same timerUpdateEnum in this one proxy call.
        // TimerStatusCallback reduces success to true.
        timerProxy.updateTimerStatus(
            devId, deviceTimerTypeEnum, ids, timerUpdateEnum, TimerStatusCallback(callback)
        )
    }

    // 更新设备本地时区
    fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback?) {
        // This goes through the proxy with a caller-chosen zone id. updateDeviceTimeZone below
        // uses timerManager instead and always sends the phone's current zone from
        // ThingCommonUtil.
        timerProxy.updateTimeZone(timezoneId, FlagResultCallbackAlt(callback))
    }

    // 更新多个定时状态
    fun updateCategoryTimerStatus(
        taskName: String,
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        timerUpdateEnum: TimerUpdateEnum,
        callback: IThingSmartResultCallback?,
    ) {
        // The tasks are selected by taskName rather than by id, and success is reported as true.
        timerProxy.updateCategoryTimerStatus(
            taskName, devId, deviceTimerTypeEnum, timerUpdateEnum, FlagResultCallback(callback)
        )
    }

    // 获取定时列表
    fun getAllTimerList(
        taskName: String?,
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        callback: IThingSmartResultCallback,
    ) {
        // 获取设备上某一类定时列表，taskName为空时不按类别过滤
        timerProxy.getAllTimerList(
            devId, deviceTimerTypeEnum, TimerTaskListCallback(callback, taskName)
        )
    }

    // 获取UTC定时列表
    fun getUtcTimerList(
        devId: String,
        idList: List<String>?,
        callback: IThingSmartResultCallback?,
    ) {
        // joinIds turns the optional id list into one comma-separated string. A null or empty list
        // is sent as an empty string.
        timerManager.getUTCTimerList(
            devId, joinIds(idList), UtcTimerCallback(callback)
        )
    }

    /**
     * This reads the zone id from the proxy, which is a separate source from the ThingCommonUtil
     * zone that updateDeviceTimeZone sends.
     */
    fun getTimezoneId(): String? = timerProxy.getTimezoneId()

    // 更新设备本地时区
    fun updateDeviceTimeZone(devId: String) = timerManager.updateDeviceTimeZone(
        devId, ThingCommonUtil.getTimeZoneId()
    )

    // 以逗号拼接id列表
    fun joinIds(ids: List<String>?): String {
        // Null and empty lists both take this early return, so callers never receive null.
        if (ids.isNullOrEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        // For example, ["a", "b", "c"] gives "a,b,c" and ["a"] gives "a".
        for (i in ids.indices) {
            sb.append(ids[i])
            // The comma goes only between elements, so the string has no trailing separator.
            if (i != ids.size - 1) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    /**
     * This adapts the String data callback: onError's code and message map straight onto
     * onFailure.
     */
    class StringResultCallback(private val callback: IThingSmartResultCallback?) :
        IThingDataCallback<String> {

        override fun onSuccess(result: String?) {
            callback?.onSuccess(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            callback?.onFailure(errorCode, errorMessage)
        }

    }

    /**
     * This adapts a Business listener for the UTC timer bean, which may itself be null on success.
     */
    class UtcTimerCallback(private val callback: IThingSmartResultCallback?) :
        Business.ResultListener<BleTimerUTCBean?> {
        override fun onSuccess(
            businessResponse: BusinessResponse?,
            utcTimerBean: BleTimerUTCBean?,
            tag: String?,
        ) {
            callback?.onSuccess(utcTimerBean)
        }

        override fun onFailure(
            businessResponse: BusinessResponse?,
            utcTimerBean: BleTimerUTCBean?,
            tag: String?,
        ) {
            // Both the code and the message come from the BusinessResponse, so both are null when
            // the response is null. The bean passed on failure is not forwarded.
            val errorCode = businessResponse?.errorCode
            callback?.onFailure(errorCode, businessResponse?.errorMsg)
        }
    }

    /**
     * The wrapped callback is non-null, so both branches call it directly.
     */
    class BooleanResultCallback(private val callback: IThingSmartResultCallback) :
        Business.ResultListener<Boolean> {
        override fun onSuccess(
            businessResponse: BusinessResponse?,
            aBoolean: Boolean?,
            tag: String?,
        ) {
            callback.onSuccess(aBoolean)
        }

        override fun onFailure(
            businessResponse: BusinessResponse?,
            aBoolean: Boolean?,
            tag: String?,
        ) {
            callback.onFailure(
                businessResponse?.errorCode,
                businessResponse?.errorMsg
            )
        }
    }

    /**
     * This turns the proxy's per-category TimerTask list into one flat AlarmTimerBean list.
     * category is the optional taskName filter.
     */
    class TimerTaskListCallback(
        private val callback: IThingSmartResultCallback,
        private val category: String?,
    ) : IThingDataCallback<List<TimerTask>> {

        override fun onSuccess(result: List<TimerTask>?) {
            L.i("Timer", "getAllTimerList,onSuccess,result")
            // A null list is reported as a failure with an empty error code. An empty list still
            // succeeds and passes an empty list on.
            if (result == null) {
                callback.onFailure("", "result is null ")
                return
            }

            val list = ArrayList<AlarmTimerBean>()
            for (timerTask in result) {
                // A task is skipped only when both a filter category and the task's own category
                // are set and they differ; a null or empty filter, or a task with an empty category,
                // keeps every timer, so uncategorised tasks always pass.
                if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(timerTask.category) && category != timerTask.category) {
                    continue
                }

                // Each kept task adds all its timers. The task's timerId is stored as groupId, and
                // its remark is stored as aliasName.
                list.addAll(timerTask.timerList.map {
                    AlarmTimerBean().apply {
                        id = it.id
                        loops = it.loops
                        value = it.value
                        time = it.time
                        status = it.status
                        groupId = it.timerId
                        aliasName = it.remark
                        setIsAppPush(it.isAppPush)
                    }
                })
            }
            // Timers keep the order of their tasks and then their order within each task. For
            // example, task A [t1, t2] followed by task B [t3] gives [t1, t2, t3].
            callback.onSuccess(list)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            L.i("Timer", "getAllTimerList,onError,$errorCode,$errorMessage")
            callback.onFailure(errorCode, errorMessage)
        }
    }


    /**
     * This turns the SDK's no-data success into onSuccess(true) and passes errors through.
     * FlagResultCallbackAlt, TimerUpdateCallback and TimerStatusCallback below behave the same
     * way.
     */
    class FlagResultCallback(private val callback: IThingSmartResultCallback?) :
        IResultCallback {

        override fun onError(errorCode: String?, errorMessage: String?) {
            callback?.onFailure(errorCode, errorMessage)
        }

        override fun onSuccess() {
            callback?.onSuccess(true)
        }
    }

    class FlagResultCallbackAlt(private val callback: IThingSmartResultCallback?) :
        IResultCallback {

        override fun onError(errorCode: String?, errorMessage: String?) {
            callback?.onFailure(errorCode, errorMessage)
        }

        override fun onSuccess() {
            callback?.onSuccess(true)
        }
    }

    class TimerUpdateCallback(private val callback: IThingSmartResultCallback?) :
        IResultCallback {

        override fun onError(errorCode: String?, errorMessage: String?) {
            callback?.onFailure(errorCode, errorMessage)
        }

        override fun onSuccess() {
            callback?.onSuccess(true)
        }
    }

    class TimerStatusCallback(private val callback: IThingSmartResultCallback?) :
        IResultCallback {

        override fun onError(errorCode: String?, errorMessage: String?) {
            callback?.onFailure(errorCode, errorMessage)
        }

        override fun onSuccess() {
            callback?.onSuccess(true)
        }
    }

    companion object {
        /**
         * This is created once, when the companion object is initialised. It asks
         * DeviceBusinessDataManager for its timer manager at that point.
         */
        private val defaultInstance = SdkTimerRepository(
            DeviceBusinessDataManager.getInstance().deviceTimerManager,
            TimerProxyImpl(),
        )

        @JvmStatic
        fun getInstance(): SdkTimerRepository {
            // Every call returns that same instance. So destroy on it affects every user of
            // getInstance.
            return defaultInstance
        }
    }

}
