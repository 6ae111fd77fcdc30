/*
 * Serves firmware upgrade operations for one device by forwarding them to an IThingOTAService
 * obtained from OtaServiceManager at construction, relaying each result or error to the caller's
 * callback. For devices whose metadata marks them as directly connected, the firmware list is
 * built from the version stored by DefaultLocalConnectionCache instead. That list is returned as
 * is when the device is local online, or else sent to the cloud query as version and type
 * parameters, with the first returned entry written back to the cache. Status events reach the
 * listener only after setOtaStatusListener registers the SDK listener with OtaServiceManager, and
 * onDestroy releases the device's entry there and the service.
 */
package com.calverex.smart.ota.biz.logic

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.device.bean.UpgradeInfoCheckResult
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo
import com.calverex.smart.device.bean.FirmwareCheckResult
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ota.biz.cache.DefaultLocalConnectionCache
import com.calverex.smart.ota.biz.manager.OtaServiceManager
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.ThingOtaSdkProxy
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IDevOTAListener
import com.calverex.smart.sdk.api.IFirmwareInfoCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingOTAService

/**
 * @description: 固件升级核心实现，通过定义的SDK实现固件升级
 */
class DefaultOtaLogicPlugin(private val devId: String) : IOtaLogicPlugin {

    /**
     * Set once by the init block; when OtaServiceManager returns none for this device, every call
     * through it does nothing and its callback is never invoked.
     */
    private var mIThingOTAService: IThingOTAService? = null

    /**
     * Receives the device-filtered events from mThingSDKDevOtaListener; null until
     * setOtaStatusListener is called.
     */
    private var mOtaStatusCallback: IOtaStatusListener? = null

