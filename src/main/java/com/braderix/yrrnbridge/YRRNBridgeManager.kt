/*
 * Exposes the middle-service manager to JavaScript as the React Native module "YRRNBridgeManager"
 * and carries native events back to JavaScript. JavaScript calls convert their ReadableMap with
 * changeNativeMapToHashMap and resolve their promise with the response turned back by
 * responseToMap and Arguments.makeNativeMap. Native events take this path: YRRNBridge's postevent
 * calls the companion sendBroadcast, which sends a local broadcast. rnBroadcastReceiver then calls
 * onReceive, and sentPostEvent emits "EventReminder" to JavaScript. Results from listening are
 * emitted on that same event, and the receiver is registered in initialize and unregistered in
 * onHostDestroy.
 */
package com.braderix.yrrnbridge

import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.braderix.yrrnbridge.utils.MapUtils.changeNativeMapToHashMap
import com.braderix.yrrnbridge.utils.MapUtils.responseToMap
import com.braderix.yrrnbridge.utils.RNBroadcastReceiver
import java.io.Serializable

class YRRNBridgeManager(context: ReactApplicationContext) : ReactContextBaseJavaModule(),
    RNBroadcastReceiver.RNCallback,
    LifecycleEventListener {
    val TAG = javaClass.name
    private val rnBroadcastReceiver: RNBroadcastReceiver = RNBroadcastReceiver()
    private val reactContext: ReactApplicationContext = context

    /**
     * JavaScript log levels 1 to 5, shared with JavaScript through getConstants and matched in
     * yrlog.
     */
    private val YR_LOG_V = 1
    private val YR_LOG_D = 2
    private val YR_LOG_I = 3
    private val YR_LOG_W = 4
    private val YR_LOG_C = 5


    /**
     * JavaScript reads these as YRLogV to YRLogC and passes the same integers back to yrlog.
     */
    override fun getConstants(): MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()
        map["YRLogV"] = YR_LOG_V
        map["YRLogD"] = YR_LOG_D
        map["YRLogI"] = YR_LOG_I
        map["YRLogW"] = YR_LOG_W
        map["YRLogC"] = YR_LOG_C
        return map
    }

    //模块名称
    override fun getName() = "YRRNBridgeManager"

    //初始化
    override fun initialize() {
        super.initialize()
        YRLog.debug(TAG, "initialize")
        // The callback is set before the receiver is registered, so the first broadcast already
        // has a target. The lifecycle listener is what lets onHostDestroy unregister it.
        rnBroadcastReceiver.setCallback(this)
        reactContext.addLifecycleEventListener(this)
        registerRNReceiver()
    }

    /**
     * 同步调用
     */
    @ReactMethod
    fun request(protocol: String, map: ReadableMap?, promise: Promise) {

        // A null map from JavaScript is sent as an empty map.
        val response: YRMiddleServiceResponse<*> = YRMiddleServiceManager.request(
            protocol,
            if (map != null) changeNativeMapToHashMap(map) else emptyMap()
        )
        promise.resolve(Arguments.makeNativeMap(responseToMap(response)))

    }

    /**
     * 异步调用
     */
    @ReactMethod
    fun requestAsyn(protocol: String, map: ReadableMap?, promise: Promise) {
        // The promise is resolved from the service's callback, whenever the service calls it.
        YRMiddleServiceManager.requestAsync(protocol, if (map != null) changeNativeMapToHashMap(map) else emptyMap(),
            YRMiddleServiceListener() {
                promise.resolve(Arguments.makeNativeMap(responseToMap(it)))
            })
    }


    /**
     * 监听
     */
    @ReactMethod
    fun listening(protocol: String, map: ReadableMap?, lifeCycle: String, promise: Promise) {
        // Stays an empty map when map is null, so the promise-resolving listener is then never
        // passed to the service.
        var newParams : MutableMap<String,Any?> = hashMapOf()
        val listener = YRMiddleServiceListener() {
            YRLog.debug(TAG, it.toString())
            promise.resolve(Arguments.makeNativeMap(responseToMap(it)))
        }
        if(map != null)
        {
            newParams =  changeNativeMapToHashMap(map) as MutableMap<String, Any?>
            // The service can resolve the promise through this "scCallBack_" entry.
            newParams.put("scCallBack_",listener)
        }
        YRMiddleServiceManager.listening(
            protocol,lifeCycle,
            newParams,
            YRMiddleServiceListener() {
                val pmMap = responseToMap(it)
                Arguments.makeNativeMap(pmMap)
                postListeningEvent(protocol,lifeCycle,pmMap as HashMap<String, Any?>)
            })
    }

    private fun postListeningEvent(protocol: String,lifeCycle: Any?,responseMap: HashMap<String, Any?>)
    {
        // JavaScript receives {protocol, lifeCycle, responseMap} on the same event name as
        // postevent broadcasts, so it tells the two apart by these keys.
        val map = hashMapOf<String,Any?>()
        map.put("protocol",protocol)
        map.put("lifeCycle",lifeCycle)
        map.put("responseMap",responseMap)
        YRLog.debug(TAG,"protocol = $protocol,lifeCycle = $lifeCycle,responseMap=$responseMap")
        sentPostEvent(map)
    }

    // Java-js 日志与原生日志等级对应
    @ReactMethod
    fun yrlog(level: Int, tag: String, msg: String) {
        // Tags get the "RN_Log:" prefix, and an unknown level such as 0 or 9 falls through to
        // verbose.
        if (level == YR_LOG_V) {
            YRLog.verbose("RN_Log:$tag", msg)
        } else if (level == YR_LOG_D) {
            YRLog.debug("RN_Log:$tag", msg)
        } else if (level == YR_LOG_I) {
            YRLog.info("RN_Log:$tag", msg)
        } else if (level == YR_LOG_W) {
            YRLog.warn("RN_Log:$tag", msg)
        } else if (level == YR_LOG_C) {
            YRLog.error("RN_Log:$tag", msg)
        } else {
            YRLog.verbose("RN_Log:$tag", msg)
        }
    }

    //注册广播
    private fun registerRNReceiver() {

        // Registration errors are only logged, so initialize still completes.
        try {
            val filter = IntentFilter()
            filter.addAction(RNBroadcastReceiver.ACTION_RN_SEND_POSTEVENT)
            LocalBroadcastManager.getInstance(reactContext).registerReceiver(rnBroadcastReceiver, filter)
        } catch (e: Exception) {
            YRLog.error(TAG, e.toString())
            e.printStackTrace()
        }
    }
    //反注册广播
    private fun unregisterRNReceiver() {
        try {
            LocalBroadcastManager.getInstance(reactContext).unregisterReceiver(rnBroadcastReceiver)
        } catch (e: Exception) {
            YRLog.error(TAG, e.toString())
            e.printStackTrace()
        }
    }
    /**
     * Resume and pause need no work; only destroy releases the receiver.
     */
    override fun onHostResume() {
    }
    override fun onHostPause() {
    }
    override fun onHostDestroy() {
        YRLog.debug(TAG, "onHostDestroy")
        unregisterRNReceiver()
    }
    //广播处理
    override fun onReceive(intent: Intent?) {
        YRLog.debug(TAG, "onReceive action=${intent?.action}")
        if (intent != null) {
            if(RNBroadcastReceiver.ACTION_RN_SEND_POSTEVENT == intent.action)
            {
                // Only a MutableMap extra is forwarded; a missing or differently typed extra is
                // sent on as null.
                val ret = intent.getSerializableExtra("parameters")
                sentPostEvent(if (ret is  MutableMap<*,*>) ret as MutableMap<String, Any?> else null)
            }
        }
    }

    fun sentPostEvent(parameters: MutableMap<String, Any?>?)
    {
        val map = Arguments.makeNativeMap(parameters)
        val eventEmitter =
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        // When no emitter is available the event is dropped.
        if (eventEmitter != null) {
            eventEmitter.emit("EventReminder", map)
        }
    }

    companion object {
        /**
         * Static, so YRRNBridge can broadcast without holding a module instance. Parameters that
         * are not Serializable are put as a null extra, so onReceive then forwards null. The
         * broadcast goes through the application context and reaches any registered module
         * instance.
         */
        fun sendBroadcast(parameters: MutableMap<String, Any?>?)
        {
            val intent = Intent(RNBroadcastReceiver.ACTION_RN_SEND_POSTEVENT)
            intent.putExtra("parameters",parameters as? Serializable)
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
        }
    }
}
