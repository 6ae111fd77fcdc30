/*
 * Reads the list-card properties of one device from its bean, mostly one field each, with a few
 * derived rules. Online state depends on whether the device is flagged for direct connection.
 * Bluetooth-family devices get a visibility rule for their Bluetooth status. The card hint is
 * chosen from Matter and Wi-Fi-enable flags. The tag argument only appears in log output.
 */
package com.calverex.smart.device.list.data.mapper.property

import com.calverex.smart.device.list.api.bean.ActivationHint
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.bean.MatterHint
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceProperties : BasePropertyGetter<DeviceBean>() {

    override fun getId(data: DeviceBean, tag: Long): String {
        // The "dev-" prefix keeps device ids apart from group ids, which are built with "group-".
        return "dev-${data.devId}"
    }

    override fun getName(data: DeviceBean, tag: Long): String? {
        return data.name
    }

    override fun getIcon(data: DeviceBean, tag: Long): String? {
        return data.iconUrl
    }

    override fun isOnline(data: DeviceBean, tag: Long): Boolean {
        // A device flagged for direct connection reports its local online flag instead of the
        // general one.
        return if (isLocalDevice(data, tag)) {
            data.isLocalOnline
        } else {
            data.isOnline
        }
    }

    override fun getRoom(data: DeviceBean, tag: Long): RoomUIBean? {
        return config.deviceCoreProxy.getDeviceRoomBean(data.devId)
    }

    override fun getDpName(data: DeviceBean, tag: Long): Map<String, String>? {
        return data.dpName
    }

    override fun getNode(data: DeviceBean, tag: Long): String? {
        return data.nodeId
    }

    override fun needQueryDpStatus(data: DeviceBean, tag: Long): Boolean {
        // Only SIG mesh devices without the Wi-Fi variant need their status queried; for example,
        // a SIG mesh device with isSigMeshWifi true returns false.
        return data.isSigMesh && !data.isSigMeshWifi
    }

    override fun isShareDevice(data: DeviceBean, tag: Long): Boolean {
        return data.isShare
    }

    override fun isLocalDevice(data: DeviceBean, tag: Long): Boolean {
        return try {
            // A missing meta map or key yields null, and casting null to a non-null Boolean
            // throws. The catch turns that, and any non-Boolean value, into false.
            data.meta?.get("isSupportDirectlyDevice") as Boolean
        } catch (e: Exception) {
            false
        }
    }

    override fun getBleXDeviceStatus(data: DeviceBean, tag: Long): Int? {
        return try {
            // The cast here is to a nullable Int, so a missing map or key gives null without
            // throwing; only a value of another type reaches the catch.
            data.meta?.get("ext_module_in") as Int?
        } catch (e: Exception) {
            null
        }
    }

    override fun getAllSortId(data: DeviceBean, tag: Long): Int {
        logDevList(
            "getAllSortId，${data.name}， ${data.devId}：tag:${tag},homeDisplayOrder:${data.homeDisplayOrder}"
        )
        return data.homeDisplayOrder
    }

    override fun getRoomSortId(data: DeviceBean, tag: Long): Int {
        logDevList(
            "getRoomSortId ${data.name}， ${data.devId}：tag:${tag},displayOrder:${data.displayOrder}"
        )
        return data.displayOrder
    }

    override fun isUpgrading(data: DeviceBean, tag: Long): Boolean {
        // A null business-property bean counts as not upgrading.
        return data.deviceBizPropBean?.run {
            otaUpgradeStatus == IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING.type
        } ?: false
    }

    override fun getBleOnlineStatus(
        data: DeviceBean,
        tag: Long
    ): BleOnlineStatus {
        // Only Bluetooth, Bluetooth mesh, SIG mesh or beacon devices can show a Bluetooth status;
        // all others stay invisible.
        return if (data.isBluetooth || data.isBlueMesh || data.isSigMesh || data.isBeacon) {
            val needCheckEnable = data.productBean?.hasWifi() ?: false
            // If the product has Wi-Fi, the status shows only when wifiEnableState is 1; for
            // example, state 0 hides it. A null product bean skips this check.
            if (needCheckEnable && data.wifiEnableState != 1) {
                BleOnlineStatus.INVISIBLE
            } else {
                if (data.isOnline) {
                    BleOnlineStatus.BLE_ONLINE
                } else {
                    BleOnlineStatus.BLE_OFFLINE
                }
            }
        } else {
            BleOnlineStatus.INVISIBLE
        }
    }

    override fun getHint(data: DeviceBean, tag: Long): DeviceCardHint? {
        // Conditions are tested in order, so a tripartite Matter device gets the Matter hint even
        // when wifiEnableState is 1. Otherwise state 1 gives an activation hint holding the BLE
        // communication result, and anything else gives no hint.
        return when {
            data.isTripartiteMatter -> {
                MatterHint()
            }

            data.wifiEnableState == 1 -> {
                ActivationHint(data.getCommunicationOnline(CommunicationEnum.BLE))
            }

            else -> null
        }
    }

}