    /**
     * Builds the firmware list for a directly connected device from the cached bean, choosing
     * between that bean alone and a cloud lookup based on the device's isLocalOnline state.
     */
    private fun getLocalConnectionDevFirmwareList(
        devId: String,
        callback: IThingDataCallback<List<UpgradeInfoBean>>?
    ) {
        val deviceBean = ThingOtaSdkProxy.getDeviceBean(devId)
        // An unknown device, or a cache with no current version, reports an error to the
        // callback.
        deviceBean?.run {
            val versionCache = DefaultLocalConnectionCache()
            val versionBean = versionCache.getFirmwareInfo(devId)
            if (null != versionBean
                && !TextUtils.isEmpty(versionBean.currentVersion)
            ) {
                val currentVersion = versionBean.currentVersion
                val channel = versionBean.type
                L.i(TAG, "Direct AP dev local current version: $currentVersion, channel: $channel")
                // When local online, the single cached bean is the whole result, e.g. a one-entry
                // list with version "1.0.2"; a FirmwareUpgradeInfoBean is accepted as an
                // UpgradeInfoBean here. With a null callback nothing is reported.
                if (isLocalOnline) {
                    if (callback != null) {
                        val upgradeInfoList = ArrayList<UpgradeInfoBean>(1)
                        upgradeInfoList.add(versionBean)
                        L.i(
                            TAG,
                            "Local fetch ipc dev firmware info succeed, result: ${
                                JSON.toJSONString(
                                    upgradeInfoList.first()
                                )
                            }"
                        )
                        callback.onSuccess(upgradeInfoList)
                    }
                } else {
                    // Otherwise the cloud is queried through the extArgs overload, e.g. versions =
                    // "1.0.2" and types = "0" for a cached type of 0.
                    val params = HashMap<String, String>(2)
                    params["versions"] = versionBean.currentVersion
                    params["types"] = versionBean.type.toString()

                    getFirmwareList(params, object : IThingDataCallback<List<UpgradeInfoBean>> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            callback?.onError(errorCode, errorMessage)
                        }

                        // Only the first entry is cached, and setFirmwareInfo keeps the stored
                        // version, channel and file path, so the cloud reply refreshes only the
                        // other fields. A null or empty result is passed on without touching the
                        // cache.
                        override fun onSuccess(result: List<UpgradeInfoBean>?) {
                            if (!result.isNullOrEmpty()) {
                                versionCache.setFirmwareInfo(
                                    devId,
                                    result.first() as FirmwareUpgradeInfoBean
                                )
                            }
                            L.i(TAG, "Cloud fetch ipc dev firmware info succeed, result: $result")
                            callback?.onSuccess(result)
                        }
                    })
                }
            } else {
                L.w(TAG, "Cannot find local firmware info.")
                callback?.onError("-1", "Cannot find local firmware info.")
            }
        } ?: callback?.onError("-1", "Cannot find device.")

    }

    /**
     * True only when the device is known, has metadata, and its isSupportDirectlyDevice entry is
     * present and true; this decides whether getFirmwareList takes the cache path.
     */
    private fun isApDirectDev(devId: String): Boolean {
        val deviceBean = ThingOtaSdkProxy.getDeviceBean(devId)
        return deviceBean != null && deviceBean.meta != null
                && deviceBean.meta["isSupportDirectlyDevice"] != null
                && deviceBean.meta["isSupportDirectlyDevice"] as Boolean
    }

    override fun cancelUpgrade() {

    }

    override fun cancelWaking(type: Int, callback: IResultCallback) {
        mIThingOTAService?.cancelFirmwareUpgrade(type, callback)
    }

    /**
     * Adapts the service's onFailure/onSuccess callback to the caller's onError/onSuccess pair.
     */
    override fun checkBatchOta(callback: IThingDataCallback<FirmwareCheckResult>) {
        mIThingOTAService?.checkBatchFirmwareUpgradeInfo(object :
            IFirmwareInfoCallback<FirmwareCheckResult> {
            override fun onFailure(code: String?, error: String?) {
                callback.onError(code, error)
            }

            override fun onSuccess(result: FirmwareCheckResult?) {
                callback.onSuccess(result)
            }
        })
    }

    override fun checkSupportUpgrade(upgradeInfoBeans: List<UpgradeInfoBean>): UpgradeInfoCheckResult {
        // Without a service, an empty UpgradeInfoCheckResult is returned rather than null.
        return mIThingOTAService?.preCheckDeviceCanBeUpgrade(upgradeInfoBeans)
            ?: UpgradeInfoCheckResult()
    }

    override fun continueUpgrade(isContinue: Boolean) {
        mIThingOTAService?.confirmWarningUpgradeTask(devId, isContinue)
    }

    override fun getAutoUpgradeStatus(callback: IThingDataCallback<Boolean>?) {
        mIThingOTAService?.getAutoUpgradeSwitchState(object : IThingDataCallback<Int> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }

            // The service reports the switch as an integer: 1 maps to true, any other value or
            // null maps to false.
            override fun onSuccess(switchValue: Int?) {
                callback?.onSuccess(switchValue == 1)
            }
        })
    }

    override fun getFirmwareList(callback: IThingDataCallback<List<UpgradeInfoBean>>?) {
        // Directly connected devices use the cached-version path; all others ask the service with
        // no extra arguments.
        if (isApDirectDev(devId)) {
            getLocalConnectionDevFirmwareList(devId, callback)
        } else {
            mIThingOTAService?.getFirmwareUpgradeInfo(object : IThingDataCallback<List<UpgradeInfoBean>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess(result: List<UpgradeInfoBean>?) {
                    callback?.onSuccess(result)
                }
            })
        }
    }

    override fun getLocalDevFirmwareInfo(callback: IThingDataCallback<List<UpgradeInfoBean>>?) {
        mIThingOTAService?.getDeviceLocalFirmwareInfo(object : IThingDataCallback<List<UpgradeInfoBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }

            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                callback?.onSuccess(result)
            }
        })
    }

    override fun getOtaProgress(callback: IThingDataCallback<ThingDevUpgradeStatusBean>?) {
        mIThingOTAService?.getUpgradeProgress(object : IThingDataCallback<ThingDevUpgradeStatusBean> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }

            override fun onSuccess(result: ThingDevUpgradeStatusBean?) {
                callback?.onSuccess(result)
            }
        })
    }

    override fun onDestroy() {
        L.d(TAG, "destory")
        // Calls OtaServiceManager's destroy for this device, then onDestroy on the service
        // instance still held by this plugin.
        OtaServiceManager.instance.destroy(devId)
        mIThingOTAService?.onDestroy()
    }

    override fun setOtaStatusListener(listener: IOtaStatusListener) {
        // The listener is stored before the SDK listener is registered, since every forwarded
        // event reads mOtaStatusCallback.
        mOtaStatusCallback = listener
        OtaServiceManager.instance.addDevOTAListener(devId, mThingSDKDevOtaListener)
    }

    override fun startBatchOta(
        devIdList: MutableList<String>,
        callback: IThingResultCallback<BatchFirmwareConfirmInfo>
    ) {
        mIThingOTAService?.startBatchFirmwareUpgrade(devIdList, callback)
    }

    override fun startUpgrade(firmwareList: List<UpgradeInfoBean>?) {
        mIThingOTAService?.startFirmwareUpgrade(firmwareList)
    }

    override fun switchAutoUpgradeStatus(value: Boolean, callback: IResultCallback?) {
        // Converts the flag to the service's integer form: true sends 1, false sends 0.
        mIThingOTAService?.changeAutoUpgradeSwitchState(
            if (value) 1 else 0,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    callback?.onError(code, error)
                }

                override fun onSuccess() {
                    callback?.onSuccess()
                }
            }
        )
    }

    override fun getFirmwareList(
        extArgs: MutableMap<String, String>?,
        callback: IThingDataCallback<List<UpgradeInfoBean>>?
    ) {
        // Always queries the service and passes extArgs through; the cache path uses this overload
        // for its cloud lookup.
        mIThingOTAService?.getFirmwareUpgradeInfo(extArgs, object : IThingDataCallback<List<UpgradeInfoBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }

            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                callback?.onSuccess(result)
            }
        })
    }

    private val mThingSDKDevOtaListener = IDevOTAListener { upgradeStatusBean ->
        L.i(TAG, "registerDevOTAListener, upgrade status changed: ${upgradeStatusBean.status}")
        // Events for other device IDs are logged but not forwarded; matching ones pass on the
        // status value, firmware type, device ID and the full bean.
        if (TextUtils.equals(devId, upgradeStatusBean.devId)) {
            mOtaStatusCallback?.onStatusChanged(
                upgradeStatusBean.status.status, upgradeStatusBean.firmwareType,
                upgradeStatusBean.devId, upgradeStatusBean
            )
        }
    }

    init {
        // Fetches the service once per plugin instance, and every forwarding method above relies
        // on this value.
        mIThingOTAService = OtaServiceManager.instance.getOtaService(devId)
    }

    companion object{
        private const val TAG = "firmware_ota_DefaultOtaLogic"
    }
}
