/*
 * Callbacks a room scene screen implements: loading dialog, assigned and unassigned scene lists,
 * error text and closing.
 */
package com.calverex.smart.family.room.iview

import com.calverex.smart.home.sdk.bean.RoomInfoBean

interface IRoomSceneManagentView {

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun updateData(data: List<RoomInfoBean.SceneInRoom>, outData: List<RoomInfoBean.SceneInRoom>)

    fun showErrorMsg(err: String)

    fun closePage()

}
