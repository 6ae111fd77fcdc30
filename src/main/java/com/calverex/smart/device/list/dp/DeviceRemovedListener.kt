/*
 * Closes an open dialog when the device or group it shows goes away. The id is compared as
 * "dev-<devId>" for devices and "group-<groupId>" for groups, so one listener serves either kind;
 * the other callbacks do nothing.
 */
package com.calverex.smart.device.list.dp

import android.app.Dialog
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

internal class DeviceRemovedListener(
    private val id: String,
    private val dialog: Dialog,
) : OnDeviceServiceListener {
    override fun onDeviceRemoved(devId: String?) {
        // Example: removing device abc matches only id "dev-abc", and a null devId becomes
        // "dev-null". Dismiss is called only while the dialog is showing.
        if ("dev-$devId" == id &&
            dialog.isShowing
        ) {
            dialog.dismiss()
        }
    }

    override fun onDevicesAdd(
        devicesIds: MutableList<String>?,
        filterFlag: Boolean,
    ) {
    }

    override fun onGroupAdd(groupId: Long) {
    }

    override fun onGroupDissolved(groupId: Long) {
        // Group ids are Longs, so group 42 matches only "group-42".
        if ("group-$groupId" == id &&
            dialog.isShowing
        ) {
            dialog.dismiss()
        }
    }

    override fun onDeviceNameChanged(
        devId: String?,
        newName: String?,
    ) {
    }

    override fun onGroupNameChanged(
        groupId: Long,
        newName: String?,
    ) {
    }

    override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
    }

    override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
    }

    override fun onShareFamilyRemoved() {
    }
}
