/*
 * Turns each timer call into an asynchronous request on one shared Business client. params and
 * builderParams build the request body, and listener and done turn the client's replies into the
 * SDK's callback types. The time zone is held only in this object: updateTimeZone stores it, and
 * every later add or update sends it. Device and schema lookups read the SDK's cached device data.
 * Group lookups always give null, and so do product lookups.
 */
package timer

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.TimerTask
import com.calverex.smart.timer.sdk.data.IThingTimerProxy
import java.util.TimeZone

/** The timer calls over the SDK's cloud client, and the device data from what the SDK keeps. */
class TimerProxyImpl : IThingTimerProxy {
    private val business = Business()
    private var timezoneId: String? = null

    /**
     * Every request carries devId and type and needs a session; a null type is sent as DEVICE.
     */
    private fun params(api: String, devId: String?, type: TimerDeviceTypeEnum?) = ApiParams(api, "1.0").apply {
        putPostData("devId", devId)
        putPostData("type", (type ?: TimerDeviceTypeEnum.DEVICE).name)
        setSessionRequire(true)
    }

    /**
     * Builder fields are added on top of params. The time zone is the one stored by updateTimeZone
     * or, before any such call, the phone's default zone id.
     */
    private fun builderParams(api: String, builder: ThingTimerBuilder) =
        params(api, builder.devId, builder.deviceType).apply {
            putPostData("category", builder.taskName)
            putPostData("timerId", builder.timerId)
            putPostData("time", builder.time)
            putPostData("loops", builder.loops)
            putPostData("value", builder.actions)
            putPostData("remark", builder.aliasName)
            putPostData("isAppPush", builder.isAppPush)
            putPostData("status", builder.status)
            putPostData("timezoneId", timezoneId ?: TimeZone.getDefault().id)
        }

    /**
     * On failure the response's errorCode and errorMsg are passed on, both null when the response
     * is null, and any result object is dropped; on success only the parsed result is passed.
     */
    private fun <T> listener(success: (T?) -> Unit, error: (String?, String?) -> Unit) = object : Business.ResultListener<T> {
        override fun onFailure(bizResponse: BusinessResponse?, result: T?, apiName: String?) =
            error(bizResponse?.errorCode, bizResponse?.errorMsg)

        override fun onSuccess(bizResponse: BusinessResponse?, result: T?, apiName: String?) = success(result)
    }

    /**
     * Used for calls with no result payload: the String reply is discarded and success becomes a
     * bare onSuccess().
     */
    private fun done(callback: IResultCallback?) =
        listener<String>({ callback?.onSuccess() }, { c, m -> callback?.onError(c, m) })

    override fun addTimer2(builder: ThingTimerBuilder, callback: IThingDataCallback<String>?) {
        business.asyncRequest(builderParams("thing.m.timer.add", builder), String::class.java,
            listener({ callback?.onSuccess(it) }, { c, m -> callback?.onError(c, m) }))
    }

    override fun updateTimer(builder: ThingTimerBuilder, callback: IResultCallback?) {
        business.asyncRequest(builderParams("thing.m.timer.update", builder), String::class.java, done(callback))
    }

    override fun updateTimerStatus(devId: String?, type: TimerDeviceTypeEnum?, ids: List<String>, status: TimerUpdateEnum,
                                   callback: IResultCallback?) {
        val params = params("thing.m.timer.status.update", devId, type)
        // Ids are joined by commas, so ["1", "2"] is sent as "1,2" and an empty list as "".
        params.putPostData("ids", ids.joinToString(","))
        params.putPostData("status", status.name)
        business.asyncRequest(params, String::class.java, done(callback))
    }

    override fun updateCategoryTimerStatus(taskName: String?, devId: String?, type: TimerDeviceTypeEnum?,
                                           status: TimerUpdateEnum, callback: IResultCallback?) {
        // Same endpoint as updateTimerStatus, but the timers are chosen by category instead of by
        // an id list.
        val params = params("thing.m.timer.status.update", devId, type)
        params.putPostData("category", taskName)
        params.putPostData("status", status.name)
        business.asyncRequest(params, String::class.java, done(callback))
    }

    override fun getAllTimerList(devId: String?, type: TimerDeviceTypeEnum?, callback: IThingDataCallback<List<TimerTask>>?) {
        // asyncArrayList parses the reply as a list of TimerTask before it reaches the callback.
        business.asyncArrayList(params("thing.m.timer.list", devId, type), TimerTask::class.java,
            listener<ArrayList<TimerTask>>({ callback?.onSuccess(it) }, { c, m -> callback?.onError(c, m) }))
    }

    /**
     * No request is made: the id is only stored and success is reported at once. Storing null
     * makes builderParams fall back to the phone's zone again.
     */
    override fun updateTimeZone(timezoneId: String?, callback: IResultCallback?) {
        this.timezoneId = timezoneId
        callback?.onSuccess()
    }

    override fun getTimezoneId(): String? = timezoneId

    override fun connectBleDevice(builderList: List<ByteArray>?) {
        // Bluetooth timers reach their device through the Bluetooth manager's publishTimers.
    }

    override fun getBleManager(): IThingBleManager? = ThingHomeSdk.getBleManager()

    // The SDK keeps products only on the devices it has loaded, not by product id.
    override fun getProductBean(pid: String?): ProductBean? = null

    override fun getSchema(id: String?): Map<String, Any>? {
        val schema = getDeviceBean(id)?.productBean?.getsSchema() ?: return null
        // The product's schema JSON array is keyed by each entry's id. The result is null when the
        // device, its product or the schema string is missing.
        return JSON.parseArray(schema, SchemaBean::class.java).associateBy { it.id } as Map<String, Any>
    }

    override fun getDeviceBean(id: String?): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(id)

    // The SDK keeps no groups.
    override fun getGroupBean(groupId: Long): GroupBean? = null

    /**
     * A null id gives null without creating a device instance.
     */
    override fun getIDevicePlugin(id: String?): IThingDevice? = id?.let { ThingHomeSdk.newDeviceInstance(it) }
}
