package com.calverex.smart.family.roomwithtag.presenter

import androidx.fragment.app.Fragment
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.roomwithtag.iview.IRoomTagFragment
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

/**
 * Presenter for managing a single room tag and its rooms.
 */
class RoomTagManagementPresenter constructor(
    private val context: Fragment,
    private val view: IRoomTagFragment,
    private val viewModel: RoomManagerViewModel
) : BasePresenter() {
    private var mRoomGroupBean: RoomGroupBean? = null

    fun getAllRoomList(): List<RoomGroupBean>? = viewModel.allRoomLsit.value

    init {
        // Runs on every list change only after a tag is chosen. If the chosen tag is gone from the
        // new list, the page closes instead of showing stale data.
        viewModel.allRoomLsit.observe(context) { roomListNew ->
            mRoomGroupBean?.let {
                val filterList = roomListNew.filter {
                    mRoomGroupBean?.roomGroupId == it.roomGroupId
                }
                if (filterList.isNotEmpty()) {
                    mRoomGroupBean = filterList[0]
                    mRoomGroupBean?.let {
                        view.updateData(it) }?:view.closePage()

                }else{
                    view.closePage()
                }
            }
        }
        // Clears the loading dialog raised by any action before the message shows; a null message
        // only hides the dialog.
        viewModel.requestActionFail.observe(context) {
            view.hideLoadingDialog()
            it?.let { it1 -> view.showErrorMsg(it1) }
        }
        viewModel.requestActionSuccess.observe(context) { action ->
            view.hideLoadingDialog()
            when (action) {
                // Both a finished sort and a deleted tag end editing, so the page closes on
                // either.
                RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG -> {
                    view.closePage()
                }
                RoomManagerViewModel.ACTION_DELETE_ROOM_TAG -> {
                    view.closePage()
                }
            }
        }
        viewModel.deleteRoomSuccess.observe(context) { roomid ->
            view.hideLoadingDialog()
        }
    }

    /**
     * Loads the tag with the given id and shows it, or closes the page if it is not found.
     */
    fun getRoomTag(roomTagId: Long) {
        // When ids repeat, the last match wins. A tag already chosen is kept when no match is
        // found or the list is not loaded yet.
        viewModel.allRoomLsit.value?.forEach { roomTag ->
            if (roomTag.roomGroupId == roomTagId) {
                mRoomGroupBean = roomTag
            }
        }
        mRoomGroupBean?.let {
            view.updateData(it)
        }
        mRoomGroupBean?: view.closePage()
    }

    /**
     * Deletes a room tag.
     * @param roomTagId  id of the tag
     */
    fun removeRoomTag(roomTagId: Long) {
        view.showLoadingDialog()
        viewModel.removeRoomTag(roomTagId)
    }

    /**
     * Saves the selected rooms for the current tag and re-sorts all tags.
     *
     * @param list rooms selected for the current tag
     */
    fun saveRoomList(list: ArrayList<RoomBean>?) {
        view.showLoadingDialog()
        val allRoomList = getAllRoomList()
        val roomMap = mutableMapOf<String, List<String>>()
        if (allRoomList != null) {
            for (roomGroupBean in allRoomList) {
                // A null selection still writes an empty id list for the edited tag, which clears
                // it.
                if (mRoomGroupBean != null && roomGroupBean.roomGroupId == mRoomGroupBean!!.roomGroupId) {// the edited tag gets the selected rooms
                    val roomidList: List<String>? = list?.map {
                        it.roomId.toString()
                    }
                    roomMap[mRoomGroupBean!!.roomGroupId.toString()] = roomidList ?: arrayListOf()
                } else if (roomGroupBean.roomGroupId == 0L) { // rooms dropped from the edited tag move to the untagged group (id 0)
                    val tempRoom: MutableList<RoomBean> = arrayListOf()
                    mRoomGroupBean?.rooms?.forEach {
                        val any = list?.find { bean -> bean.roomId == it.roomId}
                        if (any == null){
                            tempRoom.add(it)
                        }
                    }
                    val roomidList: List<String>? = ((roomGroupBean.rooms ?: emptyList<RoomBean>()) + tempRoom).filter { room ->
                        list?.find { bean -> bean.roomId == room.roomId } == null
                    }.map {
                        it.roomId.toString()
                    }
                    roomMap[roomGroupBean.roomGroupId.toString()] = roomidList ?: arrayListOf()
                } else { // other tags lose the rooms that were selected from them
                    // Only rooms whose tagId names this group are taken out, so a selected room
                    // stays listed under any other group it shows up in.
                    val roomsList: MutableList<String> =
                        roomGroupBean.rooms?.map { it.roomId.toString() }?.toMutableList()
                            ?: arrayListOf()
                    list?.filter { it.tagId == roomGroupBean.roomGroupId }?.forEach { room ->
                        roomsList.remove(room.roomId.toString())

                    }
                    roomMap[roomGroupBean.roomGroupId.toString()] = roomsList
                }
            }
        }
        // Group 0 is left out of the order sent with the map, so only real tags are re-sorted, in
        // the order the list already holds them.
        val currentTags = arrayListOf<String>()
        allRoomList?.forEach {
            if (it.roomGroupId != 0L) {
                currentTags.add(it.roomGroupId.toString())
            }
        }
        viewModel.updateSortRoomListWithTag(currentTags, roomMap)
    }

    /**
     * updateRoomTagName
     *
     * @param tagId    id of the tag
     * @param tagNname new name of the tag
     */
    fun updateRoomTagName(tagId: Long, tagNname: String) {
        view.showLoadingDialog()
        viewModel.updateRoomTagName(tagId, tagNname)
    }


    fun getContext(): Fragment {
        return context
    }

    fun getView(): IRoomTagFragment {
        return view
    }

    fun getViewModel(): RoomManagerViewModel {
        return viewModel
    }

    /**
     * Removes every observer registered in init, so a replaced presenter stops calling back into
     * the page.
     */
    override fun onDestroy() {
        viewModel.allRoomLsit.removeObservers(context)
        viewModel.deleteRoomSuccess.removeObservers(context)
        viewModel.requestActionFail.removeObservers(context)
        viewModel.requestActionSuccess.removeObservers(context)
        super.onDestroy()
    }
}
