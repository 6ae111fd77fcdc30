/*
 * Lets the view move a room between room tags or into a new tag, then saves the whole grouping as
 * per-tag lists of room ids. Room groups arrive through the viewModel's allRoomLsit LiveData and
 * are held only there, so getRoomList must have delivered before saveRoomList can rebuild the
 * grouping. Every request shows the loading dialog, and the observers hide it on list, success or
 * failure.
 */
package com.calverex.smart.family.room.presenter

import androidx.fragment.app.Fragment
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.room.iview.IRoomSettingRoomTagFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

class RoomsettingRoomtagPresenter(val context: Fragment, val view: IRoomSettingRoomTagFragment, val viewModel: RoomSettingViewModel) : BasePresenter() {


    /**
     * Null until the first room list is delivered; a save before then sends an empty tag list and
     * an empty room map.
     */
    private val allRoomList: List<RoomGroupBean>?
        get() = viewModel.allRoomLsit.value

    init {
        viewModel.allRoomLsit.observe(context) {
            view.hideLoadingDialog()
            // Passes a copy, so the view never holds the LiveData's own list.
            view.updateData(ArrayList(it))
        }
        viewModel.requestActionSuccess.observe(context) {
            view.hideLoadingDialog()
            when (it) {
                RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG -> {
                    view.closePage()
                }
            }
        }

        viewModel.requestActionFail.observe(context) {
            view.hideLoadingDialog()
            if (it != null) {
                view.showErrorMsg(it)
            }
        }
    }

    fun addRoomToNewRoomTag(currentRoomId: Long, currentTagId: Long, editTextContent: String) {
        view.showLoadingDialog()
        viewModel.addRoomToNewRoomTag(currentRoomId, currentTagId, editTextContent)

    }

    fun getRoomList() {
        view.showLoadingDialog()
        viewModel.getRoomList()

    }

    fun saveRoomList(roomId: Long, currentTagId: Long, choiceTagId: Long) {
        view.showLoadingDialog()
        val allRoomList = allRoomList
        val roomIds = mutableMapOf<String, MutableList<String>?>()
        allRoomList?.forEach {
            // A group whose rooms is null contributes an empty list rather than being skipped.
            val havaRoomIdList = it.rooms?.map {
                it.roomId.toString()
            }.run {
                if (this != null) {
                    ArrayList(this)
                } else {
                    ArrayList()
                }
            }
            val roomIdList = ArrayList(havaRoomIdList)
            // Example: groups 0:[1], 5:[2,3], 7:[] with roomId 3, currentTagId 5 and choiceTagId 7
            // give 0:[1], 5:[2], 7:[3]. If both tag ids are equal, the room is removed and
            // re-added at the end.
            if (it.roomGroupId == currentTagId) {
                if (!roomIdList.isNullOrEmpty())
                    roomIdList.remove(roomId.toString())
            }

            if (it.roomGroupId == choiceTagId) {
                roomIdList.add(roomId.toString())
            }
            roomIds[it.roomGroupId.toString()]=roomIdList
        }

        // Group id 0 is left out of the tag id list, though its rooms stay in the map.
        val roomTagIds = allRoomList?.filter {
            it.roomGroupId != 0L
        }?.map {
            it.roomGroupId.toString()
        }.run {
            if (this != null) {
                ArrayList(this)
            } else {
                ArrayList()
            }
        }




        viewModel.updateRoomTag(roomTagIds, roomIds)

    }

}
