/*
 * Persists per-user, per-device settings as a JSON object string in SettingInfoEntity rows through
 * the SettingInfoEntityServiceDao singleton. updateSettingInfo parses the stored JSON into a map,
 * overlays the supplied entries and writes the result back. It inserts a fresh row when none
 * exists. The other methods hand their arguments to the DAO.
 */
package com.braderix.yripc.greendao.dao

import com.mivizo.base.utils.JsonConvertUtil
import com.braderix.yripc.greendao.entity.SettingInfoEntity
import com.braderix.yripc.middleservice.helper.MapHelper

object SettingInfoEntityService {
    private val TAG = SettingInfoEntityService::class.java.simpleName
    fun updateSettingInfo(user: String?, deviceId: String?, forceUpdate: Boolean, valueMap: Map<String, Any?>) {
        if (user == null || user.isEmpty() || deviceId == null || deviceId.isEmpty() || valueMap.isEmpty()) {
            return
        }
        try {
            var settingInfo = SettingInfoEntityServiceDao.getInstance().getSettingInfo(user, deviceId)
            // Here a missing row always leads to a new record, whatever forceUpdate says.
            val isNew = null == settingInfo

            var dataMap: MutableMap<String, Any?>? = null
            if (isNew) {
                // 新建对象，直接赋值
                settingInfo = SettingInfoEntity()
                settingInfo.user = user
                settingInfo.uuid = deviceId
                // A new record starts from an empty ordered map, so its JSON holds only the
                // supplied keys.
                dataMap = LinkedHashMap()
            } else {
                // 更新对象，解析已有数据
                val data = settingInfo.data
                // 转map
                dataMap = MapHelper.fastJsonParseMap(data)
            }

            // 遍历valueMap赋值
            val it: Iterator<*> = valueMap.entries.iterator()
            while (it.hasNext()) {
                val (key, value) = it.next() as Map.Entry<*, *>
                // Each key is cast to String before the merge; for example, stored {"x":true} with
                // valueMap {"y":5} saves {"x":true,"y":5}.
                dataMap?.put(key as String, value)
            }
            settingInfo.data = JsonConvertUtil.convertToJson(dataMap)
            if (isNew) {
                SettingInfoEntityServiceDao.getInstance().insertOrReplace(settingInfo)
            } else {
                SettingInfoEntityServiceDao.getInstance().update(settingInfo)
            }
        } catch (e: Exception) {
            // Exceptions from the DAO or the JSON conversion are printed and not rethrown.
            e.printStackTrace()
        }
    }

    fun getSettingInfoList(user: String?): List<SettingInfoEntity>? {
        return SettingInfoEntityServiceDao.getInstance().getSettingInfoList(user)
    }
    fun deleteAllSettingInfo() {
        // Delegates to the DAO with no user or device filter.
        SettingInfoEntityServiceDao.getInstance().deleteAllSettingInfo()
    }
    fun deleteSettingInfo(user: String?, deviceId: String?) {
        SettingInfoEntityServiceDao.getInstance().deleteSettingInfo(user, deviceId)
    }
}
