/*
 * Callbacks for a room settings screen: loading dialog, full room info, name and tag updates,
 * errors, tag item visibility, closing.
 */
package com.calverex.smart.family.room.iview

import com.calverex.smart.home.sdk.bean.RoomInfoBean

interface IRoomSettingFragment {

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun updateData(data: RoomInfoBean)

    fun updateRoomTagName(roomName: String?)

    fun updateRoomName(tagName: String?)

    fun showErrorMsg(err: String)

    fun showRoomTagItem(isShow: Boolean)

    fun closePage()

}
