/*
 * Receives discovery results of several kinds through ScanInnerCallback (Matter, lightning search,
 * Bluetooth, sub-device, local gateway, free-password, EZ and gateway router) and turns each into
 * a ThingActivatorScanDeviceBean tagged with one scan type and one activation mode. Every handler
 * funnels into dispatchDevice, which stores the raw object in ScanDeviceDataStore and merges
 * repeat sightings in deviceCache. The first sighting of a key triggers deviceFound, a new scan
 * type for a known device triggers deviceUpdate, and the same scan type again triggers
 * deviceRepeat. Failures skip the cache and go straight to scanFailure, and clearCache resets the
 * merge state.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.lowAndRemoveColon
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import java.util.concurrent.ConcurrentHashMap

/**
 *  Description: 基础扫描方法，继承 [ScanInnerCallback],并将事件分发出去
 */
class ScanDevicePresenter(
    val scanKey: ThingActivatorScanKey,
    val onActivatorScanCallback: ThingActivatorScanCallback
) : ScanInnerCallback {

    /**
     * Failures are not cached or merged; each one is logged and forwarded as received.
     */
    override fun onScanFailure(failureBean: ThingActivatorScanFailureBean) {
        logInfo("onFoundError : $failureBean")
        onActivatorScanCallback.scanFailure(failureBean)
    }

    /**
     * 当发现 matter 设备时的回调
     * @param discovery matter 设备信息.
     */
    override fun onMatterDiscovered(discovery: ThingMatterDiscovery) {
        logInfo("onFoundMatter : $discovery")
        // The Matter discriminator value, as a string, serves as the merge key, and the discovery
        // object itself is stored as the raw device.
        dispatchDevice(
            ThingActivatorScanDeviceBean(
                discovery.payload.discriminator.value.toString(),
                discovery.productName,
                discovery.iconUrlStr,
                mutableListOf(ThingActivatorScanType.MATTER),
                mutableListOf(ThingDeviceActiveModeEnum.MATTER_DISCOVERY),
                null,
                discovery.featureInfo.isCapabilityValueEnable(0),
                false,
                discovery
            ),
            discovery
        )
    }

    /**
     *  当搜索到设备
     * @param bean lightning [SearchDeviceInfoBean]
     */
    override fun onSearchInfo(bean: SearchDeviceInfoBean) {
        logInfo("onFoundLightning : $bean")
        // Uuid and pid both come from lightningSearchBean, so a result without it is dropped after
        // a debug log and nothing is dispatched.
        if (bean.lightningSearchBean == null) {
            logd(msg = "lightningSearchBean is null", tag = "ScanDeviceDisposePrenter")
            return
        }
        dispatchDevice(
            ThingActivatorScanDeviceBean(
                bean.lightningSearchBean.uuid,
                bean.name,
                bean.icon,
                mutableListOf(ThingActivatorScanType.LIGHTNING),
                mutableListOf(ThingDeviceActiveModeEnum.LIGHTNING),
                pid = bean.lightningSearchBean.pid,
            ),
            bean
        )
    }

    /**
     *  当搜索到设备
     * @param bean  blueTooth [ThingDiscoverDeviceData]
     */
    override fun onDiscoveryData(bean: ThingDiscoverDeviceData) {
        logInfo("onFoundBlueTooth : $bean")
        // uniqueId must be non-null, because !! throws a NullPointerException before anything is
        // dispatched.
        dispatchDevice(
            ThingActivatorScanDeviceBean(
                bean.uniqueId!!,
                if (bean.deviceName.isNullOrEmpty()) "" else bean.deviceName!!,
                if (bean.deviceIcon.isNullOrEmpty()) "" else bean.deviceIcon!!,
                mutableListOf(ThingActivatorScanType.BLUETOOTH),
                mutableListOf(bean.toActiveModeEnum()),
                pid = bean.scanDeviceBean?.productId,
                isSupport5G = bean.isSupport5G,
                isIpcDevice = bean.isIpcDevice,
                bindLevel = bean.bindLevel,
                supportProductReplace = bean.supportProductReplace,
                priorProductId = bean.priorProductId
            ),
            bean
        )
    }

    /**
     *  当搜索到设备
     * @param bean  sub device [DeviceBean]
     */
    override fun onDeviceFound(bean: DeviceBean) {
        // Sub-devices are keyed by their uuid; any mac or uuid lookup in dispatchDevice applies
        // because the raw object is a DeviceBean.
        logInfo("onFoundSub : name = ${bean.getName()},devId = ${bean.devId}")
        dispatchDevice(
            ThingActivatorScanDeviceBean(
                bean.getUuid(),
                bean.name,
                bean.iconUrl,
                mutableListOf(ThingActivatorScanType.SUB),
                mutableListOf(ThingDeviceActiveModeEnum.SUB),
                pid = bean.productId
            ),
            bean
        )
    }

    /**
     *  当搜索到设备
     * @param bean  local gateway [SearchDeviceInfoBean]
     */
    override fun onSearchInfoRemoved(bean: SearchDeviceInfoBean) {
        logInfo("onFoundGateway : $bean")
        // Gateway results without hgwBean are dropped after a debug log, because the merge key
        // gwId comes from it. These results carry no pid, only bindLevel.
        if (bean.hgwBean == null) {
            logd(msg = "hgwBean is null", tag = "ScanDeviceDisposePrenter")
            return
        }
        dispatchDevice(
            ThingActivatorScanDeviceBean(
                bean.hgwBean.gwId,
                bean.name,
                bean.icon,
                mutableListOf(ThingActivatorScanType.LOCAL_GATEWAY),
                mutableListOf(ThingDeviceActiveModeEnum.WN),
                bindLevel = bean.bindLevel,
            ),
            bean
        )
    }

    /**
     *  当搜索到设备
     * @param bean  free password device [DeviceBean]
     */
    override fun onDeviceActivated(bean: DeviceBean) {
        // Free-password devices are keyed by devId, not uuid, so they only merge with a sub-device
        // sharing that uuid through the fallback lookups in dispatchDevice.
        logInfo("onFoundFreePwd : name = ${bean.getName()},devId = ${bean.devId}")
        dispatchDevice(
            ThingActivatorScanDeviceBean(
                bean.devId,
                bean.name,
                bean.iconUrl,
                mutableListOf(ThingActivatorScanType.FREE_PWD),
                mutableListOf(ThingDeviceActiveModeEnum.FREE_PASS),
                pid = bean.productId
            ),
            bean
        )
    }

    /**
     *  当搜索到设备
     * @param bean blueTooth [ThingDiscoverDeviceData]
     */
    override fun onDiscoveryDataRemoved(bean: ThingDiscoverDeviceData) {
        // Builds exactly the same bean as onDiscoveryData but writes no log line. The result still
        // goes through dispatchDevice and is reported as found, update or repeat.
        dispatchDevice(
            ThingActivatorScanDeviceBean(
                bean.uniqueId!!,
                if (bean.deviceName.isNullOrEmpty()) "" else bean.deviceName!!,
                if (bean.deviceIcon.isNullOrEmpty()) "" else bean.deviceIcon!!,
                mutableListOf(ThingActivatorScanType.BLUETOOTH),
                mutableListOf(bean.toActiveModeEnum()),
                pid = bean.scanDeviceBean?.productId,
                isSupport5G = bean.isSupport5G,
                isIpcDevice = bean.isIpcDevice,
                bindLevel = bean.bindLevel,
                supportProductReplace = bean.supportProductReplace,
                priorProductId = bean.priorProductId
            ),
            bean
        )
    }

    /**
     *  当搜索到设备
     * @param bean  EZ device [DeviceBean]
     */
    override fun onDeviceUpdated(bean: DeviceBean) {
        // EZ devices are keyed by devId and always carry the single mode EZ.
        logInfo("onFoundEzDevice : name = ${bean.getName()},devId = ${bean.devId}")
        dispatchDevice(
            ThingActivatorScanDeviceBean(
                bean.devId,
                bean.name,
                bean.iconUrl,
                mutableListOf(ThingActivatorScanType.EZ),
                mutableListOf(ThingDeviceActiveModeEnum.EZ),
                pid = bean.productId
            ),
            bean
        )
    }

    /**
     *  当搜索到设备
     * @param bean  gateway router device [DeviceBean]
     */
    override fun onDeviceRemoved(bean: DeviceBean) {
        // Gateway-router devices are keyed by uuid, like sub-devices, so the two kinds can merge
        // into one entry.
        logInfo("onFoundGwRouter : name = ${bean.getName()},devId = ${bean.devId}")
        dispatchDevice(
            ThingActivatorScanDeviceBean(
                bean.uuid,
                bean.name,
                bean.iconUrl,
                mutableListOf(ThingActivatorScanType.GW_ROUTER),
                mutableListOf(ThingDeviceActiveModeEnum.GW_ROUTER),
                pid = bean.productId
            ),
            bean
        )
    }

    /**
     * 转换activeModeEnum
     *
     * @return [ThingDeviceActiveModeEnum]
     */
    fun ThingDiscoverDeviceData.toActiveModeEnum(): ThingDeviceActiveModeEnum {
        // Each Bluetooth type maps to the mode constant of the same name.
        return when (this.deviceType) {
            ThingDeviceBlueActiveTypeEnum.SINGLE_BLE -> {
                ThingDeviceActiveModeEnum.SINGLE_BLE
            }
            ThingDeviceBlueActiveTypeEnum.BLE_WIFI -> {
                ThingDeviceActiveModeEnum.BLE_WIFI
            }
            ThingDeviceBlueActiveTypeEnum.MESH_GW -> {
                ThingDeviceActiveModeEnum.MESH_GW
            }
            ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB -> {
                ThingDeviceActiveModeEnum.SIGMESH_SUB
            }
            ThingDeviceBlueActiveTypeEnum.MESH_SUB -> {
                ThingDeviceActiveModeEnum.MESH_SUB
            }
            ThingDeviceBlueActiveTypeEnum.ZIGBEE_SUB -> {
                ThingDeviceActiveModeEnum.ZIGBEE_SUB
            }
            ThingDeviceBlueActiveTypeEnum.MULT_BLE -> {
                ThingDeviceActiveModeEnum.MULT_BLE
            }
            ThingDeviceBlueActiveTypeEnum.MULT_MODE -> {
                ThingDeviceActiveModeEnum.MULT_MODE
            }
            ThingDeviceBlueActiveTypeEnum.REPLACE_PID_MULT_MODE -> {
                ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
            }
            ThingDeviceBlueActiveTypeEnum.LIGHTNING -> {
                ThingDeviceActiveModeEnum.LIGHTNING
            }
            ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST -> {
                ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST
            }
            ThingDeviceBlueActiveTypeEnum.BLE_CAT1 -> {
                ThingDeviceActiveModeEnum.BLE_CAT1
            }
            ThingDeviceBlueActiveTypeEnum.BEACON -> {
                ThingDeviceActiveModeEnum.BEACON
            }
            ThingDeviceBlueActiveTypeEnum.BLE_WIRED -> {
                ThingDeviceActiveModeEnum.BLE_WIRED
            }
            else -> {
                // Any type not listed above, including a new enum value, falls back to SINGLE_BLE.
                ThingDeviceActiveModeEnum.SINGLE_BLE
            }
        }
    }

    /**
     * Holds, per merge key, the first scan bean seen; every value stored is a
     * ThingActivatorScanDeviceBean, which dispatchDevice casts back.
     */
    private val deviceCache = ConcurrentHashMap<String, Any>()
    /**
     * Only the merge state is reset; entries already written to ScanDeviceDataStore stay, and
     * later sightings are reported as found again.
     */
    fun clearCache() {
        deviceCache.clear()
    }

    /**
     * 按 uniqueId（DeviceBean 还会按 mac、uuid）合并同一设备的多次扫描结果，
     * 并回调 found / update / repeat
     */
    @Synchronized
    fun dispatchDevice(
        bean: ThingActivatorScanDeviceBean,
        realDeviceBean: Any
    ) {
        // The raw object is stored before the duplicate check, so the store keeps the latest
        // object even for repeats. The method is synchronized, so the lookup and the insert below
        // cannot interleave across concurrent callbacks.
        ScanDeviceDataStore.putDevice(bean.uniqueId, realDeviceBean)
        // The nullable cast yields null when the key is absent.
        var exist = deviceCache[bean.uniqueId] as ThingActivatorScanDeviceBean?
        if (exist == null && realDeviceBean is DeviceBean) {
            // The fallback lookups run only for DeviceBean inputs that missed on uniqueId. The
            // normalized mac is also stored as an extra key in ScanDeviceDataStore.
            if (!realDeviceBean.mac.isNullOrEmpty()) {
                val macAddressWithoutColon = lowAndRemoveColon(realDeviceBean.mac)
                exist = deviceCache[macAddressWithoutColon] as ThingActivatorScanDeviceBean?
                ScanDeviceDataStore.putDevice(macAddressWithoutColon, realDeviceBean)
            }
            // The uuid is tried only when the mac gave no hit, and it is normalized the same way
            // as the mac.
            if (exist == null && !realDeviceBean.getUuid().isNullOrEmpty()) {
                val uuidWithoutColon = lowAndRemoveColon(realDeviceBean.getUuid())
                exist = deviceCache[uuidWithoutColon] as ThingActivatorScanDeviceBean?
                ScanDeviceDataStore.putDevice(uuidWithoutColon, realDeviceBean)
            }
        }
        if (exist != null) {
            // Only the first element of each list is examined, which holds because every handler
            // builds lists of one item. Example: the first BLUETOOTH sighting is reported as found
            // with [BLUETOOTH]. An EZ sighting of the same key turns the list into [BLUETOOTH, EZ]
            // and reports an update, and a second EZ sighting reports a repeat.
            if (exist.scanDeviceTypeList.contains(bean.scanDeviceTypeList[0])) {
                onActivatorScanCallback.deviceRepeat(exist)
            } else {
                exist.scanDeviceTypeList.add(bean.scanDeviceTypeList[0])
                // A mode is appended only if it is absent, so two scan types sharing a mode leave
                // no duplicate.
                if (!exist.supprotActivatorTypeList.contains(bean.supprotActivatorTypeList[0])) {
                    exist.supprotActivatorTypeList.add(bean.supprotActivatorTypeList[0])
                }
                onActivatorScanCallback.deviceUpdate(exist)
            }
            // The cached bean is mutated in place; the new bean's name, icon, pid and other fields
            // are discarded.
            return
        }
        // New entries are keyed only by uniqueId, so mac or uuid lookups hit only when an earlier
        // bean's uniqueId equals that normalized string.
        deviceCache[bean.uniqueId] = bean
        onActivatorScanCallback.deviceFound(bean)
    }

    fun logInfo(msg: String) {
        logi(msg = msg,tag= TAG)
    }

    /**
     * TAG is used only by logInfo; the null-bean debug logs pass their own literal tag.
     */
    companion object {
        const val TAG = "scanDeviceInnerPresenter"
    }
}
