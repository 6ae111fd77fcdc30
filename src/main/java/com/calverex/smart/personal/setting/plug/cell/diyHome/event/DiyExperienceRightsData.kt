/*
 * Holds the experience-rights display flag with its hint and status text.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class DiyExperienceRightsData(
    var isShow: Boolean,
    var experienceHint: String,
    var experienceStatus: String
)
