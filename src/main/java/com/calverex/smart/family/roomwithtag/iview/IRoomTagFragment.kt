package com.calverex.smart.family.roomwithtag.iview

import com.calverex.smart.family.bean.RoomGroupBean

/** A room tag's pages (its settings and its rooms) as their presenter drives them. */
interface IRoomTagFragment {
    fun updateData(data: RoomGroupBean)

    fun showErrorMsg(err: String)

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun closePage()
}
