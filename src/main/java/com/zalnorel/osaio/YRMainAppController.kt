/*
 * Acts as the app-level middle-service controller: it answers requests for app info, cache size
 * and clearing, logout, exit and panel actions, and routes device-change and message-push events
 * to registered subscribers. Device-change and push subscribers share one registry, `listeners`,
 * keyed by function name and target. The first successful add call for each kind also creates the
 * matching callback field. Only after that do handleDeviceChange and handleMessagePush reach
 * anyone, and they do so on the main thread. Replies to add and remove calls go to the listener
 * stored in the request map, not to the `callback` argument.
 */
package com.zalnorel.osaio

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMultiplesListen
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.YRFileManager
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.mainThread
import com.dorbevo.common.utils.file.FileUtil
import com.dorbevo.common.utils.log.DorbevoLog
import com.braderix.YRCXSDK
import com.braderix.appcore.utils.GlideUtil
import com.braderix.appcore.utils.ToastUtil
import com.braderix.messagepush.push.middleserivce.MessagePushServiceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object YRMainAppController {

    private val tag = YRMainAppController::class.java.simpleName

    /**
     * Shared by both event kinds. Entries are added and removed per function name and target, and
     * callBack fans a response out to every entry under one function name.
     */
    private val listeners = YRMultiplesListen()

    /**
     * Null until the first successful messagePushListenerAdd, so pushes arriving earlier are
     * dropped. Once set it is never replaced, so it keeps the function name of that first
     * registration.
     */
    private var messagePushCallback: ((params: Map<String, Any?>?) -> Unit)? = null

    /**
     * Same lifecycle as messagePushCallback: null until the first successful
     * deviceChangeListenerAdd, then fixed to that call's function name.
     */
    private var deviceChangeCallback: ((message: Map<String, Any?>) -> Unit)? = null

    /**
     * Starts at 0, so the first exitApp call is always far more than 2000 ms later and shows the
     * tip.
     */
    private var lastExitTime: Long = 0

    fun handleDeviceChange(parameters: Map<String, Any?>?): Boolean {
        // A missing or empty "data" map rejects the event. When it is accepted, the whole
        // parameters map is forwarded, not just "data". The method returns true even when no
        // listener has been registered yet.
        val data = DataFormatUtil.parseParamAsMap(parameters, "data")
        if (data.isEmpty()) {
            return false
        }
        deviceChangeCallback?.invoke(parameters ?: emptyMap())
        return true
    }

    fun handleMessagePush(parameters: Map<String, Any?>?, callback: YRMiddleServiceListener?) {
        // The caller is acknowledged with true whether or not any push listener exists.
        messagePushCallback?.invoke(parameters)
        if (callback != null) {
            callback.onCall(YRMiddleService.okResponse(true))
        }
    }

    fun cleanAllPannels() {
        // Sent without parameters, so the panel module's answer is only logged. clearCache relies
        // on this to finish its cleanup.
        val url = "yrcx://yrpannelkit/cleanallpannel"
        val parameters = emptyMap<String, Any>()
        YRMiddleServiceManager.requestAsync(url, parameters) { response ->
            XLogHelper.d(tag, response.toString())
        }
    }

    fun updateHistoryAccount(account: String) {
        val url = "yrcx://yrxuser/module_operation"
        val accountData = mutableMapOf<String, String>()
        accountData["account"] = account
        accountData["password"] = ""
        val parameters = mutableMapOf<String, Any?>()
        parameters["action"] = "updateHistoryAccount"
        parameters["data"] = accountData
        // Fire-and-forget: the response is only logged, and nothing is returned to the caller.
        YRMiddleServiceManager.requestAsync(url, parameters) { response ->
            XLogHelper.e(tag, "-->> modifyPsd:$response")
        }
    }

    private fun getFunctionName(parameters: Map<String, Any?>?): String {
        // Device listeners are keyed by this entry of the protocol map, while push listeners get
        // their name from MessagePushServiceUtil instead.
        return DataFormatUtil.parseParamAsString(parameters, "YRMiddleServiceFunctionName")
    }

    fun respondTo(callback: YRMiddleServiceListener?, response: YRMiddleServiceResponse<*>) {
        if (callback != null) {
            callback.onCall(response)
        }
    }

    // Replies through the listener carried in the parameters, on the main thread.
    private fun postResponse(parameters: Map<String, Any?>?, response: YRMiddleServiceResponse<*>) = mainThread {
        (parameters?.get("scCallBack_") as? YRMiddleServiceListener)?.onCall(response)
    }

    /**
     * Only "open_panel" is handled. Every other action, including a missing one, gets an "unknown
     * action" parameter error.
     */
    fun dispatchAction(parameters: Map<String, Any?>?, callback: YRMiddleServiceListener?) {
        val action = DataFormatUtil.parseParamAsString(parameters, "action")
        if (action == "open_panel") {
            @Suppress("UNCHECKED_CAST")
            val params = (parameters?.get("params") as? Map<String, Any>)?.toMutableMap()
            // The callback is handed to openPanelPage, which becomes responsible for replying. The
            // early return skips the error response below.
            return RNManager.openPanelPage(DataFormatUtil.parseParamAsString(parameters, "panel_key"), params, callback)
        }
        respondTo(callback, YRMiddleService.errorParametersResponse("unknown action"))
    }

    fun exitApp(callback: YRMiddleServiceListener?) {
        try {
            // Two presses within 2000 ms leave the app. For example, a press at 10000 stores 10000
            // and shows the tip; a press at 11500 gives 1500 < 2000 and requests the activity
            // stack service. lastExitTime is not updated on that second press.
            if (System.currentTimeMillis() - lastExitTime < 2000) {
                val url = "yrcx://yrnative/activitystack"
                YRMiddleServiceManager.requestAsync(url, emptyMap<String, Any?>()) { response ->
                }
            } else {
                lastExitTime = System.currentTimeMillis()
                ToastUtil.showToast(
                    YRActivityManager.getCurrentActivity(),
                    YRActivityManager.getCurrentActivity()?.getString(R.string.exit_app_tip)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the try/catch, so the caller is acknowledged even when the toast or the
        // request threw.
        respondTo(callback, YRMiddleService.okResponse(null))
    }

    fun logout(callback: YRMiddleServiceListener?) {
        val url = "yrcx://yrxuser/logout"
        val parameters = emptyMap<String, Any?>()
        // The logout module's response is passed through unchanged to the caller.
        YRMiddleServiceManager.requestAsync(url, parameters) { response ->
            respondTo(callback, response)
        }
    }

    fun getAppInfo(): YRMiddleServiceResponse<*> {
        // All values are literals in this method, not read from build configuration.
        val info = mutableMapOf<String, Any>()
        info["application_id"] = "com.zalnorel.osaio"
        info["version_name"] = "4.1.1"
        info["version_code"] = "612"
        info["debug"] = false
        return YRMiddleService.okResponse(info)
    }

    fun getCacheSizeAsync(callback: YRMiddleServiceListener?) {
        // Nothing is computed when there is no callback. Because withContext returns to the
        // GlobalScope dispatcher, onCall runs on a background thread, not the main thread.
        GlobalScope.launch {
            if (callback != null) {
                val size = getCacheSize()
                callback.onCall(YRMiddleService.okResponse(size))
            }
        }
    }

    private suspend fun getCacheSize(): Long = withContext(Dispatchers.IO) {
        // Any failure while measuring is reported as size 0 instead of an error.
        try {
            FileUtil.getCacheSize(YRActivityManager.getApplication(), YRCXSDK.getUserPassword())
        } catch (e: Exception) {
            0
        }
    }

    fun clearCacheAsync(callback: YRMiddleServiceListener?) {
        // The disk work finishes before the memory cache is cleared and the reply is sent. Those
        // two steps run on the main thread.
        GlobalScope.launch {
            clearCache()
            mainThread {
                GlideUtil.clearMemoryCache()
                callback?.onCall(YRMiddleService.okResponse(true))
            }
        }
    }

    private suspend fun clearCache() = withContext(Dispatchers.IO) {
        // Disk cleanup runs on the IO dispatcher. The Glide memory cache is cleared separately by
        // the caller on the main thread.
        GlideUtil.clearDiskCache2()
        FileUtil.clearCache(YRActivityManager.getApplication(), YRCXSDK.getUserPassword())
        val fileDir = YRActivityManager.getApplication()?.getExternalFilesDir("")
        // Without an external files directory the "/YRPannel" folder is left alone, but the other
        // caches are still cleared.
        if (fileDir != null) {
            val path = fileDir.absolutePath + "/YRPannel"
            val isDelete = YRFileManager.deleteFile(path)
            DorbevoLog.debugCaller("-->> clearCache result $isDelete")
        }
        // Asynchronous, so panel cleanup may still be running when the caller is told the cache is
        // clear.
        cleanAllPannels()
        Unit
    }

    fun deviceChangeListenerAdd(
        protocol: Map<String, Any?>?,
        parameters: Map<String, Any?>?,
        target: Any?,
        callback: YRMiddleServiceListener?
    ) {
        XLogHelper.e(tag, "-->> messageEventListenerAdd DeviceChangeListener protocol $protocol parameters $parameters")
        val functionName = getFunctionName(protocol)
        // The callback is stored as the listener, so a null callback or target rejects the
        // registration. The error goes to the listener in `parameters`.
        if (functionName.isNullOrEmpty() || target == null || callback == null) {
            postResponse(
                parameters,
                YRMiddleService.errorParametersResponse("")
            )
            return
        }
        listeners.addListen(functionName, target, callback)
        postResponse(parameters, YRMiddleService.okResponse(true))
        // Only the first successful add installs the forwarder. Its closure captures this call's
        // functionName, and later adds under another name do not change it.
        if (deviceChangeCallback == null) {
            deviceChangeCallback = { message ->
                postDeviceChange(functionName, message)
            }
        }
    }

    private fun postDeviceChange(
        functionName: String,
        message: Map<String, Any?>
    ) = mainThread {
        // Posted to the main thread, so listeners are invoked there even when the event arrives on
        // another thread.
        notifyDeviceListeners(functionName, message)
    }

    private fun notifyDeviceListeners(
        functionName: String,
        message: Map<String, Any?>
    ) {
        val response = YRMiddleService.okResponse(message)
        listeners.callBack(functionName, response)
    }

    fun deviceChangeListenerRemove(
        protocol: Map<String, Any?>?,
        parameters: Map<String, Any?>?,
        target: Any?,
        callback: YRMiddleServiceListener?
    ) {
        XLogHelper.e(tag, "-->> messageEventListenerRemove DeviceChangeListener protocol $protocol parameters $parameters")
        val functionName = getFunctionName(protocol)
        // The callback is not used for removal, but a null callback is still rejected, matching
        // the add path.
        if (functionName.isNullOrEmpty() || target == null || callback == null) {
            postResponse(
                parameters,
                YRMiddleService.errorParametersResponse("")
            )
            return
        }
        // Removal is keyed by functionName and target. The forwarder in deviceChangeCallback stays
        // installed even when no listeners remain.
        listeners.removeListen(functionName, target)
        postResponse(parameters, YRMiddleService.okResponse(true))
    }

    fun messagePushListenerAdd(
        protocol: Map<String, Any?>?,
        target: Any?,
        action: Map<String, Any?>?,
        callback: YRMiddleServiceListener?
    ) {
        val functionName = MessagePushServiceUtil.getMiddleServiceFunctionName(protocol)
        // Same validation as the device path. Replies go to the listener inside `action`.
        if (functionName.isNullOrEmpty() || target == null || callback == null) {
            postResponse(
                action,
                YRMiddleService.errorParametersResponse("")
            )
            return
        }
        listeners.addListen(functionName, target, callback)
        postResponse(action, YRMiddleService.okResponse(true))
        // As with device changes, the first successful add fixes the function name used for every
        // later push.
        if (messagePushCallback == null) {
            messagePushCallback = { params ->
                notifyMessageListenersOnMain(functionName, params)
            }
        }
    }

    private fun notifyMessageListenersOnMain(
        functionName: String,
        params: Map<String, Any?>?
    ) = mainThread {
        notifyMessageListeners(functionName, params)
    }

    private fun notifyMessageListeners(
        functionName: String,
        params: Map<String, Any?>?
    ) {
        val response = YRMiddleService.okResponse(params)
        // The push parameters are wrapped unchanged in an ok response, so a null map reaches
        // listeners as null data.
        listeners.callBack(functionName, response)
    }

    fun messagePushListenerRemove(
        protocol: Map<String, Any?>?,
        target: Any?,
        action: Map<String, Any?>?,
        callback: YRMiddleServiceListener?
    ) {
        val functionName = MessagePushServiceUtil.getMiddleServiceFunctionName(protocol)
        if (functionName.isNullOrEmpty() || target == null || callback == null) {
            postResponse(
                action,
                YRMiddleService.errorParametersResponse("")
            )
            return
        }
        // Only the registry entry is removed. messagePushCallback is never cleared, so later
        // pushes are still forwarded to whatever remains under that name.
        listeners.removeListen(functionName, target)
        postResponse(action, YRMiddleService.okResponse(true))
    }

}
