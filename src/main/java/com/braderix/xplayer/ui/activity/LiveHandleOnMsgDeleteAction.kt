/*
 * Runs on the main thread after the cloud answers a message delete on the live screen; a false
 * result changes nothing.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.bean.EventAllMsgItemModel

class LiveHandleOnMsgDeleteAction(
    private val result: Boolean,
    private val activity: YRLivePlayerActivity,
    private val itemModel: EventAllMsgItemModel
) : () -> Unit {

    override fun invoke() {
        if (!result) return
        // A copy, so the LiveData is given a new list object; a null current list counts as empty.
        val newList = mutableListOf<EventAllMsgItemModel>()
        val showList = activity.p2pPlayerComponent.playerViewModel.eventAllLiveData.value
        newList.addAll(showList.orEmpty())
        XLogHelper.e(activity.TAG, "-->> handleOnMsgDelete before size:${newList.size}")
        // removeIf drops every entry HandleOnMsgDeleteFilter accepts, not only the first.
        newList.removeIf(HandleOnMsgDeleteFilter(itemModel))
        XLogHelper.e(activity.TAG, "-->> handleOnMsgDelete after size:${newList.size}")
        activity.p2pPlayerComponent.playerViewModel.eventAllLiveData.value = newList
        activity.refreshEventMessages(newList)
        // Cleared before updateDeleteItem, which then hides the panel's delete item because no
        // message is picked.
        activity.currentMsgItemModel = null
        activity.updateDeleteItem()
        activity.binding.centerControlView.updateMode(0, "handleOnMsgDelete")
        activity.playbackSwitch(activity.currentPlayMode, 0, "delete msg")
        activity.toastDeleteSuccess()
    }
}
