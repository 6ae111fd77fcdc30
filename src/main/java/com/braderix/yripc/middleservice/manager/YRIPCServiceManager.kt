/*
 * Acts as the single entry point that the middle-service layer calls for camera and pet-feeder
 * devices. It registers the "ipc" and "petfeed" categories with the smart-home router. It passes
 * most device operations, with their parameter map and callbacks, straight to
 * YRDeviceCacheManager. A few results are reshaped first: attribute and setting results are
 * converted to plain maps, and device lists lose hub models and trigger a refresh event to the
 * main app. Two configuration maps are filled from JSON assets by the init methods. Those methods
 * need an Application from YRActivityManager or from an earlier setApplication call.
 */
package com.braderix.yripc.middleservice.manager

import android.annotation.SuppressLint
import android.app.Application
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.google.gson.reflect.TypeToken
import com.braderix.yripc.greendao.db.DbManager
import com.braderix.yripc.middleservice.helper.MapHelper
import com.braderix.yripc.middleservice.helper.YRDeviceAttrHelper
import com.braderix.yripc.middleservice.helper.YRP2PHelper

@SuppressLint("StaticFieldLeak")
object YRIPCServiceManager {
    val instance: YRIPCServiceManager get() = this

    val TAG = YRIPCServiceManager::class.java.simpleName
    /**
     * Starts empty and stays empty until initDeviceConfigureMap parses its asset successfully, so
     * the getters return an empty map before that.
     */
    private var deviceConfigureMap = mutableMapOf<String,Map<String, Any?>>()
    private var bleConfigureMap = mutableMapOf<String,Map<String, Any?>>()
    /**
     * If this was never set and YRActivityManager has no application, reading it in getApplication
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var yrIPCApplication:Application
    fun registerCategories() {
        // Each category key carries a request description (type, url, param) for the register
        // endpoint; both entries use the same device-list URL and differ only in the category list
        // they pass.
        val hashMap = mapOf(
            "ipc" to mapOf(
                "type" to "requestAsync",
                "url" to "yrcx://yrxipc/getdevicelist",
                "param" to mapOf(
                    "category" to listOf("ipc")
                )
            ),
            "petfeed" to mapOf(
                "type" to "requestAsync",
                "url" to "yrcx://yrxipc/getdevicelist",
                "param" to mapOf(
                    "category" to listOf("petfeed")
                )
            )
        )
        val registerUrl = "yrcx://yrsmarthomekit/register"
        // The response is only logged; nothing here retries or reports a failed registration to
        // the caller.
        YRMiddleServiceManager.requestAsync(registerUrl, hashMap) {
            logRegisterCategory(hashMap, it)
        }

    }

    private fun logRegisterCategory(
        hashMap: Map<String, Any?>,
        it: YRMiddleServiceResponse<*>
    ) {
        val log = YRLog
        log.debug(TAG, "-->> registerCategory" + "  hashMap: $hashMap   response:$it")
    }

    // 获取所有设备
    fun getAllDevices():List<String>{
        // Duplicates are removed within each source but not across them, so an id returned by both
        // managers appears twice, device ids first and gateway ids after.
        val arrayListOf = ArrayList<String>()
        arrayListOf.addAll(YRDeviceInfoManager.getDeviceIds().distinct())
        arrayListOf.addAll(YRGatewayManager.getGatewayIds().distinct())
        return arrayListOf
    }

    fun notifyDeviceOnChanged() {
        // The event sent is {"event": "refresh", "data": {"ipc": <all devices from
        // YRDeviceInfoManager>}}; the reply is dropped through ignoreResponse.
        val arrayListOf = mutableMapOf<String,Any>().apply {
            this["event"] = "refresh"
            this["data"] = mapOf("ipc" to YRDeviceInfoManager.getAllDevices())
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrmainapp/notifydeviceonchanged", arrayListOf, ::ignoreResponse)
    }

    /**
     * No-op handler, passed by reference so requestAsync has a callback to invoke.
     */
    private fun ignoreResponse(it: YRMiddleServiceResponse<*>){

    }
    fun connect(params: Map<String, Any?>?, callback: (Boolean, String) -> Unit) {
        YRDeviceCacheManager.connect(params, callback)
    }

