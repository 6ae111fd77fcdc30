package com.calverex.smart.personal.core.bean

/** The built-in avatars the cloud offers (bizCode default_avatar). */
class AvaterBeanResult {
    var default_avatar: List<AvatarBean>? = null

    /** A built-in avatar: the host it is served from and its path there. */
    class AvatarBean {
        var appDomain: String? = null
        var uri: String? = null
    }
}
