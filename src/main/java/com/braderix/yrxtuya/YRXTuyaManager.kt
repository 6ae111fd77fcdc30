/*
 * Takes loosely typed parameter maps from callers, checks them, and passes the work to
 * ThingHomeSdk, TuyaRepository and helper objects, reporting results through caller-supplied
 * callbacks. Device actions read a "uuid" entry and look up the cached device bean in
 * TuyaRepository. They then branch on its productId against the lists in YRXTuyaProductConfigure,
 * both to build switch commands and to choose which page opens. Account calls go straight to the
 * SDK user instance, while message calls map SDK beans into TuyaMessageBean before encoding them
 * as JSON. The only state held here is the application reference, which initApplication should set
 * before getApplication needs its fallback.
 */
package com.braderix.yrxtuya

import android.app.Activity
import android.app.Application
import com.mivizo.base.middleservice.ResponseData
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.google.gson.Gson
import com.dorbevo.sdk.encrypt.DorbevoEncryptService
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.android.user.api.IReNickNameCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageBean
import com.calverex.smart.sdk.bean.message.MessageListBean
import com.calverex.smart.wrapper.api.ThingWrapper
import com.braderix.yrxtuya.bean.TuyaMessageBean
import com.braderix.yrxtuya.constant.YRXTuyaProductConfigure
import com.braderix.yrxtuya.helper.YRXTuyaExtraManager
import com.braderix.yrxtuya.helper.YRXTuyaHelper
import com.braderix.yrxtuya.repository.TuyaRepository
import com.braderix.yrxtuya.ui.devicewrong.YRXTuyaWrongDeviceActivity

/**
 * Declared as a Kotlin object, so every caller shares one instance and the application field
 * below.
 */
internal object YRXTuyaManager {

    /**
     * Resolves to the object's simple class name and serves as the log tag throughout.
     */
    private val TAG = javaClass.simpleName

    /**
     * Written only by initApplication; reading it before a non-null application was stored throws,
     * because lateinit has no default.
     */
    private lateinit var yrApplication: Application

    /**
     * 获取当前正在显示的上下文
     * */
    fun getTopActivity(): Activity {
        // The activity tracked by YRActivityManager is preferred; the longan topActivity is used
        // only when that returns null.
        return YRActivityManager.getCurrentActivity() ?: com.dylanc.longan.topActivity
    }

    /**
     * 提供 app 的 application 对象
     * */
    fun initApplication(application: Application?) {
        // A null argument is ignored, which keeps any value stored earlier.
        if (application != null) {
            yrApplication = application
        }
    }

    /**
     * 提供 app 的 application 对象
     * */
    fun getApplication(): Application {
        // The YRActivityManager application wins, and the stored field is read only when that is
        // null, so this fallback works only after initApplication has run with a non-null value.
        return YRActivityManager.getApplication() ?: yrApplication
    }


    fun clickEvent(parameters: Map<String, Any?>?, errorParamCallback: ((errorMsg: String) -> Unit), scCallback: ((isSuccess: Boolean) -> Unit)) {
        // Both a null map and an empty map are rejected here, before openTyPanel runs its own uuid
        // check.
        if (parameters.isNullOrEmpty()) {
            errorParamCallback("-->> clickEvent parameters is null Or empty")
        } else {
            openTyPanel(parameters, errorParamCallback, scCallback)
        }
    }

