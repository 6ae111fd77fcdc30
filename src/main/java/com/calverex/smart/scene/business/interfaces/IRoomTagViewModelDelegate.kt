/*
 * Delegate that exposes room tags for a relation as state flows, with calls to start collecting
 * changes and to reload all tags.
 */
package com.calverex.smart.scene.business.interfaces

import com.calverex.smart.scene.model.RoomTag
import kotlinx.coroutines.flow.StateFlow

interface IRoomTagViewModelDelegate {
    val roomTagsInRelation: StateFlow<List<RoomTag>>
    val roomTagsChange: StateFlow<Pair<Long, Long>?>
    fun initRoomTagsChangeFlowCollector()
    fun refreshAllRoomTags(relationId: Long)
}
