/*
 * Answers value-added-service questions for one device, such as cloud storage and SIM card. It
 * reads an ability map held in the shared valueAddDataInfo. Reads through getValueAddData also
 * replace that field with the data passed in, so the isInServer overloads that take data or a
 * devId change what later calls see. Cloud and SIM keys are skipped, returning empty strings or
 * "in service", when isNeedCheckAbility says so.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.util

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.outdoor.outdoor.plugin.values.add.HomeInvalidValueStyle
import com.calverex.smart.outdoor.outdoor.plugin.values.add.ValueStatusBean
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.DeviceValuesAddStatusBean
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.SmartServiceInfoBean
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService

object ValueAddManager {
    private const val ABILITY_CODE_CLOUD = "outdoor_data_cloud_store"
    private const val ABILITY_CODE_SIMCARD = "simcenter_card"

    /**
     * Resolved on first use, which only happens in the devId overload of isInServer.
     */
    private val valuesAddService: ValuesAddService by lazy {
        ServiceManager.getService(ValuesAddService::class.java)
    }
    /**
     * Shared state read by most methods; it also supplies the devId used by isNeedCheckAbility.
     */
    var valueAddDataInfo: SmartServiceInfoBean? = null

    /**
     * Returns null when the bean, its abilityMap or the key is missing.
     */
    private fun getValueAddInfoItem(
        result: SmartServiceInfoBean?,
        abilityKey: String
    ): DeviceValuesAddStatusBean? {
        if (result?.abilityMap != null) {
            if (result.abilityMap?.containsKey(abilityKey) == true) {
                return result.abilityMap?.get(abilityKey)
            }
        }
        return null
    }

    /**
     * A device missing from the SDK cache counts as single BLE. Example: an unknown devId with
     * "outdoor_data_cloud_store" gives true, while "travel_mapbox" always gives false.
     */
    private fun isNeedCheckAbility(abilityKey: String): Boolean {
        val isParentDevice =
            ThingHomeSdk.getDataInstance().getDeviceBean(valueAddDataInfo?.devId)?.isSingleBle
                ?: true
        return isParentDevice && (abilityKey == ABILITY_CODE_CLOUD || abilityKey == ABILITY_CODE_SIMCARD)
    }

    /**
     * Passes the current field back through getValueAddData, so reading it reassigns
     * valueAddDataInfo to the same value.
     */
    val cloudStore: DeviceValuesAddStatusBean?
        get() {
            return getValueAddData(valueAddDataInfo, ABILITY_CODE_CLOUD)
        }

    /**
     * Returns an empty string when the ability is skipped, absent, or has no commodityUrl.
     */
    fun getCommodityUrl(abilityKey: String = ABILITY_CODE_CLOUD): String {
        return if (isNeedCheckAbility(abilityKey)) {
            ""
        } else {
            val abilityData = getValueAddDataByAbilityKey(abilityKey)
            abilityData?.commodityUrl ?: ""
        }
    }

    /**
     * Branch order matters: both abilities out of service gives ALL, then SIM alone, then cloud
     * alone, otherwise NONE. Example: cloud false and SIM true skips the first two tests and
     * yields CLOUD_STORE with the cloud router. A non-blank bindingTag is used as a mini-app id;
     * otherwise the commodity URL is used and isMiniApp stays false.
     */
    fun getHomeAbility(): ValueStatusBean {
        var style: HomeInvalidValueStyle
        var routerString: String
        var isMiniApp = false
        if (!isInServer(ABILITY_CODE_CLOUD) && !isInServer(ABILITY_CODE_SIMCARD)) {
            style = HomeInvalidValueStyle.ALL
            routerString = getMiniAppId(ABILITY_CODE_CLOUD)
            if (routerString.isBlank()) {
                routerString = getCommodityUrl(ABILITY_CODE_CLOUD)
            } else {
                isMiniApp = true
            }
        } else if (!isInServer(ABILITY_CODE_SIMCARD)) {
            style = HomeInvalidValueStyle.SIM_CARD
            routerString = getMiniAppId(ABILITY_CODE_SIMCARD)
            if (routerString.isBlank()) {
                routerString = getCommodityUrl(ABILITY_CODE_SIMCARD)
            } else {
                isMiniApp = true
            }
        } else if (!isInServer(ABILITY_CODE_CLOUD)) {
            style = HomeInvalidValueStyle.CLOUD_STORE
            routerString = getMiniAppId(ABILITY_CODE_CLOUD)
            if (routerString.isBlank()) {
                routerString = getCommodityUrl(ABILITY_CODE_CLOUD)
            } else {
                isMiniApp = true
            }
        } else {
            style = HomeInvalidValueStyle.NONE
            routerString = getMiniAppId(ABILITY_CODE_CLOUD)
            if (routerString.isBlank()) {
                routerString = getCommodityUrl(ABILITY_CODE_CLOUD)
            } else {
                isMiniApp = true
            }
        }
        L.i(
            "ValueAddManager",
            "getHomeAbility  style=${style.name},routerString=${routerString},isMiniApp=${isMiniApp}"
        )
        return ValueStatusBean(style, routerString, isMiniApp)
    }

    /**
     * Uses the ability's bindingTag as the mini-app id, or an empty string.
     */
    fun getMiniAppId(abilityKey: String = ABILITY_CODE_CLOUD): String {
        return if (isNeedCheckAbility(abilityKey)) {
            ""
        } else {
            val abilityData = getValueAddDataByAbilityKey(abilityKey)
            abilityData?.bindingTag ?: ""
        }
    }

    fun getOrderListUrl(
        commodityUrl: String,
        abilityKey: String = ABILITY_CODE_CLOUD
    ): String {
        return if (isNeedCheckAbility(abilityKey)) {
            ""
        } else {
            val abilityData = getValueAddDataByAbilityKey(abilityKey)
           abilityData?.commodityUrl ?: ""
        }
    }

    val travelMapbox: DeviceValuesAddStatusBean?
        get() {
            return getValueAddData(valueAddDataInfo, "travel_mapbox")
        }

    /**
     * Side effect: stores data as the shared valueAddDataInfo before the lookup, even when data is
     * null.
     */
    fun getValueAddData(
        data: SmartServiceInfoBean?,
        abilityKey: String = ABILITY_CODE_CLOUD
    ): DeviceValuesAddStatusBean? {
        valueAddDataInfo = data
        return getValueAddInfoItem(data, abilityKey)
    }

    fun getValueAddDataByAbilityKey(abilityKey: String = ABILITY_CODE_CLOUD): DeviceValuesAddStatusBean? {
        return getValueAddData(valueAddDataInfo, abilityKey)
    }

    /**
     * Defaults to true. It is false only when the product has the service, the ability is not
     * skipped, and inService is explicitly false; a null inService stays true.
     */
    fun isInServer(abilityKey: String = ABILITY_CODE_CLOUD): Boolean {
        val isPidHadVAS =
            getValueAddDataByAbilityKey(abilityKey)?.isPidHadVAS ?: false
        var inService = true
        if (isPidHadVAS && !isNeedCheckAbility(abilityKey)) {
            inService = getValueAddDataByAbilityKey(abilityKey)?.inService ?: true
        }
        return inService
    }

    fun isPidHadVAS(abilityKey: String = ABILITY_CODE_CLOUD): Boolean {
        return getValueAddDataByAbilityKey(abilityKey)?.isPidHadVAS ?: false
    }

    /**
     * True only when the product has the service, the ability is not skipped, and hadPopup is
     * exactly false. A null hadPopup gives false.
     */
    fun isShowPopup(abilityKey: String = ABILITY_CODE_CLOUD): Boolean {
        var isPidHadVAS =
            getValueAddDataByAbilityKey(abilityKey)?.isPidHadVAS ?: false
        if (isPidHadVAS) {
            isPidHadVAS = if (isNeedCheckAbility(abilityKey)) {
                false
            } else {
                getValueAddDataByAbilityKey(abilityKey)?.hadPopup?.not() ?: false
            }
        }
        return isPidHadVAS
    }

    fun isSupportValueAdd(abilityKey: String = ABILITY_CODE_CLOUD): Boolean {
        // The commodity URL here always uses the cloud default key, while the service check uses
        // abilityKey.
        val isSupportValueAdd = getCommodityUrl().isNotBlank() && isInServer(abilityKey)
        L.i(
            "ValueAddManager",
            "getIsSupportValueAdd  isSupportValueAdd=${isSupportValueAdd}"
        )
        return isSupportValueAdd
    }

    /**
     * Changes the bean inside the shared map in place. Nothing happens if the ability is absent.
     */
    fun setShowPopup(isShow: Boolean, abilityKey: String = ABILITY_CODE_CLOUD) {
        val abilityData = getValueAddDataByAbilityKey(abilityKey)
        abilityData?.hadPopup = isShow
    }

    fun setValueAddData(data: SmartServiceInfoBean?) {
        valueAddDataInfo = data
    }

    fun isInServer(
        data: SmartServiceInfoBean?,
        abilityKey: String = ABILITY_CODE_CLOUD
    ): Boolean {
        // Each call replaces valueAddDataInfo with data first, so isNeedCheckAbility below looks
        // up the devId from data.
        var isPidHadVAS =
            getValueAddData(data, abilityKey)?.isPidHadVAS ?: false
        val inService =
            getValueAddData(data, abilityKey)?.inService ?: true
        L.i(
            "ValueAddManager",
            "isInServer  inService=${inService},isPidHadVAS=${isPidHadVAS}"
        )
        // The result is false only when the product has the service, the ability is not skipped,
        // and inService is false.
        return (!isPidHadVAS || isNeedCheckAbility(abilityKey)) || inService
    }

    fun isInServer(
        devId: String,
        abilityKey: String = ABILITY_CODE_CLOUD
    ): Boolean {
        // A blank local status becomes null. That leaves isPidHadVAS false, so the result is true,
        // and valueAddDataInfo is also cleared.
        val deviceValuesAddLocalStatus = valuesAddService.getDeviceValuesAddLocalStatus(devId)
        L.d(
            "ValueAddManager",
            "checkIsBleDevice deviceValuesAddLocalStatus=${deviceValuesAddLocalStatus}"
        )
        return isInServer(
            if (deviceValuesAddLocalStatus.isNotBlank()) JSON.parseObject(
                deviceValuesAddLocalStatus,
                SmartServiceInfoBean::class.java
            ) else null, abilityKey
        )
    }
}
