/*
 * Predicate that returns true for any message item whose msgId equals that of the item captured at
 * construction, so every item sharing that id matches.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.bean.EventAllMsgItemModel

class HandleOnMsgDeleteFilter(
    private val itemModel: EventAllMsgItemModel
) : (EventAllMsgItemModel) -> Boolean {

    override fun invoke(eventAllMsgItemModel: EventAllMsgItemModel): Boolean {
        return eventAllMsgItemModel.msgId == itemModel.msgId
    }
}
