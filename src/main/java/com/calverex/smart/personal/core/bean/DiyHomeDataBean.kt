package com.calverex.smart.personal.core.bean

/**
 * The account's DIY home settings as the cloud answers them: each setting as the save call sends it
 * ({configCode, configValue "1"/"0"}), whether the professional mode is paid for, and what the page shows of it.
 */
class DiyHomeDataBean {
    var configData: List<Map<String, String>>? = null
    var isPaid: Boolean = false
    var bannerUrl: String = ""
    var bannerImgUrl: String = ""
    var experienceStatus: String = ""
    var experienceHint: String = ""
    var proRightList: List<ProRightDataBean>? = null
}
