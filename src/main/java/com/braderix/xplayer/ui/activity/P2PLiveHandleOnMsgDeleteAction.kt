/*
 * Applies a finished message delete on the P2P live screen: when result is true it removes the
 * item from the shared event list, resets the centre view to mode 0, clears the selection,
 * refreshes the list view, switches the current play mode again and toasts success; false changes
 * nothing.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding

class P2PLiveHandleOnMsgDeleteAction(
    private val result: Boolean, 
    private val activity: YRP2PLivePlayerActivity, 
    private val itemModel: EventAllMsgItemModel
) : () -> Unit {
    override fun invoke() {
        if (result) {
            // A fresh copy, so the assignment below replaces the observed list instead of mutating
            // it; a null list counts as empty.
            val newList = ArrayList<EventAllMsgItemModel>()
            val existingEventsList = activity.p2pPlayerComponent.playerViewModel.eventAllLiveData.value
            newList.addAll(existingEventsList ?: emptyList())

            val tagValue = activity.javaClass.simpleName
            XLogHelper.instance.e(tagValue, "-->> handleOnMsgDelete before size:${newList.size}")

            // removeAll with a predicate drops every entry HandleOnMsgDeleteMatcher accepts, not
            // only the first.
            newList.removeAll(HandleOnMsgDeleteMatcher(itemModel))

            val tagValue2 = activity.javaClass.simpleName
            XLogHelper.instance.e(tagValue2, "-->> handleOnMsgDelete after size:${newList.size}")

            activity.p2pPlayerComponent.playerViewModel.eventAllLiveData.value = newList

            with(activity.binding) { 
                xpLivePlayerCenterControlView.updateMode(0, "handleOnMsgDelete") 
            }

            activity.currentMsgItemModel = null
            
            activity.refreshEventMsgList(newList)

            activity.switchPlayMode(activity.currentPlayMode, 0, "", "delete msg")

            activity.toastDeleteSuccess()
        }
    }
}
