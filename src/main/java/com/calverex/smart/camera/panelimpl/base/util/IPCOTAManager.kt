/*
 * Keeps one process-wide firmware-upgrade helper for a camera device. The constructor looks up the
 * device and registers an OTA status listener. checkFirmwareVersionUpdate asks the check service
 * for upgrade info and caches the entries whose upgradeStatus is 1, and getAllUpGradeInfo returns
 * that cache. Status callbacks 3 and 4 clear the cache and send success or failure events tagged
 * with this manager's identity hash. isSupportOTA requires both the caller service's support flag
 * and admin rights in the current home, and onDestroy drops the shared instance so a later
 * getInstance builds a new one.
 */
package com.calverex.smart.camera.panelimpl.base.util

import android.content.Context
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.event.CameraEventSender
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.modular.annotation.ThingOptionalApi
import com.calverex.smart.modular.annotation.ThingRequireApi
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.panel.ota.service.AbsOTACheckService
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils

@ThingOptionalApi(types = [AbsFamilyService::class])
@ThingRequireApi(types = [AbsOTACheckService::class, AbsOtaCallerService::class])
class IPCOTAManager private constructor(devId: String?) {

    /**
     * ota check for fw upd
     */
    private val oTACheckService: AbsOTACheckService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsOTACheckService>(AbsOTACheckService::class.java.name)
    }

    /*
     * ota feature for fw upd
     */
    private val otaCallerService: AbsOtaCallerService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsOtaCallerService>(AbsOtaCallerService::class.java.name)
    }

    /**
     * Holds pending upgrades: replaced by each non-empty check result and cleared when the
     * listener reports status 3 or 4.
     */
    private var mAllUpgradeInfoBean: ArrayList<CameraUpgradeInfoBean> = ArrayList()

    private var mOTACheckService: AbsOTACheckService? = null

    private var mDeviceBean: DeviceBean? = null

    init {
        // A null devId leaves mDeviceBean null, so checkFirmwareVersionUpdate returns at once and
        // isSupportOTA returns false.
        devId?.let {
            // The local deviceBean is captured by the listener below, so events use the id of the
            // device found at construction.
            val deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId)
            mDeviceBean = deviceBean
            if (mDeviceBean != null) {
                val otaLogicPlugin = OtaUseCaseManager.getInstance().otaUseCase.obtainOtaLogicPlugin(devId)
                val statusListener = object : IOtaStatusListener {
                    override fun onStatusChanged(
                        otaStatus: Int,
                        firmwareType: Int,
                        devId: String?,
                        bean: Any?
                    ) {
                        L.i(TAG, "onStatusChanged, devId: $devId, otaStatus: $otaStatus, firmwareType: $firmwareType")
                        // A firmware type of -1 is only logged; the status is still processed.
                        if (firmwareType == -1) {
                            L.w(TAG, "invalid firmware type, ignore it.")
                        }
                        // Only ThingDevUpgradeStatusBean payloads are handled, since the failure
                        // branch reads errorCode and errorMsg from it.
                        if (bean !is ThingDevUpgradeStatusBean) {
                            return
                        }
                        // Any status other than 3 or 4 leaves the cache unchanged and sends no
                        // event.
                        when (otaStatus) {
                            3 -> {
                                L.d(TAG, "onSuccess: $firmwareType")
                                mAllUpgradeInfoBean.clear()
                                CameraEventSender.sendSuccessEvent(
                                    deviceBean.devId,
                                    CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.OVER,
                                    null,
                                    System.identityHashCode(this@IPCOTAManager))
                            }
                            4 -> {
                                mAllUpgradeInfoBean.clear()
                                CameraEventSender.sendFailEvent(
                                    deviceBean.devId,
                                    CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.START,
                                    bean.errorCode, bean.errorMsg,
                                    System.identityHashCode(this@IPCOTAManager))
                            }
                        }
                    }
                }
                // If no logic plugin exists for the device, no listener is registered and upgrade
                // results never clear the cache.
                otaLogicPlugin?.setOtaStatusListener(statusListener)
            }
        }
    }

    /**
     * Returns false when the current home id is 0, when the family service or home plugin is
     * missing, or when no home bean is found; otherwise it returns the home's admin flag.
     */
    private fun isAdmin(): Boolean {
        val familyService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )
        if (familyService != null) {
            if (familyService.currentHomeId == 0L) {
                return false
            }
        }
        val homeBean: HomeBean? = PluginManager.service(IThingHomePlugin::class.java)?.let {
            familyService?.run {
                it.dataInstance.getHomeBean(currentHomeId)
            }
        }
        return homeBean?.isAdmin ?: false
    }

    fun checkFirmwareVersionUpdate(context: Context?) {
        val deviceBean = mDeviceBean ?: return
        oTACheckService?.check(context, deviceBean.devId, object : IOTACheckResult {
            override fun onSuccess(result: MutableList<UpgradeInfoBean>?, checkStatusEnum: OTACheckStatusEnum?) {
                L.d(TAG, "getOtaInfo onSuccess")
                // A null or empty result leaves the previous cache in place and sends no event.
                if (!result.isNullOrEmpty()) {
                    mAllUpgradeInfoBean.clear()
                    // Example: statuses [1, 0, 1] cache two entries.
                    val upgradeInfoList = result.filter {
                        it.upgradeStatus == 1
                    }

                    mAllUpgradeInfoBean.addAll(upgradeInfoList.map {
                        transform(it)
                    })

                    // The event carries the first raw result whatever its upgradeStatus, not the
                    // first cached entry.
                    val bean = result.first()
                    CameraEventSender.sendSuccessEvent(
                        deviceBean.devId,
                        CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.REQUEST_STATUS,
                        bean,
                        System.identityHashCode(this@IPCOTAManager)
                    )
                }
            }

            override fun onError(errorCode: String?, msg: String?) {
                L.d(TAG, "onFailure errorCode $errorCode msg $msg")
            }
        })

        // Runs right after check is called, not from either callback.
        ProgressUtils.hideLoadingViewInPage()
    }

    fun isSupportOTA(): Boolean {
        val deviceBean = mDeviceBean ?: return false
        // Both conditions must hold, so a device that supports upgrades still returns false for a
        // non-admin.
        return otaCallerService?.isSupportUpgrade(deviceBean.devId) == true && isAdmin()
    }

    fun onDestroy() {
        mOTACheckService?.onDestroy()
        // Clearing the shared instance lets the next getInstance call build a manager for another
        // device id.
        setIpcOtaManager(null)
    }

    companion object {
        private const val TAG = "IPCOTAManager"

        /**
         * Volatile so the double-checked locking in getInstance sees a fully built instance.
         */
        @Volatile
        private var instance: IPCOTAManager? = null
        @JvmStatic
        fun getInstance(devId: String?): IPCOTAManager? {
            if (instance == null) {
                synchronized(IPCOTAManager::class.java) {
                    if (instance == null) {
                        instance = IPCOTAManager(devId)
                    }
                }
            }
            return instance
        }

        fun setIpcOtaManager(ipcOtaManager: IPCOTAManager?) {
            instance = ipcOtaManager
        }
    }

    /**
     * Returns the live cached list, so callers see later clears and refills.
     */
    fun getAllUpGradeInfo(): List<CameraUpgradeInfoBean>{
        return mAllUpgradeInfoBean
    }

    /**
     * Copies five fields into the camera-specific bean; any other fields keep their defaults.
     */
    private fun transform(info: UpgradeInfoBean): CameraUpgradeInfoBean = CameraUpgradeInfoBean().apply {
        type = info.type
        upgradeStatus = info.upgradeStatus
        currentVersion = info.currentVersion
        version = info.version
        desc = info.desc
    }
}
