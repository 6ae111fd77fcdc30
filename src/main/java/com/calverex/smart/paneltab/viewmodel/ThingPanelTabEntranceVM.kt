/*
 * Turns a device id or group id into panel events that an observing UI picks up through LiveData.
 * preloadPanel checks that at least one id is present, looks up the panel caller service and asks
 * it to open the panel, then posts the outcome from its callback into preloadPanelResult.
 * shiftPanel instead resolves the target product's uiInfo from the device core cache and posts it
 * to shiftPanelFrag. Both first call checkParamsInvalid, which reports a missing id through
 * exceptionStatus, and both prefer the device id over the group id when both are given.
 */
package com.calverex.smart.paneltab.viewmodel

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.api.IPanelCallerCallback
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy
import com.calverex.smart.paneltab.api.IThingPanelTabEntranceVM
import com.calverex.smart.paneltab.utils.panelW

class ThingPanelTabEntranceVM: ViewModel(), IThingPanelTabEntranceVM {

    companion object {
        private const val TAG = "ThingPanelTabEntranceVM"
    }

    /**
     * Starts as true, and nothing in this class changes it, so any update comes from outside.
     */
    val loadingStatus = MutableLiveData<Boolean>(true)
    /**
     * Receives failures from both entry points: a missing id, or a uiInfo that can't be found for
     * shiftPanel.
     */
    internal val exceptionStatus = MutableLiveData<PanelTabResultBean>()
    internal val preloadPanelResult = MutableLiveData<PanelTabResultBean>()
    internal val shiftPanelFrag = MutableLiveData<ShiftPanelDataBean>()

    /**
     * Returns true only when deviceId is null or empty and groupId is 0L, and posts the error to
     * exceptionStatus before returning. For example, ("", 5L) is valid, while (null, 0L) is
     * rejected.
     */
    private fun checkParamsInvalid(deviceId: String?, groupId: Long): Boolean {
        return (deviceId.isNullOrEmpty() && 0L == groupId).apply {
            if (this) {
                panelW(TAG, "deviceId or groupId must have one!!!")
                exceptionStatus.value = PanelTabResultBean(false,
                    null, "deviceId or groupId must have one!!!")
            }
        }
    }

    override fun preloadPanel(
        context: Activity,
        deviceId: String?,
        groupId: Long,
        launchExtra: Bundle?,
        contextExtra: Bundle?,
        isTab: Boolean
    ) {
        if (checkParamsInvalid(deviceId, groupId)) {
            return
        }
        // If no AbsPanelCallerService is registered, the let block is skipped and no result is
        // posted at all.
        val panelCallerService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        panelCallerService?.let { service ->
            val callback = object : IPanelCallerCallback {
                // On success, the result carries the extra bundle from the callback rather than
                // the caller's launchExtra.
                override fun onSuccess(type: IPanelCallerCallback.PanelType?, extra: Bundle?) {
                    preloadPanelResult.value = PanelTabResultBean(true,
                        params = PanelSourceDataBean(deviceId, groupId, extra))
                }

                override fun onError(code: String?, msg: String?) {
                    preloadPanelResult.value = PanelTabResultBean(false, code, msg,
                        params = PanelSourceDataBean(deviceId, groupId, launchExtra, contextExtra))
                }
            }
            // A caller-supplied bundle gets "isTab" written into it in place, unless it already
            // holds that key, in which case the caller's value wins. A null bundle is replaced by
            // a new one that holds only isTab.
            val _launchExtra = launchExtra?.apply {
                if (!containsKey("isTab")) {
                    putBoolean("isTab", isTab)
                }
            } ?: Bundle()?.apply {
                putBoolean("isTab", isTab)
            }
            when {
                // A non-empty deviceId wins even when groupId is also set. This when has no else
                // branch, but checkParamsInvalid has already ruled out the case where neither id
                // is present.
                !deviceId.isNullOrEmpty() -> service.goPanelWithCallback(context, deviceId, _launchExtra, contextExtra, callback)
                0L != groupId -> service.goPanelWithCallback(context, groupId, _launchExtra, contextExtra, callback)
            }
        }
    }

    /**
     * Only looks up cached data and doesn't call the panel service, so the result is posted
     * synchronously to either shiftPanelFrag or exceptionStatus.
     */
    override fun shiftPanel(deviceId: String?, groupId: Long, params: Bundle?) {
        if (checkParamsInvalid(deviceId, groupId)) {
            return
        }
        val targetUiInfo = when {
            !deviceId.isNullOrEmpty() -> {
                DeviceCoreProxy.getInjectorEntrance()
                    .deviceCoreCache.getDeviceBean(deviceId)?.productBean?.uiInfo
            }
            // Groups have no uiInfo of their own, so the group's productId is used to look up the
            // product bean and its uiInfo.
            0L != groupId -> {
                val targetProductId = DeviceCoreProxy.getInjectorEntrance()
                    .deviceCoreCache.getGroupBean(groupId)?.productId
                DeviceCoreProxy.getInjectorEntrance()
                    .deviceCoreCache.getProductBean(targetProductId).uiInfo
            }
            else -> {
                null
            }
        }
        // The else branch and a missing device bean, product bean or uiInfo all end up here, so
        // the observer receives a message that names both ids.
        if (null == targetUiInfo) {
            val msgInfo = "deviceId: $deviceId , groupId: $groupId can not found target uiInfo"
            panelW(TAG, msgInfo)
            exceptionStatus.value = PanelTabResultBean(false, errorMsg = msgInfo)
            return
        }
        shiftPanelFrag.value = ShiftPanelDataBean(deviceId, groupId, targetUiInfo, params)
    }

}
