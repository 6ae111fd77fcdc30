package com.braderix.yripc.middleservice.helper

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.yripc.middleservice.manager.YRDeviceInfoManager
import com.braderix.yripc.middleservice.manager.YRGatewayManager
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager

/**
 * [Home Module] Home extension business data logic helper class
 *
 * Responsibilities:
 * 1. Device information data conversion and business calculation
 * 2. 4G device related data processing
 * 3. Device online status judgment
 * 4. Video preview URL acquisition
 * 5. Check if light switch is supported
 *
 * Core features:
 * - getHomeDeviceList(): 获取设备快照
 * - buildDeviceItems() / buildGatewayItems(): 构建详细的设备数据
 * - build4gInfo() / is4gSupported(): 4G设备相关业务逻辑
 * - canShowLightSwitch(): 判断设备是否支持灯光开关
 * - getPreviewPicture(): 视频预览URL获取
 */
object YRXHomeHelper {
    // ====================================================================================
    // Home Module Extension - Device Binding Data Logic
    // ====================================================================================

    /**
     * Get device list
     * Obtains complete device information from this SDK's Manager
     * @return device list data
     */
    fun getHomeDeviceList(): List<Map<String, Any?>> {
        // Get all devices
        val allDevices = YRDeviceInfoManager.getAllDevices()
        // Get all gateways
        val allGateways = YRGatewayManager.getAllGateways()
        // Devices are listed before gateways, and each builder keeps its input order, so the
        // result order is all devices then all gateways.
        val itemList = mutableListOf<Map<String, Any?>>()
        itemList.addAll(buildDeviceItems(allDevices))
        itemList.addAll(buildGatewayItems(allGateways))
        return itemList
    }

    /**
     * Check if light switch can be shown
     *
     * @param isOnline Whether the device is online
     * @param type Device type
     * @param bindType Device binding type (must be 1)
     * @return whether light switch can be shown
     */
    fun canShowLightSwitch(
        isOnline: Boolean,
        type: String?,
        bindType: Int
    ): Boolean {
        // All three conditions must hold, so an offline device or one with a bind type other than
        // 1 never gets the light switch event, whatever its model supports.
        return isOnline && isLightSwitchSupported(type) && bindType == 1
    }

    /**
     * Check if device is online direct connection
     *
     * @param isOnline Whether the device is online
     * @param modelType Device model type
     * @param bindType Device binding type
     * @return whether it's an online direct connection device
     */
    fun isOnlineDirectBind(
        isOnline: Boolean,
        modelType: Int,
        bindType: Int
    ): Boolean {
        // modelType 1 is distinct from modelType 2, which buildDeviceItems reports as
        // isLowerPower, so low-power devices never get the switch event.
        return isOnline && modelType == 1 && bindType == 1
    }

