package com.calverex.smart.sharemanager.bean

import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A share way as the share list shows it: its name, its logo and its type; generic logos follow the theme's colour. */
class ShareItemBean(val stringId: Int, val drawableId: Int, val type: ShareType) : IUIItemBean {
    var isFollowByTheme = false
}
