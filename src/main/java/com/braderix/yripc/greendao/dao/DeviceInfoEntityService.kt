/*
 * Stores per-user, per-device key/value data as a JSON string in DeviceInfoEntity rows through the
 * DeviceInfoEntityServiceDao singleton. updateDeviceInfo loads the row and parses its data into a
 * map. It merges the given values into that map and writes the row back, with update for an
 * existing row or insertOrReplace for a new one. The remaining methods pass their arguments
 * straight to the DAO.
 */
package com.braderix.yripc.greendao.dao

import com.mivizo.base.utils.JsonConvertUtil
import com.braderix.yripc.greendao.entity.DeviceInfoEntity
import com.braderix.yripc.middleservice.helper.MapHelper

object DeviceInfoEntityService {
    private val TAG = DeviceInfoEntityService::class.java.simpleName
    fun updateDeviceInfo(user: String?, deviceId: String?, forceUpdate: Boolean, valueMap: MutableMap<String, Any?>) {
        // A blank user or device id, or an empty valueMap, ends the call before any database
        // access.
        if (user == null || user.isEmpty() || deviceId == null || deviceId.isEmpty() || valueMap.isEmpty()) {
            return
        }
        try {
            var deviceInfo = DeviceInfoEntityServiceDao.getInstance().getDeviceInfo(user, deviceId)
            val isNew = null == deviceInfo
            // Without forceUpdate, values for a device with no stored row are dropped instead of
            // creating one.
            if (isNew && !forceUpdate) {
                return
            }

            var dataMap: MutableMap<String, Any?>? = null
            if (isNew) {
                // 新建对象，直接赋值
                deviceInfo = DeviceInfoEntity()
                deviceInfo.user = user
                deviceInfo.uuid = deviceId
                // A new row starts from an empty LinkedHashMap, which keeps the keys in the order
                // valueMap yields them.
                dataMap = LinkedHashMap()
            } else {
                // 更新对象，解析已有数据
                val data = deviceInfo.data
                // 转map
                dataMap = MapHelper.fastJsonParseMap(data)
            }

            // 遍历valueMap赋值
            val it: Iterator<*> = valueMap.entries.iterator()
            while (it.hasNext()) {
                // Incoming keys overwrite matching stored keys, and other stored keys are kept:
                // stored {"a":1,"b":2} plus {"b":3} becomes {"a":1,"b":3}.
                val (key, value) = it.next() as Map.Entry<*, *>
                dataMap?.put(key as String, value)
            }
            deviceInfo.data = JsonConvertUtil.convertToJson(dataMap)
            if (isNew) {
                DeviceInfoEntityServiceDao.getInstance().insertOrReplace(deviceInfo)
            } else {
                DeviceInfoEntityServiceDao.getInstance().update(deviceInfo)
            }
        } catch (e: Exception) {
            // Any failure while reading, parsing or writing is only printed, so the caller gets no
            // signal.
            e.printStackTrace()
        }
    }

    fun getDeviceInfo(user: String?, deviceId: String?): DeviceInfoEntity? {
        return DeviceInfoEntityServiceDao.getInstance().getDeviceInfo(user, deviceId)
    }

    fun deleteDeviceInfo(user: String?, deviceId: String?) {
        DeviceInfoEntityServiceDao.getInstance().deleteDeviceInfo(user, deviceId)
    }

    fun getDeviceInfoList(user: String?): List<DeviceInfoEntity>?  {
        return DeviceInfoEntityServiceDao.getInstance().getDeviceInfoList(user);
    }

    fun deleteDevicesByPDeviceId(user: String?, pDeviceId: String?) {
        DeviceInfoEntityServiceDao.getInstance().deleteDevicesByPDeviceId(user, pDeviceId);
    }
}
