/*
 * Converts SDK home, device and group beans into plain string-keyed maps tagged with platform and
 * category. Each map carries an eventSchema map that describes a click event and, where allowed, a
 * switch event as URLs of type requestAsync. Device maps take their switch state from the product
 * schema and live dps values, and their activation flag from BLE state and meta; home maps mark
 * the currently selected home through the repository. The remaining helpers read single values
 * from a dps map by fixed keys, and convertDps turns a dps JSON string into such a map.
 */
package com.braderix.yrxtuya.helper

import android.text.TextUtils
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.braderix.yrxtuya.bean.YRXTuyaSchema
import com.braderix.yrxtuya.constant.YRXTuyaProductConfigure
import com.braderix.yrxtuya.repository.TuyaRepository

/**
 * @Description: 涂鸦转换工具类  公共方法
 */
object YRXTuyaHelper {

    /**
     * 转换成home数据结构
     * @param homeBean HomeBean
     * @return Map<String, Any?>
     */
    private fun convertHome(homeBean: HomeBean): Map<String, Any?> {
        val map: MutableMap<String, Any?> = mutableMapOf()
        // uuid holds the numeric home id here, while device maps use the string devId.
        map["uuid"] = homeBean.homeId
        map["name"] = homeBean.name
        map["platform"] = "tuya"
        map["category"] = "ea"
        val extra: MutableMap<String, Any> = mutableMapOf()
        extra["isCurrentHome"] = isSelectedHomeId(homeBean)
        map["extra"] = extra
        // The home id is turned into a string before it becomes the click event's uuid, unlike the
        // numeric uuid set above.
        map["eventSchema"] = createHomeEventSchemaMap(homeBean.homeId.toString())
        return map
    }

    /**
     * 创建家庭事件数据结构
     * @param deviceId String
     * @return MutableMap<String, MutableMap<String, Any?>>
     */
    private fun createHomeEventSchemaMap(deviceId: String): MutableMap<String, MutableMap<String, Any?>> {
        val map: MutableMap<String, MutableMap<String, Any?>> = mutableMapOf()
        val clickEvent: MutableMap<String, Any?> = mutableMapOf()
        clickEvent["id"] = "click"
        clickEvent["url"] = "yrcx://yrxtuya/click_event"
        clickEvent["type"] = "requestAsync"
        val eventParam = mutableMapOf<String, Any?>()
        eventParam["uuid"] = deviceId
        clickEvent["param"] = eventParam
        map["click"] = clickEvent
        return map
    }

    /**
     * 创建摄像头事件数据结构
     * @param deviceId String
     * @param switchEventEnable Boolean
     * @param switchCheck Boolean
     * @return MutableMap<String, MutableMap<String, Any?>>
     */
    private fun createCameraEventSchemaMap(
        deviceId: String,
        switchEventEnable: Boolean,
        switchCheck: Boolean
    ): MutableMap<String, MutableMap<String, Any?>> {
        YRLog.d(
            YRXTuyaHelper::class.java.name,
            "-->> createCameraEventSchemaMap deviceId:$deviceId switchEventEnable:$switchEventEnable switchCheck:$switchCheck "
        )
        val map: MutableMap<String, MutableMap<String, Any?>> = mutableMapOf()
        // When disabled, the returned map holds only the click entry. When enabled, switchCheck is
        // sent both as param.state and as value.
        if (switchEventEnable) {
            val signalEvent: MutableMap<String, Any?> = mutableMapOf()
            signalEvent["id"] = "switch"
            signalEvent["url"] = "yrcx://yrxtuya/switch_event"
            signalEvent["type"] = "requestAsync"
            val eventParam: MutableMap<String, Any?> = mutableMapOf()
            eventParam["uuid"] = deviceId
            eventParam["state"] = switchCheck
            signalEvent["param"] = eventParam
            signalEvent["value"] = switchCheck
            map["switch"] = signalEvent
        }
        val clickEvent: MutableMap<String, Any?> = mutableMapOf()
        clickEvent["id"] = "click"
        clickEvent["url"] = "yrcx://yrxtuya/click_event"
        clickEvent["type"] = "requestAsync"
        val eventParam = mutableMapOf<String, Any?>()
        eventParam["uuid"] = deviceId
        clickEvent["param"] = eventParam
        map["click"] = clickEvent
        return map
    }

    /**
     * 根据HomeBean判断是否当前选择的家庭
     * @param homeBean HomeBean
     * @return Boolean
     */
    private fun isSelectedHomeId(homeBean: HomeBean?): Boolean {
        var homeId: Long? = TuyaRepository.selectedHomeId
        // 0 is treated as unset and falls back to the cached id. For example, selectedHomeId 0
        // with a cached 42 makes home 42 the current one.
        if (homeId == 0L) {
            homeId = TuyaRepository.getHomeIdFromCache()
        }
        return homeId == homeBean!!.homeId
    }

