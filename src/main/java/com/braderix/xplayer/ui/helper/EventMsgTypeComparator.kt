/*
 * Comparator that orders EventMsgModel items by ascending type, using compareValues on the type
 * field of each side.
 */
package com.braderix.xplayer.ui.helper

import com.braderix.xplayer.bean.EventMsgModel

//消息类型排序
internal class EventMsgTypeComparator : java.util.Comparator<com.braderix.xplayer.bean.EventMsgModel> {

    override fun compare(o: EventMsgModel, p: EventMsgModel): Int {
        return compareValues(o.type, p.type)
    }

}
