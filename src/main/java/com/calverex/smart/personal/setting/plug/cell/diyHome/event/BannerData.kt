/*
 * Holds a banner's link, its image URL and whether it is shown.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class BannerData(
    var url:String,
    var bannerImgUrl: String,
    var isShow: Boolean,
)
