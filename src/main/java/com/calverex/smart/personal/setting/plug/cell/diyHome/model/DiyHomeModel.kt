/*
 * Wraps the DIY home mode core in plain Kotlin callbacks for three operations: querying settings,
 * saving one switch, and placing an experience order. Query results go through transformData. It
 * merges the server switches with pack config and installed services into a DIYHomeModeEventModel,
 * which reaches the caller before the cache is updated. Failures become message strings, which are
 * empty when the response is null. The class keeps no state, and each public call builds a fresh
 * core through PersonalCore.newDiyHomeModeCore().
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.R
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.BannerData
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DiyExperienceRightsData
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DiyModeData
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DiyModeSubData
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.DiyUtils
import com.calverex.smart.thingpackconfig.PackConfig

class DiyHomeModel {

    /**
     * Room features are on unless pack config "disable_family_room" reads true; the resource
     * boolean is passed as the fallback argument.
     */
    private fun isSupportRoom(): Boolean {
        val hasRoomModule =
            !PackConfig.getBoolean(
                "disable_family_room",
                MicroContext.getApplication().resources.getBoolean(R.bool.disable_family_room)
            )
        return hasRoomModule
    }

    /**
     * The light-scene quick control needs room support, then "is_open_light_scene_module", which
     * falls back to true.
     */
    private fun showLightSceneModule(): Boolean {
        if (!isSupportRoom()) return false
        return PackConfig.getBoolean("is_open_light_scene_module", true)
    }

    /**
     * The room tab shows only with room support and when the theme service's appConfigTab contains
     * "thing_diy_room"; a missing service or tab list gives false.
     */
    private fun showTabModule(): Boolean {
        if (!isSupportRoom()) return false
        // firstOrNull yields the matching string or null, so the check below is true only when the
        // entry exists.
        var roomTab = serviceOf<AbsHomeThemeService>()?.appConfigTab?.firstOrNull {
            it == "thing_diy_room"
        }
        return !roomTab.isNullOrEmpty()
    }

    /**
     * bizResult may be null and is handed unchanged to every DiyUtils getter.
     */
    private fun transformData(bizResult: DiyHomeDataBean?): DIYHomeModeEventModel {
        var firstBuySwitch = DiyUtils.getDiyHomeSwitch(bizResult)
        // the whole-house service's support state takes precedence over the server switch
        val isSupportWholeHouse = serviceOf<AbsWholeHouseService>()?.isSupportWholeHouse()
        // For example, if the server switch is false and the service reports true, the result is
        // true; a null service result keeps the server value.
        if (isSupportWholeHouse != null && firstBuySwitch != isSupportWholeHouse) {
            firstBuySwitch = isSupportWholeHouse
        }
        var quickSwitch = DiyUtils.getLightShortcutSwitch(bizResult)
        var deskSwitch = DiyUtils.getAddToHomeSwitch(bizResult)
        var isPaid = DiyUtils.isPaid(bizResult)
        var bannerUrl = DiyUtils.getBannerUrl(bizResult)
        var bannerImgUrl = DiyUtils.getBannerImgUrl(bizResult)
        var experienceStatus = DiyUtils.getExperienceStatus(bizResult)
        // Only statuses "0" and "1" reset the experience click flag to false; any other status
        // leaves it untouched.
        if (experienceStatus == "0" || experienceStatus == "1") {
            DiyUtils.updateExperienceClickStatus(false)
        }
        var roomTab = DiyUtils.getRoomTab(bizResult)
        // Main mode and add-to-home are always marked visible, while quick control and room tab
        // visibility come from the config checks above; the banner URL also serves as chargeUrl.
        return DIYHomeModeEventModel(
            bannerData = BannerData(bannerUrl, bannerImgUrl, DiyUtils.isShowBanner()),
            diyMode = DiyModeData(true, firstBuySwitch, isPaid, bannerUrl),
            diyModeAddHome = DiyModeSubData(true, deskSwitch),
            diyModeQuickControl = DiyModeSubData(showLightSceneModule(), quickSwitch),
            diyExperienceRightsData = DiyExperienceRightsData(
                DiyUtils.isShowExperienceTip(bizResult),
                DiyUtils.getExperienceHint(bizResult),
                experienceStatus
            ),
            diyModeRoomTab = DiyModeSubData(showTabModule(), roomTab),
            proRightList = DiyUtils.getProRightList(bizResult)
        )
    }

    /**
     * The order result is ignored: success always reports true, and failure reports only the
     * message.
     */
    fun experienceDeviceOrder(
        callback: (success: Boolean) -> Unit,
        error: (msg: String) -> Unit,
    ) {
        PersonalCore.newDiyHomeModeCore()
            .experienceDeviceOrder(object : Business.ResultListener<DiyHomeVasOrder> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: DiyHomeVasOrder?,
                    apiName: String?,
                ) {
                    // A null response becomes an empty message.
                    error.invoke(bizResponse?.errorMsg ?: "")
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: DiyHomeVasOrder?,
                    apiName: String?,
                ) {
                    callback.invoke(true)
                }
            })
    }

    fun queryDiyHomeModeData(
        callback: (response: DIYHomeModeEventModel) -> Unit,
        error: (msg: String) -> Unit
    ) {
        PersonalCore.newDiyHomeModeCore()
            .queryDiyHomeModeData(object : Business.ResultListener<DiyHomeDataBean> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: DiyHomeDataBean?,
                    apiName: String?
                ) {
                    // The callback runs before updateCache, so code inside it that reads the cache
                    // still sees the previous values.
                    var data = transformData(bizResult)
                    callback.invoke(data)
                    DiyUtils.updateCache(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: DiyHomeDataBean?,
                    apiName: String?
                ) {
                    error.invoke(bizResponse?.errorMsg ?: "")
                }
            })
    }

    fun saveDiyHomeModeData(
        key: String,
        value: Boolean,
        callback: (response: Boolean) -> Unit,
        error: (code: String, msg: String) -> Unit
    ) {
        // The request body is a one-element list of maps, with the boolean encoded as "1"/"0",
        // e.g. key "x", true → [{configCode=x, configValue=1}].
        val list = arrayListOf<HashMap<String, String>>()
        val map = hashMapOf<String, String>(
            "configCode" to key,
            "configValue" to if (value) "1" else "0"
        )
        list.add(map)
        PersonalCore.newDiyHomeModeCore().saveDiyHomeModeData(list,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {
                    // Both the code and the message fall back to "" when the response is null.
                    error.invoke(bizResponse?.errorCode ?: "", bizResponse?.errorMsg ?: "")
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {
                    // A null result is reported as false, so success can still deliver false.
                    callback.invoke(bizResult ?: false)
                }
            })
    }
}
