/*
 * Handles a tap on a home device-list item identified by the bundle's "id". The id is resolved to
 * a group, a device or a mini-app-backed device, and the matching screen is opened. Bluetooth-type
 * devices first pass a Bluetooth-and-location permission check. Services are looked up lazily
 * through serviceOf, and any of them may be absent, in which case the related step is skipped. The
 * permission result callback is registered on each Bluetooth-device click and unregistered in
 * onDestroy.
 */
package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.getStringGlobal
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.device.list.dp.SimpleListener
import com.calverex.smart.home.proxy.api.AbsHomeProxyService
import com.calverex.smart.home.proxy.api.PermissionResultCallback
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class DeviceClickBlock (lifecycleOwner: LifecycleOwner): ObservableBaseLogicBlock<Any>(lifecycleOwner,
    "home_device_click"
) {

    /**
     * The first read of this property hands the custom panel service's first-device-click handler
     * to the panel caller, so that registration happens at most once per block.
     */
    private val panelCallerService by lazy {
        serviceOf<AbsPanelCallerService>()?.apply {
            serviceOf<AbsCustomPanelService>()?.let {
                insertFirstClickDeal(true,it.generateFirstDeviceClickDeal())
            }
        }
    }

    private val service by lazy {
        serviceOf<AbsHomeCommonLogicService>()
    }

    private val manager by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }

    private val dataApi by lazy {
        serviceOf<AbsDeviceDataService>()?.dataApi
    }

    /**
     * Only results with a non-empty grant array and request code 115 are passed on, as the
     * "ble_and_location_permission_result" block on the common logic service.
     */
    private val mPermissionCallback = object : PermissionResultCallback{
        override fun onRequestPermissionsResult(
            activity: FragmentActivity,
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            logDevList("HomeDeviceClickBlock => onRequestPermissionsResult" + requestCode + "," + grantResults.isNotEmpty())
            if (grantResults.isNotEmpty()){
                when(requestCode){
                    // request code used for the BLE and location permission prompt
                    115 -> {
                        service?.executeBlock(
                            "ble_and_location_permission_result", Bundle().apply {
                                putInt("requestCode", requestCode)
                            }
                        )
                    }
                }
            }
        }

    }

    private val config by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig
    }

    private var countFix = 0

    /**
     * Both admin flags read false when the relation manager is unavailable, which skips the
     * empty-group dialog.
     */
    private val isAdmin:Boolean
        get() = manager?.isAdmin ?: false


    private val isAdminPermissionRestricted: Boolean
        get() = manager?.isAdminRestricted ?: false

    /**
     * Any one of the four Bluetooth kinds is enough to route the device through the permission
     * check in run.
     */
    private fun isBlueMeshDevice(data: DeviceBean): Boolean = data.let {
        return@let it.isBleMesh || it.isSingleBle || it.isBeacon || it.isBluetooth
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        serviceOf<AbsHomeProxyService>()?.unregisterPermissionCallback(mPermissionCallback)
    }

    /**
     * Without a controller activity or an "id" string, the click is dropped silently.
     */
    override fun run(bundle: Bundle?) {
        val controller = config?.deviceListController
        val activity = controller?.activity ?: return
        val devId = bundle?.getString("id") ?: return
        logDevList("HomeDeviceClickBlock => handle item click:$devId")
        val bean = dataApi?.getLatestDeviceOrGroupBy(devId)
        if (bean is GroupBean){
            // The clicked bean is published to observers before any panel or dialog is shown.
            dispatchDataChange(bean)
            val devList = config?.deviceCoreProxy?.getGroupDeviceList(bean.id)
            // A shared group counts as empty by its reported deviceNum, and an owned group by its
            // local list. For example, a shared group with deviceNum 2 and an empty local list
            // still opens its panel.
            if (devList == null || (bean.isShare && bean.deviceNum == 0) || (!bean.isShare && devList.isEmpty())
            ){
                // Only a restricted admin sees the no-device dialog and stops here. Everyone else
                // falls through to the panel, even for an empty group.
                if (isAdmin && isAdminPermissionRestricted){
                    FamilyDialogUtils.showConfirmDialog(
                        activity,
                        getStringGlobal(R.string.group_no_device),
                        "",
                        getStringGlobal(R.string.thing_cancel),
                        SimpleListener()
                    )
                    return
                }
            }
            panelCallerService?.goPanel(activity,bean, isAdmin)
            return
        }else if (bean is DeviceBean){
            dispatchDataChange(bean)
            if (isBlueMeshDevice(bean)){
                // The id is recorded for the permission guide before the callback is registered,
                // so that a later permission result can be tied to this device.
                BlueAndLocationPermissionGudieManager.getInstance().setCurrentCheckPermissionUid(devId)
                serviceOf<AbsHomeProxyService>()?.registerPermissionCallback(mPermissionCallback)
                // With both permissions already held, the panel opens at once and no prompt is
                // shown.
                if (LocationPermissionUtils.hasBlePermission(activity) && LocationPermissionUtils.hasLocationPermission(activity)){
                    panelCallerService?.goPanel(activity,bean)
                }else{
                    // Request code 115 matches the callback's branch. Cancelling the denial prompt
                    // and dismissing the UI both still open the panel, while confirming the denial
                    // only closes the UI.
                    LocationPermissionUtils.requestLocationAndBlePermission(activity,null,false,
                        115,
                        object: PermissionUIDismissListener{
                            override fun onDenyCancelClick() {
                                LocationPermissionUtils.sThingPermissionUI.get()?.dismissPermissionUI()
                                panelCallerService?.goPanel(activity,bean)
                            }

                            override fun onDenyConfirmClick() {
                                LocationPermissionUtils.sThingPermissionUI.get()?.dismissPermissionUI()
                            }

                            override fun onDismiss() {
                                panelCallerService?.goPanel(activity,bean)
                            }

                        },
                        null
                    )
                }
            }else{
                panelCallerService?.goPanel(activity,bean)
            }
        }else if(dataApi?.dataContainer?.map?.get(devId)?.isGHADev == true){
            logDevList("openMiniAppWithAnimationType:devid:$devId")
            serviceOf<AbsMiniAppService>()?.openMiniAppWithAnimationType(
                activity, "miniApp?uniqueCode=entrymfvzeyfwa7x8t&googleDeviceId=$devId",1, ""
            )
            return
        }else{
            // An id found in no lookup falls through to this point, where a device data cache
            // refresh may be requested, gated by countFix.
            countFix.takeIf { it%3 == 0 }?.apply {
                serviceOf<AbsDeviceDataService>()?.dataApi?.updateCache()
                countFix++
            }
        }
    }
}
