/*
 * Connects a fragment's room-management view to a RoomManagerViewModel. The init block observes
 * four LiveData values with the fragment as lifecycle owner and forwards their results to the
 * view. Each action method shows a loading dialog and calls the view model. The observers then
 * hide the dialog and report success, failure or deleted-room updates. onDestroy removes all four
 * observers.
 */
package com.calverex.smart.family.roomwithtag.presenter

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

class RoomListManagementPresenter(
    val context: Fragment,
    val view: IRoomsListManagementFragment,
    val viewModel: RoomManagerViewModel
) : BasePresenter() {
    /**
     * Cleared and refilled, not reassigned, so the list handed to updateData stays the same
     * object.
     */
    var roomTagList = ArrayList<RoomGroupBean>()
    init {
        // Observing starts as soon as the presenter is built. Any value the LiveData already holds
        // is delivered to the view once the fragment is started.
        viewModel.allRoomLsit.observe(context) {
            roomTagList.clear()
            roomTagList.addAll(it)
            view.updateData(roomTagList)
        }
        // The dialog is hidden even when the failure value is null. In that case no message is
        // shown.
        viewModel.requestActionFail.observe(context) {
            view.hideLoadingDialog()
            if (null != it) {
                view.showErrorMsg(it)
            }
        }

        viewModel.requestActionSuccess.observe(context) {
            view.hideLoadingDialog()
            if (null != it) {
                when (it) {
                    // Only a finished sort closes the page. Other action codes just hide the
                    // dialog.
                    RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG -> {
                        view.closePage()
                    }
                    else -> {

                    }
                }
            }
        }

        viewModel.deleteRoomSuccess.observe(context) {
            L.d("TAG","deleteRoomSuccess"+it)
            view.hideLoadingDialog()
            view.deleteRoomUpdate(it)
        }
    }


    /**
     * The result arrives through the requestActionSuccess or requestActionFail observer, which
     * hides the dialog.
     */
    fun updateSortRoomListWithTag(tags: List<String>, data: MutableMap<String, List<String>>) {
        view.showLoadingDialog()
        viewModel.updateSortRoomListWithTag(tags,data)
    }


    fun getRoomlist() {
        roomTagList.clear()
        // When the view model already holds rooms, they are copied here. Otherwise a fetch starts
        // and updateData below receives an empty list until the allRoomLsit observer fires.
        viewModel.allRoomLsit.value?.let {
            for (room in it){
                roomTagList.add(room)
            }
        } ?: run{
            viewModel.getRoomList()
        }
        view.updateData(roomTagList)

    }




    fun goToRoomSetting(context: Context?, roomId: Long) {
        view.showLoadingDialog()
        viewModel.getTRoomBean(roomId,object :IResponse<TRoomBean>{
            // A null error message is shown as an empty string.
            override fun onError(errorCode: String?, errorMessage: String?) {
                view.hideLoadingDialog()
                view.showErrorMsg(errorMessage?:"")
            }

            override fun onSuccess(room: TRoomBean) {
                view.hideLoadingDialog()
                UrlRouter.execute(UrlBuilder(context, "room_setting").apply {
                    // Clears ids on the fetched bean. Only roomId and the view model's homeId are
                    // passed as route parameters.
                    room.ids = null
                    params = Bundle().apply {
                        putLong("roomId", room.roomId)
                        putLong("homeId", viewModel.homeId)
                    }
                })
            }
        })
    }

    fun removeRoomTag(roomTagId:Long) {
        view.showLoadingDialog()
        viewModel.removeRoomTag(roomTagId)
    }

    fun updateRoomTagName(roomTagId: Long, name: String) {
        view.showLoadingDialog()
        viewModel.updateRoomTagName(roomTagId,name)
    }


    fun addRoom(name: String) {
        view.showLoadingDialog()
        viewModel.addRoom(name)
    }

    fun addRoomTag(name: String) {
        view.showLoadingDialog()
        viewModel.addRoomTag(name)
    }

    fun deleteRoom(roomId: Long) {
        view.showLoadingDialog()
        viewModel.deleteRoom(roomId)
    }

    /**
     * Same as addRoom(name), but also passes roomTagId to the view model.
     */
    fun addRoom(roomTagId: Long,name:String) {
        view.showLoadingDialog()
        viewModel.addRoom(roomTagId,name)
    }

    /**
     * Uses the same lifecycle owner that registered the observers, and removes them before the
     * base cleanup runs.
     */
    override fun onDestroy() {
        viewModel.allRoomLsit.removeObservers(context)
        viewModel.deleteRoomSuccess.removeObservers(context)
        viewModel.requestActionFail.removeObservers(context)
        viewModel.requestActionSuccess.removeObservers(context)
        super.onDestroy()
    }

}
