/*
 * Connects the device list to app services for as long as the owner is started. On start it
 * registers named logic blocks with the home logic service, then subscribes to device and group
 * change events, a local bluetooth broadcast and permission results. Each event is passed on as a
 * Bundle through executeBlock under the matching block name. On stop it removes the receiver, the
 * listeners and the permission callback. Each listener is a lazy property, so the same instance is
 * both registered and unregistered.
 */
package com.calverex.smart.device.list.block

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.proxy.api.AbsHomeProxyService
import com.calverex.smart.home.proxy.api.PermissionResultCallback
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.block.common.CommonBundleBlock
import com.calverex.smart.homepage.block.common.CommonIntBlock
import com.calverex.smart.homepage.block.common.CommonLongBlock
import com.calverex.smart.homepage.block.common.CommonStringBlock
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.utils.BLEUtil

/**
 * 设备管理业务逻辑
 */
class DeviceLogicBlock(private val activity: FragmentActivity) : SimpleLifecycleWrapper() {

    private val tag = this::class.java.simpleName

    // Bluetooth adapter states: 12 = on, 10 = off
    private val ble_open = 12
    private val ble_close = 10
    /**
     * Resolved once on first use; if no implementation is found, the cached value stays null and
     * every executeBlock call made through this field is skipped.
     */
    private val service: AbsHomeCommonLogicService? by lazy {
        serviceOf<AbsHomeCommonLogicService>()
    }
    private val bleReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing intent or a missing "state" extra gives 0, which matches neither
                // constant, so such a broadcast is ignored.
                val state = intent?.getIntExtra("state", 0) ?: 0
                L.i(tag, "bluetooth state change:$state")
                // The cache is refreshed only when the broadcast state and isBLEEnabled disagree,
                // for example state 12 while isBLEEnabled returns false.
                if (state == ble_open) {
                    if (!isBLEEnabled()) {
                        updateBleStatus()
                    }
                } else if (state == ble_close) {
                    if (isBLEEnabled()) {
                        updateBleStatus()
                    }
                }
            }
        }
    }

    /**
     * Lazy ensures that the one instance added in onStart is the same one removed in onStop.
     */
    private val deviceMapperListener: DeviceOperationBridge by lazy {
        DeviceOperationBridge(activity)
    }

    private val callback: PermissionResultCallback by lazy {
        object : PermissionResultCallback {
            override fun onRequestPermissionsResult(
                activity: FragmentActivity,
                requestCode: Int,
                permissions: Array<out String>,
                grantResults: IntArray
            ) {
                L.i("HomeDeviceBlock", "onRequestPermissionsResult$requestCode,${grantResults.size != 0}")
                // The result is forwarded only for request code 110 with at least one grant
                // result; an empty grantResults array is dropped.
                if (grantResults.size != 0 && requestCode == 110) {
                    service?.executeBlock("ble_and_location_permission_result", Bundle().apply {
                        putInt("requestCode", requestCode)
                    })
                }
            }
        }
    }

    private fun isBLEEnabled(): Boolean {
        // If ConfigUtil reports no BLE support, the && short-circuits and the result is false
        // without asking BLEUtil.
        return ConfigUtil.hasSupportBLE(activity) && BLEUtil.checkBLEEnabled(activity)
    }

    private val deviceListener by lazy {
        object : OnDeviceServiceListener {

            override fun onDeviceNameChanged(devId: String?, newName: String?) {
                tag.log("onDeviceNameChanged => $devId,$newName")
                // Device events put a String under "id" and group events put a Long, which matches
                // the String and Long blocks registered in onStart.
                service?.executeBlock("home_device_name_change", Bundle().apply {
                    putString("id", devId)
                    putString("name", newName)
                })
            }

            override fun onGroupNameChanged(groupId: Long, newName: String?) {
                tag.log("onGroupNameChanged => $groupId,$newName")
                service?.executeBlock("home_group_name_change", Bundle().apply {
                    putLong("id", groupId)
                    putString("name", newName)
                })
            }

            override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
                tag.log("onDevicesAdd")
                // The added ids and the room flag are not forwarded; the block is run with a null
                // bundle.
                service?.executeBlock("home_device_add", null)
            }

            override fun onDeviceRemoved(devId: String?) {
                tag.log("onDeviceRemoved => $devId")
                // This key is "id", matching the block registered in onStart for this event, which
                // is built with "id".
                service?.executeBlock("home_device_remove", Bundle().apply {
                    putString("id", devId)
                })
            }

            override fun onGroupAdd(groupId: Long) {
                tag.log("onGroupAdd => $groupId")
                service?.executeBlock("home_group_add", Bundle().apply {
                    putLong("id", groupId)
                })
            }

            override fun onGroupDissolved(groupId: Long) {
                tag.log("onGroupDissolved => $groupId")
                // Looks the service up again at each dissolve event instead of reading the cached
                // service field.
                serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
                    "home_group_dissolved", Bundle().apply {
                        putLong("id", groupId)
                    })
            }

            /**
             * The share-related callbacks only log; they run no block.
             */
            override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
                tag.log("onShareDeviceChanged")
            }

            override fun onShareFamilyRemoved() {
                tag.log("onShareFamilyRemoved")
            }

            override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
                tag.log("onShareGroupChanged")
            }

        }
    }

    override fun onStart(owner: LifecycleOwner) {
        tag.log("onStart")
        // Blocks are added before any listener is subscribed, so the named blocks already exist
        // when the first event can be forwarded.
        service?.apply {
            addLogic(CommonIntBlock(owner, "home_device_add"))
            addLogic(CommonStringBlock(owner, "home_device_remove", "id"))
            addLogic(CommonLongBlock(owner, "home_group_add", "id"))
            addLogic(CommonLongBlock(owner, "home_group_dissolved", "id"))
            addLogic(CommonBundleBlock(owner, "home_device_name_change"))
            addLogic(CommonBundleBlock(owner, "home_group_name_change"))
        }

        serviceOf<AbsDeviceDataService>()?.addDeviceMapperListener(deviceMapperListener)

        // Registered through LocalBroadcastManager, so only broadcasts sent in-process through it
        // with this action reach bleReceiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(bleReceiver, IntentFilter(
            "com.calverex.smart.bluetooth.received"
        ))

        serviceOf<AbsDeviceService>()?.registerDeviceServiceListener(deviceListener)

        serviceOf<AbsHomeProxyService>()?.registerPermissionCallback(callback)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Undoes the onStart registrations, passing the same lazy instances so each unregister
        // finds its match.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(bleReceiver)
        serviceOf<AbsDeviceService>()?.unregisterDeviceServiceListener(deviceListener)
        serviceOf<AbsHomeProxyService>()?.unregisterPermissionCallback(callback)
        serviceOf<AbsDeviceDataService>()?.removeDeviceMapperListener(deviceMapperListener)
        tag.log("onStop")
    }

    fun updateBleStatus() {
        // Called by bleReceiver and also public; does nothing if the data service or its dataApi
        // is null.
        serviceOf<AbsDeviceDataService>()?.dataApi?.updateCache()
    }
}
