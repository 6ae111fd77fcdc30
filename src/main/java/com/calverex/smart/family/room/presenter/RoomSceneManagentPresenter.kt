/*
 * Connects a room scene screen to its view model: each public call shows the loading dialog and
 * starts a view model request, and LiveData observers registered at construction hide the dialog
 * and pass results to the view. The scene observer splits all scenes into those already in the
 * room and the rest, so roomInfoBean should be filled before allSceneRuleList emits. The context
 * must be a LifecycleOwner, since every observer casts it.
 */
package com.calverex.smart.family.room.presenter

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.room.iview.IRoomSceneManagentView
import com.calverex.smart.family.room.viewmodel.RoomSceneManagentViewModel
import com.calverex.smart.home.sdk.bean.RoomInfoBean

class RoomSceneManagentPresenter(
    val context: Activity,
    val view: IRoomSceneManagentView,
    val viewModel: RoomSceneManagentViewModel
) :
    BasePresenter() {

    init {
        viewModel.allSceneRuleList.observe(context as LifecycleOwner) {
            view.hideLoadingDialog()
            // With no room info yet this is empty, so every scene is then shown as unassigned.
            var roomRuleList = viewModel.roomInfoBean.value?.ruleList ?: arrayListOf()
            var outList = it
            // keep only the scenes that are not yet assigned to this room
            if (roomRuleList.isNotEmpty()) {
                val tmpList = ArrayList<RoomInfoBean.SceneInRoom>()
                // Matching is by ruleId: all scenes [1,2,3] with room scenes [2] give outList
                // [1,3].
                for (tmp in it) {
                    var contains = false
                    for (sceneInRoom in roomRuleList) {
                        if (sceneInRoom.ruleId == tmp.ruleId) {
                            contains = true
                            break
                        }
                    }
                    if (!contains) {
                        tmpList.add(tmp)
                    }
                }
                outList = tmpList
            }
            view.updateData(roomRuleList, outList)
        }
        viewModel.requestRoomsFail.observe(context as LifecycleOwner) {
            view.hideLoadingDialog()
        }
        viewModel.requestActionSuccess.observe(context as LifecycleOwner) {
            view.hideLoadingDialog()
            // Only code 20 closes the page; any other success code just hides the dialog.
            when (it) {
                20 -> {
                    view.closePage()
                }
            }
        }
        viewModel.requestActionFail.observe(context as LifecycleOwner) {
            view.hideLoadingDialog()
            // A null message hides the dialog without showing an error.
            if (it != null) {
                view.showErrorMsg(it)
            }

        }
    }

    fun getRoomSceneList(homeId: Long, roomId: Long,) {
        view.showLoadingDialog()
        viewModel.getRoomConfig(homeId, roomId)
    }

    fun saveRoomSceneList(
        homeId: Long,
        roomId: Long,
        ruleList: List<RoomInfoBean.SceneInRoom>
    ) {
        view.showLoadingDialog()
        viewModel.saveRoomSceneList(homeId, roomId, ruleList)
    }
}