    /**
     * 开关事件
     * */
    fun switchEvent(parameters: Map<String, Any?>?, errorCallback: ((errorMsg: String) -> Unit), scCallback: ((isSuccess: Boolean) -> Unit)) {
        // The device id comes from the "uuid" entry; an empty result stops here, with the bare
        // string "deviceId" as the error text.
        val deviceId = DataFormatUtil.parseString(parameters?.get("uuid"))
        if (deviceId.isEmpty()) {
            errorCallback("deviceId")
            return
        }
        // Reads the cached bean; its productId decides which data point keys the command sets.
        val deviceBean = TuyaRepository.getDeviceBean(deviceId)
        val productId = deviceBean?.productId
        if (deviceBean == null || productId.isNullOrEmpty()) {
            errorCallback("device cache is null or productId is null")
            return
        }
        // The "value" entry gives the target state, and every key chosen by getSendCommandDps
        // receives this same boolean.
        val isSwitchOn = DataFormatUtil.parseBoolean(parameters?.get("value"))
        val dps = getSendCommandDps(productId, isSwitchOn)
        if (dps.isEmpty()) {
            errorCallback("dpsMap is null")
            return
        }
        YRLog.d(TAG, "-->> debug ty sendCommand deviceId ${deviceId} dspMap ${dps}")
        // The map is serialized to JSON, so switching on a three-hole strip sends
        // {"1":true,"2":true,"3":true}; SDK errors reduce to false, and their code and message are
        // dropped.
        TuyaRepository.sendDeviceCommand(deviceId, Gson().toJson(dps), object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                scCallback(false)
            }

            override fun onSuccess() {
                scCallback(true)
            }
        })
    }

    /**
     * Reports through errorParamCallback on every call; scCallback is never invoked.
     */
    fun sliderEvent(parameters: Map<String, Any?>?, errorParamCallback: ((errorMsg: String) -> Unit), scCallback: ((isSuccess: Boolean) -> Unit)) {
        errorParamCallback("-->> sliderEvent not support")
    }

    private fun changeHome(parameters: Map<String, Any?>?, errorParamCallback: ((errorMsg: String) -> Unit), scCallback: ((isSuccess: Boolean) -> Unit)) {
        // The "uuid" entry is read as a home id here, not a device id.
        val uuid = DataFormatUtil.parseParamAsString(parameters, "uuid").toLong()
        // A home id of 0 is rejected; any other value is passed to TuyaRepository.changeHome
        // together with both callbacks.
        if (uuid == 0L) {
            errorParamCallback("-->> homeId can not is 0L")
        } else {
            TuyaRepository.changeHome(uuid, errorParamCallback, scCallback)
        }
    }

    /**
     * 创建家庭
     */
    fun createHome(parameters: Map<String, Any?>?, callback: (Map<String, Any?>) -> Unit) {

    }

    fun isLogin(): Boolean {
        return ThingHomeSdk.getUserInstance().isLogin
    }

    /**
     * The callback form and the returning form build the same one-entry map holding the
     * repository's selected home id.
     */
    fun getInfo(scCallback: (Map<String, Any?>) -> Unit) {
        val result = mutableMapOf<String, Any?>()
        result["homeId"] = TuyaRepository.selectedHomeId
        scCallback(result)
    }

    fun getInfo(): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        result["homeId"] = TuyaRepository.selectedHomeId
        return result
    }

    fun getAvatar(scCallback: ((isSuccess: Boolean, avatar: String?) -> Unit)) {
        val user = ThingHomeSdk.getUserInstance().user
        if (user == null) {
            scCallback(false, "user is null")
        } else {
            // A null or empty headPic is reported as an empty string, so success always carries a
            // non-null value; on failure the second argument carries the message instead.
            val result = if (user.headPic.isNullOrEmpty()) "" else user.headPic
            scCallback(true, result)
        }
    }

    fun initLoadingStateView() {

    }

    fun destroyData(scCallback: (isSuccess: Boolean) -> Unit) {
        // Success is reported unconditionally once TuyaRepository.destroyData returns.
        TuyaRepository.destroyData()
        scCallback(true)
    }

    fun updateNickName(parameters: Map<String, Any?>?, scCallback: (isSuccess: Boolean) -> Unit) {
        // The "nickName" entry is sent as read; SDK errors are logged and reduced to false.
        ThingHomeSdk.getUserInstance().updateNickName(DataFormatUtil.parseParamAsString(parameters, "nickName"), object : IReNickNameCallback {
            override fun onSuccess() {
                scCallback(true)
            }

            override fun onError(code: String, error: String) {
                YRLog.d(TAG, "-->> updateNickName onError code:${code} error:${error} ")
                scCallback(false)
            }
        })
    }

    fun login(parameters: Map<String, Any?>?, scCallback: ((isSuccess: Boolean, errorMsg: String) -> Unit)) {
        val countryCode = DataFormatUtil.parseParamAsString(parameters, "countryCode")
        val uid = DataFormatUtil.parseParamAsString(parameters, "uid")
        // DorbevoEncryptService derives the value that loginWithUid receives alongside the plain
        // uid.
        val encryptUid = DorbevoEncryptService.getInstance().encryptUid(uid)
        ThingHomeSdk.getUserInstance().loginWithUid(countryCode, uid, encryptUid, object : ILoginCallback {
            override fun onSuccess(user: User?) {
                // ThingWrapper.onLogin runs before success is reported; logout mirrors this with
                // ThingWrapper.onLogout.
                ThingWrapper.onLogin()
                scCallback(true, "success")
            }

            override fun onError(code: String?, error: String?) {
                YRLog.e(TAG, "-->> login onError code:${code} error:${error} ")
                // A null SDK error message becomes an empty string.
                scCallback(false, error ?: "")
            }
        })
    }

    /**
     * 获取 home list
     */
    fun getHomeList(parameters: Map<String, Any?>?, errorParamCallback: ((errorMsg: String) -> Unit), scCallback: ((homeList: List<Map<String, Any?>>) -> Unit)) {
        // The repository's error code is discarded and only its message reaches the caller; home
        // beans are converted into maps by YRXTuyaHelper.
        TuyaRepository.queryHomeList(errorCallback = { errorCode, errorMsg ->
            errorParamCallback(errorMsg)
        }, scCallback = { homeList ->
            scCallback(YRXTuyaHelper.convertHomeList(homeList))
        })
    }

    fun getDeviceBean(parameters: Map<String, Any?>?, errorParamCallback: ((errorMsg: String) -> Unit), scCallback: ((deviceMap: Map<String, Any?>) -> Unit)) {
        val deviceId = DataFormatUtil.parseString(parameters?.get("uuid"))
        if (deviceId.isEmpty()) {
            errorParamCallback("-->> deviceId is null")
            return
        }
        // A missing cached bean is reported as an error, not as an empty map.
        val deviceBean = TuyaRepository.getDeviceBean(deviceId)
        if (deviceBean == null) {
            errorParamCallback("-->> deviceBean is null")
        } else {
            scCallback(YRXTuyaHelper.convertDevice(deviceBean))
        }
    }

    fun getDeviceList(parameters: Map<String, Any?>?, errorParamCallback: ((errorMsg: String) -> Unit), scCallback: ((result: Map<String, Any?>) -> Unit)) {
        if (parameters.isNullOrEmpty()) {
            errorParamCallback("-->> param is is empty")
        } else {
            // "category" lists which groups to return; names the when below does not match produce
            // no key in the result.
            val paramCategoryList = DataFormatUtil.parseParamAsList<String>(parameters, "category")
            if (paramCategoryList.isEmpty()) {
                errorParamCallback("-->> category is empty")
            } else {
                TuyaRepository.queryDeviceList(false, { errorCode, error ->
                    YRLog.e(TAG, "-->> queryDeviceList tuya errorCode:${errorCode} error: $error ")
                    errorParamCallback(error)
                }, { deviceList, groupList ->
                    YRLog.e(TAG, "-->> queryDeviceList tuya deviceList:${deviceList}  groupList:${groupList} ")
                    // Key order follows the requested categories, so ["light","plug"] yields light
                    // then plug, and a repeated name overwrites its own entry with an identical
                    // list.
                    val result = linkedMapOf<String, Any?>()
                    paramCategoryList.forEach {
                        when (it) {
                            "plug" -> {
                                // Each category filters the full device list by productId
                                // membership, so a product present in several configure lists
                                // appears under each matching key.
                                result["plug"] = YRXTuyaHelper.convertDeviceList(deviceList.filter { deviceBean -> YRXTuyaProductConfigure.plugList.contains(deviceBean.productId) })
                            }
                            "light" -> {
                                result["light"] = YRXTuyaHelper.convertDeviceList(deviceList.filter { deviceBean -> YRXTuyaProductConfigure.lampList.contains(deviceBean.productId) })
                            }
                            "tuya" -> {
                                result["tuya"] = YRXTuyaHelper.convertDeviceList(deviceList.filter { deviceBean -> YRXTuyaProductConfigure.otherList.contains(deviceBean.productId) })
                            }
                        }
                    }
                    scCallback(result)
                })
            }
        }
    }

    /**
     * Branches are tested in order and the first list that contains productId wins, so a product
     * listed twice gets the earlier mapping; a product in no list falls through to the final
     * branch, which sets key "1".
     */
    private fun getSendCommandDps(productId: String, switch: Boolean): Map<String, Any?> {
        val result = linkedMapOf<String, Any?>()
        if (YRXTuyaProductConfigure.threeHolesPowerStripWallSwitchList.contains(productId)) {
            //三孔插座
            result["1"] = switch
            result["2"] = switch
            result["3"] = switch
        } else if (YRXTuyaProductConfigure.smartStripProductIdFour.contains(productId)) {
            result["1"] = switch
            result["2"] = switch
            result["3"] = switch
            result["4"] = switch
            result["5"] = switch
        } else if (YRXTuyaProductConfigure.smartStripProductIdAll.contains(productId)) {
            result["38"] = switch
        } else if (YRXTuyaProductConfigure.dimmerPlugList.contains(productId)) {
            result["1"] = switch
        } else if (YRXTuyaProductConfigure.powerStripMultiWallList.contains(productId)) {
            result["1"] = switch
            result["2"] = switch
        } else if (YRXTuyaProductConfigure.oldLampList.contains(productId)) {
            result["1"] = switch
        } else if (YRXTuyaProductConfigure.newlampList.contains(productId)) {
            result["20"] = switch
        } else if (YRXTuyaProductConfigure.normalSwitchList.contains(productId)) {
            result["1"] = switch
        } else if (YRXTuyaProductConfigure.airPurifierList.contains(productId)) {
            result["1"] = switch
        } else if (YRXTuyaProductConfigure.petFeederList.contains(productId)) {
            result["1"] = switch
        } else {
            result["1"] = switch
        }
        return result
    }


    private fun openTyPanel(
        parameters: Map<String, Any?>?,
        errorParamCallback: ((errorMsg: String) -> Unit),
        scCallback: ((isSuccess: Boolean) -> Unit)
    ) {
        val deviceId = DataFormatUtil.parseString(parameters?.get("uuid"))
        if (deviceId.isEmpty()) {
            errorParamCallback("deviceId")
            return
        }
        // This is the same cache lookup as in switchEvent; a device without a cached bean or
        // productId cannot open any page.
        val productId = TuyaRepository.getDeviceBean(deviceId)?.productId
        if (productId.isNullOrEmpty()) {
            errorParamCallback("deviceBean or productId is null")
            return
        }
        // Products outside getTuyaList open YRXTuyaWrongDeviceActivity and still report success.
        if (!YRXTuyaProductConfigure.getTuyaList().contains(productId)) {
            //针对非涂鸦设备 需要进入单独的页面
            YRXTuyaWrongDeviceActivity.start(deviceId)
            scCallback(true)
        } else {
            try {
                // The panel service is looked up by interface name on each call; a missing
                // service, a failed cast or an exception from goPanelWithCheckAndTip lands in the
                // catch and reports false.
                val iPanelCallerService = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService
                iPanelCallerService.goPanelWithCheckAndTip(YRXTuyaManager.getTopActivity(), deviceId)
                scCallback(true)
            } catch (e: Exception) {
                scCallback(false)
            }
        }
    }

    fun registerCategory() {
        // Each key registers one category, and its request carries that same name in a "category"
        // list, which is the shape getDeviceList reads.
        val hashMap = mapOf(
            "tuya" to mapOf("type" to "requestAsync", "url" to "yrcx://yrxtuya/gettuyalist", "param" to mapOf("category" to listOf("tuya"))),
            "plug" to mapOf("type" to "requestAsync", "url" to "yrcx://yrxtuya/gettuyalist", "param" to mapOf("category" to listOf("plug"))),
            "light" to mapOf("type" to "requestAsync", "url" to "yrcx://yrxtuya/gettuyalist", "param" to mapOf("category" to listOf("light"))),
        )
        // The response is only logged; no caller learns whether registration succeeded.
        YRMiddleServiceManager.requestAsync("yrcx://yrsmarthomekit/register", hashMap) { response ->
            XLogHelper.d(TAG, "-->> registerCategory  hashMap: ${hashMap}   response:${response}")
        }
    }

    fun deleteSysMsg(parameters: Map<String, Any?>?, errorCallback: ((errorMsg: String) -> Unit), scCallback: ((isSuccess: String) -> Unit)) {
        val msgIdList = parameters?.get("msgIds")
        // Only a List value passes this check, and it reaches deleteMessages through an unchecked
        // cast to List<String>.
        if (msgIdList != null && msgIdList is List<*>) {
            @Suppress("UNCHECKED_CAST")
            ThingHomeSdk.getMessageInstance().deleteMessages(msgIdList as List<String>, object : IBooleanCallback {
                override fun onSuccess() {
                    XLogHelper.d(TAG, "--> deleteTyMessages onSuccess")
                    // Success is signalled with the string "ok" rather than a boolean.
                    scCallback("ok")
                }

                override fun onError(code: String, msg: String) {
                    XLogHelper.d(TAG, "--> deleteTyMessages onError code $code  msg $msg\"")
                    errorCallback("errorCode: ${code}  errorMsg: ${msg}")
                }
            })
        } else {
            errorCallback("msgIdList is not list")
        }

    }

    fun notifyFamilyChange(parameters: Map<String, Any?>?, scCallback: (Map<String, Any?>) -> Unit) {
        // Echoes the parameters back; a null map means the callback never fires, and
        // notifyDeviceChange below behaves the same way.
        if (parameters != null) {
            scCallback(parameters)
        }
    }

    fun notifyDeviceChange(parameters: Map<String, Any?>?, scCallback: (Map<String, Any?>) -> Unit) {
        if (parameters != null) {
            scCallback(parameters)
        }
    }

    fun logout(parameters: Map<String, Any?>?, scCallback: (isSuccess: Boolean, errorMsg: String) -> Unit) {
        // When no user is logged in, success is reported without calling the SDK, so a repeated
        // logout reports success again.
        if (!ThingHomeSdk.getUserInstance().isLogin) {
            scCallback(true, "isLogin is false ")
            return
        }
        ThingHomeSdk.getUserInstance().logout(object : ILogoutCallback {
            override fun onSuccess() {
                // onLogout receives the application from getApplication, so the fallback rule
                // described there applies.
                ThingWrapper.onLogout(getApplication())
                scCallback(true, "success")
            }

            override fun onError(code: String?, error: String?) {
                XLogHelper.d(javaClass.name, "-->> logout onError code:${code} error:${error} ")
                scCallback(false, error ?: "")
            }
        })
    }

    fun getTuyaSysMsgList(parameters: Map<String, Any?>?, errorCallback: ((errorMsg: String) -> Unit), scCallback: ((result: String) -> Unit)) {
        // type selects the query: 1 fetches the whole list, 2 fetches a page by offset and limit,
        // and any other value returns without calling either callback.
        val type = DataFormatUtil.parseInt(parameters?.get("type"))
        if (type == 1) {
            ThingHomeSdk.getMessageInstance().getMessageList(object : IThingDataCallback<List<MessageBean>> {
                override fun onSuccess(result: List<MessageBean>) {
                    val s = JsonConvertUtil.convertToJson(convertMessageBean(result))
                    // The JSON array is formatted into the ResponseData.OKDATA_HADER_JSON template
                    // with String.format, so callers receive that string rather than the bare
                    // array.
                    val str = String.format(ResponseData.OKDATA_HADER_JSON, s)
                    scCallback(str)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    XLogHelper.i(TAG, "--> getMessageList code $errorCode msg $errorMessage")
                    errorCallback("errorCode: ${errorCode}  errorMsg: ${errorMessage}")
                }
            })
        } else if (type == 2) {
            // Both values are parsed the same way as type and passed unchanged to the paged SDK
            // call.
            val offset = DataFormatUtil.parseInt(parameters?.get("offset"))
            val limit = DataFormatUtil.parseInt(parameters?.get("limit"))
            ThingHomeSdk.getMessageInstance().getMessageList(offset, limit, object : IThingDataCallback<MessageListBean> {
                override fun onSuccess(result: MessageListBean?) {
                    val s = JsonConvertUtil.convertToJson(convertMessageBean(result))
                    val str = String.format(ResponseData.OKDATA_HADER_JSON, s)
                    scCallback(str)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    XLogHelper.i(TAG, "--> getMessageList code $errorCode msg $errorMessage")
                    errorCallback("errorCode: ${errorCode}  errorMsg: ${errorMessage}")
                }
            })
        }
    }

    fun openYRXTyPage(parameters: Map<String, Any?>?, callback: ((isSuccess: Boolean) -> Unit)) {
        // Delegates unchanged to YRXTuyaExtraManager.
        YRXTuyaExtraManager.openYRXTyPage(parameters, callback)
    }

    /**
     * A null bean, null datas or null entries yield fewer items, down to an empty list, because of
     * the safe calls.
     */
    fun convertMessageBean(messageListBean: MessageListBean?): List<TuyaMessageBean> {
        val result = mutableListOf<TuyaMessageBean>()
        messageListBean?.datas?.forEach { bean ->
            bean?.run {
                result.add(
                    TuyaMessageBean(
                        alarmType, dateTime, isHasNotRead, homeId, icon, msgContent, id, msgType,
                        msgTypeContent, time
                    )
                )
            }
        }
        return result
    }

    /**
     * Copies each bean one to one, in the same field order the paged overload uses.
     */
    fun convertMessageBean(messageBean: List<MessageBean>): List<TuyaMessageBean> {
        return messageBean.map { bean ->
            TuyaMessageBean(bean.alarmType, bean.dateTime, bean.isHasNotRead, bean.homeId, bean.icon, bean.msgContent, bean.id, bean.msgType, bean.msgTypeContent, bean.time)
        }
    }

}
