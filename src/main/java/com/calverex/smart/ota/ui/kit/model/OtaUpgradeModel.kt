/*
 * Serves one device's OTA screen by forwarding each request to an OTA logic plugin and reporting
 * every callback outcome as a handler message. The plugin comes from the use case held by
 * OtaUseCaseManager. Status events come back through the listener registered in init and reach
 * onStatusChanged. When no plugin exists for the device, the forwarding calls do nothing and post
 * no message. The security version is instead read by a direct synchronous server request on the
 * IO dispatcher.
 */
package com.calverex.smart.ota.ui.kit.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.bean.UpgradeInfoCheckResult
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.bean.FirmwareCheckResult
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.ota.ui.kit.bean.OtaMethod
import com.calverex.smart.ota.ui.kit.stat.OtaDataStatistProxyCallback
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * devId fixes the device for every plugin call and cache lookup, and handler goes to BaseModel,
 * which posts the WHAT_ messages.
 */
class OtaUpgradeModel(
    private val devId: String,
    context: Context,
    handler: SafeHandler? = null ) : BaseModel(context, handler), IOtaModel, IOtaStatusListener {

    /**
     * Resolved on the first read of otaMethod, not at construction.
     */
    private val mOtaMethod : OtaMethod? by lazy {
        DeviceUtils.obtainOtaMethod(devId)
    }
    private val mUserPlugin: IThingUserPlugin by lazy { PluginManager.service(
        IThingUserPlugin::class.java) }
    /**
     * Both stay null when the manager has no use case or the use case has no plugin for devId.
     * Each call goes through ?., so it silently does nothing in that case.
     */
    private var mOtaUseCase: IOtaUseCase? = null
    private var mOtaPlugin: IOtaLogicPlugin? = null

    init {
        mOtaUseCase = OtaUseCaseManager.getInstance().otaUseCase
        mOtaPlugin = mOtaUseCase?.obtainOtaLogicPlugin(devId)
        // Set once per instance; the proxy wraps this model, so plugin status updates end up in
        // onStatusChanged.
        mOtaPlugin?.setOtaStatusListener(OtaDataStatistProxyCallback(this))
    }

    override val otaMethod: OtaMethod?
        get() = mOtaMethod

    /**
     * Posts the Boolean? state under 0x14, or the error code and message under 0x15.
     */
    override fun getAutoUpgradeState() {
        mOtaPlugin?.getAutoUpgradeStatus(object : IThingDataCallback<Boolean> {
            override fun onError(
                errorCode: String?,
                errorMessage: String?,
            ) {
                resultError(WHAT_GET_AUTO_SWITCH_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: Boolean?) {
                resultSuccess(WHAT_GET_AUTO_SWITCH_SUCCESS, result)
            }

        })
    }

    /**
     * Sends thing.m.device.get, version 4.1, with devId and a session. It returns
     * meta.secureVersion only when the response is successful, meta exists and the value is a
     * String. A numeric value yields null through the as? cast.
     */
    override suspend fun getDeviceSecurityVersion(): String? {
        return withContext(Dispatchers.IO) {
            val request = ApiParams(API_GET_DEVICE_INFO, "4.1").apply {
                putPostData("devId", devId)
                setSessionRequire(true)
            }
            val result = Business().syncRequest(request, JSONObject::class.java)
            // A null result or an unsuccessful bizResponse falls through to the null return.
            if (result?.bizResponse?.isSuccess == true) {
                if (result.bizResult?.containsKey("meta") == true) {
                    val meta = result.bizResult?.getJSONObject("meta")
                    return@withContext meta?.get("secureVersion") as? String
                }
            }
            return@withContext null
        }
    }

    override fun cancelUpgrade(type: Int) {
    }

    /**
     * Success posts 0x18 with a null payload, and failure posts 0x19 with the code and message.
     */
    override fun cancelWaitingToWakeUp(type: Int) {
        mOtaPlugin?.cancelWaking(type,object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                resultError(WHAT_CANCEL_WAKEUP_FAIL,code,error)
            }

            override fun onSuccess() {
                resultSuccess(WHAT_CANCEL_WAKEUP_SUCCESS,null)
            }
        })
    }

    /**
     * The check runs on the plugin obtained for the constructor's device, and it posts the
     * FirmwareCheckResult under 0x20 or the error under 0x21.
     */
    override fun checkDeviceBatchOta(devId: String) {
        mOtaPlugin?.checkBatchOta(object : IThingDataCallback<FirmwareCheckResult> {
            override fun onSuccess(result: FirmwareCheckResult?) {
                resultSuccess(WHAT_GET_BATCH_OTA_LIST_SUCCESS,result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_GET_BATCH_OTA_LIST_FAIL,errorCode,errorMessage)
            }
        })
    }

    /**
     * Calls onDestroy on the use case the plugin came from; the BaseModel onDestroy override below
     * does nothing.
     */
    override fun destroy() {
        mOtaUseCase?.onDestroy()
    }

    /**
     * With no plugin, it returns a new default UpgradeInfoCheckResult, so callers never receive
     * null.
     */
    override fun checkSupportUpgrade(upgradeInfoBeans: List<UpgradeInfoBean>): UpgradeInfoCheckResult {
        return mOtaPlugin?.checkSupportUpgrade(upgradeInfoBeans) ?: UpgradeInfoCheckResult()
    }

    override fun fetchFirmwareInfo() {
        mOtaPlugin?.getFirmwareList(object : IThingDataCallback<MutableList<out UpgradeInfoBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_FETCH_FIRMWARE_FAIL, errorCode, errorMessage)
            }

            // The list may be null; it is posted as received.
            override fun onSuccess(result: MutableList<out UpgradeInfoBean>?) {
                resultSuccess(WHAT_FETCH_FIRMWARE_SUCCESS, result)
            }
        })
    }

    /**
     * Only obj is passed to the handler, under 0x9; the otaStatus code is only logged.
     */
    override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String?, obj: Any?) {
        L.i(TAG, "receive ota status: ${otaStatus}")
        resultSuccess(WHAT_OTA_STATUS_CHANGED, obj)
    }


    override fun queryUpgradingProgress(firmwareType: Int) {
        mOtaPlugin?.getOtaProgress(object : IThingDataCallback<ThingDevUpgradeStatusBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(
                    WHAT_QUERY_PROGRESS_FAIL,
                    errorCode, errorMessage
                )
            }

            // The progress bean is posted under 0x12, and errors go under 0x13.
            override fun onSuccess(result: ThingDevUpgradeStatusBean?) {
                resultSuccess(
                    WHAT_QUERY_PROGRESS_SUCCESS, result
                )
            }
        })
    }

    /**
     * Works only if firmware info for devId is already cached. Otherwise nothing is changed, and
     * neither the version nor the channel is saved.
     */
    override fun setLocalDirectDevOtaFinish(version: String, channel: Int) {
        val firmwareInfoBeanCache =
            mOtaUseCase?.localDevFirmwareCache?.getFirmwareInfo(devId)
        firmwareInfoBeanCache?.run {
            // The status is reset on the cached bean before it is written back, and only then are
            // the new version and channel saved.
            upgradeStatus = 0
            mOtaUseCase?.localDevFirmwareCache?.setFirmwareInfo(devId, this)
            mOtaUseCase?.localDevFirmwareCache?.saveCurrentVersion(devId, version, channel)
            L.i(TAG, "Sync local dev ota upgrade status succeed.")
        }
    }


    override fun startUpgrade() {
        // It returns before the loading view appears, so no spinner is shown that no callback
        // would ever hide.
        mOtaPlugin?:return
        ProgressUtils.showLoadViewInPage(mContext)
        mOtaPlugin?.getFirmwareList(object : IThingDataCallback<MutableList<out UpgradeInfoBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_FETCH_FIRMWARE_FAIL, errorCode, errorMessage)
                ProgressUtils.hideLoadingViewInPage()
            }

            // The list is posted first, then handed to the plugin even if null; the loading view
            // is hidden on both the success and error paths.
            override fun onSuccess(result: MutableList<out UpgradeInfoBean>?) {
                resultSuccess(WHAT_FETCH_FIRMWARE_SUCCESS, result)
                mOtaPlugin?.startUpgrade(result)
                ProgressUtils.hideLoadingViewInPage()
            }
        })
    }

    override fun continueUpgrade(isContinue: Boolean) {
        // The flag is passed straight through; nothing is posted.
        mOtaPlugin?.continueUpgrade(isContinue)
    }

    override fun switchAutoUpgradeState(isOpen: Boolean) {
        mOtaPlugin?.switchAutoUpgradeStatus(isOpen, object : IResultCallback {

            // Instead of resultError, it builds the Result itself so it can attach !isOpen, which
            // is the state before the request. For example, a failed attempt to turn the switch on
            // (isOpen true) carries false.
            override fun onError(code: String?, error: String?) {
                mHandler.obtainMessage(WHAT_SET_AUTO_SWITCH_FAIL).apply {
                    obj = Result(code,error).also {
                        it.obj = !isOpen
                    }
                    mHandler.sendMessage(this)
                }
            }

            // Success carries no payload; the requested state is known only to the caller.
            override fun onSuccess() {
                resultSuccess(WHAT_SET_AUTO_SWITCH_SUCCESS,null)
            }
        })
    }

    override fun onDestroy() {
    }

    /**
     * These are the message what values posted through the handler, mostly as success and failure
     * pairs on adjacent numbers; status changes use 0x9.
     */
    companion object {

        const val WHAT_FETCH_FIRMWARE_SUCCESS = 0x10
        const val WHAT_FETCH_FIRMWARE_FAIL = 0x11
        const val WHAT_QUERY_PROGRESS_SUCCESS = 0x12
        const val WHAT_QUERY_PROGRESS_FAIL = 0x13

        const val WHAT_GET_AUTO_SWITCH_SUCCESS = 0x14
        const val WHAT_GET_AUTO_SWITCH_FAIL = 0x15

        const val WHAT_SET_AUTO_SWITCH_SUCCESS = 0x16
        const val WHAT_SET_AUTO_SWITCH_FAIL = 0x17

        const val WHAT_OTA_STATUS_CHANGED = 0x9
        const val WHAT_CANCEL_WAKEUP_SUCCESS = 0x18
        const val WHAT_CANCEL_WAKEUP_FAIL = 0x19

        const val WHAT_GET_BATCH_OTA_LIST_SUCCESS = 0x20
        const val WHAT_GET_BATCH_OTA_LIST_FAIL = 0x21
        const val WHAT_CHECK_IS_SUPPORT_OTA_SUCCESS = 0x22
        const val WHAT_CHECK_IS_SUPPORT_OTA_FAIL = 0x23

        /**
         * Server API name used only by getDeviceSecurityVersion.
         */
        private const val API_GET_DEVICE_INFO = "thing.m.device.get"
        const val TAG : String = "firmware_ota_OtaUpgradeModel"

    }

}
