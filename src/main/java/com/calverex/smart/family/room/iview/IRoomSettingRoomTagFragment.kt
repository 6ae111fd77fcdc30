/*
 * Callbacks for a room tag screen: loading dialog, room group list, error text and page closing.
 */
package com.calverex.smart.family.room.iview

import com.calverex.smart.family.bean.RoomGroupBean

interface IRoomSettingRoomTagFragment {

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun updateData(data: ArrayList<RoomGroupBean>)

    fun showErrorMsg(err: String)

    fun closePage()

}
