package com.calverex.smart.space.api.bean

import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.home.sdk.bean.RoomInfoBean

/** A room's space panel: its layout and abilities, the user's settings of the room page, and the room's scenes. */
class SpacePanelBean {
    var spacePanelInfo: SpacePanelInfo? = null
    var appUserRoomConfig: RoomInfoBean.RoomConfigInfo? = null
    var spacePanelRuleInfo: List<SpacePanelRuleInfo>? = null
}
