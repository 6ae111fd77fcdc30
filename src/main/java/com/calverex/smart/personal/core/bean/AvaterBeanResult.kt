package com.calverex.smart.personal.core.bean

/** The built-in avatars the cloud offers (bizCode default_avatar). */
class AvaterBeanResult {
    var default_avatar: List<AvatarBean>? = null

    class AvatarBean {
        var url: String? = null
    }
}