    fun getApplication(): Application {
        // YRActivityManager's application takes priority; the one stored by setApplication is only
        // a fallback.
        return if (YRActivityManager.getApplication() != null) {
            YRActivityManager.getApplication()!!
        } else {
            yrIPCApplication
        }

    }

    fun setApplication(application: Application?) {
        // A null argument is ignored, so any previously stored application is kept.
        if (application != null) {
            yrIPCApplication = application
        }
    }

    fun getDeviceAttribute(
        params: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit,
        resultCallback: (Map<String, Any?>) -> Unit
    ) {
        YRDeviceCacheManager.getDeviceAttribute(params, callback) {
            // The raw result is serialized to JSON and parsed back, so resultCallback gets a plain
            // string-keyed map whatever object type the cache manager returned.
            var resultMap: Map<String, Any?>? = MapHelper.convertData(
                JsonConvertUtil.convertToJson(it),
                object : TypeToken<Map<String, Any?>>() {})
            // A failed or null parse becomes an empty map, so resultCallback is still invoked with
            // a non-null value.
            if (resultMap == null)
                resultMap = mutableMapOf()
            resultCallback.invoke(resultMap)
        }
    }

    fun getDeviceInfo(
        params: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit,
        scCallback: (Map<String, Any?>) -> Unit
    ) {
        YRDeviceCacheManager.getDeviceInfo(params, callback, scCallback)
    }

    fun getDeviceList(
        params: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit,
        scCallback: (List<Map<String, Any?>>) -> Unit,
        listenerCallback: (List<Map<String, Any?>>) -> Unit
    ) {
        YRDeviceCacheManager.getDeviceList(params,callback,{
            val listFiltered = mutableListOf<Map<String,Any?>>()
            // Devices whose type YRP2PHelper reports as a hub model are dropped; for example,
            // three devices with one hub reach scCallback as two. listenerCallback is passed
            // through and receives lists without this filtering.
            for (deviceMap in it) {
              if(!YRP2PHelper.isHubModel(YRDeviceAttrHelper.getType(deviceMap))){
                  listFiltered.add(deviceMap)
              }
            }
            // The refresh event is sent before scCallback runs and carries YRDeviceInfoManager's
            // full device list, not the filtered list built above.
            YRIPCServiceManager.notifyManagerDeviceChanged(YRIPCServiceManager)
            scCallback.invoke(listFiltered)
        }, listenerCallback)
    }

    private fun notifyManagerDeviceChanged(yrIPCServiceManager: YRIPCServiceManager) {
        yrIPCServiceManager.notifyDeviceOnChanged()
    }


    fun setDeviceAttribute(
        params: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit,
        resultCallback: (Any?) -> Unit
    ) {
        YRDeviceCacheManager.setDeviceAttribute(params, callback, resultCallback)
    }

    fun getHubChildDeviceList(
        params: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit,
        scCallback: (List<Map<String, Any?>>) -> Unit
    ) {
        YRDeviceCacheManager.getHubChildDeviceList(params, callback, {
            val log = YRLog
            // Logs the child list and then forwards it unchanged.
            log.debug(
                TAG,
                "-->> getHubChildDeviceList onNext result:" + it + " "
            )
            scCallback.invoke(it)
        })
    }

    fun getSetChecklist(scCallback: (Any?) -> Unit) {
        YRDeviceCacheManager.getSetChecklist(scCallback)
    }

    fun getSettingInfo(
        params: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit,
        resultCallback: (Map<String, Any?>) -> Unit
    ) {
        YRDeviceCacheManager.getSettingInfo(params, callback) {
            // Uses the same JSON round trip as getDeviceAttribute to turn the result into a
            // string-keyed map.
            val resultMap = MapHelper.convertData(
                JsonConvertUtil.convertToJson(it),
                object : TypeToken<Map<String, Any?>>() {
            })
            resultCallback.invoke(resultMap as Map<String, Any?>)
        }
    }