    /**
     * Build device list data items
     */
    fun buildDeviceItems(deviceList: List<Map<String, Any?>>?): List<Map<String, Any?>> {
        val deviceItemList: MutableList<Map<String, Any?>> = ArrayList()
        // A null list gives an empty result rather than an error.
        if (deviceList == null) return deviceItemList
        for (item in deviceList) {
            val deviceItem: MutableMap<String, Any?> = LinkedHashMap()
            deviceItem["uuid"] = YRDeviceAttrHelper.getUuid(item)
            deviceItem["name"] = YRDeviceAttrHelper.getName(item)
            deviceItem["version"] = YRDeviceAttrHelper.getVersion(item)
            deviceItem["online"] = YRDeviceAttrHelper.getOnline(item) == 1
            deviceItem["iconUrl"] = YRDeviceAttrHelper.getIconUrl(item)
            deviceItem["productId"] = YRDeviceAttrHelper.getType(item)
            deviceItem["platform"] = "yrcx"
            deviceItem["category"] = "ipc"
            /* device extra information */
            val extraForDevice: MutableMap<String, Any?> = LinkedHashMap()
            extraForDevice["openCloud"] = YRDeviceAttrHelper.getOpenCloud(item)
            // isLowerPower is derived from modelType 2 only; any other model type reports false.
            extraForDevice["isLowerPower"] = YRDeviceAttrHelper.getModelType(item) == 2
            extraForDevice["wifi_level"] = YRDeviceAttrHelper.getWifiLevel(item)
            extraForDevice["battery_level"] = YRDeviceAttrHelper.getBatteryLevel(item)
            extraForDevice["online_type"] = YRDeviceAttrHelper.getOnlineType(item)
            extraForDevice["open_status"] = YRDeviceAttrHelper.getOpenStatus(item) == 1
            extraForDevice["low_battery_status"] = isLowBatteryStatus(YRDeviceAttrHelper.getLowBatteryStatus(item))
            extraForDevice["puuid"] = YRDeviceAttrHelper.getPuuid(item)
            extraForDevice["isHub"] = YRP2PHelper.isHubModel(YRDeviceAttrHelper.getType(item))
            extraForDevice["child"] = YRDeviceAttrHelper.getChild(item)
            extraForDevice["isRenewal"] = YRDeviceAttrHelper.isRenewal(item)
            extraForDevice["id"] = YRDeviceAttrHelper.getId(item)
            extraForDevice["isNB2"] = YRP2PHelper.isNb2Model(YRDeviceAttrHelper.getType(item))
            extraForDevice["sort"] = YRDeviceAttrHelper.getSort(item)
            extraForDevice["bind_type"] = YRDeviceAttrHelper.getBindType(item)
            extraForDevice["ver_control"] = YRDeviceAttrHelper.getVerControl(item)
            extraForDevice["openMTDetect"] = YRP2PHelper.shouldReconnectP2p(item)
            extraForDevice["lightswitch"] = YRDeviceAttrHelper.getLightingStatus(item) == 1
            extraForDevice["4gDeviceInfo"] = build4gInfo(item)
            extraForDevice["openBabyCam"] = YRP2PHelper.isGl1Model(YRDeviceAttrHelper.getType(item))
            // IPC-specific information
            extraForDevice["charging"] = YRDeviceAttrHelper.getCharging(item) == 1
            extraForDevice["upgradingVersion"] = YRDeviceAttrHelper.getUpgradingVersion(item)
            extraForDevice["sdCardState"] = YRDeviceAttrHelper.getSdCardState(item)
            extraForDevice["alarmStatus"] = YRDeviceAttrHelper.getAlarmStatus(item)
            extraForDevice["liveTime"] = YRDeviceAttrHelper.getLiveTime(item)
            deviceItem["extra"] = extraForDevice
            // Event protocol data
            val switchEventEnable = isOnlineDirectBind(
                YRDeviceAttrHelper.getOnline(item) == 1,
                YRDeviceAttrHelper.getModelType(item),
                YRDeviceAttrHelper.getBindType(item)
            )
            // Online state and bind type are read again here instead of reusing
            // deviceItem["online"], so both event flags follow the same raw attributes as the
            // extra map.
            val lightswitchEnable = canShowLightSwitch(
                YRDeviceAttrHelper.getOnline(item) == 1,
                YRDeviceAttrHelper.getType(item),
                YRDeviceAttrHelper.getBindType(item)
            )
            // The switch and lightswitch entries are added to the event schema only when their
            // enable flags are true; the click entry is always present.
            deviceItem["eventSchema"] = buildEventSchema(
                YRDeviceAttrHelper.getUuid(item),
                switchEventEnable,
                YRDeviceAttrHelper.getOpenStatus(item) == 1,
                lightswitchEnable,
                YRDeviceAttrHelper.getLightingStatus(item) == 1
            )
            deviceItemList.add(deviceItem)
        }
        return deviceItemList
    }

    /**
     * Build gateway list data items
     */
    fun buildGatewayItems(gatewayList: List<Map<String, Any?>>?): List<Map<String, Any?>> {
        val deviceItemList: MutableList<Map<String, Any?>> = ArrayList()
        // Same null handling as buildDeviceItems: a null list gives an empty result.
        if (gatewayList == null) return deviceItemList
        for (item in gatewayList) {
            val deviceItem: MutableMap<String, Any?> = LinkedHashMap()
            deviceItem["uuid"] = YRDeviceAttrHelper.getUuid(item)
            deviceItem["name"] = YRDeviceAttrHelper.getName(item)
            deviceItem["version"] = YRDeviceAttrHelper.getVersion(item)
            deviceItem["online"] = YRDeviceAttrHelper.getOnline(item) == 1
            // Gateways carry an empty icon URL and a smaller extra map with no 4G, battery or
            // status fields, so consumers must tolerate those keys being absent.
            deviceItem["iconUrl"] = ""
            deviceItem["productId"] = YRDeviceAttrHelper.getType(item)
            deviceItem["platform"] = "yrcx"
            deviceItem["category"] = "ipc"
            /* device extra information */
            val extraForDevice: MutableMap<String, Any?> = LinkedHashMap()
            extraForDevice["isHub"] = YRP2PHelper.isHubModel(YRDeviceAttrHelper.getType(item))
            extraForDevice["puuid"] = YRDeviceAttrHelper.getPuuid(item)
            extraForDevice["child"] = YRDeviceAttrHelper.getChild(item)
            extraForDevice["bind_type"] = YRDeviceAttrHelper.getBindType(item)
            extraForDevice["ver_control"] = YRDeviceAttrHelper.getVerControl(item)
            deviceItem["extra"] = extraForDevice
            // Gateways only get the click event
            deviceItem["eventSchema"] = buildEventSchema(YRDeviceAttrHelper.getUuid(item), false, false, false, false)
            deviceItemList.add(deviceItem)
        }
        return deviceItemList
    }

