/*
 * Receives broadcasts from a PendingIntent-based BLE scan and turns matching beacon advertisements
 * into near-unlock work for the matching device. A cancel action only closes the find
 * notification. For scan results, manufacturer data is converted to a UUID, and the UUID is mapped
 * to a locally stored device id. At most one job is enqueued per device while that device is
 * flagged as in dealing status.
 */
package com.calverex.smart.nearunlock.receiver

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.nearunlock.beacon.BeaconCapacityManagement
import com.calverex.smart.nearunlock.manager.FindNotifyInstance
import com.calverex.smart.nearunlock.service.BleNearUnlockService
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil
import com.calverex.smart.nearunlock.util.ScanFilterUtil
import com.calverex.smart.nearunlock.util.SettingValues

class BleUnLockIBeaconScanReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "Geofence"
        const val ACTION_CANCEL_NOTIFY = "CANCEL_NOTIFY"
    }

    private fun dealNearUnlock(context: Context, uuid: String?){
        L.d(TAG, "dealNearUnlock. uuid: " + uuid)
        // Null or blank UUIDs are dropped before any local lookup.
        if (uuid.isNullOrBlank()){
            L.e(TAG, "illegal uuid: " + uuid)
            return
        }
        val devId = LockGeoFenceUtil.getLocalDevId(uuid)
        // An empty device id means the UUID has no local mapping, so on API 26+ the beacon scan is
        // restarted instead of going on.
        if (TextUtils.isEmpty(devId)){
            L.e(TAG, "not found device1, because not enter geofence, unbelievable. maybe user clear the data.")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // rescan
                BeaconCapacityManagement.getInstance().rescan(context.applicationContext)
            }
            return
        }
        // When the door is no longer allowed to open for this device, its scan filter is removed
        // on API 26+, but processing still goes on to the dealing check below.
        if (!SettingValues.newInstance(devId).isDoorAllowedOpen){
            L.e(TAG, "door has open once.")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // remove unuse
                BeaconCapacityManagement.getInstance()
                    .removeScanFilterLogic(context.applicationContext, devId)
            }
        }
        // Stops duplicate work when the same beacon is reported repeatedly. The flag is set before
        // enqueueing, so later broadcasts for this device return here.
        if (LockGeoFenceUtil.isDevNearUnlockInDealingStatus(devId)){
            L.d(TAG, "device ibeacon is already received, now dealing status.")
            return
        }
        LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus(devId, true)
        // The job carries the device id and a findDevice type as extras for BleNearUnlockService.
        val intent = Intent()
        intent.putExtra("devId", devId)
        intent.putExtra("type", "findDevice")
        BleNearUnlockService.enqueueWork(context, intent)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        L.d(TAG, intent?.toString() ?: "intent = null")
        // A null intent has a null action, so it falls through to the scan branch, where it is
        // then ignored.
        if (TextUtils.equals(intent?.action, ACTION_CANCEL_NOTIFY)) {
            FindNotifyInstance.getInstance().closeNotify()
            return
        }
        L.e(TAG, "receiver beacon")
        // Batched scan results arrive as intent extras only on API 26+, so older versions do
        // nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val error = intent?.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1)
            // The -1 default means no error code was sent, which marks a normal delivery; a null
            // intent yields null here and is skipped.
            if (error == -1) {
                val result =
                    intent?.getSerializableExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT) as List<ScanResult>?
                if (!result.isNullOrEmpty()) {
                    // Each result is handled on its own, so several beacons in one batch can each
                    // enqueue work for different devices.
                    for (item: ScanResult? in result) {
                        L.d(TAG, "scanRecord info: " + item?.scanRecord?.toString())
                        val manufacturerSpecificData = item?.scanRecord?.getManufacturerSpecificData(76)
                        if (manufacturerSpecificData != null){
                            val uuid = ScanFilterUtil.manufacturerDataToUuid(manufacturerSpecificData)
                            dealNearUnlock(context, uuid)
                        }
                    }
                }
            }
        }
    }

}
