/*
 * Callbacks for a room video device screen: loading dialog, device list, error text and closing.
 */
package com.calverex.smart.family.room.iview

import com.calverex.smart.family.room.bean.RoomVideoDevBean

interface IRoomSettingVideoDeviceFragment {

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun updateData(devlist: List<RoomVideoDevBean>)

    fun showErrorMsg(err: String)

    fun closePage()

}