    /**
     * Check if the battery is low
     * @param lowBatteryStatue Low battery status
     * @return whether the battery is low (true when the status is 1)
     */
    fun isLowBatteryStatus(lowBatteryStatue: Int): Boolean {
        return lowBatteryStatue == 1
    }

    /**
     * Build event protocol mapping
     *
     * @param deviceId 设备 ID
     * @param switchEventEnable 是否启用开关事件
     * @param switchCheck 开关状态
     * @param lightswitchEnable 是否启用灯光开关事件
     * @param lightswitchCheck 灯光开关状态
     * @return 事件 ID 到事件描述的映射
     */
    fun buildEventSchema(
        deviceId: String?,
        switchEventEnable: Boolean,
        switchCheck: Boolean,
        lightswitchEnable: Boolean,
        lightswitchCheck: Boolean
    ): Map<String, Any?> {
        val eventSchemeMap: MutableMap<String, Any?> = LinkedHashMap()

        // Each event entry carries its current state both inside param and as value, so the
        // receiver sees the state it should act on as well as the current toggle position.
        if (switchEventEnable) {
            val switchEventMap: MutableMap<String, Any?> = LinkedHashMap()
            switchEventMap["id"] = "switch"
            switchEventMap["url"] = "yrcx://yrxipc/switch_event"
            switchEventMap["type"] = "requestAsync"
            // 开关事件 - 参数打包成 Map
            switchEventMap["param"] = mapOf("uuid" to deviceId, "state" to switchCheck)
            switchEventMap["value"] = switchCheck
            eventSchemeMap["switch"] = switchEventMap
        }

        if (lightswitchEnable) {
            val lightswitchMap: MutableMap<String, Any?> = LinkedHashMap()
            lightswitchMap["id"] = "lightswitch"
            lightswitchMap["url"] = "yrcx://yrxipc/light_switch_event"
            lightswitchMap["type"] = "requestAsync"
            // 灯光开关事件 - 参数打包成 Map
            lightswitchMap["param"] = mapOf("uuid" to deviceId, "state" to lightswitchCheck)
            lightswitchMap["value"] = lightswitchCheck
            eventSchemeMap["lightswitch"] = lightswitchMap
        }

        // 点击事件
        val clickEventMap: MutableMap<String, Any?> = LinkedHashMap()
        clickEventMap["id"] = "click"
        clickEventMap["url"] = "yrcx://yrxipc/click_event"
        clickEventMap["type"] = "requestAsync"
        // 点击事件 - 传递设备 ID（打包成 Map）
        clickEventMap["param"] = mapOf("uuid" to deviceId)
        // The click event is added unconditionally and last, so every schema map ends with the
        // click entry.
        eventSchemeMap["click"] = clickEventMap

        return eventSchemeMap
    }

