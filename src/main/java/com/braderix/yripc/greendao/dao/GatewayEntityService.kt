/*
 * Keeps JSON-encoded key/value data for gateways, per user and device id, in GatewayEntity rows
 * through the GatewayEntityServiceDao singleton. updateGateway loads the row, merges new values
 * into its parsed map and saves it with update. It uses insertOrReplace instead when forceUpdate
 * allows a missing row to be created. The list and delete calls pass straight to the DAO.
 */
package com.braderix.yripc.greendao.dao

import com.mivizo.base.utils.JsonConvertUtil
import com.braderix.yripc.greendao.entity.GatewayEntity
import com.braderix.yripc.middleservice.helper.MapHelper

object GatewayEntityService {
    private val TAG = GatewayEntityService::class.java.simpleName
    fun updateGateway(user: String?, deviceId: String?, forceUpdate: Boolean, valueMap: MutableMap<String, Any?>) {
        if (user == null || user.isEmpty() || deviceId == null || deviceId.isEmpty() || valueMap.isEmpty()) {
            return
        }
        try {
            var gateway = GatewayEntityServiceDao.getInstance().getGateway(user, deviceId)
            val isNew = null == gateway
            // A gateway with no stored row is created only when forceUpdate is true; otherwise the
            // call does nothing.
            if (isNew && !forceUpdate) {
                return
            }
            var dataMap: MutableMap<String, Any?>? = null
            if (isNew) {
                // 新建对象，直接赋值
                gateway = GatewayEntity()
                gateway.user = user
                gateway.uuid = deviceId
                dataMap = LinkedHashMap()
            } else {
                // 更新对象，解析已有数据
                val data = gateway.data
                // 转map
                dataMap = MapHelper.fastJsonParseMap(data)
            }

            // 遍历valueMap赋值
            val it: Iterator<*> = valueMap.entries.iterator()
            while (it.hasNext()) {
                val (key, value) = it.next() as Map.Entry<*, *>
                // Each incoming key replaces the same stored key, and keys absent from valueMap
                // keep their old values.
                dataMap?.put(key as String, value)
            }
            gateway.data = JsonConvertUtil.convertToJson(dataMap)
            if (isNew) {
                GatewayEntityServiceDao.getInstance().insertOrReplace(gateway)
            } else {
                GatewayEntityServiceDao.getInstance().update(gateway)
            }
        } catch (e: Exception) {
            // Errors are printed and not rethrown, so callers cannot see a failed save.
            e.printStackTrace()
        }
    }

    fun getGatewayList(user: String?): List<GatewayEntity>? {
        // Uses the DAO's single-argument getGateway overload to fetch the user's gateway list.
        return GatewayEntityServiceDao.getInstance().getGateway(user)
    }
    fun deleteGateway(user: String?, deviceId: String?) {
        GatewayEntityServiceDao.getInstance().deleteGateway(user, deviceId)
    }
}