    /**
     * 转换成device数据结构
     * @param deviceBean DeviceBean
     * @return Map<String, Any?>
     */
    fun convertDevice(deviceBean: DeviceBean): MutableMap<String, Any?> {
        // extra.isGroup is always false here and always true in convertGroupList output.
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["uuid"] = deviceBean.devId
        map["name"] = deviceBean.name
        map["online"] = deviceBean.getIsOnline()
        map["iconUrl"] = deviceBean.iconUrl
        map["productId"] = deviceBean.productId
        map["platform"] = "tuya"
        map["category"] = "ea"
        val extra: MutableMap<String, Any> = mutableMapOf()
        extra["isActivate"] = isActivate(deviceBean)
        extra["isGroup"] = false
        map["extra"] = extra
        // The switch event is included only when switchEventEnable holds, and its checked state
        // comes from isDeviceOpen.
        map["eventSchema"] = createCameraEventSchemaMap(
            deviceBean.devId,
            switchEventEnable(deviceBean),
            isDeviceOpen(deviceBean)
        )
        return map
    }

    /**
     * 转换成DeviceBean列表数据结构
     * @param list List<DeviceBean>
     * @return List<Map<String, Any?>>
     */
    fun convertDeviceList(list: List<DeviceBean>): List<MutableMap<String, Any?>> {
        val deviceList: MutableList<MutableMap<String, Any?>> = mutableListOf()
        for (device in list) {
            val dic = convertDevice(device)
            deviceList.add(dic)
        }
        return deviceList
    }

    /**
     * 转换成Dps数据结构
     * @param dps String?
     * @return Map<String, Any>?
     */
    fun convertDps(dps: String?): Map<String, Any>? {
        if (dps != null) {
            // Gson parses a JSON object string. With a Map<String, Any> target, JSON numbers come
            // back as Double, so a dps value of 1 arrives as 1.0. Malformed JSON makes fromJson
            // throw.
            return Gson().fromJson<Map<String, Any>>(
                dps,
                object : TypeToken<Map<String, Any>>() {}.type
            )
        }
        return null
    }

    /**
     * 转换成GroupBean列表数据结构
     * @param list List<GroupBean>
     * @return List<Map<String, Any?>>
     */
    fun convertGroupList(list: List<GroupBean>): List<MutableMap<String, Any?>> {
        val groupList: MutableList<MutableMap<String, Any?>> = mutableListOf()
        for (group in list) {
            val map: MutableMap<String, Any?> = mutableMapOf()
            map["uuid"] = group.getId()
            map["name"] = group.getName()
            map["online"] = group.getIsOnline()
            map["iconUrl"] = group.getIconUrl()
            map["productId"] = group.productId
            map["platform"] = "tuya"
            map["category"] = "ea"
            val extra: MutableMap<String, Any?> = mutableMapOf()
            extra["isGroup"] = true
            map["extra"] = extra
            // Groups always get a switch event, unchecked, whatever their online state or product,
            // unlike devices.
            map["eventSchema"] =
                createCameraEventSchemaMap(group.getId().toString(), true, false)
            groupList.add(map)
        }
        return groupList
    }

    /**
     * 转换HomeBean列表数据结构
     * @param list List<HomeBean>
     * @return List<Map<String, Any?>>
     */
    fun convertHomeList(list: List<HomeBean>): List<Map<String, Any?>> {
        // Each home is compared with the selected id on its own, so every home whose id matches
        // gets isCurrentHome true.
        val homeList: MutableList<Map<String, Any?>> = mutableListOf()
        for (homeBean in list) {
            val dic = convertHome(homeBean)
            homeList.add(dic)
        }
        return homeList
    }


    /**
     * 判断是否支持开关事件（非喂食器设备且在线）
     * @param device DeviceBean
     * @return Boolean
     */
    private fun switchEventEnable(device: DeviceBean?): Boolean {
        val petFeederList = YRXTuyaProductConfigure.petFeederList
        // An online device whose productId is in petFeederList yields false, and any offline
        // device yields false. Only online devices outside that list get a switch event.
        return !petFeederList.contains(device!!.productId) && device.getIsOnline()
    }