    /**
     * Build 4G device information
     */
    fun build4gInfo(dataMap: Map<String, Any?>?): Map<String, Any?> {
        val deviceInfo4gData: MutableMap<String, Any?> = LinkedHashMap()
        // Null or empty input and non-4G devices both yield a map holding only is4gDevice = false,
        // so callers must not expect live_time, sim_type or dataPackageValidTime unless is4gDevice
        // is true.
        if (dataMap == null || dataMap.isEmpty()) {
            deviceInfo4gData["is4gDevice"] = false
            return deviceInfo4gData
        }
        val is4G = is4gSupported(dataMap)
        if (!is4G) {
            deviceInfo4gData["is4gDevice"] = false
            return deviceInfo4gData
        }
        deviceInfo4gData["is4gDevice"] = true
        deviceInfo4gData["live_time"] = YRDeviceAttrHelper.getLiveTime(dataMap)
        // SIM 卡数据
        val simMap = YRDeviceAttrHelper.getSimData(dataMap)

        deviceInfo4gData["sim_type"] = DataFormatUtil.parseParamAsInt(simMap, "sim_type")
        val dataPackageList = DataFormatUtil.parseParamAsList<Any?>(dataMap, "data_package")
        // 如果没有流量卡，则判断是否有通用流量包
        deviceInfo4gData["no_flow"] = (DataFormatUtil.parseParamAsInt(simMap, "sim_type") == 0 && dataPackageList.isEmpty())
        // 只保留未过期的流量包
        val validDataPackages: MutableList<Any?> = ArrayList()
        for (dataPackage in dataPackageList) {
            val packageMap = dataPackage as Map<String?, Any?>
            // end_time is read as seconds and compared against the current time in seconds; a
            // package whose end_time is at or before now is dropped, so only packages with a
            // positive remaining span reach the summing loop below.
            val endTime = DataFormatUtil.parseParamAsInt(packageMap, "end_time") - System.currentTimeMillis() / 1000
            if (endTime > 0L) { // 判断时间
                validDataPackages.add(dataPackage)
            }
        }
        var dataPackageValidTime = 0
        for (dataPackage in validDataPackages) {
            val packageMap = dataPackage as Map<String?, Any?>
            // 当前秒级时间戳
            val currentStamp = System.currentTimeMillis() / 1000
            // The clock is read again here and in the next line rather than reused from the
            // filtering loop, so a package near its end can yield zero or a small negative
            // remainder if a second passes between the reads.
            if (currentStamp > DataFormatUtil.parseParamAsInt(packageMap, "start_time")) {
                // 生效中的流量包，进行剩余时间的计算
                dataPackageValidTime += (DataFormatUtil.parseParamAsInt(packageMap, "end_time") - System.currentTimeMillis() / 1000).toInt()
            } else {
                // 尚未生效的流量包，计算完整时长
                dataPackageValidTime += DataFormatUtil.parseParamAsInt(packageMap, "end_time") - DataFormatUtil.parseParamAsInt(packageMap, "start_time")
            }
        }
        deviceInfo4gData["dataPackageValidTime"] = dataPackageValidTime
        deviceInfo4gData["simData"] = simMap
        return deviceInfo4gData
    }

    /**
     * Get video stream preview image URL
     *
     * @param deviceId Device ID
     * @return Preview image URL
     */
    fun getPreviewPicture(deviceId: String): String {
        val param = mutableMapOf<String, Any>()
        param["deviceId"] = deviceId
        // Any response that does not yield a String falls back to an empty string, so callers get
        // "" rather than null when no preview is available.
        return YRMiddleServiceManager.request("yrcx://yrxplayer/get_preview_picture", param)
            .responsed as? String ?: ""
    }

    /**
     * 检查设备是否支持 4G（通过 dataMap 参数）
     *
     * @param dataMap 设备数据 Map
     * @return 是否支持 4G
     */
    fun is4gSupported(dataMap: Map<String, Any?>?): Boolean {
        if (dataMap == null || dataMap.isEmpty()) return false

        // 获取设备型号
        val model = YRDeviceAttrHelper.getType(dataMap)
        // The GW2 check runs first so these models count as 4G even when the device configure
        // table has no entry for them.
        if (YRP2PHelper.isGw2Type(model)) {
            return true
        }
        // 查询设备配置表
        val deviceConfigure = YRIPCServiceManager.getDeviceConfigureMap()
        val deviceKernal = DataFormatUtil.parseParamAsMap(deviceConfigure, model)
        // A model missing from the configure table is treated as not supporting 4G.
        if (deviceKernal.isEmpty()) {
            return false
        }
        return DataFormatUtil.parseParamAsBoolean(deviceKernal, "support_4g")
    }

    /**
     * 检查设备是否支持灯光开关
     *
     * @param type 设备类型
     * @return 是否支持灯光开关
     */
    fun isLightSwitchSupported(type: String?): Boolean {
        // Models recognised by isLightSwitchModel skip the table lookup; all others depend on the
        // supportLightSwitch flag in the configure table and default to false when the model is
        // absent.
        if (YRP2PHelper.isLightSwitchModel(type)) {
            return true
        }
        // 查询设备配置表
        val deviceConfigure = YRIPCServiceManager.getDeviceConfigureMap()
        val deviceKernal = DataFormatUtil.parseParamAsMap(deviceConfigure, type ?: "")
        if (deviceKernal.isEmpty()) {
            return false
        }
        return DataFormatUtil.parseParamAsBoolean(deviceKernal, "supportLightSwitch")
    }
}
