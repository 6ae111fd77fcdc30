/*
 * Holds scan results per device uniqueId in four maps, one per result type, so activation code can
 * pick them up later. putDevice routes a value into a map by its runtime type. The get functions
 * read without removing, takeDeviceBean reads and removes, and removeDevice clears one id from all
 * four maps.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

/**
 * 配网数据缓存管理类，管理各个需要缓存的配网数据，键为 uniqueId
 */
object ScanDeviceDataStore {
    private val searchInfoMap = mutableMapOf<String, SearchDeviceInfoBean>()
    private val discoveryDataMap = mutableMapOf<String, ThingDiscoverDeviceData>()
    private val deviceBeanMap = mutableMapOf<String, DeviceBean>()
    private val matterDiscoveryMap = mutableMapOf<String, ThingMatterDiscovery>()

    /**
     * Removes as it reads, so a stored DeviceBean can be taken only once; the other getters leave
     * their entries in place.
     */
    fun takeDeviceBean(bean: ThingActivatorScanDeviceBean): DeviceBean? {
        return deviceBeanMap.remove(bean.uniqueId)
    }

    fun getSearchInfo(bean: ThingActivatorScanDeviceBean): SearchDeviceInfoBean? {
        return searchInfoMap[bean.uniqueId]
    }

    fun getDiscoveryData(
        bean: ThingActivatorScanDeviceBean
    ): ThingDiscoverDeviceData? {
        return discoveryDataMap[bean.uniqueId]
    }

    // 获取 matter 上报的数据
    fun getMatterDiscovery(
        bean: ThingActivatorScanDeviceBean
    ): ThingMatterDiscovery? {
        return matterDiscoveryMap[bean.uniqueId]
    }

    /**
     * A later put of the same type under the same id replaces the earlier value, and one id can
     * hold one entry in each of the four maps. Any other type is logged and not stored.
     */
    fun putDevice(uniqueId: String, bean: Any) {
        if (bean is SearchDeviceInfoBean) {
            searchInfoMap[uniqueId] = bean
        } else if (bean is ThingDiscoverDeviceData) {
            discoveryDataMap[uniqueId] = bean
        } else if (bean is DeviceBean) {
            deviceBeanMap[uniqueId] = bean
        } else if (bean is ThingMatterDiscovery) {
            matterDiscoveryMap[uniqueId] = bean
        } else {
            loge(
                "dont support is type device!!!",
                ScanDeviceDataStore::class.java.simpleName
            )
        }
    }

    /**
     * 移除设备
     */
    fun removeDevice(uniqueId: String) {
        logi("ScanRealDeviceDataDisposeOperator remove id = $uniqueId")
        searchInfoMap.remove(uniqueId)
        discoveryDataMap.remove(uniqueId)
        deviceBeanMap.remove(uniqueId)
        matterDiscoveryMap.remove(uniqueId)
    }
}
