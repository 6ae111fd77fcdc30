package com.calverex.smart.personal.core.bean

/** A third-party platform ("wx", "line") and whether the account is linked to it (status 1), with that account's nickname. */
class ThirdBindInfo {
    var platform: String? = null
    var status: Int = 0
    var nickName: String = ""
}
