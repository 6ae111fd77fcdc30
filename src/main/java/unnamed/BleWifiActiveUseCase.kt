/*
 * Runs BLE-plus-Wi-Fi device activation through the multi-mode activator and answers Wi-Fi list
 * requests for a device being set up. start checks the builder, looks up the stored discovery data
 * and fills in a missing password. It then waits for the base class token step before
 * activateDevice sends a MultiModeActivatorBean and forwards success, limit, error and pause
 * events to the builder's listener. requestWifiList chooses a BLE scan query or a config-state
 * query, depending on whether the request carries a scan device bean. deviceUuid is shared state:
 * start and the config-state query set it, the scan query uses it as a fallback uuid, results
 * carry it, and stop uses it to halt the activator.
 */
package unnamed

import android.text.TextUtils
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.WiFiInfo
import com.calverex.smart.android.ble.bean.QueryWifiSetting
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.MultiModeQueryBuilder
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.bean.ResumeActivatorBean

class BleWifiActiveUseCase : BaseActiveUseCase(), com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt {

    // Unique id of the device being activated, used to stop the activator and in logs.
    private var deviceUuid: String? = null

    // Converts the SDK Wi-Fi list into the kit's Wi-Fi info beans; a null or empty list gives an empty result.
    private fun List<com.calverex.smart.android.ble.api.WiFiInfo>?.toActiveWifiList(): List<com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean> {
        // Null and empty inputs both give an empty list, so callers never receive null.
        if (this == null || isEmpty()) return emptyList()
        return this.map { wiFiInfo -> com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean(wiFiInfo.ssid, wiFiInfo.rssi, wiFiInfo.sec) }
    }

    // BLE activation is requested for every mode except BLE_WIFI.
    private fun ThingDeviceActiveBuilder.isNotBleWifiMode() = activeModel != ThingDeviceActiveModeEnum.BLE_WIFI

    /**
     * A request without a scan device bean is answered by a BLE scan query by uuid. Otherwise the
     * stored discovery data for that bean drives a config-state query, which also records
     * deviceUuid.
     */
    override fun requestWifiList(requestBean: com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean, callback: IResultResponse<List<com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean>>) {
        if (requestBean.scanDeviceBean == null) {
            queryWifiListForDevice(requestBean, callback)
            return
        }
        queryDeviceConfigState2(requestBean, callback)
    }