    /**
     * 判断设备是否开启
     * @param device DeviceBean
     * @return Boolean*/
    private fun isDeviceOpen(device: DeviceBean?): Boolean {

        // A missing productBean, schemaInfo or schema, or an empty schema string, means the device
        // is reported as closed.
        if (device == null) return false
        if (device.productBean == null) return false
        if (device.productBean.schemaInfo == null) return false
        if (TextUtils.isEmpty(device.productBean.schemaInfo.schema)) return false
        // The schema is a JSON array of YRXTuyaSchema, and each entry's id, as a string, is the
        // key looked up in dps.
        val schemas: List<YRXTuyaSchema> = Gson().fromJson(device.productBean.schemaInfo.schema,
            object : TypeToken<List<YRXTuyaSchema>>() {}.type
        )
        val dpsMap = device.dps
        if (dpsMap == null) {
            return false
        }
        // Returns true at the first entry whose code contains switch, is not one of the three
        // excluded codes, and whose dps value is Boolean true. For example, schema [{id 1, code
        // switch_1}] with dps {"1": true} gives true, while an entry coded switch_all is skipped
        // even when its value is true.
        for (yRXTuyaSchema in schemas) {
            // The contains check is case-sensitive, while the exclusions below ignore case.
            if (yRXTuyaSchema.code.contains("switch")) {
                if (yRXTuyaSchema.code.equals(
                        "switch_all",
                        ignoreCase = true
                    ) || yRXTuyaSchema.code.equals(
                        "switch_overcharge",
                        ignoreCase = true
                    ) || yRXTuyaSchema.code.equals("overcharge_switch", ignoreCase = true)
                ) {
                    continue
                }
                if (dpsMap.containsKey(yRXTuyaSchema.id.toString())) {
                    val success = try {
                        val any = dpsMap[yRXTuyaSchema.id.toString()];
                        // Non-Boolean values, such as numbers or strings, count as off instead of
                        // failing.
                        if ((any != null) && (any is Boolean)) {
                            any == true
                        } else {
                            false

                        }
                    } catch (e: ClassCastException) {
                        e.printStackTrace()
                        false
                    }
                    if (success) {
                        return true;
                    }
                }

            }
        }
        return false
    }

    /**
     * 判断设备是否激活
     * @param device DeviceBean
     * @return Boolean
     */
    private fun isActivate(device: DeviceBean?): Boolean {

        val extraMap = device?.meta
        // A null device counts as not BLE-online, which makes the result false.
        val bleOnline = device?.getCommunicationOnline(CommunicationEnum.BLE) ?: false
        // A missing wifiEnable entry, or a null meta, defaults to true.
        val wifiEnable = if (extraMap?.get("wifiEnable") == null) {
            true
        } else {
            DataFormatUtil.parseParamAsBoolean(extraMap, "wifiEnable")
        }
        YRLog.d(
            YRXTuyaHelper::class.java.name,
            "-->> debug showNeedActivateDevice deviceId:${device?.devId}  wifiEnable:$wifiEnable  communicationOnline:$bleOnline"
        )
        // Activation is reported only when BLE is online, meta exists and wifiEnable was set to
        // false. For example, meta {wifiEnable: false} on a BLE-online device gives true, while
        // the same device with no wifiEnable key gives false.
        return if (bleOnline) {
            (extraMap != null && !wifiEnable)
        } else {
            false
        }
    }


    /**
     * 获取有无支持子设备锁
     * @param dpsMap Map<String, Any?>*/
    fun isHaveChildLock(dpsMap: Map<String, Any?>?): Boolean {
        // A null map gives false, while a key that is present with a null value still gives true.
        return dpsMap?.containsKey(getChildLock_id()) ?: false
    }


    /**
     * 获取子设备锁
     * @param dpsMap Map<String, Any?>*/
    fun getChildLockValue(dpsMap: Map<String, Any?>): Boolean {
        // True only when the key is present and its value is Boolean true. A string "true" or a
        // null value gives false.
        if (isHaveChildLock(dpsMap)) {
            return try {
                val any = dpsMap[getChildLock_id()];
                (any != null) && (any is Boolean) && any
            } catch (e: ClassCastException) {
                //类型转换异常
                e.printStackTrace()
                false
            }
        }
        return false
    }

    // 子设备锁功能标识
    fun getChildLock_id(): String? {
        // Fixed dps key string used by both child-lock readers.
        return "41"
    }


    /**
     * 是否支持继电器状态key值
     * @param dpsMap Map<String, Any?>*/
    private fun isHaveRelayStatus(dpsMap: Map<String, Any>?): Boolean {
        return dpsMap?.containsKey(getRelay_status_id()) ?: false
    }


    /**
     *  获取继电器状态
     * @param dpsMap Map<String, Any?>*/
    fun getRelayStatusValue(dpsMap: Map<String, Any>): String? {
        // Returns an empty string when the key is absent, and null when the key is present with a
        // null value, so callers must handle both.
        return if (isHaveRelayStatus(dpsMap)) {
            dpsMap[getRelay_status_id()] as String?
        } else ""
    }

    // 继电器状态标识
    private fun getRelay_status_id(): String {
        // Fixed dps key string read by getRelayStatusValue.
        return "39"
    }


}
