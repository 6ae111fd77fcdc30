/*
 * Predicate that is true for any item whose msgId equals the captured item's, so separate copies
 * with the same id also match.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.bean.EventAllMsgItemModel

class HandleOnMsgDeleteMatcher(private val itemModel: EventAllMsgItemModel) : (EventAllMsgItemModel) -> Boolean {
    override fun invoke(it: EventAllMsgItemModel): Boolean = it.msgId == itemModel.msgId
}