    fun getGatewayList(
        params: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit,
        scCallback: (List<Map<String, Any?>>) -> Unit,
        listenerCallback: (List<Map<String, Any?>>) -> Unit
    ) {
        YRDeviceCacheManager.getGatewayList(params, callback, scCallback, listenerCallback)
    }

    fun deleteDevice(
        params: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit
    ) {
        YRDeviceCacheManager.delete(params, callback)
    }

    fun initData(params: Map<String, Any?>?, callback: (Any?) -> Unit){
        YRDeviceCacheManager.initData(params, callback)
    }

    fun disconnect(params: Map<String, Any?>?, callback: (Boolean, String) -> Unit) {
       YRDeviceCacheManager.disConnect(params, callback)
    }

    fun destroyData(callback: (Any?) -> Unit) {
        YRDeviceCacheManager.destroyData(callback)
    }

    fun initDatabase(application: Application) {
        DbManager.getInstance().init(application)
    }

    fun p2pGlobalInit(params: Map<String, Any?>?, callback: (Boolean, String) -> Unit) {
        YRDeviceCacheManager.p2pGlobalInit(params, callback)
    }

    fun p2pConnSetToken(params: Map<String, Any?>?, callback: (Boolean, String) -> Unit) {
        YRDeviceCacheManager.p2pConnSetToken(params, callback)
    }

    fun initDeviceConfigureMap() {
        // Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and parses
        // it into a map of maps. Any exception, including a missing asset or an unset application,
        // is logged and leaves the current map as it was.
        try {
            val inputStream = getApplication().assets.open("ipc_function.json")
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            inputStream.close()
            val data = bytes.toString(Charsets.UTF_8)
            val convertData = JsonConvertUtil.convertData(data, object : TypeToken<Map<String, Map<String, Any?>>>() {})
            convertData?.let {
                // The map is replaced as a whole, not merged, and a null parse keeps the previous
                // contents.
                this.deviceConfigureMap = it.toMutableMap()
            }
            val log = YRLog
            log.info(
                TAG,
                "-->> initDeviceConfigureMap configureMap:" + deviceConfigureMap + " "
            )
        } catch (e: Exception) {
            val log = YRLog
            log.error(
                TAG,
                "-->> initDeviceConfigureMap error: ${e.message}"
            )
        }

    }

    fun initBleConfigureMap() {
        // Follows the same steps as initDeviceConfigureMap, but reads ble_function.json into
        // bleConfigureMap.
        try {
            val inputStream = getApplication().assets.open("ble_function.json")
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            inputStream.close()
            val data = bytes.toString(Charsets.UTF_8)
            val convertData = JsonConvertUtil.convertData(data, object : TypeToken<Map<String, Map<String, Any?>>>() {})
            convertData?.let {
                this.bleConfigureMap = it.toMutableMap()
            }
            val log = YRLog
            log.info(
                TAG,
                "-->> initBleConfigureMap configureMap:" + bleConfigureMap + " "
            )
        } catch (e: Exception) {
            val log = YRLog
            log.error(
                TAG,
                "-->> initBleConfigureMap error: ${e.message}"
            )
        }
    }

    fun getDeviceConfigureMap(): Map<String, Map<String, Any?>> {
        // Returns the current map object itself. A later initDeviceConfigureMap assigns a new map,
        // so references returned earlier keep the old contents.
        return deviceConfigureMap
    }


    /** The product ids of the cameras the app knows (the keys of ipc_function.json). */
    fun getDeviceProductIdList(): List<String> = deviceConfigureMap.keys.toList()

    fun getBleConfigureMap(): Map<String, Map<String, Any?>> {
        // Has the same reference behaviour as getDeviceConfigureMap, refreshed by
        // initBleConfigureMap.
        return bleConfigureMap
    }

}
