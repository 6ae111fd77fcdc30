/*
 * Filters device attribute maps and starts P2P pre-connections for them through DeviceCmdService,
 * keeping DeviceConnectionCache in step. The public entry points first drop unwanted or offline
 * devices and remove cached connections that must be rebuilt. tryStartPreConnection then connects
 * the rest and records them in the cache. The camera path trims the caller's list before handing
 * it to tryConnectionToCommonDevice, while the gateway path builds its own list.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dorbevo.common.utils.collection.CollectionUtil
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.device.bean.DeviceConnInfo
import com.braderix.yripc.cache.DeviceConnectionCache
import com.braderix.yripc.middleservice.helper.YRDeviceAttrHelper
import com.braderix.yripc.middleservice.helper.YRP2PHelper
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager

object P2PConnectManger {
  private fun tryConnectionToCommonDevice(devices: List<Map<String, Any?>?>?, isForceConnect: Boolean) {
    if (!devices.isNullOrEmpty()) {
      // Works on a copy, so offline devices are pruned without shrinking the caller's list.
      val tempList = ArrayList<Map<String, Any?>?>(devices)
      val iterator = tempList.iterator()
      while (iterator.hasNext()) {
        val device = iterator.next()
        if (device.isNullOrEmpty()) {
          continue
        }
        val isOffLine = YRDeviceAttrHelper.getOnline(device) == 0
        var isRemoveConn = false
        // A cached connection is dropped when the call is forced or the online value is 0. With
        // force, an online device loses its cached connection and is still passed on for
        // connecting.
        if ((isForceConnect || isOffLine) && DeviceConnectionCache.getInstance().isExisted(
            YRDeviceAttrHelper.getUuid(device)
          )
        ) {
          isRemoveConn = true
        }
        YRLog.d(
          "ConnectManger", "-->> debug DeviceCmdApi tryConnectionToDevice: deviceId=${
            YRDeviceAttrHelper.getUuid(
              device
            )
          }"
              + " isOffLine=$isOffLine isRemoveConn=$isRemoveConn"
        )

        if (isRemoveConn) {
          DeviceConnectionCache.getInstance().removeConnection(YRDeviceAttrHelper.getUuid(device))
        }

        // Offline devices are logged and disconnected but never handed to the connect step.
        if (isOffLine) {
          iterator.remove()
        }
      }

      tryStartPreConnection("connectDevice common", YRP2PHelper.getConnInfoList(tempList))
    }
  }

  private fun tryStartPreConnection(tag: String, deviceConnInfos: List<DeviceConnInfo>?) {
    if (CollectionUtil.isNotEmpty(deviceConnInfos)) {
      DeviceConnectionCache.getInstance().log(tag, deviceConnInfos)
      DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())
        .connecDorbevoDevice(deviceConnInfos)
      // Connections are recorded in the cache only after the connect request has been issued.
      DeviceConnectionCache.getInstance().addConnections(deviceConnInfos)
    }

    // Logs the cache state even when there was nothing to connect.
    DeviceConnectionCache.getInstance().log()
  }

  fun removeOffLineDeviceConn(list: List<Map<String, Any?>?>?){
    list?.forEach {
      // Only entries whose connection exists and whose online value is 0 are disconnected; null
      // entries are skipped.
      if(it != null && DeviceConnectionCache.getInstance().isConnectionExist(YRDeviceAttrHelper.getUuid(it)) && YRDeviceAttrHelper.getOnline(it) == 0){
        DeviceConnectionCache.getInstance().removeConnection(YRDeviceAttrHelper.getUuid(it))
      }
    }
  }

  fun tryConnectionToDevice(list: MutableList<out Map<String, Any?>?>?, isForceConnect: Boolean) {
    if (list.isNullOrEmpty()) {
      return
    }

    val iterator = list.iterator()
    while (iterator.hasNext()) {
      // Removes entries from the caller's own list, so the caller sees the filtered result. Null
      // entries are skipped but left in place.
      val item = iterator.next() ?: continue

      // drop devices that need a hub relay or carry this product code
      if (YRP2PHelper.isHubRelayRequired(
          YRDeviceAttrHelper.getType(item),
          YRDeviceAttrHelper.getPuuid(item), 2
        )
        || (!YRDeviceAttrHelper.getProductCode(item).isNullOrEmpty()
                && YRDeviceAttrHelper.getProductCode(item) == "06867fd72dfb2761fbbba873d99bf5fb")
      ) {
        iterator.remove()
      }
    }

    YRLog.d("YRP2PHelper", "->> debug DorbevoDeviceHelper tryConnectionToDevice: cam ")
    tryConnectionToCommonDevice(list, isForceConnect)
  }

  fun tryConnectionToGatewayDevice(list: List<Map<String, Any?>>?, isForceConnect: Boolean) {
    if (list.isNullOrEmpty()) {
      return
    }

    val tempList = mutableListOf<Map<String, Any?>>()
    for (item in list) {
      val deviceId = YRDeviceAttrHelper.getUuid(item)
      // Items with an empty uuid are skipped and never connected or disconnected.
      if (deviceId.isEmpty()) {
        continue
      }

      val isOffLine = YRDeviceAttrHelper.getOnline(item) == 0
      var isRemoveConn = false
      if ((isForceConnect || isOffLine) && DeviceConnectionCache.getInstance().isConnectionExist(
          deviceId
        )
      ) {
        isRemoveConn = true
      }

        YRLog.d(
          "$TAG", "-->> debug DeviceCmdApi tryConnectionToGatewayDevice: deviceId=$deviceId"
              + " isOffLine=$isOffLine" + "  isRemoveConn=$isRemoveConn "
        )

      if (isRemoveConn) {
        DeviceConnectionCache.getInstance().removeConnection(deviceId)
      }

      if (!isOffLine) {
        tempList.add(item)
      }
    }

    // Passes only the online gateways, and asks getUnconnectedConnInfos rather than
    // getConnInfoList for their connection infos.
    tryStartPreConnection("connectDevice gateway", YRP2PHelper.getUnconnectedConnInfos(tempList))
  }

}