    private fun queryWifiListForDevice(requestBean: com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean, callback: IResultResponse<List<com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean>>) {
        // An empty request uuid falls back to deviceUuid, which start or an earlier config-state
        // query stored. If neither has run, deviceUuid is still null when it is passed here.
        val queryWifiSettings = QueryWifiSetting.Builder()
            .setSize(requestBean.size)
            .setTimeout(requestBean.timeout)
            .setUuid(if (requestBean.uuid.isEmpty()) deviceUuid else requestBean.uuid)
            .build()
        // Errors pass through unchanged, and a successful list is converted by toActiveWifiList.
        ThingActivatorDeviceCoreKit.getBleManager().queryWifiListForDeviceScan(queryWifiSettings, object : IThingResultCallback<List<WiFiInfo>> {
            override fun onSuccess(result: List<WiFiInfo>?) {
                callback.onSuccess(result.toActiveWifiList())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * The activator is stopped only when a uuid was recorded, but proceedNext is called either
     * way.
     */
    override fun stop() {
        if (!TextUtils.isEmpty(deviceUuid)) {
            logi("stopMultModeActivator", "MultModeActivateUseCase")
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().stopActivator(deviceUuid)
        }
        proceedNext()
    }

    /**
     * Asks the multi-mode activator for the device's config state, scoped to the request's space
     * id and timeout, and returns the Wi-Fi list it reports.
     */
    private fun queryDeviceConfigState2(requestBean: com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean, callback: IResultResponse<List<com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean>>) {
        val queryBeanBuilder = MultiModeQueryBuilder.Builder()
        queryBeanBuilder.setHomeId(requestBean.spaceId)
        queryBeanBuilder.setTimeout(requestBean.timeout)
        // The non-null assertion relies on requestWifiList calling this only when scanDeviceBean
        // is set. If no discovery data is stored for it, a null scan bean goes into the query.
        val multiModeScanBean = ScanDeviceDataStore.getDiscoveryData(requestBean.scanDeviceBean!!)
        queryBeanBuilder.setScanDeviceBean(multiModeScanBean?.scanDeviceBean)
        val queryBean = queryBeanBuilder.build()
        // Recording the uuid lets stop halt this device and lets later uuid-less Wi-Fi queries
        // reuse it.
        deviceUuid = requestBean.scanDeviceBean?.uniqueId
        val multiActivator = ThingOSActivator.activator().newMultiModeActivator()
        multiActivator.queryDeviceConfigState(queryBean, object : IThingResultCallback<List<WiFiInfo>> {
            override fun onSuccess(result: List<WiFiInfo>?) {
                // Unlike toActiveWifiList, each entry here gets a fourth constructor argument of
                // 1, and a null result becomes an empty list on the next line.
                val internalList = result?.map { wiFiInfo -> com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean(wiFiInfo.ssid, wiFiInfo.rssi, wiFiInfo.sec, 1) }
                callback.onSuccess(internalList ?: emptyList())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // An empty ssid, a missing scan bean or a relation id of zero or below is reported as
        // INVALID_PARAMETER with an empty message.
        if (TextUtils.isEmpty(builder.getSsid()) || builder.getThingActivatorScanDeviceBean() == null || builder.getRelationId() <= 0) {
            builder.getListener().onActiveError(createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(), "", ThingDeviceActiveModeEnum.BLE_WIFI))
            return
        }
        deviceUuid = builder.getThingActivatorScanDeviceBean().uniqueId
        // If no discovery data is stored for the scan bean, start returns without any listener
        // callback, although deviceUuid has already been set.
        val multiModeScanBean = ScanDeviceDataStore.getDiscoveryData(builder.getThingActivatorScanDeviceBean()) ?: return
        builder.scanDeviceBean = multiModeScanBean.scanDeviceBean
        // A null password is replaced by an empty string before the token step, so activateDevice
        // never copies null into pwd.
        if (builder.getPassword() == null) {
            builder.password = ""
        }

        // The real activation runs once the base class has finished its token step.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.BLE_WIFI) {
            this@BleWifiActiveUseCase.activateDevice(builder)
        }
    }

    /**
     * Copies device identity from the resolved scan bean, plus credentials, token and home id from
     * the builder, into one activator request.
     */
    private fun activateDevice(builder: ThingDeviceActiveBuilder) {
        val multiModeActivator = MultiModeActivatorBean()
        multiModeActivator.deviceType = builder.getScanDeviceBean().deviceType
        multiModeActivator.uuid = builder.getScanDeviceBean().uuid
        multiModeActivator.address = builder.getScanDeviceBean().address
        multiModeActivator.mac = builder.getScanDeviceBean().mac
        multiModeActivator.ssid = builder.getSsid()
        multiModeActivator.pwd = builder.getPassword()
        multiModeActivator.token = builder.getToken()
        multiModeActivator.productId = builder.getScanDeviceBean().productId
        multiModeActivator.flag = builder.getScanDeviceBean().flag
        multiModeActivator.homeId = builder.getRelationId()
        // The first phase gets a fixed limit of 60000 ms.
        multiModeActivator.phase1Timeout = 60000L
        // The builder's timeout is in seconds and is converted to milliseconds, so 120 becomes
        // 120000.
        multiModeActivator.timeout = builder.getTimeOut() * 1000L
        // For BLE_WIFI mode this is false, and for any other mode it is true.
        multiModeActivator.bleActive = builder.isNotBleWifiMode()
        multiModeActivator.setExtendsData(builder.getExtensions())
        logStepInfo("realActivate: deviceBean uuid: $deviceUuid,name：${builder.getScanDeviceBean().name}")
        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().startActivator(multiModeActivator, object : IExtMultiModeActivatorListener {
            override fun onSuccess(deviceBean: DeviceBean?) {
                // A null device bean ends the callback with no listener call.
                if (deviceBean == null) {
                    return
                }
                logStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                builder.getListener().onActiveSuccess(ActiveResultFactory.createActiveResult(deviceBean, deviceUuid))
            }

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                logActiveStep("onFailure:uuid=${deviceUuid}  code = $code  msg = $msg ")
                // A ConfigErrorBean that createLimitBean turns into a limit bean goes to
                // onActiveLimited. The return inside apply then leaves onFailure, so no error is
                // also reported.
                if (handle is ConfigErrorBean) {
                    createLimitBean(handle, deviceUuid, ThingDeviceActiveModeEnum.BLE_WIFI)?.apply {
                        builder.getListener().onActiveLimited(this)
                        return
                    }
                }
                // The numeric code is compared as a string with the password-error code, and the
                // result is passed as the password-error flag of the error bean.
                val isPasswordError = TextUtils.equals(code.toString(), ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.getErrorCode())
                val bleActiveError = createErrorBean(code.toString(), msg, ThingDeviceActiveModeEnum.BLE_WIFI, deviceUuid, isPasswordError)
                builder.getListener().onActiveError(bleActiveError)
            }

            override fun onActivatorStatePauseCallback(stateData: PauseStateData?) {
                logStepInfo("onActivatorStatePauseCallback: configStage = ${stateData?.configStage}  status =  ${stateData?.status}")
                // Pause states reach the listener only when it implements the pause interface, and
                // are converted to the kit's pause bean first.
                if (builder.getListener() is IThingDeviceStatePauseActiveListener) {
                    val thingActivatorPauseStateBean = ThingActivatorPauseStateBean(stateData!!.uuid, stateData.configStage, stateData.status)
                    (builder.getListener() as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(thingActivatorPauseStateBean)
                }
            }
        })
    }

    /**
     * Builds the resume request from the resume type, uuid, ssid and password. The activator's
     * result is only logged and nothing is reported back to the caller.
     */
    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        val resumeActivatorBean = ResumeActivatorBean.Builder()
            .setResumeType(resumeActiveBean.resumeType)
            .setUuid(resumeActiveBean.getUuid())
            .setSsid(resumeActiveBean.getSsid())
            .setPassword(resumeActiveBean.getPwd())
            .build()
        val resumeActivator = ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().resumeActivator(resumeActivatorBean)
        logStepInfo("resumeActive--result:$resumeActivator")
    }

    companion object
}
