package com.calverex.smart.space.api.bean

import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.sdk.bean.RoomInfoBean

/** A room's space panel: its layout and abilities, and the user's settings of the room page. */
class SpacePanelBean {
    var spacePanelInfo: SpacePanelInfo? = null
    var appUserRoomConfig: RoomInfoBean.RoomConfigInfo? = null
}
