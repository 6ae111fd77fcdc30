/*
 * Groups the DIY home mode data that one event carries: the banner, the mode and sub-mode entries,
 * experience rights and the pro rights list.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

import com.calverex.smart.personal.core.bean.ProRightDataBean

data class DIYHomeModeEventModel(
    var bannerData: BannerData,
    var diyMode: DiyModeData,
    var diyModeAddHome: DiyModeSubData,
    var diyModeQuickControl: DiyModeSubData,
    var diyExperienceRightsData: DiyExperienceRightsData,
    var diyModeRoomTab: DiyModeSubData,
    var proRightList: List<ProRightDataBean>,
)
